/*
 * Encodes a context-specific tagged ASN.1 value in indefinite-length form. In explicit mode the
 * inner value is written whole under the tag. In implicit mode its elements are written directly.
 */
package app.crypto;

import java.io.IOException;
import java.util.Enumeration;

public final class TaggedAsn1Object extends TaggedObjectBase {
    public TaggedAsn1Object(boolean explicit, int tagNo, AsnValue obj) {
        super(explicit, tagNo, obj);
    }

    @Override
    public final int encodedLength() throws IOException {
        // Explicit length is tag, length field and body; implicit length is the body less one,
        // plus the tag. For example, a 10-byte body with a one-byte tag gives 10 in implicit mode.
        int bodyLength = obj.toPrimitive().encodedLength();
        if (this.explicit) {
            return LengthUtil.lengthFieldSize(bodyLength) + bodyLength + LengthUtil.tagLength(this.tagNo);
        }
        return (bodyLength - 1) + LengthUtil.tagLength(this.tagNo);
    }

    @Override
    public final void encode(Visitor out) throws IOException {
        // Constructed, context-specific tag with indefinite length
        out.writeTag(160, this.tagNo);
        out.write(128);
        // In implicit mode only the inner value's members follow the tag. Octet strings are
        // written as chunks, with plain ones split first, and sequence and set items are written
        // in order. Any other type throws.
        if (!this.explicit) {
            Enumeration e;
            if (this.obj instanceof AsnOctets) {
                if (this.obj instanceof ChunkedAsnOctets) {
                    e = ((ChunkedAsnOctets) this.obj).chunks();
                } else {
                    e = new ChunkedAsnOctets(((AsnOctets) this.obj).octets(), null).chunks();
                }
            } else if (this.obj instanceof AsnSequence) {
                e = ((AsnSequence) this.obj).objects();
            } else if (this.obj instanceof AsnSet) {
                e = ((AsnSet) this.obj).items.elements();
            } else {
                throw new AsnErrors.EncodingException("not implemented: " + this.obj.getClass().getName());
            }
            while (e.hasMoreElements()) {
                out.writeObject((AsnValue) e.nextElement());
            }
        } else {
            out.writeObject(this.obj);
        }
        // End-of-contents marker
        out.write(0);
        out.write(0);
    }

    @Override
    public final boolean isConstructed() {
        // Explicit tagging is always constructed; implicit tagging follows the DER form of the
        // inner value.
        if (this.explicit) {
            return true;
        }
        return this.obj.toPrimitive().toDer().isConstructed();
    }
}
