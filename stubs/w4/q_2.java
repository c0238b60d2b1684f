// Stand-in for kotlin.jvm.functions.Function3 under an R8 name (w4.q_2): its method is renamed a; invoke hands on to it.
package w4;

import kotlin.jvm.functions.Function3;

public interface q_2 extends Function3<Object, Object, Object, Object> {

    Object a(Object p1, Object p2, Object p3);

    @Override
    default Object invoke(Object p1, Object p2, Object p3) {
        return a(p1, p2, p3);
    }
}
