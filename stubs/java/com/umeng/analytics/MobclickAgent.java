package com.umeng.analytics;

/**
 * Stand-in for UMeng's analytics agent (not served): it keeps the page collection mode it was given.
 */
public final class MobclickAgent {

    /**
     * UMeng's PageMode also has manual modes; this enum offers only AUTO.
     */
    public enum PageMode { AUTO }

    public static PageMode pageMode;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
