// Stand-in for a renamed internal of an unidentified library; only unreached branches of the merged classes name it.
package io;

public interface BodyWriter {
    void writeTo(java.io.OutputStream a0) throws java.io.IOException;
}
