package com.meituan.msc.common.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * File helpers of the MSC container (obfuscated name kept as the callers use it).
 */
public final class b {

    private b() {
    }

    /** Makes sure the directory exists and hands it back (null stays null). */
    public static File j(File dir) {
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Text of the asset named {@code name} (e.g. a bundled style sheet), or "" when it can't be read. */
    public static String t(Context context, String name) {
        if (context == null || name == null) {
            return "";
        }
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
