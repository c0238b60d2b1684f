/*
 * A comment annotation node in the document model that carries author and initials, a level, an
 * index, visibility, a lock flag and colours. At construction it takes its index from the
 * document's next id. Level and index changes bump the tracker's version whenever a tracker is
 * attached. Visitor traversal dispatches to comment-specific start and end callbacks. Both style
 * lookups are delegated to the node's context.
 */
package app.layout;

import app.crypto.BitConverter;
import app.crypto.ColorValue;
import app.model.NodeVisitor;

public final class CommentAnnotation extends AnnotationNode implements HasIndex, HasLevel
{
    /**
     * level starts at -1 and getLevel reports that until setLevel or assignLevel runs. The
     * constructor overwrites index.
     */
    public int level = -1, index;
    public String initial = "", author = "";
    public boolean visible;
    public int pageIndex;
    public boolean locked;
    /**
     * originalColor is initialised from color at field-initialisation time, so both start as
     * ColorValue.EMPTY. Later assignments to color do not change it.
     */
    public ColorValue color = ColorValue.EMPTY, originalColor = this.color;

    public CommentAnnotation(final DocumentModel document, PropertySet properties)
    {
        super(document, properties);
        this.index = document.nextId();
    }

    public final void setAuthor(final String new_value)
    {
        // The check runs before the assignment, so a value that fails the check leaves the
        // previous author in place.
        BitConverter.checkArgument(new_value, "Author");
        this.author = new_value;
    }

    public final void setInitial(final String new_value)
    {
        BitConverter.checkArgument(new_value, "Initial");
        this.initial = new_value;
    }

    @Override
    public final int getNodeType()
    {
        // 19 is the node-type code that identifies comment nodes to callers switching on
        // getNodeType.
        return 19;
    }

    public final void setLevel(final int value)
    {
        this.level = value;
        // Bumping the version lets whoever holds the tracker see that the node changed. The bump
        // is skipped when no tracker is attached.
        if(this.getTracker() != null) this.getTracker().version++;
    }

    @Override
    public final void setIndex(final int index)
    {
        this.index = index;
        if(this.getTracker() != null) this.getTracker().version++;
    }

    @Override
    public final int getLevel()
    {
        return this.level;
    }

    @Override
    public final void assignLevel(final int value)
    {
        // Routing through setLevel means the tracker version bump also applies to levels assigned
        // through the interface.
        this.setLevel(value);
    }

    @Override
    public final int acceptStart(final NodeVisitor visitor)
    {
        return visitor.visitCommentStart(this);
    }

    @Override
    public final int acceptEnd(final NodeVisitor visitor)
    {
        return visitor.visitCommentEnd(this);
    }

    @Override
    public final StyleInfo getSecondInfo()
    {
        return this.context.getSecondInfo();
    }

    @Override
    public final StyleInfo getFirstInfo()
    {
        return this.context.getFirstInfo();
    }

    @Override
    public final int getIndex()
    {
        return this.index;
    }
}
