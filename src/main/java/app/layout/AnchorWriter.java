/*
 * Writes bookmark and comment boundaries into markup through the shared writer. A start either
 * opens an anchor element or, while deferring, records the name and may write a marker span. An
 * end closes the open anchor when the names match, or else may write an end marker span. Before
 * any other work, both starts and ends swap a name for its hrefMap entry when one exists, and they
 * skip names that isSpecialTarget accepts. lastHref holds the single anchor that can be open at a
 * time, and closeAnchor closes it.
 */
package app.layout;

import app.crypto.Bits;
import app.crypto.ColorMap;
import app.crypto.XmlSupport;

import java.util.ArrayList;

public final class AnchorWriter extends CharClassifier {
    public MarkupWriter writer;
    public ColorMap hrefMap;
    public RenderOptions options;
    /**
     * Name of the anchor that is currently open. It is reset to the empty string whenever that
     * anchor is closed, and the code compares against "" to decide whether an anchor is open.
     */
    public String lastHref;
    /**
     * Names for which an anchor or a start marker was written. endBookmark writes an end marker
     * only for names found here.
     */
    public ArrayList collectedNames;

    /**
     * When true, a start does not open an anchor. The name is added to deferredNames, and a start
     * marker is written when options.writeMarkers is set.
     */
    public boolean deferring;
    public ArrayList deferredNames;

    public final void startBookmark(int type, String name) {
        if (isSpecialTarget(name))
            return;
        if (hrefMap != null) {
            String href = (String)hrefMap.get(name);
            if (href != null)
                name = href;
        }

        if (deferring) {
            XmlSupport.addAndGetIndex(deferredNames, name);

            if (options.writeMarkers) {
                String markerName = "";
                // Type 9 selects the bookmark-start marker and type 33 the comment-start marker.
                // Any other type leaves markerName empty, so no span is written, but the name is
                // still collected.
                switch (type) {
                    case 9:
                        markerName = "-aw-bookmark-start";
                        break;
                    case 33:
                        markerName = "-aw-comment-start";
                        break;
                }
                if (Bits.hasText(markerName)) {
                    writer.out.startElement(0, "span");
                    AttributeMap attributeMap = new AttributeMap();
                    attributeMap.put(markerName, name);
                    writer.styles.write(attributeMap);
                    writer.out.endElement("span");
                }

                XmlSupport.addAndGetIndex(collectedNames, name);
            }
            return;
        }

        // A new anchor first closes the previous one, so anchors never nest. For example, starting
        // "A" and then "B" closes the "A" element before the "B" element opens.
        if (!Bits.stringEquals(lastHref, ""))
            writer.out.endElement("a");
        lastHref = name;
        XmlSupport.addAndGetIndex(collectedNames, name);
        writer.out.startElement(0, "a");
        // The anchor carries the name in an "id" attribute when saveFormat is 52 or
        // preferIdAttribute() is true, and in a "name" attribute otherwise.
        boolean useIdAttribute = options.saveFormat == 52 || options.preferIdAttribute();
        writer.out.writeAttribute(!useIdAttribute ? "name" : "id", name);
    }

    public final void endBookmark(int type, String name) {
        if (isSpecialTarget(name))
            return;
        if (hrefMap != null) {
            String href = (String)hrefMap.get(name);
            if (href != null)
                name = href;
        }

        // An end for the open anchor closes it and clears lastHref. An end for any other name
        // leaves the open anchor untouched.
        if (Bits.stringEquals(lastHref, name)) {
            writer.out.endElement("a");
            lastHref = "";
            return;
        }
        // An end marker needs writeMarkers and a name collected earlier, so an end with no
        // recorded start writes nothing.
        if (options.writeMarkers && collectedNames.contains(name)) {
            String markerName = "";
            // Type 10 pairs with the bookmark-end marker and type 34 with the comment-end marker.
            // Other types produce no span.
            switch (type) {
                case 10:
                    markerName = "-aw-bookmark-end";
                    break;
                case 34:
                    markerName = "-aw-comment-end";
                    break;
            }
            if (Bits.hasText(markerName)) {
                writer.out.startElement(0, "span");
                AttributeMap attributeMap = new AttributeMap();
                attributeMap.put(markerName, name);
                writer.styles.write(attributeMap);
                writer.out.endElement("span");
            }
        }
    }

    @Override
    public final void visitBookmarkStart(BookmarkRef field) {
        startBookmark(9, field.name);
    }

    @Override
    public final void visitBookmarkEnd(BookmarkReference field) {
        endBookmark(10, field.name);
    }

    /**
     * Closes an anchor left open after the last start. It does nothing when lastHref is already
     * empty.
     */
    public final void closeAnchor() {
        if (!Bits.stringEquals(lastHref, "")) {
            writer.out.endElement("a");
            lastHref = "";
        }
    }

    /**
     * Matches names equal to "_goback" or starting with "_Hlt", using the Bits comparisons with
     * modes 6 and 5. Both startBookmark and endBookmark ignore such names.
     */
    public static boolean isSpecialTarget(String target) {
        return (Bits.equalsByMode(6, target, "_goback")
                || Bits.startsWithByMode(5, target, "_Hlt"));
    }

    @Override
    public final boolean isSeparate() {
        return false;
    }
}
