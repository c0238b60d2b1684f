/*
 * Writes WordprocessingML XML: root namespace declarations, tracked-change elements, borders,
 * shading and on/off values. In formatMode 0 every extended namespace and the mc:Ignorable list
 * are left out. In formatMode 2 NamespaceSet uses its strict URIs and numbering-change revisions
 * are dropped, and officeVersion 16 and 17 add further w16 prefixes. writeRevisionHeader opens an
 * element with id, author and date but leaves it open. writeRevisionElement and
 * writeDrawingProperty close it at once, while writeFieldCode and writePageProperty leave closing
 * to the caller.
 */
package app.layout;

import java.util.ArrayList;
import app.crypto.XmlOptions;
import app.crypto.PartName;
import app.crypto.Bits;
import app.crypto.Compression;
import app.crypto.Color2;
import app.crypto.RevisionInfo;
import app.crypto.FloatFormatter;
import app.nodes.TrackedChange;

public final class DocumentXmlWriter extends ElementWriter {
    public ArrayList items;
    public String text;
    public final PartName settings;
    public final int formatMode;
    public final int officeVersion;
    public final NamespaceSet namespaces;

    public DocumentXmlWriter(PartName partName, int n, int n2) {
        // The last argument to the base writer is true only in format mode 0.
        super(partName.output, new XmlOptions(false), false, n == 0);
        this.settings = partName;
        this.formatMode = n;
        this.officeVersion = n2;
        // The strict flag is fixed here, and every uriFor call below passes it through.
        this.namespaces = new NamespaceSet(this.formatMode == 2);
    }

    public final void writeRevisionElement(String string, TrackedChange trackedChange, int n) {
        this.writeRevisionHeader(n, string, (String) trackedChange.author, (RevisionInfo) trackedChange.date);
        this.endElement(false);
    }

    public final void writeScaledAttribute(String string, String string2, double d2) {
        // When Compression.round of the value times 100000 is zero, no attribute is written at
        // all.
        if (Compression.round(100000.0 * d2) == 0) return;
        boolean bl = this.formatMode == 2;
        // The attribute name is qualified with the element's prefix, and the number is formatted
        // with strict rules when formatMode is 2.
        string = XmlNames.qualify(string, string2);
        string2 = UnitFormatter.format(d2, bl);
        this.writeAttrIfNotEmpty(string, string2);
    }

    public final void writeBorderElement(FontQuery fontQuery, String string, String string2, boolean bl) {
        // An empty border is written only when bl forces it, and then as a bare element without
        // side attributes.
        if (fontQuery.isEmpty() && !bl) {
            return;
        }
        // The element name is the prefix and the local name joined by a colon, and the four side
        // attributes use the same prefix.
        this.startElement(Bits.format("{0}:{1}", string, string2));
        if (!fontQuery.isEmpty()) {
            this.writeScaledAttribute(string, "l", fontQuery.left);
            this.writeScaledAttribute(string, "t", fontQuery.top);
            this.writeScaledAttribute(string, "r", fontQuery.right);
            this.writeScaledAttribute(string, "b", fontQuery.bottom);
        }
        this.endElement(false);
    }

    public final void writeRelationship(String string, String string2) {
        this.startElement(string);
        this.writeAttribute("r:id", string2);
        this.endElement(false);
    }

    public final boolean hasExtendedNamespaces() {
        return this.formatMode != 0;
    }

    public final void writeW14Namespaces() {
        NamespaceSet namespaceSet = this.namespaces;
        this.writeAttribute("xmlns:w14", NamespaceSet.uriFor(20, namespaceSet.strict));
        this.writeAttribute("xmlns:w15", NamespaceSet.uriFor(21, namespaceSet.strict));
    }

