/*
 * Writes hyperlinks into markup output. rewriteHref maps in-document fragments to renamed targets
 * and to other section files, and turns bare file paths into file URLs. openLink and closeLink
 * bracket an a element with a pushed style. They must be called in pairs, because closeLink pops
 * the style that openLink pushed and ends deferring on the shared AnchorWriter.
 */
package app.layout;

import app.crypto.Bits;
import app.crypto.GlyfCodec;
import app.text.Concat;
import java.util.ArrayList;

public final class LinkHandler extends LinkSupport {
    public MarkupWriter document;

    public DocumentModel context;

    public AnchorWriter linkState;

    public boolean inLink;

    @Override
    public final String rewriteHref(String url) {
        MarkupWriter de = this.document;
        if (GlyfCodec.isFragment(url)) {
            // Both lookups below use the name without its leading '#', and the section lookup uses
            // the original name even after a target rename.
            String name = url.substring(1);
            if (de.targets != null) {
                String target = (String) de.targets.get(name);
                if (target != null) {
                    url = "#" + target;
                }
            }

            if (de.sections != null) {
                SectionEntry targetBookmark = (SectionEntry) de.sections.entries.get(name);
                if (targetBookmark != null && targetBookmark != de.currentSection) {
                    // A bookmark in another section file prefixes that file's name, e.g. "#intro"
                    // becomes "part2.html#intro".
                    url = Concat.join(new StringBuilder(), targetBookmark.fileName, url);
                }
            }

            return url;
        } else {
            return !GlyfCodec.hasScheme(url)
                    && GlyfCodec.isFilePath(url)
                    ? Bits.format("file:///{0}", url)
                    : url;
        }
    }

    @Override
    public final void openLink(String url, String localName,
            String headerName, boolean recordHistory) {
        AnchorWriter nestedState = this.linkState;
        // Deferring is switched on and the current anchor closed before the a element opens;
        // closeLink switches deferring off again.
        nestedState.deferring = true;
        nestedState.closeAnchor();
        MarkupWriter de = this.document;
        de.writer.startElement(0, "a");
        de.writer.writeAttribute("href", url);
        if (Bits.hasText(localName)) {
            de.writer.writeAttribute("target", localName);
        }

        if (Bits.hasText(headerName)) {
            de.writer.writeAttribute("title", headerName);
        }

        AttributeMap style = new AttributeMap();
        style.setDecoration("none");
        if (recordHistory) {
            style.set("-aw-ignore", "true");
        }

        de.styles.push(style);
    }

    @Override
    public final void closeLink() {
        this.document.writer.endElement("a");
        this.document.styles.pop();
        AnchorWriter state = this.linkState;
        state.deferring = false;
        ArrayList names = state.deferredNames;
        int size = names.size();

        // Each name left in deferredNames becomes a bookmark start and end pair after the closing
        // tag; clearing the list afterwards keeps the next link from emitting them again.
        for (int i = 0; i < size; ++i) {
            String name = (String) names.get(i);
            state.startBookmark(9, name);
            state.endBookmark(10, name);
        }

        names.clear();
    }

    @Override
    public final boolean isLocalTarget(String url, boolean useRegex) {
        // Only a '#' reference checked while inside a link, without regex matching, is resolved by
        // searching the document for the bookmark; every other case reports true.
        if (!useRegex && this.inLink && Bits.startsWith(5, url, "#")) {
            url = url.substring(1);
            BookmarkSearch nbv = new BookmarkSearch(url, true);
            this.context.accept(nbv);
            return nbv.result != null;
        } else {
            return true;
        }
    }
}
