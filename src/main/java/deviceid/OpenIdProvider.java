package deviceid;

import config.OpenIdConfig;
import openid.OpenIdClient;
import openid.OpenIdServiceConnection;
import stub.OpenIdStub;
import holder.OpenIdHolder;

import identifier.IdentifierProvider;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.os.RemoteException;

/**
 * mode only affects toString. ready marks the package probe as done in getDeviceId and also serves
 * as the one-shot latch for tryAcquire and reset.
 */
public final class OpenIdProvider implements IdentifierProvider {
    public final int mode;
    public boolean ready;

    public OpenIdProvider(int i) {
        this.mode = i;
    }

    @Override
    public String getDeviceId(Context context) {
        if (context != null) {
            // The probe runs once per instance but writes the shared static OpenIdConfig. The
            // package must be installed with a version code of at least 1.
            if (!this.ready) {
                OpenIdClient openIdClient = OpenIdHolder.client;
                Context applicationContext = context.getApplicationContext();
                boolean supported = true;
                PackageInfo packageInfo;
                try {
                    packageInfo = applicationContext.getPackageManager().getPackageInfo("com.heytap.openid", 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    packageInfo = null;
                }
                // getLongVersionCode exists only from API 28; older releases use versionCode.
                if (Build.VERSION.SDK_INT >= 28) {
                    if (packageInfo == null || packageInfo.getLongVersionCode() < 1) {
                        supported = false;
                    }
                } else if (packageInfo == null || packageInfo.versionCode < 1) {
                    supported = false;
                }
                OpenIdConfig.supported = supported;
                OpenIdConfig.initialized = true;
                this.ready = true;
            }
            if (OpenIdConfig.initialized) {
                // An unsupported device gives null. A failed bind or query gives "" instead.
                if (OpenIdConfig.supported) {
                    if (OpenIdConfig.initialized) {
                        OpenIdClient openIdClient = OpenIdHolder.client;
                        Context applicationContext = context.getApplicationContext();
                        // Locking the shared client serializes binding and queries across callers.
                        synchronized (openIdClient) {
                            String str = "";
                            // Blocking for up to three seconds would stall the main thread, so
                            // such calls are rejected.
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                throw new IllegalStateException("Cannot run on MainThread");
                            }
                            if (((OpenIdStub) openIdClient.service) == null) {
                                Intent intent = new Intent();
                                intent.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
                                intent.setAction("action.com.heytap.openid.OPEN_ID_SERVICE");
                                // Waits up to three seconds for the service to connect.
                                if (applicationContext.bindService(intent, (OpenIdServiceConnection) openIdClient.connection, 1)) {
                                    synchronized (openIdClient.lock) {
                                        try {
                                            // A notify on lock ends the wait early. An interrupt
                                            // is logged and falls through to the service check.
                                            openIdClient.lock.wait(3000L);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                if (((OpenIdStub) openIdClient.service) == null) {
                                    return "";
                                }
                                try {
                                    return openIdClient.queryId(applicationContext);
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                    return "";
                                }
                            }
                            // When already bound, a failed query returns "".
                            try {
                                str = openIdClient.queryId(applicationContext);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                            return str;
                        }
                    }
                    throw new RuntimeException("SDK Need Init First!");
                }
                return null;
            }
            throw new RuntimeException("SDK Need Init First!");
        }
        return null;
    }

    public synchronized void reset() {
        this.ready = false;
    }

    /**
     * Only the first caller after construction or reset gets true. It also wakes threads waiting
     * on this object.
     */
    public synchronized boolean tryAcquire() {
        if (this.ready) {
            return false;
        }
        this.ready = true;
        notifyAll();
        return true;
    }

    @Override
    public String toString() {
        switch (this.mode) {
            case 3:
                return Boolean.toString(this.ready);
            default:
                return super.toString();
        }
    }

    public OpenIdProvider(boolean ready, int i) {
        this.mode = i;
        this.ready = ready;
    }
}
