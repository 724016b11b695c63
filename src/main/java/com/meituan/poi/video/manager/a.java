package com.meituan.poi.video.manager;

import android.content.Context;

/**
 * Environment of the poi video module: the start-up tasks hand it the application and the
 * union id once, and the video pages read them back from the single instance.
 */
public class a {
    private static volatile a instance;

    private Context context;
    private String unionId;

    public static a j() {
        if (instance == null) {
            synchronized (a.class) {
                if (instance == null) {
                    instance = new a();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the application context (not the caller's activity) and the union id.
     */
    public void l(Context context, String unionId) {
        this.context = context == null ? null : context.getApplicationContext();
        this.unionId = unionId;
    }

    public Context getContext() {
        return this.context;
    }

    public String getUnionId() {
        return this.unionId;
    }
}
