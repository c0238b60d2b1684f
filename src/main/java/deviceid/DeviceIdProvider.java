package deviceid;

import core.DocumentWrapper;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.RemoteException;

import app.layout.ParamMap;
import app.layout.ParamStore;

import app.crypto.BitConverter;
import app.crypto.Curve;
import app.crypto.CubicCurve;
import app.crypto.FloatConverter;
import app.crypto.FloatFormatter;
import app.crypto.IntStack;
import crypto.Path;
import app.crypto.PathSegment;
import app.crypto.PathVisitor;
import app.crypto.State;
import app.crypto.StateChecker;
import crypto.StateFilter;
import app.crypto.StateFlags;

import remote.DeviceIdInterface;
import remote.DeviceIdProxy;
import connection.HolderConnection;
import identifier.IdentifierProvider;

/**
 * The state field holds a different object for each role: a ParamStore, DocumentWrapper, IntStack,
 * StringBuilder or StateChecker. The methods of one role cast it and must not be mixed with
 * another role's. The initialized and connected flags are likewise reused per role.
 */
public final class DeviceIdProvider implements IdentifierProvider, PathVisitor, StateFilter {
    public boolean connected;
    public Object state;
    public boolean initialized;

    public DeviceIdProvider() {
        this.initialized = false;
    }

    // Copies the legacy mode into 4010, swapping modes 0 and 2 when the map is flipped.
    public static void normalizeConfig(ParamMap paramMap) {
        // Runs only while 4010 is unset, so an existing 4010 is never overwritten.
        if (paramMap.getParam(4010) == null) {
            Object value = paramMap.getParam(5101);
            Object flag = paramMap.getParam(5111);
            // 5111 must be a Boolean when present. Only when it is present and the map is flipped
            // does a missing 5101 fall back to the 4010 default, which is then swapped like any
            // other value.
            if (flag != null) {
                paramMap.setParam(4380, (Boolean) flag);
                if (value == null && paramMap.isFlipped()) {
                    value = ParamMap.defaults.getDefault(4010);
                }
            }
            if (value != null) {
                if (paramMap.isFlipped()) {
                    int intValue = (Integer) value;
                    if (intValue == 0) {
                        intValue = 2;
                    } else if (intValue == 2) {
                        intValue = 0;
                    }
                    value = intValue;
                }
                paramMap.setParam(4010, value);
            }
        }
    }

    /**
     * A throwaway provider wraps the store. The first applyKey that finds its key loads setting
     * 1560, which must be a non-null Boolean, into connected. If 1560 is true, 1620 goes to 1150
     * and 1630 to 1160. Otherwise the two are crossed. 1640 always goes to 1170.
     */
    public static void applyOptions(ParamStore paramStore) {
        Object mode;
        DeviceIdProvider provider = new DeviceIdProvider(0, 0);
        provider.state = paramStore;
        provider.applyKey(1620, 1160, 1150);
        provider.applyKey(1630, 1150, 1160);
        provider.applyKey(1640, 1170, 1170);
        Object value = paramStore.getOption(1610);
        if (value == null) {
            return;
        }
        // Reuses the 1560 value if an earlier applyKey already read it.
        if (!provider.initialized) {
            provider.connected = ((Boolean) ((ParamStore) provider.state).getSetting(1560)).booleanValue();
            provider.initialized = true;
        }
        // Swaps 0 and 2 and passes other values through. For example, 1610 = 2 with 1560 true
        // stores 0 in 1020.
        if (provider.connected) {
            int intValue = (Integer) value;
            if (intValue == 0) {
                intValue = 2;
            } else if (intValue == 2) {
                intValue = 0;
            }
            mode = Integer.valueOf(intValue);
        } else {
            mode = value;
        }
        paramStore.setOption(1020, mode);
    }

