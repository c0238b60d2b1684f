/*
 * Reads a drawing shape element from the XML token reader into a tree of ShapeNode objects.
 * parseShape builds one node, attaches it under ctx.currentNode and makes it the current node,
 * then walks the element's children, dispatching each by its position in shapeTags to property
 * readers or to nested shape parsers. Nested shapes re-enter through SpParser, parseGroupShape or
 * parseShape itself, so the tree follows the document's nesting. parseGroupShape checks the
 * element name before delegating, and calls restore on the unit context for nodes of kind 9.
 */
package app.layout;

import app.crypto.NameIndex;
import app.crypto.XmlTokenReader;

public abstract class DrawingShapeParser extends ParserBase {

   /**
    * The switch cases in parseShape refer to positions in this array, so reordering or inserting
    * names changes dispatch: for example sp is 1, grpSp 4, bg 12, whole 13, ln 20, and blipFill
    * through solidFill are 21 to 26.
    */
   public static final NameIndex shapeTags = new NameIndex(new String[] {"grpSpPr", "sp", "cxnSp", "wsp", "grpSp", "wgp", "pic", "txSp", "nvGrpSpPr", "cNvPr", "cNvFrPr", "cNvGrpSpPr", "bg", "whole", "graphicFrame", "contentPart", "xfrm", "graphic", "extLst", "nvGraphicFramePr", "ln", "blipFill", "gradFill", "grpFill", "noFill", "pattFill", "solidFill"});

   /**
    * Creates a style only when none exists: kind 12 gets ShapeStyle(3) and every other kind
    * ShapeStyle(2); an existing style is kept whatever its variant.
    */
   public static void ensureProperties(ShapeProps propertiesHolder) {
      boolean isTextBox = propertiesHolder.getKind() == 12;
      if(propertiesHolder.style == null) {
         propertiesHolder.style = isTextBox?new ShapeStyle(3):new ShapeStyle(2);
      }

   }

