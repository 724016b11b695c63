/*
 * Registers a font under a name, from either a local file path or an http/https URL. A network
 * font is first downloaded synchronously into the cache directory, named after the URL's last path
 * segment. The resulting file is then passed to FontsUtils.registerFont.
 */
package com.meituan.android.mrn.debug;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.facebook.common.logging.FLog;
import com.meituan.android.mrn.common.MRNCIPStorageCenter;
import com.meituan.android.mrn.utils.FontsUtils;
import com.meituan.android.mrn.utils.NetworkUtils;

import java.io.File;
import java.io.IOException;

public final class DebugFontsUtils {

    static {
        com.meituan.android.paladin.b.a(176084197099751883L);
    }

    public static final String TAG = "FontsUtils";

    public static void registerFont(Context context, String name, String path) {
        // A null context or an empty name or path is silently ignored, and no font is registered.
        if (context == null || TextUtils.isEmpty(name) || TextUtils.isEmpty(path)) {
            return;
        }
        File file;
        // 支持网络字体 url
        if (URLUtil.isNetworkUrl(path)) {
            Uri parsed = Uri.parse(path);
            String parsedName = parsed.getLastPathSegment();
            if (TextUtils.isEmpty(parsedName)) {
                return;
            }
            file = new File(MRNCIPStorageCenter.getCacheDir(context), parsedName);
            try {
                // This download blocks the calling thread. If it throws IOException, the failure
                // is logged and the method returns without registering anything.
                NetworkUtils.downloadFileSync(path, file);
            } catch (IOException e) {
                FLog.e(TAG, String.format("下载字体文件 %s 失败", path));
                e.printStackTrace();
                return;
            }
        } else {
            // A non-URL path is used as it is; this method does not check that the file exists.
            file = new File(path);
        }

        FontsUtils.registerFont(name, file);
    }
}
