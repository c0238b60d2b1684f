// Stand-in for kotlin.jvm.internal.Lambda under an R8 name (x4.i_2): a thin subclass (constructor argument = arity).
package x4;

import kotlin.jvm.internal.Lambda;

public abstract class i_2 extends Lambda<Object> {

    public i_2(int arity) {
        super(arity);
    }
}
