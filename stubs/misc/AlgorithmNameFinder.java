// Stand-in for a renamed BouncyCastle or WeakHandler internal; only unreached branches of the merged classes name it.
package misc;

public class AlgorithmNameFinder {
    public Object digestNames;
    public Object encryptionNames;
}
