/*
 * Holds the maximum and minimum plugin versions as strings. Gson maps them from the JSON keys
 * max_plugin_version and min_plugin_version, and the class is Serializable so an instance can be
 * stored or passed whole.
 */
package com.meituan.android.recce.offline;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@Keep
public class RecceOfflinePluginVersionInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A fixed serialVersionUID keeps serialized instances readable as long as the field layout
     * stays compatible.
     */
    public static final long serialVersionUID = 1268166728165264265L;

    static {
        com.meituan.android.paladin.a.c(-587404388630521459L);
    }

    @SerializedName("max_plugin_version")
    public String maxPluginVersion;
    @SerializedName("min_plugin_version")
    public String minPluginVersion;

    public String getMaxPluginVersion() {
        return maxPluginVersion;
    }

    public String getMinPluginVersion() {
        return minPluginVersion;
    }

    public void setMaxPluginVersion(String maxPluginVersion) {
        this.maxPluginVersion = maxPluginVersion;
    }

    public void setMinPluginVersion(String minPluginVersion) {
        this.minPluginVersion = minPluginVersion;
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 9461542)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 9461542);
        }
        // The label reads RecceOfflinePluginBean rather than the class name, and null fields print
        // as null.
        return "RecceOfflinePluginBean{" +
                "maxPluginVersion='" + maxPluginVersion + '\'' +
                ", minPluginVersion='" + minPluginVersion + '\'' +
                '}';
    }

}
