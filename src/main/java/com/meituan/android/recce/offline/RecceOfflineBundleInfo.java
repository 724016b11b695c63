package com.meituan.android.recce.offline;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Which offline bundle a page asks for: its version, or several versions in order of preference
 * separated by commas ("2.1.0,2.0.3"), and the load mode ("cache_only" looks at the device's
 * copies and presets and never at the network).
 */
@Keep
public class RecceOfflineBundleInfo {
    public String version;
    public String mode;

    public RecceOfflineBundleInfo() {
    }

    public RecceOfflineBundleInfo(String version) {
        this.version = version;
    }

    /** The version string as the page gave it. */
    public String getOriginVersion() {
        return version;
    }

    /** The versions to try, in the page's order, blanks left out. */
    public List<String> getVersion(Context context) {
        List<String> versions = new ArrayList<>();
        if (TextUtils.isEmpty(version)) {
            return versions;
        }
        for (String item : version.split(",")) {
            String trimmed = item.trim();
            if (!trimmed.isEmpty() && !versions.contains(trimmed)) {
                versions.add(trimmed);
            }
        }
        return versions;
    }

    public String getMode() {
        return mode;
    }

    /** Whether the page named at least one version. */
    public boolean isVersionValid(Context context) {
        return !getVersion(context).isEmpty();
    }

    @Override
    public String toString() {
        return "RecceOfflineBundleInfo{version='" + version + "', mode='" + mode + "'}";
    }
}
