/*
 * Produces the text of a PDF CMap program through a PdfWriter2: a fixed header with system info,
 * the caller's CMap name and a type picked by the vertical flag, one two-byte code space, the
 * subclass mappings from writeBody, then the closing operators. Subclasses also supply coordinate
 * transforms and the encoding name accessors.
 */
package app.layout;

import app.crypto.Bits;
import app.crypto.FloatFormatter;
import app.crypto.PdfWriter2;

// Writes a CMap resource; subclasses supply the mappings.
public abstract class CMapWriter {
   /**
    * Picks CMapType 2 in writeCMap when true, 1 when false.
    */
   public boolean vertical;

   public CMapWriter(boolean vertical) {
      this.vertical = vertical;
   }

   public abstract float transformX(float originX, float realType);

   public abstract float transformY(float originY, float realType);

   public abstract float transformWidth(float width, float realType);

   public abstract float transformHeight(float height, float realType);

   public abstract String getEncodingName();

   public abstract void setEncodingName(String encodingName);

   /**
    * Formats at most the first two characters of the hex text, each through
    * FloatFormatter.formatChar, and joins them; a one-digit hex text yields one formatted
    * character and any digits past the second are dropped.
    */
   public static String formatCode(int code) {
      String hex = Bits.toHex(code);

      String c2, c1 = FloatFormatter.formatChar(hex.charAt(0));

      if (hex.length() > 1) {
         c2 = FloatFormatter.formatChar(hex.charAt(1));
      } else {
         c2 = "";
      }

      return Bits.format("{0}{1}", c1, c2);
   }

   public abstract void writeBody(PdfWriter2 w);

   /**
    * writeBody runs after the code space range and before endcmap, so subclass mappings land
    * inside the begincmap block; the two trailing "end" lines close the two "begin" lines of the
    * header.
    */
   public void writeCMap(PdfWriter2 w, String encodingName) {
      w.write("/CIDInit /ProcSet findresource begin");
      w.write("\r\n");
      w.write("11 dict begin");
      w.write("\r\n");
      w.write("begincmap");
      w.write("\r\n");
      w.write("/CIDSystemInfo");
      w.write("\r\n");
      w.write("<< /Registry (Adobe)");
      w.write("\r\n");
      w.write("/Ordering (UCS)");
      w.write("\r\n");
      w.write("/Supplement 0");
      w.write("\r\n");
      w.write(">> def");
      w.write("\r\n");
      // Neither writeFormat call is followed by a "\r\n" write here.
      w.writeFormat("/CMapName /{0} def", encodingName);
      w.writeFormat("/CMapType {0} def", vertical ? "2" : "1");

      w.write("1 begincodespacerange");
      w.write("\r\n");
      w.write("<0000><FFFF>");
      w.write("\r\n");
      w.write("endcodespacerange");
      w.write("\r\n");

      writeBody(w);

      w.write("endcmap");
      w.write("\r\n");
      w.write("CMapName currentdict /CMap defineresource pop");
      w.write("\r\n");
      w.write("end");
      w.write("\r\n");
      w.write("end");
      w.write("\r\n");
   }

   /**
    * Leaves vertical false, so writeCMap emits CMapType 1.
    */
   public CMapWriter() {}
}
