// Stand-in for a renamed ExoPlayer / Media3 internal; only unreached branches of the merged classes name it.
package records;

public class MessageRecord {
    public long durationMs;
    public long id;
    public byte[] messageData;
    public String schemeIdUri;
    public String value;
}
