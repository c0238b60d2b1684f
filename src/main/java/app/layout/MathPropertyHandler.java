/*
 * Applies math property values and control words from the token stream to the math object held by
 * the ContainerRun on top of the reader's node stack. handlerFor claims token types 138 to 229.
 * handleValue dispatches on the current frame's token type and, where one type serves several
 * object kinds, on kindCode, throwing IllegalStateException for unexpected kinds. A type-194
 * element collects a spacing value and line-break entries between startElement and endElement,
 * then stores them on its SpaceObject. A type-195 element gets the document's math run defaults
 * applied to its text runs when it ends.
 */
package app.layout;

import app.crypto.FloatFormatter;
import app.crypto.FontNameMatcher;
import app.crypto.NameIndex;

public final class MathPropertyHandler extends RunHandler implements RunPropertyProvider {
   /**
    * Index 0 (\mjc) and index 1 (\maln) select the two explicit cases in handleControlWord; other
    * keywords take the default branch.
    */
   public static final NameIndex runKeywords = new NameIndex(new String[]{"\\mjc", "\\maln"});
   public MathRunReader mathRunState;
   /**
    * Set from type-191 values and reset to 1 whenever a type-194 element starts; endElement passes
    * it to the SpaceObject together with lineBreaks.
    */
   public int spacing;
   /**
    * Null until the first type-194 element starts, so a type-192 value arriving before that fails
    * on add.
    */
   public SpacingValue lineBreaks;

   public static char getFirstChar(Writer holder) {
      String val = holder.value.toString();
      // An empty value yields the zero character, so callers store char 0 rather than failing.
      return val.length() > 0 ? val.charAt(0) : 0;
   }

   public static boolean isOn(Writer holder) {
      // Only the exact lowercase string "on" is true; "ON", "1" or an empty value give false.
      return "on".equals(holder.value.toString());
   }

   /**
    * Clamps to 0..4: 7 gives 4, -3 gives 0 and 2 stays 2.
    */
   public static int parseClampedInt(Writer holder) {
      int val = FloatFormatter.parse(holder.value.toString());
      if (val < 0) {
         return 0;
      } else {
         return val > 4 ? 4 : val;
      }
   }

   /**
    * Accepted only when the parent of the top frame has token type 195, in which case the value
    * goes to mathRunState; any other parent throws.
    */
   public final void handleMathRun(Writer holder) {
      if (this.context.frames.peek().parent.token.getType() != 195) {
         throw new IllegalStateException("Unexpected token for MathRunProperty.");
      } else {
         this.mathRunState.handle(holder);
      }
   }

   @Override
   public final NodeRef getRunProperties() {
      NodeRef result = new NodeRef();
      ReaderContext ctx = this.context;
      return ctx.nodes.top() instanceof ContainerRun ? ((ContainerRun)ctx.nodes.top()).properties : result;
   }

   @Override
   public final ModeTable createModeTable() {
      return new ModeTable();
   }

   @Override
   public final void handleControlWord(Writer holder) {
      String name = holder.keyword();
      int idx = runKeywords.indexOf(name);
      switch (idx) {
         case 0: {
            MathObject current = this.currentMathObject();
            ModeObject mode = (ModeObject)(current instanceof ModeObject ? current : null);
            if (mode == null) return;
            int val = holder.parameter();
            mode.setAttribute(15010, val, val == 1 ? false : true);
            break;
         }
         case 1: {
            MathObject current = this.currentMathObject();
            BreakObject brk = (BreakObject)(current instanceof BreakObject ? current : null);
            if (brk == null) return;
            brk.setAttribute(15140, Boolean.TRUE, true);
            break;
         }
         default:
            if (this.currentType() == 188) {
               if (!this.mathRunState.handle(holder)) {
                  this.handleUnrecognized(holder);
               }
            } else {
               super.handleControlWord(holder);
            }
      }
   }

