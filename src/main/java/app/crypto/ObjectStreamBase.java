/*
 * Writes a batch of object parts as one binary stream. Each part is first serialized into its own
 * byte array. A header and an offset table are written next, and then the arrays are concatenated
 * in order.
 */
package app.crypto;

import java.util.ArrayList;

public abstract class ObjectStreamBase extends FloatConverter
{
    public Resources resources;
    public final int flags;
    public abstract boolean isCompressed();

    public static ObjectRef findEntry(ObjectRef[] refs, int objectNumber, int generation)
    {
        int i = 0;
        int count = refs.length;
        for (; i < count; i++)
        {
            ObjectRef r = refs[i];
            // Only entries of type 3 with matching number and generation count; the result is null
            // when none match.
            if (r.type == 3 && r.objectNumber == objectNumber && r.generation == generation)
                     return r;
        }
        return null;
    }

    public abstract ObjectPart[] getObjects();

    public ObjectStreamBase(int flags, Resources resources)
    {
        this.resources = resources;
        this.flags = flags;
    }

    @Override
    public final void writeContent(OutputStream2 stream)
    {
        ObjectPart[] items = getObjects();
        ArrayList<byte[]> bag = new ArrayList<>();
        for (int i = 0; i < items.length; i++)
        {
            ObjectPart item = items[i];

            BufferStream str = new BufferStream(0);
            try
            {
                item.write(new OutputStream2(str));

                // bag.get(i) below relies on exactly one array appended per item, in item order.
                XmlSupport.addAndGetIndex(bag, str.toArray());
            }
            finally
            {
                str.dispose();
            }
        }

        // 4-byte header, then 8 bytes per entry before the data
        stream.writeUInt16(0);
        stream.writeUInt16(items.length);
        // Offsets count from the start of the stream, past the 4-byte header and the 8-byte
        // entries; two parts of 10 and 6 bytes get offsets 20 and 30.
        int n = items.length * 8 + (0x04);
        for (int i = 0; i < items.length; i++)
        {
            stream.writeUInt16(items[i].objectNumber);
            stream.writeUInt16(items[i].generation);
            stream.writeUInt32(n);

            n += bag.get(i).length;
        }

        for (int i = 0; i < items.length; i++)
        {
            stream.write(bag.get(i));
        }
    }
}
