/*
 * Extends NodeLike with child access by index or last, font set, style model and content setter.
 */
package app.layout;

public interface ContentSource extends NodeLike
{
    public NodeRef getChildAt(int index);

    public FontSet getFontSet();

    public NodeRef getLastChild();

    public DocumentModel getStyle();

    public void setContent(NodeRef node);
}
