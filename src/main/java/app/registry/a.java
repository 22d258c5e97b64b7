/*
 * Sets up shared values once, when the class loads. Four Callable objects are passed to d5.a.a,
 * and each returns an instance held in its own nested class. The results for two of them are kept
 * in a_3 and b, and c is copied from m_2.b. Each holder class creates its instance only when that
 * holder is first accessed.
 */
package app.registry;

import java.util.concurrent.Callable;

import l4.r_2;

import x4.l_2;
import x4.m_2;

public final class a {
    public static final r_2 a_3;
    public static final r_2 b;
    public static final m_2 c;

    static {
        d5.a.a(new h_2());
        a_3 = d5.a.a(new b_2());
        b = d5.a.a(new c_2());
        c = m_2.b;
        d5.a.a(new f());
    }

    /**
     * Returns a_2's instance; the first access creates it.
     */
    public static final class b_2 implements Callable {
        @Override
        public final Object call() throws Exception {
            return a_2.a;
        }
    }

    public static final class h_2 implements Callable {
        @Override
        public final Object call() throws Exception {
            return g_2.a;
        }
    }

    public static final class f implements Callable {
        @Override
        public final Object call() throws Exception {
            return e_2.a;
        }
    }

    public static final class c_2 implements Callable {
        @Override
        public final Object call() throws Exception {
            return d.a;
        }
    }

    public static final class e_2 {
        public static final x4.e_2 a = new x4.e_2();
    }

    public static final class d {
        public static final x4.d a = new x4.d();
    }

    public static final class a_2 {
        public static final x4.b_2 a = new x4.b_2();
    }

    public static final class g_2 {
        public static final l_2 a = new l_2();
    }
}
