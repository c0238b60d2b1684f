/*
 * Builds a LayoutNode tree for a MathNode by visiting its content: math node starts and ends push
 * and pop layout nodes on nodeStack so currentNode names the innermost open node, text runs become
 * TextNode and BreakNode children, and field codes are skipped through beginSkip and endSkip.
 * buildNode prepares the style context and root, runs the visit, then measures the root and
 * corrects empty or too-short bounds. flushRun turns a collected run of characters into a node.
 */
package app.layout;

import app.crypto.Bits;
import app.crypto.FontUtil;
import app.crypto.IntStack;
import app.crypto.Metadata;
import app.crypto.XmlSupport;
import app.nodes.DocumentVisitor;
import java.util.ArrayList;
import java.util.Iterator;

public final class TextLayoutVisitor extends DocumentVisitor
{
  public LayoutNode currentNode;
  public final IntStack nodeStack;
  public MathContext styleContext;

  public TextLayoutVisitor()
  {
    super(2);
    this.nodeStack = new IntStack();
  }

  /**
   * The root comes from the node itself only when it is standalone; otherwise a fresh MathNode
   * with the same document and new MathProperties is used for it, while the visit still walks the
   * given node.
   */
  public final LayoutNode buildNode(MathNode paramMathNode)
  {
    this.styleContext = new MathContext(paramMathNode.getDocument());
    LayoutNode localLayoutNode = CharClassifier.createNode(paramMathNode.isStandalone() ? paramMathNode : new MathNode(paramMathNode.getDocument(), new MathProperties()), null, this.styleContext);
    this.currentNode = localLayoutNode;
    this.nodeStack.push(localLayoutNode);
    localLayoutNode = this.currentNode;
    Block localBlock = (Block)paramMathNode.getAncestor(2);
    // Available width is the text width of the nearest type 2 Block ancestor's page setup, or NaN
    // when there is none.
    localLayoutNode.availableWidth = (localBlock == null ? (0.0F / 0.0F) : localBlock.getPageSetup().getTextWidth());
    paramMathNode.accept(this);
    this.currentNode.measure();
    // Empty bounds become a square of half the font size at the origin; font size 12 gives a 6 by
    // 6 box.
    if (this.currentNode.bounds.isEmpty())
    {
      float f = (float)(paramMathNode.font.getSize() / 2.0D);
      FontUtil localFontUtil = new FontUtil(0.0F, 0.0F, f, f);
      this.currentNode.bounds = localFontUtil;
    }
    // Grows the bounds upwards to the minimum height and shifts the content down by the difference.
    if (this.currentNode.bounds.height < this.currentNode.getMinHeight())
    {
      FontUtil localFontUtil = this.currentNode.bounds;
      // For height 10 and minimum 14, f is 4: y moves up by 4, baseOffset grows by 4, and the
      // render matrix is created if needed and translated by 4.
      float f = this.currentNode.getMinHeight() - localFontUtil.height;
      localLayoutNode = this.currentNode;
      localLayoutNode.baseOffset = (f + localLayoutNode.getBaseOffset());
      this.currentNode.bounds = new FontUtil(localFontUtil.x, localFontUtil.y - f, localFontUtil.width, this.currentNode.getMinHeight());
      if (this.currentNode.renderState.matrix == null)
        this.currentNode.renderState.matrix = new Metadata();
      this.currentNode.renderState.matrix.translate(0.0F, f);
    }
    return this.currentNode;
  }

  /**
   * Adds a TextNode only for non-empty text, carrying the operator flag, and always returns a new
   * empty builder that the caller must assign back.
   */
  public final StringBuilder flushRun(NodeRef paramNodeRef, boolean paramBoolean, StringBuilder paramStringBuilder, ArrayList paramArrayList)
  {
    if (paramStringBuilder.length() > 0)
    {
      Object localObject = new TextNode(this.styleContext, paramStringBuilder.toString(), paramNodeRef);
      ((LayoutNode)localObject).isOperator = paramBoolean;
      paramArrayList.add(localObject);
    }
    return new StringBuilder();
  }

  @Override
  public final int visitFieldSeparator(FieldSeparator paramFieldSeparator)
  {
    // Only a separator without hasSeparator ends skipping; otherwise skipping is left as it is.
    if (!paramFieldSeparator.hasSeparator)
      endSkip();
    return 0;
  }

