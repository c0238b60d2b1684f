/*
 * Converts a two-line layout, a top text raised over a bottom text, to and from an EQ field code.
 * buildFieldRuns turns the data stored on a seed run into the field's nodes. parseFieldCode reads
 * them back: it matches the instruction text with a regular expression, splits the top and bottom
 * texts into per-run pieces with distributeText, and attaches the result under attribute 885, the
 * key buildFieldRuns reads. addFieldText lays out one line as wrapped runs, with offsets or
 * per-character spacing for justification values 1 and 2.
 */
package app.layout;

import app.crypto.Bits;
import app.crypto.FloatFormatter;
import app.crypto.FontNameMatcher;
import app.crypto.RelationshipSet;
import app.crypto.Visitor;
import java.util.ArrayList;
import java.util.Iterator;

public final class FieldCodeBuilder {
   public DocumentSource pageContext;
   public FieldTypeTable fieldFactory;
   public ArrayList pendingRuns;

   public static Link[] buildFieldRuns(TextRun seed) {
      RubyBuilder info = (RubyBuilder)seed.attributes.get(885);
      DocumentModel ctx = seed.getContext();
      // Six fixed slots (begin, instruction head, "),", ")", FieldBeginRun, separator) plus one
      // per item. With 2 top and 3 bottom items the array holds 11 entries and the last write
      // lands on index 10.
      Link[] nodes = new Link[6 + info.topItems.items.size() + info.bottomItems.items.size()];
      AttributeContainer runProps = new NodeRef();
      runProps.put(190, info.baseline);

      FieldBegin begin = new FieldBegin(ctx, (NodeRef)runProps.copy(), 49);
      nodes[0] = begin;

      // The offset is written halved by integer division and parseFieldCode doubles it again, so 8
      // round-trips but 7 is written as 3 and read back as 6. The two open parentheses are closed
      // by the "),"and ")" runs.
      String codeText = Bits.format(
         "EQ \\* jc{0} \\* \"Font:{1}\" \\* hps{2} \\o\\ad(\\s\\up {3}(",
         new Object[] { info.justification, seed.getStyle().getFamilyName(), info.hps, info.offset / 2 }
      );
      nodes[1] = new TextRun(ctx, codeText, (NodeRef)runProps.copy());

      int cursor = 2;
      Iterator iter = info.topItems.items.iterator();
      while (iter.hasNext()) {
         PropertyNode item = (PropertyNode)iter.next();
         nodes[cursor++] = new TextRun(ctx, item.text, (NodeRef)item.props.copy());
      }

      nodes[cursor++] = new TextRun(ctx, "),", (NodeRef)runProps.copy());

      iter = info.bottomItems.items.iterator();
      while (iter.hasNext()) {
         PropertyNode item = (PropertyNode)iter.next();
         nodes[cursor++] = new TextRun(ctx, item.text, (NodeRef)item.props.copy());
      }

      nodes[cursor++] = new TextRun(ctx, ")", (NodeRef)runProps.copy());
      // parseFieldCode casts holder.end to this type, so this node serves as the field's end and
      // comes before the separator.
      nodes[cursor++] = new FieldBeginRun(ctx, (NodeRef)runProps.copy(), 49);
      nodes[cursor] = new FieldSeparator(ctx, (NodeRef)runProps.copy(), 49, true);
      return nodes;
   }

   /**
    * Returns without changing anything unless the pattern matches exactly once. It uses group 1
    * for justification (one digit from 0 to 5), group 3 for hps, group 5 for the raised offset,
    * and groups 6 and 7 for the top and bottom texts. Numeric groups hold only digits, so parseInt
    * fails only on values beyond int range.
    */
   public static void parseFieldCode(OutputWriter holder) {
      FieldBegin begin = (FieldBegin)holder.begin;
      ComplexField complex = DocumentHelper.createFieldElement(
         (FieldBegin)holder.begin, (FieldBeginRun)holder.end, (FieldSeparator)holder.separator
      );

      String instr = complex.fieldInfo.getText();
      FontNameMatcher pattern = new FontNameMatcher(
         "EQ\\s*\\\\\\*\\s*jc([0-5]{1})\\s*\\\\\\*\\s*\\x22Font\\:(.*)\\x22\\s\\\\\\*\\shps([0-9]+)\\s*\\\\o\\s*(\\\\a[ldr]{1})?\\(\\\\s\\\\up\\s*([0-9]+)\\((.*)\\),\\s*(.*)\\)",
         32
      );
      RelationshipSet matches = FontNameMatcher.search(pattern, instr, 0);
      if (((ArrayList)matches.matches).size() != 1) return;

      Visitor parsed = matches.matchAt(0).toVisitor();
      DocumentModel ctx = begin.getContext();
      RubyBuilder info = new RubyBuilder();

      String jcStr = (String)parsed.group(1).text;
      Formats.Logger cs = FloatFormatter.logger;
      info.justification = Integer.parseInt(jcStr.trim());

      String hpsStr = (String)parsed.group(3).text;
      info.hps = Integer.parseInt(hpsStr.trim());

      String offStr = (String)parsed.group(5).text;
      info.offset = Integer.parseInt(offStr.trim()) * 2;

      info.baseline = (Integer)CharClassifier.getProperty((FieldBegin)holder.begin, 190);
      info.spacing = (Integer)CharClassifier.getProperty((FieldBegin)holder.begin, 390);

      ShapeParent range = complex.getRange(0);
      distributeText((String)parsed.group(6).text, parsed.group(6).start, range, info.topItems);
      distributeText((String)parsed.group(7).text, parsed.group(7).start, range, info.bottomItems);

      // The rebuilt data rides on an empty run under key 885, the same key buildFieldRuns reads
      // from its seed.
      ParagraphNode replacement = new TextRun(ctx, "", (NodeRef)begin.attributes.copy());
      replacement.attributes.put(885, info);
      begin.getParent().insert(replacement, begin, false);
      FieldUpdater.refresh(begin, true, (FieldSeparator)holder.separator, true, 0);
   }