   @Override
   public final void handleValue(Writer holder) {
      int type = this.currentFrame().token.getType();
      switch (type) {
         case 143:
         case 144:
         case 145:
         case 146:
         case 147:
         case 148:
         case 149:
         case 150: {
            boolean val = isOn(holder);
            SizeObject size = (SizeObject)this.currentMathObject();
            // currentType() is read again to pick the attribute key; each of the eight types 143
            // to 150 maps to one key and stores the on/off flag.
            switch (this.currentType()) {
               case 143:
                  size.setAttribute(15050, val, val);
                  break;
               case 144:
                  size.setAttribute(15070, val, val);
                  break;
               case 145:
                  size.setAttribute(15080, val, val);
                  break;
               case 146:
                  size.setAttribute(15060, val, val);
                  break;
               case 147:
                  size.setAttribute(15090, val, val);
                  break;
               case 148:
                  size.setAttribute(15100, val, val);
                  break;
               case 149:
                  size.setAttribute(15110, val, val);
                  break;
               case 150:
                  size.setAttribute(15120, val, val);
            }

            return;
         }
         default:
            super.handleValue(holder);
            return;
         case 152:
         case 153:
         case 154:
         case 155:
            this.applyGrowProperty((GrowObject)this.currentMathObject(), holder);
            return;
         case 157:
         case 158:
            this.applyBaseProperty((BaseObject)this.currentMathObject(), holder);
            return;
         case 159:
         case 160:
            // Kind 9 goes to the base-object setter and kind 19 to the space-object setter; both
            // setters handle types 159, 160 and 161.
            switch (this.currentMathObject().kindCode()) {
               case 9:
                  this.applyBaseProperty((BaseObject)this.currentMathObject(), holder);
                  return;
               case 19:
                  this.applySpaceProperty((SpaceObject)this.currentMathObject(), holder);
                  return;
               default:
                  throw new IllegalStateException("Unexpected MathObject type for MathSpace.");
            }
         case 161:
            switch (this.currentMathObject().kindCode()) {
               case 9:
                  this.applyBaseProperty((BaseObject)this.currentMathObject(), holder);
                  return;
               case 19:
                  this.applySpaceProperty((SpaceObject)this.currentMathObject(), holder);
                  return;
               default:
                  throw new IllegalStateException("Unexpected MathObject type for MathBaseJustification.");
            }
         case 163: {
            JustifiedMathObject placed = (JustifiedMathObject)this.currentMathObject();
            if (this.currentType() == 163) {
               String val = holder.value.toString();
               int placement = FontFamilyTable.placementKeywords.lookup(0, val);
               placed.setAttribute(15460, placement, placement == 0 ? false : true);
            }

            return;
         }
         case 166:
            switch (this.currentMathObject().kindCode()) {
               case 3: {
                  AlignObject align = (AlignObject)this.currentMathObject();
                  if (this.currentType() == 166) {
                     String val = holder.value.toString();
                     int alignment = FontFamilyTable.positionKeywords.lookup(1, val);
                     align.setAttribute(15030, alignment, alignment == 1 ? false : true);
                  }

                  return;
               }
               case 15:
                  this.applyPositionProperty((PositionObject)this.currentMathObject(), holder);
                  return;
               default:
                  throw new IllegalStateException("Unexpected MathObject type for MathPosition.");
            }
         case 167:
            this.applyPositionProperty((PositionObject)this.currentMathObject(), holder);
            return;
         case 171:
         case 172:
         case 173:
         case 174:
            this.applySpaceProperty((SpaceObject)this.currentMathObject(), holder);
            return;
         case 176:
         case 177:
         case 178:
            this.applyCharProperty((CharObject)this.currentMathObject(), holder);
            return;
         case 179:
            // Kind 2 stores the symbol directly, kind 15 stores the character as the position
            // object's attribute 15280, and kind 21 sets the character object's character.
            switch (this.currentMathObject().kindCode()) {
               case 2: {
                  MathChar mch = (MathChar)this.currentMathObject();
                  if (this.currentType() == 179) {
                     mch.setSymbol(getFirstChar(holder));
                  }

                  return;
               }
               case 15:
                  this.applyPositionProperty((PositionObject)this.currentMathObject(), holder);
                  return;
               case 21:
                  this.applyCharProperty((CharObject)this.currentMathObject(), holder);
                  return;
               default:
                  throw new IllegalStateException("Unexpected MathObject type for MathChar.");
            }
         case 180:
            switch (this.currentMathObject().kindCode()) {
               case 6:
                  this.applyGrowProperty((GrowObject)this.currentMathObject(), holder);
                  return;
               case 21:
                  this.applyCharProperty((CharObject)this.currentMathObject(), holder);
                  return;
               default:
                  throw new IllegalStateException("Unexpected MathObject type for MathGrow.");
            }
         case 182: {
            FlaggedObject flagged = (FlaggedObject)this.currentMathObject();
            if (this.currentType() == 182) {
               boolean on = isOn(holder);
               flagged.setAttribute(15540, on, on);
            }

            return;
         }
         case 186: {
            MarkedObject marked = (MarkedObject)this.currentMathObject();
            if (this.currentType() == 186) {
               boolean on = isOn(holder);
               marked.setAttribute(15550, on, on);
            }

            return;
         }
         case 191:
         case 192:
            // These values are held on the handler, not on a math object, until endElement for
            // type 194 stores them together.
            switch (this.currentType()) {
               case 191:
                  this.spacing = FloatFormatter.parse(holder.value.toString());
                  return;
               case 192: {
                  SpacingValue lines = this.lineBreaks;
                  String val = holder.value.toString();
                  lines.add(KeywordTables.breakKeywords.lookup(0, val));
                  return;
               }
            }

            return;
         case 201:
         case 202:
         case 203:
            this.applyBreakProperty((BreakObject)this.currentMathObject(), holder);
            return;
         case 204:
            // Only kind 5 takes the value as a break property. Other kinds are accepted only
            // inside a type-195 parent, where the value goes to mathRunState through
            // handleMathRun.
            switch (this.currentMathObject().kindCode()) {
               case 5:
                  this.applyBreakProperty((BreakObject)this.currentMathObject(), holder);
                  break;
               default:
                  if (this.context.frames.peek().parent.token.getType() != 195) {
                     throw new IllegalStateException("Unexpected MathObject type for MathLineBreak.");
                  }

                  this.handleMathRun(holder);
                  return;
            }

            return;
         case 205:
            this.handleMathRun(holder);
            return;
         case 206: {
            Marker marker = (Marker)this.currentMathObject();
            // Applied only when non-zero. Values outside the range are pinned to the nearest end:
            // 7 gives 2 and -5 gives -2, while 0 leaves marker.shift as it was.
            int requested = FloatFormatter.parse(holder.value.toString());
            if (requested != 0) {
               // clamp to the range -2..2
               int shift = 2;
               if (requested < -2) {
                  shift = -2;
               } else if (requested <= 2) {
                  shift = requested;
               }

               if (shift != 0) {
                  marker.shift = shift;
               }
            }

            return;
         }
         case 218:
         case 219:
         case 220:
         case 221:
         case 222: {
            EmphasisObject emph = (EmphasisObject)this.currentMathObject();
            boolean sw = isOn(holder);
            switch (this.currentType()) {
               case 218:
                  emph.setAttribute(15310, sw, !sw);
                  break;
               case 219:
                  emph.setAttribute(15320, sw, sw);
                  break;
               case 220:
                  emph.setAttribute(15330, sw, sw);
                  break;
               case 221:
                  emph.setAttribute(15340, sw, sw);
                  break;
               case 222:
                  emph.setAttribute(15450, sw, sw);
            }
         }
      }
   }