    public final void writeRootNamespaces() {
        // mc is declared only in extended mode, where the mc:Ignorable attribute written at the
        // end needs that prefix.
        if (this.hasExtendedNamespaces()) {
            this.writeAttribute("xmlns:mc", NamespaceSet.uriFor(14, this.namespaces.strict));
        }
        NamespaceSet namespaceSet = this.namespaces;
        this.writeAttribute("xmlns:r", NamespaceSet.uriFor(0, namespaceSet.strict));
        this.writeAttribute("xmlns:w", NamespaceSet.uriFor(1, namespaceSet.strict));
        if (this.hasExtendedNamespaces()) {
            this.writeW14Namespaces();
            this.writeW16Namespaces();
            // The argument is false because this root does not declare wp14, so wp14 must not
            // appear in the ignorable list.
            this.writeIgnorable(false);
        }
    }

    public final void writeW16Namespaces() {
        NamespaceSet namespaceSet = this.namespaces;
        int n = this.officeVersion;
        // Version 16 and above add w16cid and w16se, and 17 and above also add w16, w16cex and
        // w16sdtdh. These match the prefixes writeIgnorable lists for the same versions.
        if (n >= 16) {
            this.writeAttribute("xmlns:w16cid", NamespaceSet.uriFor(35, namespaceSet.strict));
            this.writeAttribute("xmlns:w16se", NamespaceSet.uriFor(34, namespaceSet.strict));
        }
        if (n >= 17) {
            this.writeAttribute("xmlns:w16", NamespaceSet.uriFor(36, namespaceSet.strict));
            this.writeAttribute("xmlns:w16cex", NamespaceSet.uriFor(37, namespaceSet.strict));
            this.writeAttribute("xmlns:w16sdtdh", NamespaceSet.uriFor(38, namespaceSet.strict));
        }
    }

    @Override
    public final void writeOnOffAttr(String string, boolean bl) {
        // On/off attributes are written as 1 and 0.
        this.writeAttribute(string, bl ? "1" : "0");
    }

    @Override
    public final void writeToggleElement(String string, boolean bl) {
        // True is written as an empty element and false as an element whose val is 0.
        if (bl) {
            this.writeEmptyElement(string, null);
            return;
        }
        this.writeNonEmptyVal(string, "0");
    }

    @Override
    public final void writeOnOffVal(String string, boolean bl) {
        this.writeNonEmptyVal(string, bl ? "1" : "0");
    }

    @Override
    public final void writeBody(ShadingSpec shadingSpec) {
        // Null or empty shading writes nothing. Otherwise the attributes go out as nine name/value
        // pairs in one array.
        if (shadingSpec != null && !shadingSpec.isEmpty()) {
            Object[] objects = new Object[18];
            objects[0] = "w:val";
            objects[1] = PitchTable.format(shadingSpec.getPattern(), true);
            objects[2] = "w:color";
            objects[3] = shadingSpec.getColor();
            objects[4] = "w:fill";
            objects[5] = shadingSpec.getFill();
            objects[6] = "w:themeColor";
            objects[7] = shadingSpec.themeColor;
            objects[8] = "w:themeShade";
            objects[9] = shadingSpec.themeShade;
            objects[10] = "w:themeTint";
            objects[11] = shadingSpec.themeTint;
            objects[12] = "w:themeFill";
            objects[13] = shadingSpec.themeFill;
            objects[14] = "w:themeFillShade";
            objects[15] = shadingSpec.themeFillShade;
            objects[16] = "w:themeFillTint";
            objects[17] = shadingSpec.themeFillTint;
            this.writeElementAttrs("w:shd", objects);
        }
    }

    @Override
    public final void writeNumberingProperty(PropertyChange propertyChange, int n) {
        // Type 0 maps to a cell insertion and any other type to a cell deletion.
        String string = propertyChange.getType() == 0 ? "w:cellIns" : "w:cellDel";
        this.writeRevisionElement(string, propertyChange, n);
    }

    @Override
    public final void writeCellProperty(CellChange cellChange, int n) {
        // Type 2 writes nothing, type 0 becomes moveFrom, and any other type becomes moveTo.
        if (cellChange.getType() == 2) {
            return;
        }
        String string = cellChange.getType() == 0 ? "w:moveFrom" : "w:moveTo";
        this.writeRevisionElement(string, cellChange, n);
    }

