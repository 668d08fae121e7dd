package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for UMeng's analytics set-up (com.umeng.umsdk:common is not served): it keeps what it was
 * given and sends nothing anywhere.
 */
public final class UMConfigure {

    public static String appKey;
    public static String channel;
    public static int deviceType;
    public static boolean initialized;
    public static boolean logEnabled;

    public static void preInit(Context context, String appKey, String channel) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
    }

    /**
     * Context and pushSecret are ignored here; UMeng's init uses them to start its SDK.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        preInit(context, appKey, channel);
        UMConfigure.deviceType = deviceType;
        initialized = true;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
