/*
 * Serializable bean describing the wallet entry itself: a code, a display name, a link type, page
 * and URL, and an extra-info string. Its canOpenNextPage uses the opposite rule to CubeConfig's:
 * instead of listing the link types that open a page, it names the one that does not.
 */
package com.meituan.android.mwalletentrance.bean;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@Keep
public class WalletEntryConfig implements Serializable {

    private String code;

    /**
     * 名称描述
     */
    private String name;

    /**
     * 链接类型
     */
    private String linkType;

    /**
     * 链接页面
     */
    private String linkPage;

    /**
     * 链接
     */
    private String linkUrl;

    /**
     * Carried as an opaque string; nothing here parses it.
     */
    private String extraInfo;

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must stay equal to the literal returned by getSerialVersionUID.
     */
    private static final long serialVersionUID = 2350625185505048262L;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getLinkPage() {
        return linkPage;
    }

    public void setLinkPage(String linkPage) {
        this.linkPage = linkPage;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public boolean canOpenNextPage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "942e936e19335e183df03176d66880a9", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "942e936e19335e183df03176d66880a9");
        }
        // Any linkType other than "nothing" opens a page, including null: "mwallet" gives true,
        // "nothing" gives false.
        return !TextUtils.equals("nothing", linkType);
    }

    public static long getSerialVersionUID() {
        return 2350625185505048262L;
    }

}
