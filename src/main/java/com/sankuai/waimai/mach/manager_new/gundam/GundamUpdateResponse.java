/*
 * Holds a server reply for a bundle update: a status code, a message and a list of bundle
 * descriptions read from the JSON key "data", with @Keep stopping shrinkers from removing the
 * class.
 */
package com.sankuai.waimai.mach.manager_new.gundam;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.waimai.mach.manager.download.update.BundleInfo;

import java.io.Serializable;
import java.util.List;

@Keep
public class GundamUpdateResponse implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int code;
    public String msg;

    @SerializedName("data")
    public List<BundleInfo> data;

    static {
        Paladin.record(3313728266006980354L);
    }
    /**
     * Hands back the field itself, so callers share the same list and get null when the reply had
     * no data entry.
     */
    public List<BundleInfo> getBundleList() {
        return data;
    }
}
