package app.network;

import kotlin.jvm.internal.Intrinsics;

/** Null and equality checks of the Kotlin runtime, as called from converted code. */
public final class k_2 {

    private k_2() {
    }

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void e(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void f(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }
}
