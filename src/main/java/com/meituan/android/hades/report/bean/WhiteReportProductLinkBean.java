/*
 * Holds a version string and a set of whitelisted product link IDs for reporting, and can be
 * written out by Gson or by Java serialization. The JSON keys "version" and "whiteSet" map onto
 * the fields, and the no-argument constructor seeds a fixed default version and an empty set.
 */
package com.meituan.android.hades.report.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.HashSet;

/**
 * 上报白名单商品ID
 */
@Keep
public class WhiteReportProductLinkBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 当前版本时间戳
     */
    @SerializedName("version")
    public String version;

    /**
     * 上报白名单 HashSet
     */
    @SerializedName("whiteSet")
    public HashSet<String> whiteSet;

    static {
        b.a(8818348605774959698L);
    }

    public WhiteReportProductLinkBean() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10496760)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10496760);
            return;
        }
        this.version = "1739347341";
        this.whiteSet = new HashSet<>();
    }

    /**
     * The accessor names differ from the field: getCurrentVersionTime and setCurrentVersionTime
     * read and write version.
     */
    public String getCurrentVersionTime() {
        return version;
    }

    public void setCurrentVersionTime(String version) {
        this.version = version;
    }

    public HashSet<String> getWhiteSet() {
        return whiteSet;
    }

    /**
     * Stores the caller's set itself, not a copy, so later changes to that set show through
     * getWhiteSet; null is accepted and is then returned as is.
     */
    public void setWhiteSet(HashSet<String> whiteSet) {
        this.whiteSet = whiteSet;
    }
}
