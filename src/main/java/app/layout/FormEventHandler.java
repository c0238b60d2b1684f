/*
 * Drives output for complex fields as a document is walked. onStart and onEnd open and close links
 * on the output writer for field types 3, 72 and 88; onStart also updates or resets certain fields
 * and sends others to the span writer. The inList flag is set when a type-13 field starts and
 * cleared when it ends, and shouldProcess reads it for type 37, so starts and ends must arrive
 * paired and in document order. Attributes are collected once at construction by a
 * PropertyCollector visiting the whole context. Subclasses supply handling for field-begin runs
 * and form fields.
 */
package app.layout;

import app.crypto.Bits;
import app.crypto.GlyfCodec;
import app.model.TextSegment;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public abstract class FormEventHandler
{
    /**
     * Set while inside a field of type 13.
     */
    public boolean inList;

    public final boolean readOnly;

    public final boolean hasAnnotations;

    public final SpanWriter handler;

    public final OutputWriter output;

    public final HashMap attributes;

    public FormEventHandler(final DocumentContext context, final boolean readOnly,
                                    final boolean hasAnnotations, final SpanWriter handler,
                                    final OutputWriter output)
    {
        this.readOnly = readOnly;
        this.hasAnnotations = hasAnnotations;
        this.handler = handler;
        this.output = output;

        // The collector, built with 22, visits the context once in the constructor; its results
        // map is kept as attributes.
        final PropertyCollector f = new PropertyCollector(22);
        f.visit(context);
        this.attributes = f.results;
    }

    /**
     * In editable mode this returns false as soon as any code node of type 5, 6 or 7 is found, and
     * true if none is. In read-only mode it always returns false.
     */
    public final boolean isSkippable(final ComplexField f)
    {
        f.getType();
        if(!this.readOnly)
        {
            final Iterator it = f.getCodeNodes().iterator();
            while(((NodeIterator) it).moveNext(true, true))
                switch(((NodeIterator) it).current()
                        .getNodeType())
                {
                    case 7:
                    case 6:
                    case 5:
                        return false;
                }
            return true;
        } else return false;
    }

    public abstract void processFieldBegin(final FieldBeginRun run);

    /**
     * Types 38, 57 and 6 are always processed. Type 70 depends on isSkippable. Type 37 is
     * processed only while inside a type-13 field. Any other type is not processed.
     */
    public final boolean shouldProcess(final ComplexField f)
    {
        switch(f.getType())
        {
            case 38:
            case 57:
            case 6:
                return true;
            case 70:
                return this.isSkippable(f);
            case 37:
                return this.inList;
            default:
                return false;
        }
    }

    public void onEnd(final FieldSeparator end)
    {
        // Types 72 and 3 close a link only when hasAnnotations is set, matching onStart, which
        // opens their internal links only then. Type 88 always closes, because onStart always
        // opens a hyperlink for it.
        switch(end.fieldType)
        {
            case 72:
            case 3:
                if(this.hasAnnotations) this.output.endLink();
                break;
            case 13:
                this.inList = false;
                break;
            case 88:
                this.output.endLink();
                break;
        }
    }

    public void onStart(final ComplexField f)
    {
        final FieldBegin begin = (FieldBegin) f.range.fieldStart;
        final boolean includeAnnotations = this.hasAnnotations;
        // This switch reads the begin node's fieldType, whereas shouldProcess switches on
        // f.getType().
        switch(begin.fieldType)
        {
            case 13:
                this.inList = true;
                return;
            case 31:
            case 32:
                begin.getLinkedField().update();
                return;
            case 33:
                // The result is set to "1" only when it differs, so an existing "1" is left
                // untouched.
                if(!"1".equals(f.getResult(false))) f.setResult("1");
                return;
            case 3:
                if(includeAnnotations)
                {
                    final BookmarkRefField field = (BookmarkRefField) f;
                    field.parseCode();
                    // With the \h switch the target is "#" followed by the bookmark name; for
                    // example, a bookmark named Intro gives "#Intro". Without the switch the
                    // target is "#nowhere".
                    this.output.startInternalLink(field.code.hasSwitch("\\h") ?
                            Bits.format("#{0}", field.getBookmarkName()) :
                            Bits.format("#{0}", "nowhere"),
                                  false, true);
                }
            // The return sits outside the if, so with annotations off no link is opened, and onEnd
            // skips endLink for this type as well.
            return;
            case 88:
            {
                final HyperlinkAnnotation field = (HyperlinkAnnotation) f;
                field.parseCode();
                String address = field.code.getArgument(0, true, false);
                if(!Bits.isNullOrEmpty(address) &&
                        Bits.startsWith(5, address, "url:"))
                    address = Bits.remove(0, 4, address);
                // The final target joins the address with the field's \l label argument.
                final String target = GlyfCodec.combineAddress(address, field.getLinkLabel());
                // The code is parsed again before each switch read. The tooltip comes from \t and
                // the frame from \o.
                field.parseCode();
                final String tooltip = field.code.getSwitchArgument("\\t", false);
                field.parseCode();
                final String frame = field.code.getSwitchArgument("\\o", false);
                this.output.startHyperlink(target, tooltip, frame, false, false);
                return;
            }
            case 72:
                if(includeAnnotations)
                {
                    final CrossRefField field = (CrossRefField) f;
                    field.parseCode();
                    this.output.startInternalLink(field.code.hasSwitch("\\h") ?
                            Bits.format("#{0}", field.getBookmarkName()) :
                            Bits.format("#{0}", "nowhere"),
                                  false, true);
                }
                return;
            case 50:
            case 51:
                // Types 50, 51 and 57 hand the whole field to the span writer's writeField.
                if(f.getType() != 51) f.getType();
                this.handler.writeField(f);
                return;
            case 57:
                f.getType();
                this.handler.writeField(f);
                return;
            default:
                // For types that DocumentHelper reports as having text runs, each collected run is
                // written as a TextSegment of its text and properties with the run's format. Other
                // types write nothing.
                if(DocumentHelper.hasTextRuns(begin.fieldType))
                {
                    f.getType();
                    final ArrayList runs = DocumentHelper.collectRuns((FieldBegin) f.range.fieldStart,
                            f);
                    for(final Object run : runs)
                        this.handler.writeText(new TextSegment(((TextRun) run).text,
                                ((TextRun) run).getProperties()), ((TextRun) run).format);
                }
                return;
        }
    }

    public abstract void processFormField(final FormFieldElement source);
}
