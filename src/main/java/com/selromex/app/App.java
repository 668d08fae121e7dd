/*
 * Application entry point that runs startup in a fixed order on the main thread: it records itself
 * as the shared context, runs the setup, configuration, initializer and SDK steps, then hands the
 * rest to a background thread. initUM sets up Umeng analytics with automatic page collection, and
 * nothing in this class calls it.
 */
package com.selromex.app;

import base.BaseApplication;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import app.download.AppInitRunnable;
import app.download.ConfigFlags;

import core.ConfigManager;
import core.Initializer;
import core.SetupManager;

import sdk.SdkInitializer;

public class App extends BaseApplication {


    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before every later step, so initUM and anything else that reads sContext during
        // startup sees this instance.
        sContext = this;
        SetupManager.init();
        ConfigManager configManager = ConfigManager.getInstance();
        ConfigFlags.enabled.booleanValue();
        configManager.init();
        Initializer.init();

        SdkInitializer.init(this);
        delayInit();
    }

    private void delayInit() {
        // onCreate returns without waiting for AppInitRunnable, so no later code can assume its
        // work has finished.
        new Thread(new AppInitRunnable(this)).start();
    }

    public final void initUM() {
        UMConfigure.preInit(sContext, "YOUR_UMENG_APPKEY", mChannel);
        UMConfigure.init(sContext, "YOUR_UMENG_APPKEY", mChannel, 2, "");
        UMConfigure.setLogEnabled(false);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }


}
