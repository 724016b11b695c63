package com.meituan.android.mrn.router;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

/**
 * MRN 页面地址: mrn_biz、mrn_entry、mrn_component 三个参数确定 bundle (rn_{biz}_{entry}) 与其组件
 */
public class MRNURL {

    public static final String KEY_BIZ = "mrn_biz";
    public static final String KEY_ENTRY = "mrn_entry";
    public static final String KEY_COMPONENT = "mrn_component";
    public static final String KEY_VERSION = "mrn_version";
    public static final String KEY_MIN_VERSION = "mrn_min_version";
    public static final String KEY_DEBUG = "mrn_debug";
    public static final String KEY_FORCE = "mrn_force";
    public static final String KEY_DEBUG_SERVER_HOST = "mrn_debug_server_host";
    public static final String KEY_BUNDLE_SERVER = "mrn_bundle_server";
    public static final String KEY_SKELETON = "mrn_skeleton";
    public static final String KEY_DISABLE_SKELETON_ANIMATION = "mrn_disable_skeleton_animation";
    public static final String KEY_ORIENTATION = "mrn_orientation";
    public static final String KEY_BG_COLOR = "mrn_bg_color";

    private final Uri mUri;
    private String mConfigMinVersion;

    public MRNURL(Uri uri) {
        mUri = uri;
    }

    public MRNURL(String url) {
        this(TextUtils.isEmpty(url) ? null : Uri.parse(url));
    }

    public Uri getUri() {
        return mUri;
    }

    private String query(String key) {
        if (mUri == null || mUri.isOpaque()) {
            return null;
        }
        try {
            return mUri.getQueryParameter(key);
        } catch (Throwable t) {
            return null;
        }
    }

    public String getBizName() {
        return query(KEY_BIZ);
    }

    public String getEntryName() {
        return query(KEY_ENTRY);
    }

    public String getComponentName() {
        return query(KEY_COMPONENT);
    }

    /**
     * The bundle name, rn_{biz}_{entry}, or null when either part is missing.
     */
    public String getMetaName() {
        String biz = getBizName();
        String entry = getEntryName();
        if (TextUtils.isEmpty(biz) || TextUtils.isEmpty(entry)) {
            return null;
        }
        return "rn_" + biz + "_" + entry;
    }

    /**
     * A page address needs all of biz, entry and component.
     */
    public boolean isLegal() {
        return !TextUtils.isEmpty(getBizName()) && !TextUtils.isEmpty(getEntryName())
                && !TextUtils.isEmpty(getComponentName());
    }

    public String getVersion() {
        return query(KEY_VERSION);
    }

    /**
     * The page's own minimum version; without one, the minimum a container plugin configured.
     */
    public String getMinVersion() {
        String minVersion = query(KEY_MIN_VERSION);
        return TextUtils.isEmpty(minVersion) ? mConfigMinVersion : minVersion;
    }

    public void setConfigMinVersion(String configMinVersion) {
        mConfigMinVersion = configMinVersion;
    }

    public boolean isDebugMode() {
        return "true".equalsIgnoreCase(query(KEY_DEBUG)) || "1".equals(query(KEY_DEBUG));
    }

    public boolean isForce() {
        return "true".equalsIgnoreCase(query(KEY_FORCE)) || "1".equals(query(KEY_FORCE));
    }

    public String getDebugServerHost() {
        return query(KEY_DEBUG_SERVER_HOST);
    }

    public String getBundleServer() {
        return query(KEY_BUNDLE_SERVER);
    }

    public String getSkeletonFileName() {
        return query(KEY_SKELETON);
    }

    public boolean isDisabledSkeletonAnimation() {
        return "true".equalsIgnoreCase(query(KEY_DISABLE_SKELETON_ANIMATION));
    }

    /**
     * The requested screen orientation, or Integer.MIN_VALUE when the address names none.
     */
    public int getOrientationType() {
        String value = query(KEY_ORIENTATION);
        if (TextUtils.isEmpty(value)) {
            return Integer.MIN_VALUE;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return Integer.MIN_VALUE;
        }
    }

    /**
     * The background colour, or Integer.MAX_VALUE when the address names none or a bad one.
     */
    public int getBgColor() {
        String value = query(KEY_BG_COLOR);
        if (TextUtils.isEmpty(value)) {
            return Integer.MAX_VALUE;
        }
        try {
            return Color.parseColor(value.startsWith("#") ? value : "#" + value);
        } catch (IllegalArgumentException e) {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * A transparent page lets touches through to the page below.
     */
    public boolean getMRNTouchThrough() {
        return "true".equalsIgnoreCase(query("mrn_touch_through"));
    }

    public boolean getPageGray() {
        return "true".equalsIgnoreCase(query("mrn_page_gray"));
    }

    @Override
    public String toString() {
        return mUri == null ? "" : mUri.toString();
    }
}
