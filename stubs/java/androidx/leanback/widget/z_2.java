package androidx.leanback.widget;

import android.content.Context;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Stub: small helpers that the app's code calls under this name, handed on to RxJava where it has them.
 */
public final class z_2 {

    /**
     * RxJava's check that a value such as a buffer size is positive.
     */
    public static int Z(int value, String name) {
        return ObjectHelper.verifyPositive(value, name);
    }

    /**
     * Throws a NullPointerException that names the missing value.
     */
    public static void l(Object value, String name) {
        ObjectHelper.requireNonNull(value, name + " is null");
    }

    /**
     * The screen's width in pixels.
     */
    public static int C(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void Y(Throwable error) {
        Exceptions.throwIfFatal(error);
    }

    public static void L(Throwable error) {
        RxJavaPlugins.onError(error);
    }
}