   /**
    * Splits text, which starts at offset anchor inside range, into pieces that each lie within one
    * run, and adds one item per piece with that run's attributes. Each pass walks the range twice:
    * first to find the type-21 node covering the offset, then to sum the lengths before it.
    * Example: anchor 3, text "abcd", runs of length 5 and 3. Pass one takes 2 chars from run 1 at
    * offset 3. Pass two targets 5 and takes 2 chars from run 2 at offset 0.
    */
   public static void distributeText(String text, int anchor, ShapeParent range, Owner items) {
      int remaining = text.length();
      int pos = 0;
      int count;
      for (; remaining > 0; remaining -= count) {
         int target = anchor + pos;
         Iterator iter = range.iterator();
         int cumulative = 0;
         TextRun run;

         // find the text run that covers the target offset
         while (true) {
            NodeWalker walker = (NodeWalker)iter;
            if (!walker.advance(true, true)) {
               Link fallback = range.root.node;
               run = fallback instanceof TextRun ? (TextRun)fallback : null;
               break;
            }
            Link node = walker.current();
            if (node.getLength() + cumulative > target && node.getNodeType() == 21) {
               run = (TextRun)node;
               break;
            }
            cumulative += node.getLength();
         }

         // offset at which that run starts
         iter = range.iterator();
         cumulative = 0;
         while (true) {
            NodeWalker walker = (NodeWalker)iter;
            if (!walker.advance(true, true)) {
               cumulative = 0;
               break;
            }
            Link node = walker.current();
            if (node == run) {
               break;
            }
            cumulative += node.getLength();
         }

         int sub = target - cumulative;
         PropertyNode item = new PropertyNode();
         // When the first walk found the run, its end lies past target, so count is at least 1 and
         // remaining shrinks on each pass.
         count = Math.min(run.text.length() - sub, remaining);
         item.text = run.text.substring(sub, sub + count);
         item.props = (NodeRef)run.attributes.copy();
         items.add(item);
         pos += count;
      }
   }

   public static void addTextRun(String text, DocumentModel ctx, NodeRef props, ContainerRun parent) {
      TextRun run = new TextRun(ctx, text, props);
      CompositeNode wrapper = new ContainerRun(ctx, new Marker(8));
      parent.appendChild(wrapper);
      wrapper.appendChild(run);
   }

   public static void addFieldText(DocumentModel ctx, RubyBuilder info, ContainerRun parent, boolean top) {
      if (top && info.topItems.items.size() == 0) return;

      NodeRef props;
      String text;
      if (top) {
         PropertyNode item = info.topItems.addItem();
         props = (NodeRef)item.props.copy();
         props.setValue(info.hps);
         text = info.topItems.getText();
      } else {
         PropertyNode item = info.bottomItems.addItem();
         props = (NodeRef)item.props.copy();
         props.setValue(info.baseline);
         text = info.bottomItems.getText();
      }

      if (info.justification != 1 && info.justification != 2) {
         addTextRun(text, ctx, props, parent);
         return;
      }

      int topLen = info.topItems.getText().length();
      int bottomLen = info.bottomItems.getText().length();

      if (topLen != bottomLen) {
         // gap compares bottom length times baseline with top length times hps. The per-character
         // share of its magnitude, times 5 for justification 1 or 4 for 2, becomes property 150 of
         // the narrower line. Example: justification 1, top 2 chars at hps 10, bottom 4 chars at
         // baseline 20. Then gap is 60, the top share is 30, the top gets 150 and the bottom gets
         // 0.
         double gap = (double)(bottomLen * info.baseline) - topLen * info.hps;
         int divisor = info.justification == 1 ? 5 : 4;
         int count = (top ? info.topItems : info.bottomItems).getText().length();
         int quarter = count == 0 ? 0 : (int)Math.abs(gap) / count;
         int adjustment = quarter * divisor;
         int offset = gap > 0.0 && top || gap < 0.0 && !top ? adjustment : 0;
         props.put(150, offset);
         addTextRun(text, ctx, props, parent);
         return;
      }

      // equal lengths: one run per character, spaced apart on the top line
      for (int i = 0; i < text.length(); i++) {
         if (i > 0 && top) {
            addSpacingProperty((SpaceObject)((ContainerRun)parent.getParent()).mathObject, info.justification);
         }

         addTextRun(text.substring(i, i + 1), ctx, props, parent);
      }
   }

   /**
    * Justification 3 gives 1, 4 and 5 give 3, and anything else gives 2. addFieldText calls this
    * only for justification 1 or 2, so that caller always inserts 2.
    */
   public static void addSpacingProperty(SpaceObject parent, int justification) {
      SpacingValue prop = new SpacingValue();
      int value;
      switch (justification) {
         case 3:
            value = 1;
            break;
         case 4:
         case 5:
            value = 3;
            break;
         default:
            value = 2;
      }

      prop.add(value);
      parent.spacingList.insert(prop, 1);
   }
}
