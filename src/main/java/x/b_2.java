/*
 * Holds one File after passing it to l_2.b. get returns that file and a returns its runtime class.
 * The size is fixed at 1, and recycle does nothing.
 */
package x;

import g0.l_2;

import java.io.File;

import n.v_2;

public final class b_2 implements v_2 {

    public final Object a;

    public b_2(File file) {
        l_2.b(file);
        this.a = file;
    }

    @Override
    public final Class<File> a() {
        return (Class<File>) a.getClass();
    }

    @Override
    public final Object get() {
        return a;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public final void recycle() {

    }
}
