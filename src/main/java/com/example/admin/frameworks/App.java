/*
 * Keeps a static reference to the Application once it is created, so code without a Context can
 * reach one.
 */
package com.example.admin.frameworks;

import android.app.Application;
import android.content.Context;

/**
 * 应用入口，保存全局 Context（Toast 等工具类使用）
 */
public class App extends Application {

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getContext() {
        return instance;
    }
}
