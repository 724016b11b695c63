package com.facebook.react;

import android.content.Context;
import android.net.Uri;

import com.meituan.android.mrn.util.DioBundleUtil;
import com.meituan.dio.easy.DioFile;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.i;

import java.io.IOException;

/**
 * Loads the images that an MRN bundle keeps inside its dio package (file:// addresses into the
 * package, see DioBundleUtil).
 */
public class DrawableHelper {

    private DrawableHelper() {
    }

    /**
     * A Picasso request for the image the address names inside a dio package; null when the
     * address names no file there or the package cannot be read.
     */
    public static i getRequestFromDioFile(Context context, Uri uri) {
        if (context == null) {
            return null;
        }
        DioFile file = DioBundleUtil.getDioFile(uri);
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            return Picasso.L0(context.getApplicationContext()).y0(file.getData());
        } catch (IOException e) {
            return null;
        }
    }
}