    @Override
    public final void writeSectionProperty(PropertyChange propertyChange, int n) {
        String string = propertyChange.getType() == 0 ? "w:ins" : "w:del";
        this.writeRevisionElement(string, propertyChange, n);
    }

    @Override
    public final void writeOptionalElement(String string, BorderStyle borderStyle) {
        String string2;
        int n = borderStyle.getLineStyle();
        // Line style 5 is written as single, and other styles are looked up with none as the
        // fallback.
        if (n != 5) {
            string2 = FontFamilyTable.TABLE.lookup(n, "none");
        } else {
            string2 = "single";
        }
        Integer size = borderStyle.size;
        Integer space = borderStyle.space;
        Color2 color = borderStyle.getColor();
        String themeColor = borderStyle.themeColor;
        String themeShade = borderStyle.themeShade;
        String themeTint = borderStyle.themeTint;
        boolean bl = borderStyle.hasShadow();
        // Shadow and frame are passed as null when false and as TRUE otherwise.
        Boolean shadow = bl ? Boolean.valueOf(bl) : null;
        boolean bl2 = borderStyle.hasFrame();
        this.writeElementAttrs(string, "w:val", string2, "w:sz", size, "w:space", space, "w:color", color,
                "w:themeColor", themeColor, "w:themeShade", themeShade, "w:themeTint", themeTint, "w:shadow", shadow,
                "w:frame", bl2 ? Boolean.valueOf(bl2) : null);
    }

    @Override
    public final void writeDrawingProperty(NumberingChange numberingChange, int n) {
        String string;
        if (numberingChange.inserted) {
            string = "w:ins";
        } else {
            string = "w:numberingChange";
        }
        // Strict format cannot hold numberingChange, so in mode 2 that element is dropped and
        // nothing is written. Insertions are still written.
        if ("w:numberingChange".equals(string) && this.formatMode == 2) {
            Bits.format("The element '{0}' is not supported by Strict Open XML Document format, discarded.", "numberingChange");
            return;
        }
        this.writeRevisionHeader(n, string, (String) numberingChange.author, (RevisionInfo) numberingChange.date);
        // w:original is added only when the change has an original numbering.
        if (numberingChange.hasOriginal()) {
            this.writeAttribute("w:original", NumberingFormats.formatOriginal(numberingChange));
        }
        this.endElement(false);
    }

    @Override
    public final void writeFieldCode(Revision revision, String string, int n) {
        // Opens the element and leaves it open, so the caller must write its content and close it.
        this.writeRevisionHeader(n, string, (String) revision.author, (RevisionInfo) revision.date);
    }

    @Override
    public final void writePageProperty(PropertyChange propertyChange, int n) {
        String string = propertyChange.getType() == 0 ? "w:ins" : "w:del";
        this.writeRevisionHeader(n, string, (String) propertyChange.author, (RevisionInfo) propertyChange.date);
    }

    @Override
    public final boolean hasContent() {
        // True only for the styles part, judged by its content type.
        return "application/vnd.openxmlformats-officedocument.wordprocessingml.styles+xml".equals(this.settings.contentType);
    }

    @Override
    public final void writeFinish() {
        this.endElement(false);
    }

    @Override
    public final void writeIfTrue(String string, boolean bl) {
        if (bl) {
            this.writeAttribute(string, "1");
        }
    }

