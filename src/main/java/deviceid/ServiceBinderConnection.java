package deviceid;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Passes the binder from onServiceConnected to one waiting caller through a blocking queue. Every
 * kind behaves the same way.
 */
public final class ServiceBinderConnection implements ServiceConnection {
    public final LinkedBlockingQueue queue;
    public boolean taken;
    public final int kind;

    public ServiceBinderConnection(int i) {
        this.kind = i;
        switch (i) {
            case 1:
                this.taken = false;
                this.queue = new LinkedBlockingQueue();
                return;
            default:
                this.taken = false;
                this.queue = new LinkedBlockingQueue();
                return;
        }
    }

    // Waits up to five seconds for the service binder; may only be called once.
    public final IBinder takeBinder() throws InterruptedException {
        switch (this.kind) {
            case 0:
                if (this.taken) {
                    throw new IllegalStateException();
                }
                // The flag is set before the wait. A caller that times out still cannot call
                // again.
                this.taken = true;
                // Returns null if no binder is queued within the limit.
                return (IBinder) this.queue.poll(5L, TimeUnit.SECONDS);
            default:
                if (this.taken) {
                    throw new IllegalStateException();
                }
                this.taken = true;
                return (IBinder) this.queue.poll(5L, TimeUnit.SECONDS);
        }
    }

    private final void ignoreConnected(ComponentName componentName) {
    }

    private final void ignoreDisconnected(ComponentName componentName) {
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        switch (this.kind) {
            case 0:
                try {
                    // The queue has no capacity bound, so put does not wait for room. If the
                    // thread is interrupted, the binder is dropped and the waiter times out with
                    // null.
                    this.queue.put(iBinder);
                    return;
                } catch (InterruptedException e) {
                    return;
                }
            default:
                try {
                    this.queue.put(iBinder);
                    return;
                } catch (InterruptedException e) {
                    return;
                }
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        // Nothing to release on disconnect.
        switch (this.kind) {
        }
    }
}
