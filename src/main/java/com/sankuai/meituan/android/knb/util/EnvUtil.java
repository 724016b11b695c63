package com.sankuai.meituan.android.knb.util;

import android.content.Context;

import com.sankuai.meituan.android.knb.KNBWebManager;

import java.io.File;

/**
 * Where the web container keeps its files: the scratch folder for what bridge calls record or
 * download (audio, images) lives under the app's cache.
 */
public class EnvUtil {
    private static final EnvUtil INSTANCE = new EnvUtil();

    public static EnvUtil self() {
        return INSTANCE;
    }

    /** The container's scratch folder, made on first use; the system temp folder before KNB is set up. */
    public File getTitansTempDir() {
        Context context = KNBWebManager.getContext();
        File dir = context != null ? new File(context.getCacheDir(), "titans_temp")
                : new File(System.getProperty("java.io.tmpdir"), "titans_temp");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
