/*
 * Rebuilds a visited element tree. onBegin clones each entry without state or children, attaches
 * it under the entry on top of stack, and pushes it; onEnd pops it. The stack must already hold a
 * root container before the first callback. emitNode, and onPlaceholder for effect-bearing
 * decorations, append a decoration whose fill is built from paint and weight with style 2. When
 * mode is 0 it is added wrapped in a ShapeFactory Shape, and otherwise it is added directly.
 */
package app.layout;

import app.crypto.Color2;
import app.crypto.Decoration;
import imaging.Effect;
import app.crypto.ElementContainer;
import app.crypto.IntStack;
import imaging.NodeVisitor;
import app.crypto.ObjectEntry;
import app.crypto.Paint;
import app.crypto.Segment;
import app.crypto.Shape;
import app.crypto.XmlSupport;

public final class StackedElementBuilder extends NodeVisitor
{
    public final ObjectEntry currentParent()
    {
        // Only peeks, so onBegin and onEnd calls must stay balanced for children to land under the
        // right copy.
        return (ObjectEntry)stack.peek();
    }

    @Override
    public final void onBegin(ObjectEntry entry)
    {
        ObjectEntry copy = (ObjectEntry)entry.duplicate();
        copy.state = null;
        // State and children are dropped so the copy starts empty and only holds what later
        // callbacks append under it.
        copy.clearChildren();
        ElementContainer parent = currentParent();
        copy.parent = parent;
        XmlSupport.addAndGetIndex(parent.children, copy);
        stack.push(copy);
    }

    @Override
    public final void emitNode(Segment segment)
    {
        Decoration decoration = Decoration.forShape(segment.getShape());
        double strokeWeight = weight;
        Color2 strokeColor = paint;
        Paint fill = new Paint(strokeColor, (float) strokeWeight);
        fill.style = 2;
        decoration.fill = fill;

        if (mode == 0)
        {
            ElementContainer parent = currentParent();
            Shape shape = ShapeFactory.create(decoration, strokeWeight, strokeColor);
            shape.parent = parent;
            XmlSupport.addAndGetIndex(parent.children, shape);
        }
        else
        {
            ElementContainer parent = currentParent();
            decoration.parent = parent;
            XmlSupport.addAndGetIndex(parent.children, decoration);
        }
    }

    @Override
    public final void onEnd(ObjectEntry entry)
    {
        stack.pop();
    }

    @Override
    public final void onPlaceholder(Decoration decoration)
    {
        Effect effect = decoration.effect;
        // Goes on only when a non-empty effect is found, first on the decoration and otherwise on
        // its fill; with neither, nothing is added.
        if (effect == null || effect.isEmpty())
        {
            Paint existingFill = decoration.fill;

            if (existingFill == null)
            {
                return;
            }

            effect = existingFill.effect;

            if (effect == null || effect.isEmpty())
            {
                return;
            }
        }

        Decoration copy = (Decoration)decoration.copy();
        // Only the copy's effect and fill are reassigned, so this method leaves the visited
        // decoration's own fields as they were.
        copy.effect = null;
        double strokeWeight = weight;
        Color2 strokeColor = paint;
        Paint fill = new Paint(strokeColor, (float) strokeWeight);
        fill.style = 2;
        copy.fill = fill;

        if (mode == 0)
        {
            ElementContainer parent = currentParent();
            Shape shape = ShapeFactory.create(copy, strokeWeight, strokeColor);
            shape.parent = parent;
            XmlSupport.addAndGetIndex(parent.children, shape);
        }
        else
        {
            ElementContainer parent = currentParent();
            copy.parent = parent;
            XmlSupport.addAndGetIndex(parent.children, copy);
        }
    }

    public double weight;
    public Color2 paint;
    public int mode;
    public IntStack stack;

    public StackedElementBuilder(int kind)
    {
        super(kind);
    }
}
