// Stand-in for a renamed BouncyCastle internal; only unreached branches of the merged classes name it.
package signing;

public interface DigestSink {
    asn1.AlgorithmId getResult();
    byte[] digest();
    java.io.OutputStream getOutputStream();
}
