package o6

import r6.g0_2
import r6.i_2
import r6.u_2

class b_2(
    node: a.a_2,
    @JvmField val d: a
) : u_2.a(node) {

    // Null lets the add go ahead; otherwise the failure marker is returned.
    override fun c(o: Any?): g0_2? {
        return if (d.n()) null else i_2.c
    }
}
