/*
 * Document node that carries an integer value and a state field. The state starts at 2 and reset
 * puts it back to 2, while setValue changes only the value. It reports node kind 33 and index -1,
 * ignores onSet, and passes the result of visitor.visit through Link.evaluate during traversal.
 */
package app.layout;

import app.nodes.Visitor;

public final class CounterNode extends Link implements Counter,
                                                Resettable {
    public int state;
    public int value;

    public CounterNode(DocumentModel documentModel, int n) {
        super(documentModel);
        this.state = 2;
        this.value = n;
    }

    @Override
    public final void setValue(int n) {
        this.value = n;
    }

    @Override
    public final boolean accept(Visitor visitor) {
        return Link.evaluate(visitor.visit(this));
    }

    @Override
    public final int getState() {
        return this.state;
    }

    @Override
    public final void onSet(int n) {
    }

    @Override
    public final int getNodeKind() {
        return 33;
    }

    @Override
    public final int getIndex() {
        return -1;
    }

    @Override
    public final void reset() {
        this.state = 2;
    }

    @Override
    public final int getValue() {
        return this.value;
    }
}
