/*
 * Builds a pair of nodes for a field's display text by copying the field target into a detached
 * marker and then flattening it. buildFieldPair shallow-clones the source node under a FieldMarker
 * and walks the target with this instance as transformer, so every node passes through filterNode.
 * processNode then merges lists and kind-8 containers into the marker's content. The spansLines
 * flag is shared by all these steps: once a run with a line break is seen, every later node is
 * dropped and the result becomes a visible error run.
 */
package app.layout;

import app.crypto.Bits;

public final class FieldPairBuilder implements Transformer {
    public DocumentModel document;
    public FieldMarker fieldNode;
    public boolean spansLines;

    public static NodePair buildFieldPair(FieldSpec fieldSpec) {
        if (fieldSpec == null) {
            return null;
        }
        // The source owner's node must be a FieldBegin, and its node supplies both the document
        // and the container to clone.
        Link sourceNode = ((FieldBegin) fieldSpec.source.owner.node).getNode();
        FieldPairBuilder fieldPairBuilder = new FieldPairBuilder();
        DocumentModel documentModel = sourceNode.getDocument();
        fieldPairBuilder.document = documentModel;
        // The Block is not attached anywhere, so the copy stays apart from the source tree.
        Container container = new Block(documentModel);
        FieldMarker fieldMarker = new FieldMarker(documentModel, 1);
        container.appendChild(fieldMarker);
        fieldPairBuilder.fieldNode = fieldMarker;
        // Shallow clone: the source container without its children, which the walk then fills.
        Link link = sourceNode.cloneNode(false);
        fieldMarker.appendChild(link);
        Container paragraph = (FontSet) link;
        // A placeholder run is passed to the walk as its reference node and removed right after
        // the walk.
        Link textRun = new TextRun(documentModel);
        paragraph.appendChild(textRun);
        NodeWalker.walk(fieldSpec.target, textRun, fieldPairBuilder, null, 6);
        textRun.remove();
        // Children are flattened only when no line break was found. processNode returns true for
        // nodes whose content it moved, and those nodes are removed.
        if (!fieldPairBuilder.spansLines) {
            ElementList children = fieldMarker.getChildNodes();
            ObjectIterator iterator = new ObjectIterator(children);
            while (iterator.hasNext()) {
                Link child = (Link) iterator.next();
                if (fieldPairBuilder.processNode(child)) {
                    child.remove();
                }
            }
            fieldMarker.getParagraphs().getCount();
        }
        if (fieldPairBuilder.spansLines) {
            // Multi-line display text is replaced by a visible error run, which is used as both
            // ends of the pair.
            Element element = new TextRun("DisplayText cannot span more than one line!", fieldPairBuilder.document);
            element.getFormat().setVisible(true);
            return new NodePair(element, element);
        }
        FontSet fontSet = fieldPairBuilder.fieldNode.getContent();
        // Both ends wrap the same content and differ only in the flag passed to FieldLayout.wrap.
        return new NodePair(FieldLayout.wrap(fontSet, true), FieldLayout.wrap(fontSet, false));
    }

    /**
     * Returns the node to keep, or null to drop it. After a line break has been seen, every node
     * is dropped.
     */
    public final Link filterNode(Link link, boolean bl) {
        if (!this.spansLines) {
            TextRun textRun = (TextRun) (TextRun.class.isInstance(link) ? link : null);
            // A run containing a line break marks the field as multi-line and is dropped itself.
            if (textRun != null && Bits.contains(textRun.text, TextConstants.LINE_BREAK)) {
                this.spansLines = true;
                return null;
            }
            switch (link.getNodeKind()) {
                case 21: {
                    TextRun run = (TextRun) link;
                    // Ignorable characters are stripped from kind-21 text runs.
                    run.setText(run.text.replace(TextConstants.IGNORABLE, ""));
                    return run;
                }
                case 18: {
                    ShapeElement shapeElement = (ShapeElement) link;
                    // A shape with children breaks out of the switch and reaches the final return
                    // null, so it is dropped. An empty shape is kept with its properties disabled,
                    // its style flag cleared and its child list emptied.
                    if (shapeElement.getChildCount() != 0) {
                        break;
                    }
                    shapeElement.getProps().setEnabled(false);
                    shapeElement.getFrame().context.getStyle().setFlag(false);
                    shapeElement.getChildNodes().clear();
                    return shapeElement;
                }
                default: {
                    // With bl set, branch nodes are filtered recursively and children that return
                    // null are removed. A line break found deep inside sets spansLines, so every
                    // later sibling is removed as well.
                    if (bl && link.isBranch()) {
                        ElementList children = ((Container) link).getChildNodes();
                        ObjectIterator iterator = new ObjectIterator(children);
                        while (iterator.hasNext()) {
                            Link child = (Link) iterator.next();
                            if (this.filterNode(child, true) == null) {
                                child.remove();
                            }
                        }
                    }
                    return link;
                }
            }
        }
        return null;
    }

    public final boolean processNode(Link link) {
        ContentOwner owner = this.fieldNode;
        // The marker's own content node is never merged into itself.
        if (link != owner.getContent()) {
            int kind = link.getNodeKind();
            // A list is flattened into text. Each paragraph's children go through processNode,
            // where only nested lists and kind-8 containers add content, and then a paragraph-mark
            // run is appended. Every item except the last adds one more mark, so two items with
            // one paragraph each give three marks.
            if (kind == 5) {
                ListStyleFamily listStyleFamily = ((ListNode) link).getStyleFamily();
                ObjectIterator itemIterator = com.tencent.mm.opensdk.channel.a_2.z(listStyleFamily, listStyleFamily);
                while (itemIterator.hasNext()) {
                    ListItem listItem = (ListItem) itemIterator.next();
                    ListStyleFamily paragraphs = listItem.getParagraphs();
                    ObjectIterator paragraphIterator = com.tencent.mm.opensdk.channel.a_2.m(paragraphs, paragraphs);
                    DocumentModel documentModel;
                    while (true) {
                        boolean hasNext = paragraphIterator.hasNext();
                        documentModel = this.document;
                        if (!hasNext) {
                            break;
                        }
                        ElementList children = ((ContainerElement) paragraphIterator.next()).getChildNodes();
                        ObjectIterator childIterator = new ObjectIterator(children);
                        while (childIterator.hasNext()) {
                            this.processNode((Link) childIterator.next());
                        }
                        owner.getContent().appendChild(new TextRun(TextConstants.PARAGRAPH, documentModel));
                    }
                    if (!listItem.isLast()) {
                        owner.getContent().appendChild(new TextRun(TextConstants.PARAGRAPH, documentModel));
                    }
                }
                return true;
            }
            // A kind-8 container's children are appended to the marker content, and the container
            // is reported for removal.
            if (kind == 8) {
                Container container = (FontSet) link;
                owner.getContent().appendContent(container.children, null, null, false);
                return true;
            }
        }
        return false;
    }

    @Override
    public final Link transform(Link link, Link link2, boolean bl, TransformContext transformContext) {
        // Callback for the walk: only the copied node and the bl flag are used, and the other
        // arguments are ignored.
        return this.filterNode(link2, bl);
    }
}
