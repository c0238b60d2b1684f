// Stand-in for a renamed BouncyCastle internal; only unreached branches of the merged classes name it.
package der;

public interface DerWritable {
    void writeTo(java.io.OutputStream a0) throws java.io.IOException;
}
