/*
 * a wraps any model in a b_2 by casting it to File and ignores width, height and options, so a
 * non-File model throws ClassCastException. b accepts every model.
 */
package x;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;

import l.g_2;
import l.i_2;

import n.v_2;

public final class a implements i_2 {

    @Override
    public final v_2 a(@NonNull Object model, int width, int height,
            @NonNull g_2 options) throws IOException {
        return new b_2((File) model);
    }

    @Override
    public final boolean b(@NonNull Object model, @NonNull g_2 options) throws IOException {
        return true;
    }
}
