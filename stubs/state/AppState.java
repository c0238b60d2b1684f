// Stand-in for a renamed library state holder; only TaskRunnable's unreached branches name it.
package state;

public class AppState {
    public static AppState current() {
        return null;
    }
}
