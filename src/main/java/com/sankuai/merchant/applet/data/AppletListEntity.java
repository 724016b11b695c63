/*
 * Carries one applet entry as plain values: identity and display strings, a download address, and
 * a degrade address with an int isDegrade switch. Every field starts null or 0, and only the
 * setters change it. No method checks or converts the values, so callers get back exactly what was
 * set.
 */
package com.sankuai.merchant.applet.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class AppletListEntity {

    /**
     * Robust hot-fix hook. When it is non-null and a patch covers the constructor, the patched
     * code runs through PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String appKey;
    /**
     * Paired with isDegrade, but nothing in this class ties the two together, so callers must read
     * both.
     */
    private String degradeUrl;
    private String desc;
    private String downLoadUrl;
    private String icon;
    /**
     * Kept as an int rather than a boolean, so any integer is accepted. No code in this class
     * interprets its values.
     */
    private int isDegrade;
    private String name;
    private String version;

    public AppletListEntity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f97739cd51a32a62bb6cfa9cfc433b91", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f97739cd51a32a62bb6cfa9cfc433b91", new Class[0], Void.TYPE);
        }
    }

    public String getAppKey() {
        return this.appKey;
    }

    public String getDegradeUrl() {
        return this.degradeUrl;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getDownLoadUrl() {
        return this.downLoadUrl;
    }

    public String getIcon() {
        return this.icon;
    }

    public int getIsDegrade() {
        return this.isDegrade;
    }

    public String getName() {
        return this.name;
    }

    public String getVersion() {
        return this.version;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setDegradeUrl(String degradeUrl) {
        this.degradeUrl = degradeUrl;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIsDegrade(int isDegrade) {
        this.isDegrade = isDegrade;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
