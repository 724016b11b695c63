/*
 * Holds applet-wide constants: a shared Gson instance and the path of a private app directory,
 * obtained through Context.getDir with mode 0 (MODE_PRIVATE). The path ends in a separator, so
 * file names append directly.
 */
package com.sankuai.merchant.applet.support;

import com.google.gson.Gson;
import com.sankuai.merchant.enviroment.EnvironmentManager;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AppletConstants {
    public static final Gson gson = new Gson();
    public static final String appletDirPath = EnvironmentManager.getContext().getDir("KDBApplet", 0).getPath() + File.separator;

    /**
     * These marker annotations have SOURCE retention, so they are dropped after compilation.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FROM {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface NAVIGATION {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
    }
}