    /**
     * Opens the document root and declares the namespaces the body may use. Extended mode declares
     * mc together with wpc and cx to cx5; otherwise the same namespace index is bound to ve. wp14,
     * w14/w15, the w16 set, and wpg, wpi and wps appear only in extended mode, where
     * writeIgnorable(true) also lists wp14.
     */
    public final void writeDocumentRoot(String string) {
        this.startRoot(string);
        boolean extended = this.hasExtendedNamespaces();
        NamespaceSet namespaceSet = this.namespaces;
        if (extended) {
            this.writeAttribute("xmlns:wpc", NamespaceSet.uriFor(15, namespaceSet.strict));
            this.writeAttribute("xmlns:cx", NamespaceSet.uriFor(28, namespaceSet.strict));
            boolean bl = namespaceSet.strict;
            this.writeAttribute("xmlns:cx1", NamespaceSet.uriFor(29, bl));
            this.writeAttribute("xmlns:cx2", NamespaceSet.uriFor(30, bl));
            this.writeAttribute("xmlns:cx3", NamespaceSet.uriFor(31, bl));
            this.writeAttribute("xmlns:cx4", NamespaceSet.uriFor(32, bl));
            this.writeAttribute("xmlns:cx5", NamespaceSet.uriFor(33, bl));
            this.writeAttribute("xmlns:mc", NamespaceSet.uriFor(14, this.namespaces.strict));
        } else {
            this.writeAttribute("xmlns:ve", NamespaceSet.uriFor(14, namespaceSet.strict));
        }
        // The Office and VML namespaces are fixed URNs and are not looked up through NamespaceSet.
        this.writeAttribute("xmlns:o", "urn:schemas-microsoft-com:office:office");
        this.writeAttribute("xmlns:r", NamespaceSet.uriFor(0, namespaceSet.strict));
        this.writeAttribute("xmlns:m", NamespaceSet.uriFor(27, namespaceSet.strict));
        this.writeAttribute("xmlns:v", "urn:schemas-microsoft-com:vml");
        if (this.hasExtendedNamespaces()) {
            this.writeAttribute("xmlns:wp14", NamespaceSet.uriFor(16, namespaceSet.strict));
        }
        this.writeAttribute("xmlns:wp", NamespaceSet.uriFor(5, namespaceSet.strict));
        this.writeAttribute("xmlns:w10", "urn:schemas-microsoft-com:office:word");
        this.writeAttribute("xmlns:w", NamespaceSet.uriFor(1, namespaceSet.strict));
        if (this.hasExtendedNamespaces()) {
            this.writeW14Namespaces();
        }
        this.writeAttribute("xmlns:wne", NamespaceSet.uriFor(2, namespaceSet.strict));
        if (this.hasExtendedNamespaces()) {
            this.writeW16Namespaces();
            this.writeAttribute("xmlns:wpg", NamespaceSet.uriFor(17, namespaceSet.strict));
            this.writeAttribute("xmlns:wpi", NamespaceSet.uriFor(18, namespaceSet.strict));
            this.writeAttribute("xmlns:wps", NamespaceSet.uriFor(19, namespaceSet.strict));
            this.writeIgnorable(true);
        }
    }

    public final void writePoint(PathPoint pathPoint) {
        this.writeElementAttrs("a:pt", "x", pathPoint.x.value, "y", pathPoint.y.value);
    }

    public final void writeIgnorable(boolean bl) {
        // Builds the space-separated prefix list. For example, officeVersion 17 with bl false
        // gives "w14 w15 w16se w16cid w16 w16cex w16sdtdh", and bl true inserts " wp14" after w15.
        StringBuilder stringBuilder = new StringBuilder("w14 w15");
        stringBuilder.append(bl ? " wp14" : "");
        stringBuilder.append(this.officeVersion >= 16 ? " w16se w16cid" : "");
        stringBuilder.append(this.officeVersion >= 17 ? " w16 w16cex w16sdtdh" : "");
        this.writeAttribute("mc:Ignorable", stringBuilder.toString());
    }

    public final void writeRevisionHeader(int n, String string, String string2, RevisionInfo revisionInfo) {
        this.startElement(string);
        // The w:id attribute is always written, while the author is written only when non-empty.
        this.writeIntAttr(n, "w:id");
        this.writeAttrIfNotEmpty("w:author", string2);
        // The date is left out when it equals RevisionInfo.NONE.
        if (!RevisionInfo.areEqual(revisionInfo, RevisionInfo.NONE)) {
            this.writeAttrIfNotEmpty("w:date", FloatFormatter.format(revisionInfo));
        }
    }
}
