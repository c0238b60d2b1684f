/*
 * A hyperlink field that ranks its code switches, builds display content, and supplies the
 * properties used to format its result. createContent reuses an existing result unless it starts
 * with "Error!". Otherwise it parses the code and composes text from the address and the \l label,
 * falling back to an error message. getSource and canUpdate behave differently depending on
 * whether the field has a separator.
 */
package app.layout;

import app.crypto.Bits;
import app.crypto.NameIndex;
import java.util.Iterator;

public final class HyperlinkAnnotation extends ComplexField
        implements SourceProvider, NameLookup
{
    /**
     * lookup ranks keywords by their position in this array, so the order matters: the first three
     * map to 1 and the last four map to 2.
     */
    public static final NameIndex knownKeywords =
            new NameIndex(new String[]{"\\m", "\\n", "\\h", "\\l",
        "\\o", "\\t", "\\s"});

    @Override
    public final int lookup(final String keyword)
    {
        // Any index outside 0 to 6 falls to the default and yields 0.
        switch(knownKeywords.indexOf(keyword))
        {
            case 0:
            case 1:
            case 2:
            return 1;
            case 3:
            case 4:
            case 5:
            case 6:
            return 2;
            default:
            return 0;
        }
    }

    @Override
    public final boolean canUpdate()
    {
        // A field without a separator is always updatable; otherwise the superclass decides.
        return this.separator == null || super.canUpdate();
    }

    @Override
    public final DisplayContent createContent()
    {
        DisplayContent localSource;
        // A stored result is reused as the content unless it begins with "Error!".
        if(this.hasResult() && !Bits.startsWith(5, this.getResult(false),
                "Error!"))
            localSource = new ResultContent(this, 1);
        else
        {
            this.parseCode();
            String url = this.code.getArgument(0, true, false);
            if(!Bits.isNullOrEmpty(url) &&
                    Bits.startsWith(5, url, "url:"))
                url = Bits.remove(0, 4, url);
            final String label = this.getLinkLabel();
            if((url = Bits.hasText(url) && Bits.hasText(label) ?
                    Bits.format("{0} - {1}", url, label) :
                    Bits.hasText(url) ? url : Bits
                    .hasText(label) ? label : null) != null)
                localSource = new TextContent(this, url, true);
            else
                localSource = new CheckBox(this,
                                                            "Error! Hyperlink " +
                                                                    "reference not valid.");
        }
        return localSource;
    }

    public final String getLinkLabel()
    {
        // The code is re-parsed on every call before the \l argument is read.
        this.parseCode();
        return this.code.getSwitchArgument("\\l",
                false);
    }

    @Override
    public final FieldSource getSource()
    {
        PropertySet hSrc = null;
        if(this.separator == null)
        {
            Link resultRun2;
            ParagraphNode resultRun;
            // Without a separator, this scans the nodes from getNodes(1) and keeps the properties
            // of the last ParagraphNode seen. If there is none, the source gets null properties.
            for(final Iterator it = this.getNodes(1).iterator(); ((NodeIterator) it).moveNext(true, true); )
                if((resultRun = (resultRun2 = ((NodeIterator) it).current()) instanceof ParagraphNode ?
                        (ParagraphNode) resultRun2 : null) != null)
                    hSrc = resultRun.properties;
            final RunSource source = new RunSource(0);
            source.properties = hSrc;
            return source;
        } else return EmptySource.INSTANCE;
    }
}
