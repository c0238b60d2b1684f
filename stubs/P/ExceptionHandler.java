// Stand-in for kotlin-stdlib's ExceptionsKt.addSuppressed under an R8 name (P.ExceptionHandler).
package P;

import kotlin.ExceptionsKt;

public final class ExceptionHandler {

    private ExceptionHandler() {
    }

    public static void addSuppressed(Throwable target, Throwable exception) {
        ExceptionsKt.addSuppressed(target, exception);
    }
}
