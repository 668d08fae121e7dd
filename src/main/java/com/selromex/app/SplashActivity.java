/*
 * Splash screen that leaves for the main screen no sooner than about one second after it was
 * created. If ConfigManager is already ready, it schedules the jump at once. Otherwise it
 * registers a SplashCallback with ConfigManager to trigger the jump once configuration becomes
 * ready.
 */
package com.selromex.app;

import android.app.Activity;
import android.os.Bundle;

import core.ConfigManager;

import handler.MainHandler;

import splash.SplashCallback;

/**
 * 启动页
 */
public final class SplashActivity extends Activity {
    /**
     * Set before the readiness check, so the minimum wait counts from screen creation even when
     * configuration arrives later.
     */
    public long startTime;

    // 延迟时间
    public final int splashDelay = 1000;

    public static final int INITIAL_STATE = 0;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launch_main);
        startTime = System.currentTimeMillis();
        ConfigManager configureHolder = ConfigManager.getInstance();
        if (configureHolder.ready) {
            jumpToMain();
        } else {
            // 配置未就绪时，由回调在就绪后跳转
            ConfigManager.getInstance().splashCallback = new SplashCallback(this);
        }
    }

    public final void jumpToMain() {
        long elapsed = System.currentTimeMillis() - startTime;
        // Tops the stay up to splashDelay: 300 ms elapsed posts the jump after 700 ms, while 1500
        // ms gives max(0, -500) = 0, so it jumps immediately.
        long adDelay = Math.max(0, splashDelay - elapsed);
        MainHandler.handler.postDelayed(new JumpToMainRunnable(this), adDelay);
    }

}
