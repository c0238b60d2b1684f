/*
 * Wraps one of two byte sources behind the AsnSource interface, with kind selecting which one and
 * every method switching on it. For kind 0 the source is a ByteArraySource whose bytes become an
 * OctetStringObject. For kind 1 a NameIndex is read through a StreamAdapter from openStream,
 * drained into memory and wrapped in a BufferedAsn. toAsn1Object is readContent with the
 * IOException turned into an unchecked WrappedException.
 */
package app.crypto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ByteSourceHolder implements AsnSource {
   // 0: the source is a ByteArraySource, 1: the source is a NameIndex
   public final int kind;
   public Object source;

   /**
    * Leaves source null, so a ByteArraySource must be assigned to it before readContent or
    * openStream runs, or the kind 0 cast and call fail.
    */
   public ByteSourceHolder() {
	   kind = 0;
	}

	public ByteSourceHolder(NameIndex nameIndex) {
	   kind = 1;
	   source = nameIndex;
	}

   @Override
   public final AsnObject readContent() throws IOException {
      switch(this.kind) {
      case 0:
         {
        	 byte[] data = ((ByteArraySource)source).toByteArray();
             return new OctetStringObject(data);
         }
      default:
         {
		    // Gets the adapter from openStream, then copies it in 4096-byte chunks until read
		    // returns -1, so the whole content is held in one array.
		    InputStream stream = openStream();
		    ByteArrayOutputStream bos = new ByteArrayOutputStream();
		    byte[] buf = new byte[4096];
		
		    for (int res = 0; (res = stream.read(buf, 0, 4096)) >= 0;) {
		       bos.write(buf,0, res);
		    }
		
		    byte[] byteArray = bos.toByteArray();
		    return new BufferedAsn(byteArray, null);
         }
      }
   }

   @Override
   public final InputStream openStream() {
      switch(this.kind) {
      case 0:
    	return (ByteArraySource)source;
      default:
   		return new streams.StreamAdapter((NameIndex)source, 1);
      }
   }

   @Override
   public final AsnObject toAsn1Object() {
      switch(this.kind) {
      case 0:
         try {
            return this.readContent();
         } catch (IOException e) {
       	    throw new errors.WrappedException(MathOps.appendException(e, new StringBuilder("IOException converting stream to byte array: ")), e,5);
         }
      default:
         try {
            return this.readContent();
         } catch (IOException e) {
        	throw new errors.WrappedException(MathOps.appendException(e, new StringBuilder("IOException converting stream to byte array: ")), e,5);
         }
      }
   }
}
