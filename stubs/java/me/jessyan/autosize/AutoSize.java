package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.DisplayMetrics;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * Small replacement for the AutoSize library (me.jessyan:autosize is not served). Once started, it sets
 * the density of each screen that implements CustomAdapt, as that screen is created, so that its design
 * size in dp fills the display along the axis that the screen names.
 */
public final class AutoSize implements Application.ActivityLifecycleCallbacks {

    private final int designWidthInDp;
    private final int designHeightInDp;

    private AutoSize(int designWidthInDp, int designHeightInDp) {
        this.designWidthInDp = designWidthInDp;
        this.designHeightInDp = designHeightInDp;
    }

    public static void start(Application application, int designWidthInDp, int designHeightInDp) {
        application.registerActivityLifecycleCallbacks(new AutoSize(designWidthInDp, designHeightInDp));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Screens without CustomAdapt keep their density here, while AutoSize adapts every screen
        // unless it opts out.
        if (!(activity instanceof CustomAdapt)) {
            return;
        }
        CustomAdapt adapt = (CustomAdapt) activity;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        float sizeInDp = adapt.getSizeInDp() > 0 ? adapt.getSizeInDp() : adapt.isBaseOnWidth() ? designWidthInDp : designHeightInDp;
        float density = (adapt.isBaseOnWidth() ? metrics.widthPixels : metrics.heightPixels) / sizeInDp;
        metrics.scaledDensity = metrics.scaledDensity / metrics.density * density;
        metrics.density = density;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
