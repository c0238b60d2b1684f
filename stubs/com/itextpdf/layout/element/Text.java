// Stand-in for iText 7's layout Text (iText is AGPL, so it is not used); only what PdfUtil calls.
package com.itextpdf.layout.element;

import com.itextpdf.kernel.colors.Color;
import com.itextpdf.kernel.font.PdfFont;

public class Text {

    public final String text;
    public PdfFont font;
    public float fontSize;
    public Color fontColor;

    public Text(String text) {
        this.text = text;
    }

    public Text setFont(PdfFont font) {
        this.font = font;
        return this;
    }

    public Text setFontSize(float fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public Text setFontColor(Color fontColor) {
        this.fontColor = fontColor;
        return this;
    }
}
