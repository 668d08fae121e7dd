package me.jessyan.autosize.internal;

/**
 * Stub of AutoSize's interface (me.jessyan:autosize is not served): a screen that says how AutoSize
 * (me.jessyan.autosize.AutoSize here) adapts it.
 */
public interface CustomAdapt {

    /**
     * True to fit the design width to the screen's width, false to fit the design height to its height.
     */
    boolean isBaseOnWidth();

    /**
     * The design size in dp along that axis; 0 takes the size given to AutoSize.start.
     */
    float getSizeInDp();
}
