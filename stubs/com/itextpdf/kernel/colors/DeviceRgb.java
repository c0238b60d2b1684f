// Stand-in for iText 7's DeviceRgb (iText is AGPL, so it is not used); only what PdfUtil names.
package com.itextpdf.kernel.colors;

public class DeviceRgb extends Color {

    public final int red;
    public final int green;
    public final int blue;

    public DeviceRgb(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }
}
