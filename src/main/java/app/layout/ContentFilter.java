/*
 * Reports unsupported content when a ContentSource node's attribute map lacks any key listed in
 * source, apart from keys 30 and 40; accepts() returns false.
 */
package app.layout;

public final class ContentFilter extends CharClassifier
{
    public NodeRef source;

    @Override
    public final boolean hasUnsupportedContent(Link node)
    {
        if (node instanceof ContentSource)
        {
            AttributeMap2 attributes = ((ContentSource) node).getLastChild();

            for (int i = 0; i < this.source.getCount(); i++)
            {
                int j = this.source.keyAt(i);

                // Keys 30 and 40 are skipped, so their absence never yields true; source must be
                // set before this runs.
                if (j != 30 && j != 40 && !attributes.contains(j))
                {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public final boolean accepts()
    {
        return false;
    }
}
