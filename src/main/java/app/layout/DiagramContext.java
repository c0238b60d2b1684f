/*
 * Builds and wires the shared collaborators used while handling one diagram: two element
 * factories, node and edge style maps, a shape element, two Layout objects, a shape sink and a
 * formula evaluator. The factories, the sink and the listener layout get a back-reference to this
 * context, so it is handed out before the constructor finishes.
 */
package app.layout;

import app.collection.FifoQueue;
import app.host.DiagramHost;
import java.util.ArrayList;

public final class DiagramContext {

    public final DiagramHost host;

    public final DiagramModel model;

    public final ElementFactory nodeFactory;

    public final StyleMap nodeStore;

    public final StyleMap edgeStore;

    public final ElementFactory edgeFactory;

    public final ShapeElement styleMap;

    public final Layout listener;

    public final ShapeSink shapeSink;

    public final Layout queue;

    public final FormulaEvaluator buffer;

    public DiagramContext(DiagramHost diagramHost, DiagramModel diagramModel) {
        host = diagramHost;
        model = diagramModel;

        nodeFactory = new ElementFactory();
        nodeFactory.context = this;

        var style = model.styles;
        nodeStore = new StyleMap(16, false);
        nodeStore.styles = style;

        // edgeStore is built from nodeStore, so nodeStore must exist and hold the model's styles
        // first.
        edgeStore = new StyleMap(nodeStore, 15);

        edgeFactory = new ElementFactory();
        edgeFactory.context = this;

        // This cast throws ClassCastException unless the model's source is a ShapeObject.
        ShapeObject shapeObject = (ShapeObject) model.source;
        DocumentModel documentModel = shapeObject.getParent().getModel();
        styleMap = new ShapeElement(documentModel, (byte) 0);

        listener = new Layout(21, false);
        var listener2 = listener;
        listener2.target = this;
        listener2.data = new ArrayList<>();

        var sink = new ShapeSink();
        sink.context = this;
        shapeSink = sink;

        // queue is wired the other way round from listener: its target is a new FifoQueue and its
        // data is this context.
        queue = new Layout(18, false);
        var queue2 = queue;
        queue2.target = new FifoQueue(1);
        queue2.data = this;

        buffer = new FormulaEvaluator(1);
    }
}
