// Stand-in for a renamed internal of an unidentified library; only unreached branches of the merged classes name it.
package tasks;

public class ErrorReporter {
    public static void report(Exception a0) {}
}
