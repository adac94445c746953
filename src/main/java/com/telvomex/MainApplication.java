/*
 * Application startup fills process-wide statics: the application context, FileUtils' internal
 * storage directory, and an IWXAPI registered with WECHAT_APP_ID. All of these stay null until
 * onCreate runs, so anything reading getAppContext, weiChatAPI or the storage directory must run
 * after the application is created.
 */
package com.telvomex;

import android.content.Context;

import com.telvomex.myUtils.FileUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.base.BookApplication;

/**
 * The novel reader's statics on the program's application: App extends this class, so there is
 * one application object for both parts.
 */
public abstract class MainApplication extends BookApplication {
    /** The WeChat app id registered for sharing (placeholder, like the ad ids). */
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    private static Context appContext;

    public static IWXAPI weiChatAPI;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        FileUtils.internalStorageDir = getFilesDir();
        weiChatAPI = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID, true);
        weiChatAPI.registerApp(WECHAT_APP_ID);
    }
}
