/*
 * Serializable bean describing one cube entry. It holds a code, head, middle and bottom
 * descriptions with a unit for the middle one, a link type, page and URL, an icon and a corner
 * value. Plain getters and setters expose every field. The only logic, canOpenNextPage, decides
 * from linkType alone whether the entry opens another page. @Keep holds the class back from code
 * shrinking.
 */
package com.meituan.android.mwalletentrance.bean;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@Keep
public class CubeConfig implements Serializable {

    private String code;

    /**
     * 头描述
     */
    private String headDesc;

    /**
     * 中间部分描述
     */
    private String middleDesc;

    /**
     * 中间部分描述单位
     */
    private String middleDescUnit;

    /**
     * 尾描述
     */
    private String bottomDesc;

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
     * 图标
     */
    private String icon;

    private String corner;

    /**
     * Redirect checked by PatchProxy before canOpenNextPage runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed so serialized instances stay readable across builds; getSerialVersionUID returns the
     * same literal, so both must change together.
     */
    private static final long serialVersionUID = 2011145866369039341L;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getHeadDesc() {
        return headDesc;
    }

    public void setHeadDesc(String headDesc) {
        this.headDesc = headDesc;
    }

    public String getMiddleDesc() {
        return middleDesc;
    }

    public void setMiddleDesc(String middleDesc) {
        this.middleDesc = middleDesc;
    }

    public String getMiddleDescUnit() {
        return middleDescUnit;
    }

    public void setMiddleDescUnit(String middleDescUnit) {
        this.middleDescUnit = middleDescUnit;
    }

    public String getBottomDesc() {
        return bottomDesc;
    }

    public void setBottomDesc(String bottomDesc) {
        this.bottomDesc = bottomDesc;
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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCorner() {
        return corner;
    }

    public void setCorner(String corner) {
        this.corner = corner;
    }

    public boolean canOpenNextPage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "98b69ff949a6b8c6a048f5fc2a13d855", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "98b69ff949a6b8c6a048f5fc2a13d855");
        }
        // True only for linkType "mwallet" or "outside", compared case-sensitively; "MWallet" or
        // null give false.
        return TextUtils.equals("mwallet", linkType) || TextUtils.equals("outside", linkType);
    }

    /**
     * Exposes the same value as serialVersionUID through a static call.
     */
    public static long getSerialVersionUID() {
        return 2011145866369039341L;
    }
}