   @Override
   public final void endElement() {
      // Closing a type-194 element hands the collected line breaks and spacing to its SpaceObject.
      // Closing a type-195 element applies the document's math run style defaults to each direct
      // TextRun child of the top node and leaves other children unchanged.
      switch (this.currentType()) {
         case 194:
            SpaceObject space = (SpaceObject)this.currentMathObject();
            space.spacingList.insert(this.lineBreaks, this.spacing);
            break;
         case 195:
            ReaderContext ctx = this.context;
            NodeCollection lineChildren = ctx.nodes.top().children();
            ObjectIterator iter = new ObjectIterator(lineChildren);

            while (iter.hasNext()) {
               Link next = (Link)iter.next();
               ParagraphNode run = next instanceof TextRun ? (TextRun)next : null;
               if (run != null) {
                  run.attributes.applyDefaults(ctx.document.settings.mathDefaults.runStyle);
               }
            }

            break;
         default:
            super.endElement();
      }
   }

   @Override
   public final ElementHandler handlerFor(TypedString token) {
      // Every token type strictly between 137 and 230 is handled here; others go to the base
      // class.
      return 137 < token.getType() && token.getType() < 230 ? this : super.handlerFor(token);
   }

   @Override
   public final void startElement(Writer holder) {
      if (this.currentType() != 194) {
         super.startElement(holder);
      } else {
         this.spacing = 1;
         this.lineBreaks = new SpacingValue();
      }
   }

