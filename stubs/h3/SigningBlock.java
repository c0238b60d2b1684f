// Stand-in for a renamed APK-signing-block / channel reader internal; only unreached branches of the merged classes name it.
package h3;

public class SigningBlock {
    public SigningBlock(java.nio.ByteBuffer a0, Long a1) {}
}
