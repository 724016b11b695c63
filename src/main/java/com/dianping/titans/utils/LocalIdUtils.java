package com.dianping.titans.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Local ids hand files on this device to web pages without their paths as such:
 * "knbmedia://local?path=<file path or content uri>", with any further query parameters
 * (maxWidth, maxHeight, ...) appended by the page. getFile turns an id back into its file.
 */
public class LocalIdUtils {
    public static final String SCHEME = "knbmedia";
    private static final String PREFIX = SCHEME + "://local";
    private static final String KEY_PATH = "path";

    public static boolean isValid(String localId) {
        return localId != null && localId.startsWith(PREFIX);
    }

    /** True for a content:// uri, which names a MediaStore row rather than a file. */
    public static boolean isContentResource(String source) {
        return source != null && source.startsWith("content://");
    }

    /** The query parameters of a local id; empty for anything that is not one. */
    public static Map<String, String> getParams(String localId) {
        Map<String, String> params = new HashMap<>();
        if (!isValid(localId)) {
            return params;
        }
        Uri uri = Uri.parse(localId);
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }

    /**
     * The file a local id names, or null when the id is not valid or names no file path. The
     * scene token of the caller does not change the file.
     */
    public static File getFile(String localId, String sceneToken) {
        String path = getParams(localId).get(KEY_PATH);
        if (TextUtils.isEmpty(path) || isContentResource(path)) {
            return null;
        }
        if (path.startsWith("file://")) {
            path = Uri.parse(path).getPath();
        }
        return path == null ? null : new File(path);
    }

    public static class Builder {
        private final String path;

        public Builder(String path) {
            this.path = path;
        }

        /** A file uri gives its path; any other uri (content://) is kept whole. */
        public Builder(Uri uri) {
            this.path = uri == null ? null : ("file".equals(uri.getScheme()) ? uri.getPath() : uri.toString());
        }

        /** The local id, or an empty string when there is no path. */
        public String build() {
            if (TextUtils.isEmpty(path)) {
                return "";
            }
            return Uri.parse(PREFIX).buildUpon().appendQueryParameter(KEY_PATH, path).build().toString();
        }
    }
}