   /**
    * The per-property helpers switch on this value to choose which attribute to set.
    */
   public final int currentType() {
      return this.context.frames.peek().token.getType();
   }

   /**
    * Type 176 looks up a script keyword, types 177, 178 and 180 store on/off flags, and type 179
    * sets the character from the value's first character. Any other type changes nothing.
    */
   public final void applyCharProperty(CharObject obj, Writer holder) {
      switch (this.currentType()) {
         case 176:
            String val = holder.value.toString();
            obj.setScript(FontFamilyTable.scriptKeywords.lookup(1, val));
            break;
         case 177:
            boolean off = isOn(holder);
            obj.setAttribute(15520, off, off);
            break;
         case 178:
            boolean bold = isOn(holder);
            obj.setAttribute(15530, bold, bold);
            break;
         case 179:
            char ch = getFirstChar(holder);
            obj.setCharacter(ch);
            break;
         case 180:
            boolean nary = isOn(holder);
            obj.setAttribute(15210, nary, nary);
      }
   }

   /**
    * Types 159 and 172 take the parsed number as is, and types 160 and 173 clamp it to 0..4
    * through parseClampedInt. Type 161 maps "top" to 0 and every other value to 1.
    */
   public final void applySpaceProperty(SpaceObject obj, Writer holder) {
      int val;
      switch (this.currentType()) {
         case 159:
            val = FloatFormatter.parse(holder.value.toString());
            obj.setRowSpacing(val);
            break;
         case 160:
            val = parseClampedInt(holder);
            obj.setRowSpacingRule(val);
            break;
         case 161:
            String pos = holder.value.toString();
            FontNameMatcher pattern = Patterns.pattern;
            int alignment = !"top".equals(pos) ? 1 : 0;
            obj.setAttribute(15230, alignment, alignment == 2 ? false : true);
            break;
         case 171:
            boolean unlimited = isOn(holder);
            obj.setAttribute(15470, unlimited, unlimited);
            break;
         case 172:
            obj.setColumnGap(FloatFormatter.parse(holder.value.toString()));
            break;
         case 173:
            val = parseClampedInt(holder);
            obj.setColumnGapRule(val);
            break;
         case 174:
            obj.setColumnMinWidth(FloatFormatter.parse(holder.value.toString()));
      }
   }

