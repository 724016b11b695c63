package com.dianping.titans.offline.util;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * MIME types of offline package resources.
 */
public class MimeUtil {

    /**
     * The MIME type a resource of url is served with: text/html for an HTML document (isHtml),
     * else the type of the url's file extension; application/octet-stream when none is known.
     */
    public static String getDefaultMime(String url, boolean isHtml) {
        if (isHtml) {
            return "text/html";
        }
        String path = url == null ? null : Uri.parse(url).getPath();
        if (!TextUtils.isEmpty(path)) {
            int dot = path.lastIndexOf('.');
            if (dot >= 0 && dot < path.length() - 1) {
                String ext = path.substring(dot + 1).toLowerCase(Locale.US);
                switch (ext) {
                    case "js":
                    case "mjs":
                        return "application/javascript";
                    case "css":
                        return "text/css";
                    case "html":
                    case "htm":
                        return "text/html";
                    case "json":
                        return "application/json";
                    default:
                        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                        if (!TextUtils.isEmpty(mime)) {
                            return mime;
                        }
                }
            }
        }
        return "application/octet-stream";
    }
}
