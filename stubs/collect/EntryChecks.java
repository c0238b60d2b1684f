// Stand-in for a renamed ExoPlayer or Guava internal; only unreached branches of the merged classes name it.
package collect;

public class EntryChecks {
    public static void checkEntryNotNull(String a0, String a1) {}
}
