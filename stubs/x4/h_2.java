// Stand-in for kotlin.jvm.internal.Intrinsics under an R8 name (x4.h_2): f = checkNotNullParameter.
package x4;

import kotlin.jvm.internal.Intrinsics;

public final class h_2 {

    private h_2() {
    }

    public static void f(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }
}
