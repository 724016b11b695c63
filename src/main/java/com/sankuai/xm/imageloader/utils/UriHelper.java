/*
 * Static helpers that turn a resource id, file path, asset path or URL string into an
 * android.net.Uri for the image loader. They share no state.
 */
package com.sankuai.xm.imageloader.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

@SuppressWarnings({"unused", "WeakerAccess"})
public class UriHelper {
    private static final String ASSET_PREFIX = "file:///android_asset/";
    private static final String ASSET_PATH_SEGMENT = "android_asset";

    public static Uri resourceToUri(Context context, int resId) {
        if (context == null) {
            return Uri.parse("");
        }
        Resources resources = context.getResources();
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(resources.getResourcePackageName(resId))
                .appendPath(resources.getResourceTypeName(resId))
                .appendPath(resources.getResourceEntryName(resId))
                .build();
    }

    public static Uri filePathToUri(String filePath) {
        return Uri.fromFile(new File(filePath));
    }

    // appendEncodedPath keeps the asset path's slashes and escapes unchanged, so img/a.png gives
    // path /android_asset/img/a.png under the file scheme.
    public static Uri assetPathToUri(String assetPath) {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_FILE)
                .appendPath(ASSET_PATH_SEGMENT)
                .appendEncodedPath(assetPath)
                .build();
    }

    public static Uri urlToUri(String url) {
        // Maps null to an empty string so that Uri.parse, which rejects null, is never given null.
        return Uri.parse(TextUtils.isEmpty(url) ? "" : url);
    }
}
