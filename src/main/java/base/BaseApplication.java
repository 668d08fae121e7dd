/*
 * Holds static values for code without a Context: sContext is null until it is assigned, and
 * mChannel starts as "default".
 */
package base;

import android.app.Application;
import android.content.Context;

/**
 * Application base: keeps the application context and the distribution channel for code that has no
 * Context of its own.
 */
public class BaseApplication extends Application {

    public static Context sContext;

    /**
     * The channel this build is distributed through, reported to analytics.
     */
    public static String mChannel = "default";
}
