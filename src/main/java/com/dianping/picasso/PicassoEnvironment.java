package com.dianping.picasso;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.DisplayMetrics;

/**
 * What Picasso knows of the app and device it runs in: the application context (also kept in
 * {@link #globalContext} for code that has none at hand), the app id, debug mode and the screen.
 */
public class PicassoEnvironment {

    /** The application context of the first environment made; null before that. */
    public static Context globalContext;

    private static volatile PicassoEnvironment instance;

    public int appID;
    public boolean isDebug;
    public String osVersion;
    public String deviceModel;
    public float density;
    public int screenWidth;
    public int screenHeight;

    private PicassoEnvironment(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        globalContext = app;
        isDebug = (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        osVersion = android.os.Build.VERSION.RELEASE;
        deviceModel = android.os.Build.MODEL;
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        density = metrics.density;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /** The one environment of the app, made on first use. */
    public static PicassoEnvironment getPicassoEnvironment(Context context) {
        if (instance == null) {
            synchronized (PicassoEnvironment.class) {
                if (instance == null) {
                    instance = new PicassoEnvironment(context);
                }
            }
        }
        return instance;
    }
}