   /**
    * The new node becomes ctx.currentNode before any child is read, so shapes added while its
    * children are parsed land under it; the node returned is this same base node.
    */
   public static ShapeNode parseShape(ParseContext ctx, String baseName) {
      ShapeNode baseNode = new ShapeNode(ctx.getDocument(), (byte)0);
      int type = ParserBase.getShapeType(baseName);
      // Types 10 and 5 get Typeface properties and all other types ShapeGeometry; the kind read
      // back from these properties drives the kind checks in the loop.
      boolean isTextBox = type == 10 || type == 5;
      ctx.currentNode.addChild(baseNode);
      ctx.currentNode = baseNode;
      var baseProperties = isTextBox?new Typeface(type):new ShapeGeometry(type);
      baseNode.setProps(baseProperties);
      // The name is captured before the loop because nextChild uses it to stop at this element's
      // end; the nested loops do the same with fixed names such as grpSpPr or bg.
      String elementName = ((XmlTokenReader)ctx.reader.current).getName();
      int shapeKind = baseNode.props.getKind();
      ShapeNode result = baseNode;

      while(ctx.reader.nextChild(0, elementName)) {
         String nodeName = ((XmlTokenReader)ctx.reader.current).getName();
         UnitContext units = ctx.units;
            switch (shapeTags.indexOf(nodeName)) {
                case 0: {
                    // This cast assumes the properties built above are GroupProps. bwMode is read
                    // only for kinds 9 and 3 and defaults to auto when absent.
                    GroupProps groupProps = (GroupProps) baseNode.props;
                    ElementReader reader = ctx.reader;
                    if (groupProps.getKind() == 9 || groupProps.getKind() == 3) {
                        ShapeGeometry geometry = (ShapeGeometry) groupProps;
                        String bwMode = reader.getAttribute("bwMode", "auto");
                        geometry.blackWhiteMode = AttributeValues.blackWhite.lookup(1, bwMode);
                    }

                    while (reader.nextChild(0, "grpSpPr")) {
                        XmlTokenReader token = (XmlTokenReader) reader.current;
                        String propName = token.getName();
                        // Indexes in this inner switch refer to ShapeInfoParser.tags, not
                        // shapeTags.
                        switch (ShapeInfoParser.tags.indexOf(propName)) {
                            case 0: {
                                ShapeTransform transform;
                                // Index 0 of the inner table is accepted only when the token is
                                // named xfrm; otherwise transform stays null and setTransform
                                // receives null.
                                if (!"xfrm".equals(token.getName())) {
                                    transform = null;
                                } else {
                                    TransformParser transformParser = new TransformParser(reader, units);
                                    UnitContext transformUnits = transformParser.units;
                                    AttributeReader transformReader = transformParser.reader;
                                    transform = new ShapeTransform();
                                    transformParser.readAttributes(transform);
                                    while (transformReader.nextChild(0, "xfrm")) {
                                        String childName = ((XmlTokenReader) transformReader.current).getName();
                                        // Indexes here come from TransformParser.tags; entries 0,
                                        // 1 and 3 go through readLength with the parser's units,
                                        // while entry 2 is read as raw doubles defaulting to 0.0.
                                        switch (TransformParser.tags.indexOf(childName)) {
                                            case 0:
                                                transform.cx = transformReader.readLength("cx", transformUnits);
                                                transform.cy = transformReader.readLength("cy", transformUnits);
                                                break;
                                            case 1:
                                                transform.x = transformReader.readLength("x", transformUnits);
                                                transform.y = transformReader.readLength("y", transformUnits);
                                                break;
                                            case 2:
                                                transform.cx2 = transformReader.readDouble(0.0, "cx");
                                                transform.cy2 = transformReader.readDouble(0.0, "cy");
                                                break;
                                            case 3:
                                                transform.x2 = transformReader.readLength("x", transformUnits);
                                                transform.y2 = transformReader.readLength("y", transformUnits);
                                                break;
                                            // Unknown children are reported and skipped so the
                                            // loop carries on past them.
                                            default:
                                                reportUnknown(transformReader);
                                                transformReader.skipElement();
                                        }
                                    }
                                }
                                groupProps.setTransform(transform);
                                break;
                            }
                            // All six fill entries share one field, so when several appear the
                            // last one parsed wins.
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                groupProps.fill = FillParser.parseFill(ctx);
                                break;
                            // Entries 7 and 8 both set outline and differ only in the third
                            // argument; a later element overwrites an earlier one.
                            case 7:
                                groupProps.outline = OutlineParser.parse(ctx, false, false);
                                break;
                            case 8:
                                groupProps.outline = OutlineParser.parse(ctx, false, true);
                                break;
                            case 9:
                                groupProps.properties = PropertyParser.parse(ctx, false, units);
                                break;
                            case 10:
                                groupProps.extensions = EffectParser.parse(ctx);
                                break;
                            default:
                                reportUnknown(reader);
                                reader.skipElement();
                        }
                    }
                    break;
                }
                case 1:
                case 2:
                case 3: {
                    ctx.addShape(SpParser.parse(ctx));
                    break;
                }
                // grpSp and wgp go back through parseGroupShape, whose name check always passes
                // for them, so groups nest recursively.
                case 4:
                case 5: {
                    parseGroupShape(ctx);
                    break;
                }
                case 6: {
                    PicParser.parse(ctx);
                    break;
                }
                case 7: {
                    // The body is filled only when the properties are ShapeGeometry; otherwise the
                    // element is skipped.
                    ShapeProps props = baseNode.props;
                    if (props instanceof ShapeGeometry) {
                        ((ShapeGeometry) props).body = BodyParser.parse(ctx);
                    } else {
                        skipUnknown(ctx.reader);
                    }
                    break;
                }
                case 8: {
                    // nvGrpSpPr creates ShapeStyle(2) when no style exists, for every kind, unlike
                    // ensureProperties, which picks 3 for kind 12.
                    if (baseNode.props.style == null) {
                        baseNode.props.style = new ShapeStyle(2);
                    }

                    ShapeInfoParser.parseNonVisual(baseNode.props.style, ctx);
                    break;
                }
                case 9: {
                    ShapeProps props = baseNode.props;
                    // These elements go through ensureProperties so a style exists before its
                    // drawingProps or locks field is set.
                    ensureProperties(props);
                    props.style.drawingProps = ShapeInfoParser.parseDrawingProps(ctx);
                    break;
                }
                case 10:
                case 11: {
                    ShapeProps props = baseNode.props;
                    ensureProperties(props);
                    props.style.locks = ShapeInfoParser.parseLocks(ctx);
                    break;
                }
                case 12:
                    // bg is handled only for kind 10, where the properties are cast to Typeface.
                    // Only fill elements 21 to 26 are read, the last one wins, and fill is written
                    // even when none was found, replacing any earlier value with null.
                    if (shapeKind == 10) {
                        Typeface background = (Typeface) baseNode.props;
                        Transform fill = null;

                        while (ctx.reader.nextChild(0, "bg")) {
                            String nodeName2 = ((XmlTokenReader) ctx.reader.current).getName();
                            switch (shapeTags.indexOf(nodeName2)) {
                                case 21:
                                case 22:
                                case 23:
                                case 24:
                                case 25:
                                case 26:
                                    fill = FillParser.parseFill(ctx);
                                    break;
                                default:
                                    skipUnknown(ctx.reader);
                            }
                        }

                        background.fill = fill;
                    } else {
                        skipUnknown(ctx.reader);
                    }
                    break;
                case 13:
                    // whole mirrors bg: kind 10 only, and just the ln child at index 20 is parsed,
                    // leaving line null when it is missing.
                    if (shapeKind == 10) {
                        Typeface wholeHolder = (Typeface) baseNode.props;
                        ActiveModel line = null;

                        while (ctx.reader.nextChild(0, "whole")) {
                            String nodeName2 = ((XmlTokenReader) ctx.reader.current).getName();
                            switch (shapeTags.indexOf(nodeName2)) {
                                case 20:
                                    line = TextParser.parse(ctx);
                                    break;
                                default:
                                    skipUnknown(ctx.reader);
                            }
                        }

                        wholeHolder.line = line;
                    } else {
                        skipUnknown(ctx.reader);
                    }
                    break;
                case 14:
                    // The returned node is not kept here; the recursion already attaches its node
                    // through ctx.currentNode.addChild.
                    parseShape(ctx, ((XmlTokenReader) ctx.reader.current).getName());
                    break;
                case 15:
                    ContentPartParser.parse(ctx);
                    break;
                case 16:
                    // xfrm, graphic and extLst are handled only for kind 12; for any other kind
                    // the element is skipped.
                    if (shapeKind == 12) {
                        baseNode.props.setTransform(TransformParser.parse(ctx.reader, units));
                    } else {
                        skipUnknown(ctx.reader);
                    }
                    break;
                case 17:
                    if (shapeKind == 12) {
                        GraphicFrameParser.parse(ctx);
                    } else {
                        skipUnknown(ctx.reader);
                    }
                    break;
                case 18:
                    if (shapeKind == 12) {
                        ((ShapeGeometry) baseNode.props).extensions = EffectParser.parse(ctx);
                    } else {
                        skipUnknown(ctx.reader);
                    }
                    break;
                case 19: {
                    // nvGraphicFramePr always replaces the style with a new ShapeStyle(3),
                    // discarding one set by an earlier child.
                    baseNode.props.style = new ShapeStyle(3);
                    ShapeInfoParser.parseNonVisual(baseNode.props.style, ctx);
                    break;
                }
                default:
                    skipUnknown(ctx.reader);
            }
      }

      // Runs once after the loop, whichever branches were taken.
      ctx.closeElement(17);
      return result;
   }

   /**
    * Returns null, touching nothing, for any name other than grpSp, wgp or spTree; otherwise it
    * returns the node parseShape built.
    */
   public static ShapeNode parseGroupShape(ParseContext ctx) {
      String elementName = ((XmlTokenReader)ctx.reader.current).getName();
      ShapeNode result = null;
      if("grpSp".equals(elementName) || "wgp".equals(elementName) || "spTree".equals(elementName)) {
         ShapeNode spilles = parseShape(ctx, elementName);
         result = spilles;
         // For a node of kind 9 the shared unit context is restored after its children were
         // parsed.
         if(spilles.props.getKind() == 9) {
            UnitContext unitContext = ctx.units;
            unitContext.restore();
         }
      }

      return result;
   }
}