  @Override
  public final int visitFieldEnd(FieldEnd paramFieldEnd)
  {
    endSkip();
    return 0;
  }

  @Override
  public final int visitFieldBegin(FieldBegin paramFieldBegin)
  {
    // When the field has no result run, its previous range, if attached and non-empty, is visited
    // right away before skipping starts, so that content is laid out into the math.
    ComplexField localComplexField = paramFieldBegin.getField();
    ShapeParent localShapeParent = localComplexField.getPreviousRange();
    if ((!localComplexField.hasResultRun()) && (localShapeParent != null) && (!localShapeParent.isDetached()) && (!localShapeParent.isEmpty()))
      localShapeParent.accept(this, new NodeRange(localShapeParent, false, true));
    beginSkip();
    return 0;
  }

  @Override
  public final void visitMathNodeEnd(MathNode paramMathNode)
  {
    // Pops the node opened by the matching start and makes the node below it current again.
    this.nodeStack.pop();
    this.currentNode = ((LayoutNode)this.nodeStack.peek());
  }

  @Override
  public final int visitMathNodeStart(MathNode paramMathNode)
  {
    this.currentNode = CharClassifier.createNode(paramMathNode, this.currentNode, this.styleContext);
    this.nodeStack.push(this.currentNode);
    return 0;
  }

  @Override
  public final int visitTextRun(TextRun paramTextRun)
  {
    if (isSkipping())
      return 0;
    // A line-break run adds its BreakNode to the parent when it is the last run and a parent
    // exists, otherwise to the current node.
    if (Bits.areEqual(paramTextRun.text, ControlChars.lineBreak))
    {
      if (paramTextRun.isAtEnd())
      {
        LayoutNode localLayoutNode = this.currentNode.parent;
        if (localLayoutNode != null)
        {
          localLayoutNode.addChild(new BreakNode(this.styleContext));
          return 0;
        }
      }
      this.currentNode.addChild(new BreakNode(this.styleContext));
      return 0;
    }
    String str = paramTextRun.text;
    // Every node from this run shares the attributes fetched once here.
    Object localObject1 = CharClassifier.getRunAttributes(paramTextRun, 1);
    ArrayList localArrayList = (ArrayList)new ArrayList();
    Object localObject2 = new StringBuilder();
    StringBuilder localStringBuilder = new StringBuilder();
    // Operator characters and other characters are collected into separate runs; '&' stands alone.
    for (int j = 0; j < str.length(); ++j)
    {
      int i = str.charAt(j);
      // '&' flushes both pending runs so its own node keeps its place between them.
      if (i == 38)
      {
        localObject2 = flushRun((NodeRef)localObject1, false, (StringBuilder)localObject2, localArrayList);
        localStringBuilder = flushRun((NodeRef)localObject1, true, localStringBuilder, localArrayList);
        XmlSupport.addAndGetIndex(localArrayList, new TextNode(this.styleContext, "&", (NodeRef)localObject1));
        continue;
      }
      // Switching between operator and other characters flushes the other builder, so at most one
      // holds text and order is kept; "a+b" gives a, +, b with only + marked as an operator.
      if (MathSymbols.isOperatorChar((char)i))
      {
        localObject2 = flushRun((NodeRef)localObject1, false, (StringBuilder)localObject2, localArrayList);
        ((StringBuilder)localStringBuilder).append((char)i);
        continue;
      }
      localStringBuilder = flushRun((NodeRef)localObject1, true, localStringBuilder, localArrayList);
      ((StringBuilder)localObject2).append((char)i);
    }
    // The order of these two final flushes does not matter, since only one builder can hold text
    // here.
    flushRun((NodeRef)localObject1, false, (StringBuilder)localObject2, localArrayList);
    flushRun((NodeRef)localObject1, true, localStringBuilder, localArrayList);
    // The collected nodes are added to the current node in text order.
    localObject2 = localArrayList.iterator();
    while (((Iterator)localObject2).hasNext())
    {
      localObject1 = (TextNode)((Iterator)localObject2).next();
      this.currentNode.addChild((LayoutNode)localObject1);
    }
    return 0;
  }
}
