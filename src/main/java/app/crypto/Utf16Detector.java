/*
 * Scores how likely a byte buffer is to be UTF-16 in one byte order, reading at most its first 30
 * bytes as 16-bit units. A byte order mark in the first unit decides the result at once. Otherwise
 * Charset.adjustConfidence updates a running score, which starts at 10, until the score reaches 0
 * or 100 or the bytes run out. getName reports the byte order that detect assumes.
 */
package app.crypto;

public final class Utf16Detector extends Charset {
   /**
    * 0 selects little-endian; any other value means big-endian, both in detect and in getName.
    */
   public final int byteOrder;

   public Utf16Detector(int byteOrder) {
      this.byteOrder = byteOrder;
   }

   @Override
   public final Match detect(ByteInput2 input) {
      switch(this.byteOrder) {
         case 0:
            byte[] bytes = input.bytes;
            int length = Math.min(bytes.length, 30);
            int score = 10;

            // A trailing odd byte is never read. With 3 bytes only one unit is examined, and
            // unless that unit is the mark, the short-input rule below drops the score to 0.
            for(int index = 0; index < length - 1; index += 2) {
               int ch = (255 & bytes[index + 1]) << 8 | 255 & bytes[index];
               // a leading byte order mark is conclusive
               if (index == 0 && ch == 65279) {
                  score = 100;
                  break;
               }

               score = Charset.adjustConfidence(ch, score);
               if (score == 0 || score == 100) {
                  break;
               }
            }

            // too few bytes to decide without a byte order mark
            if (length < 4 && score < 100) {
               score = 0;
            }

            return score > 0 ? new Match(this, score) : null;
         default:
            bytes = input.bytes;
            length = Math.min(bytes.length, 30);
            score = 10;

            for(int index = 0; index < length - 1; index += 2) {
               int ch = (255 & bytes[index]) << 8 | 255 & bytes[index + 1];
               if (index == 0 && ch == 65279) {
                  score = 100;
                  break;
               }

               score = Charset.adjustConfidence(ch, score);
               if (score == 0 || score == 100) {
                  break;
               }
            }

            if (length < 4 && score < 100) {
               score = 0;
            }

            return score > 0 ? new Match(this, score) : null;
      }
   }

   @Override
   public final String getName() {
      switch(this.byteOrder) {
         case 0:
            return "UTF-16LE";
         default:
            return "UTF-16BE";
      }
   }
}