    /**
     * Binds once per instance. A failed bind is cached in connected, so every later call returns
     * null without retrying.
     */
    @Override
    public String getDeviceId(Context context) {
        String str;
        if (context == null) {
            return null;
        }
        if (!this.initialized) {
            DocumentWrapper documentWrapper = new DocumentWrapper(20);
            this.state = documentWrapper;
            documentWrapper.thirdRef = context;
            HolderConnection holderConnection = new HolderConnection(documentWrapper);
            documentWrapper.secondRef = holderConnection;
            Intent intent = new Intent();
            intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
            // Flag 1 is Context.BIND_AUTO_CREATE.
            this.connected = ((Context) documentWrapper.thirdRef).bindService(intent, holderConnection, 1);
            this.initialized = true;
        }
        if (!this.connected) {
            return null;
        }
        DocumentWrapper boundWrapper = (DocumentWrapper) this.state;
        boolean supported = false;
        try {
            // firstRef stays null until the service has connected. In that case supported stays
            // false and null is returned without waiting.
            DeviceIdInterface supportInterface = (DeviceIdInterface) ((DeviceIdInterface) boundWrapper.firstRef);
            if (supportInterface != null) {
                DeviceIdProxy supportProxy = (DeviceIdProxy) supportInterface;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    // Transaction 3 asks whether an id is available. A nonzero reply int means
                    // yes.
                    supportProxy.remote.transact(3, data, reply, 0);
                    // Rethrows any exception written by the remote side before the result is read.
                    reply.readException();
                    if (reply.readInt() != 0) {
                        supported = true;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            if (!supported) {
                return null;
            }
            DocumentWrapper readWrapper = (DocumentWrapper) this.state;
            if (((Context) readWrapper.thirdRef) == null) {
                throw new IllegalArgumentException("Context is null, must be new OpenDeviceId first");
            }
            try {
                DeviceIdInterface idInterface = (DeviceIdInterface) ((DeviceIdInterface) readWrapper.firstRef);
                str = null;
                if (idInterface != null) {
                    DeviceIdProxy idProxy = (DeviceIdProxy) idInterface;
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                        // Transaction 1 returns the id string.
                        idProxy.remote.transact(1, data, reply, 0);
                        reply.readException();
                        str = reply.readString();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                }
                return str;
            } catch (RemoteException e) {
                e.printStackTrace();
                return null;
            }
        } catch (RemoteException e) {
            return null;
        }
    }

    public void pushValue(int value) {
        Integer integer = value;
        ((IntStack) this.state).push(integer);
        updateFlag(value, true);
    }

    public boolean isRunning() {
        return this.initialized || this.connected;
    }

    public int peekValue() {
        return ((Integer) ((IntStack) this.state).peek()).intValue();
    }

    /**
     * Stores a fresh builder in state; the visitor callbacks append to it. The "F 1 " prefix is
     * written only for fill rule 1 when withFill is set.
     */
    public String encodeTrace(Path path, boolean withFill) {
        StringBuilder sb = new StringBuilder();
        this.state = sb;
        if (path.fillRule == 1 && withFill) {
            sb.append("F 1 ");
        }
        path.accept(this);
        return ((StringBuilder) this.state).toString();
    }

    @Override
    public boolean writeFrame(CubicCurve cubicCurve) {
        // connected is set by markFlag. It means the next point opens a subpath, so that point is
        // written as M and the flag cleared. Otherwise the start is joined with L.
        if (this.connected) {
            long start = cubicCurve.start;
            ((StringBuilder) this.state).append("M");
            appendFloatPair(start);
            this.connected = false;
        } else {
            long start = cubicCurve.start;
            ((StringBuilder) this.state).append("L");
            appendFloatPair(start);
        }
        long[] points = {cubicCurve.control1, cubicCurve.control2, cubicCurve.end};
        ((StringBuilder) this.state).append("C");
        for (int i = 0; i < 3; i++) {
            appendFloatPair(points[i]);
        }
        return true;
    }

    @Override
    public boolean writeFrames(PathSegment pathSegment) {
        // An empty segment writes nothing and leaves connected set for the next segment.
        if (pathSegment.points.size <= 0) {
            return true;
        }
        for (int i = 0; i < pathSegment.points.size; i++) {
            if (this.connected) {
                // connected is cleared on the first pass, so this branch runs only when i is 0.
                long point = pathSegment.points.get(0);
                ((StringBuilder) this.state).append("M");
                appendFloatPair(point);
                this.connected = false;
            } else {
                long point = pathSegment.points.get(i);
                ((StringBuilder) this.state).append("L");
                appendFloatPair(point);
            }
        }
        return true;
    }

    /**
     * Push sets and pop clears. 6, 7 and 10 drive initialized; 8, 9 and 11 drive connected. A flag
     * changes only when it differs from the target.
     */
    public void updateFlag(int value, boolean set) {
        if (set ? !this.initialized : this.initialized) {
            if (value == 6 || value == 10 || value == 7) {
                this.initialized = set;
                return;
            }
        }
        if (set ? !this.connected : this.connected) {
            if (value == 8 || value == 11 || value == 9) {
                this.connected = set;
            }
        }
    }

    public void applyKey(int key, int offKey, int onKey) {
        ParamStore paramStore = (ParamStore) this.state;
        Object value = paramStore.getOption(key);
        if (value == null) {
            return;
        }
        if (!this.initialized) {
            this.connected = ((Boolean) ((ParamStore) this.state).getSetting(1560)).booleanValue();
            this.initialized = true;
        }
        paramStore.setOption(this.connected ? onKey : offKey, value);
    }

    public void appendFloatPair(long point) {
        StringBuilder first = (StringBuilder) this.state;
        // The low 32 bits hold the bits of x. When initialized is set, both coordinates go through
        // FloatConverter before formatting. The output is "x,y " with a trailing space.
        float x = Float.intBitsToFloat((int) point);
        first.append(FloatFormatter.format(this.initialized ? (float) FloatConverter.convert(x) : x, 9));
        ((StringBuilder) this.state).append(",");
        StringBuilder second = (StringBuilder) this.state;
        float y = BitConverter.unpackY(point);
        second.append(FloatFormatter.format(this.initialized ? (float) FloatConverter.convert(y) : y, 9));
        ((StringBuilder) this.state).append(" ");
    }

    public void popValue(int value) {
        peekValue();
        ((IntStack) this.state).pop();
        updateFlag(value, false);
    }

    @Override
    public boolean writeMarker(Curve curve) {
        if (curve.closed) {
            ((StringBuilder) this.state).append("Z");
        }
        return true;
    }

    @Override
    public void markFlag(Curve curve) {
        this.connected = true;
    }

    /**
     * initialized starts true. Here it makes filterState skip checkFirst and appendFloatPair
     * convert coordinates.
     */
    public DeviceIdProvider(int i) {
        this.initialized = true;
    }

    @Override
    public State filterState(State state) {
        StateFlags stateFlags;
        // Input of any other type is treated as absent and replaced with fresh flags.
        if (state instanceof StateFlags) {
            stateFlags = (StateFlags) state;
        } else {
            stateFlags = null;
        }
        if (stateFlags == null) {
            stateFlags = new StateFlags();
            stateFlags.rejected = false;
            stateFlags.firstChecked = false;
            stateFlags.secondChecked = false;
        }
        // Rejected flags are returned unchanged. Each check runs at most once per flags object,
        // and a pass is recorded so it is skipped next time.
        if (!stateFlags.rejected) {
            boolean firstChecked = stateFlags.firstChecked;
            StateChecker stateChecker = (StateChecker) this.state;
            if (!firstChecked) {
                if (this.initialized || stateChecker.checkFirst()) {
                    stateFlags.firstChecked = true;
                } else {
                    stateFlags.rejected = true;
                    return stateFlags;
                }
            }
            // The second check applies only when connected is set.
            if (this.connected && !stateFlags.secondChecked) {
                if (stateChecker.checkSecond()) {
                    stateFlags.secondChecked = true;
                } else {
                    stateFlags.rejected = true;
                    return stateFlags;
                }
            }
        }
        return stateFlags;
    }

    /**
     * Leaves both flags false.
     */
    public DeviceIdProvider(int i, int i1) {
    }
}
