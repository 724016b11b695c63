package com.meituan.mars.android.libmain.provider;

import android.content.Context;

import java.io.File;

/**
 * Where the location SDK keeps its files: the data folder "mars" under the app's files folder and
 * its "db" folder for the caches' databases. Both paths end with a separator, so a file name is
 * appended directly; the folders are made when first asked for.
 */
public class ConfigProvider {

    private static volatile ConfigProvider instance;

    private final File dataDir;

    private ConfigProvider(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        dataDir = new File(app.getFilesDir(), "mars");
    }

    public static ConfigProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigProvider.class) {
                if (instance == null) {
                    instance = new ConfigProvider(context);
                }
            }
        }
        return instance;
    }

    /** The SDK's data folder, ending with a separator. */
    public String getDataPathPrefix() {
        return ready(dataDir);
    }

    /** The folder of the SDK's databases, ending with a separator. */
    public String getDbDirectory() {
        return ready(new File(dataDir, "db"));
    }

    private static String ready(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