   /**
    * Type 166 looks up a position keyword, type 167 a justification keyword, and type 179 stores
    * the value's first character under attribute 15280.
    */
   public final void applyPositionProperty(PositionObject obj, Writer holder) {
      String val;
      switch (this.currentType()) {
         case 166:
            val = holder.value.toString();
            int position = FontFamilyTable.positionKeywords.lookup(1, val);
            obj.setAttribute(15290, position, position == 1 ? false : true);
            break;
         case 167:
            val = holder.value.toString();
            int align = FontFamilyTable.justificationKeywords.lookup(1, val);
            obj.setAttribute(15300, align, align == 0 ? false : true);
            break;
         case 179:
            char underline = getFirstChar(holder);
            obj.setAttribute(15280, underline, underline == '\u23df' ? false : true);
      }
   }

   /**
    * Types 152, 153 and 154 take the begin, separator and end characters from each value's first
    * character; an empty value gives the zero character.
    */
   public final void applyGrowProperty(GrowObject obj, Writer holder) {
      switch (this.currentType()) {
         case 152:
            char style = getFirstChar(holder);
            obj.setBeginChar(style);
            break;
         case 153:
            char sym = getFirstChar(holder);
            obj.setSeparatorChar(sym);
            break;
         case 154:
            char close = getFirstChar(holder);
            obj.setEndChar(close);
            break;
         case 155:
            String dir = holder.value.toString();
            int direction = FontFamilyTable.growKeywords.lookup(0, dir);
            obj.setAttribute(15220, direction, direction == 0 ? false : true);
            break;
         case 180:
            boolean vertical = isOn(holder);
            obj.setAttribute(15210, vertical, !vertical);
      }
   }

   /**
    * Type 204 clamps the parsed indent to 0..255, so 300 becomes 255 and -4 becomes 0. Switching
    * type 203 off also removes attribute 15140, so a later 203 off clears an earlier \maln on the
    * same object.
    */
   public final void applyBreakProperty(BreakObject obj, Writer holder) {
      switch (this.currentType()) {
         case 201:
            boolean align = isOn(holder);
            obj.setAttribute(15170, align, align);
            break;
         case 202:
            boolean alignA = isOn(holder);
            obj.setAttribute(15160, alignA, alignA);
            break;
         case 203:
            boolean on = isOn(holder);
            obj.setAttribute(15130, on, on);
            if (!on) {
               obj.removeAttribute(15140);
            }
            break;
         case 204:
            ClampedLevel indent = new ClampedLevel();
            int val = FloatFormatter.parse(holder.value.toString());
            indent.value = val > 255 ? 255 : (val < 0 ? 0 : val);
            obj.setAttribute(15150, indent, true);
      }
   }

   /**
    * Type 159 stores any parsed number and type 160 the value clamped to 0..4. Type 161 uses the
    * same top/other mapping and attribute 15230 as applySpaceProperty.
    */
   public final void applyBaseProperty(BaseObject obj, Writer holder) {
      String val;
      int fleqs;
      switch (this.currentType()) {
         case 157:
            boolean scr = isOn(holder);
            obj.setAttribute(15240, scr, scr);
            break;
         case 158:
            boolean bmat = isOn(holder);
            obj.setAttribute(15250, bmat, bmat);
            break;
         case 159:
            val = holder.value.toString();
            fleqs = FloatFormatter.parse(val);
            obj.setAttribute(15260, fleqs, fleqs == 0 ? false : true);
            break;
         case 160:
            fleqs = parseClampedInt(holder);
            obj.setAttribute(15270, fleqs, fleqs == 0 ? false : true);
            break;
         case 161:
            val = holder.value.toString();
            FontNameMatcher pattern = Patterns.pattern;
            int alignment = !"top".equals(val) ? 1 : 0;
            obj.setAttribute(15230, alignment, alignment == 2 ? false : true);
      }
   }

   /**
    * Returns null when the top node is not a ContainerRun; the \mjc and \maln cases turn that into
    * a silent skip through their instanceof tests.
    */
   public final MathObject currentMathObject() {
      return !(this.context.nodes.top() instanceof ContainerRun) ? null : ((ContainerRun)this.context.nodes.top()).mathObject;
   }

   public MathPropertyHandler(ReaderContext context) {
      super(context);
   }
}
