/*
 * Factory method that creates float-array storage objects, each with a new float array of the
 * requested size.
 */
package app.crypto;

public final class FloatBufferFactory extends BaseBuffer {
   public double value;
   public int count;

   public FloatBufferFactory(int capacity) {
      super(capacity);
   }

   @Override
   public final Compression create(int size) {
      FloatArrayStorage storage = new FloatArrayStorage();
      storage.values = new float[size];
      return storage;
   }
}
