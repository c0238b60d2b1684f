// Stand-in for a renamed library refresh task; only TaskRunnable's unreached branches name it.
package refresh;

public class RefreshTask {
    public void execute() {
    }
}
