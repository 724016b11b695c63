/*
 * Holds the result of a permission check: flags for video upload, batch upload and head-video
 * rights, a jump URL, a tip text and a shared CommonResp. Every field is public and also has a
 * getter and a setter, so callers can change state either way. @Keep keeps the fields from being
 * stripped.
 */
package com.sankuai.merchant.digitaldish.merchantvip.video.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;

/**
 * Description: 权限检查数据模型
 */
@Keep
public class PrivilegeCheck {
    static {
        a.c(-6329237181066719292L);
    }
    //是否有视频上传权限
    public boolean hasPrivilege;
    //是否具有批量上传权限
    public boolean hasBatchPrivilege;
    //是否具有头图视频权限
    public boolean hasHeadVideoPrivilege;
    //跳转H5页的url
    public String jumpUrl;
    //提示信息
    public String tipInfo;
    //公共头信息
    public CommonResp commonResp;

    /**
     * The two strings are wrapped in single quotes, and a null string prints as 'null'. commonResp
     * is printed through its own toString.
     */
    @Override
    public String toString() {
        return "PrivilegeCheck{" +
                "hasPrivilege=" + hasPrivilege +
                ", hasBatchPrivilege=" + hasBatchPrivilege +
                ", hasHeadVideoPrivilege=" + hasHeadVideoPrivilege +
                ", jumpUrl='" + jumpUrl + '\'' +
                ", tipInfo='" + tipInfo + '\'' +
                ", commonResp=" + commonResp +
                '}';
    }

    public CommonResp getCommonResp() {
        return commonResp;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getTipInfo() {
        return tipInfo;
    }

    public boolean isHasBatchPrivilege() {
        return hasBatchPrivilege;
    }

    public boolean isHasHeadVideoPrivilege() {
        return hasHeadVideoPrivilege;
    }

    public boolean isHasPrivilege() {
        return hasPrivilege;
    }

    /**
     * The setters write the same public fields that the getters read, with no checks, so a null
     * CommonResp or URL is stored as given.
     */
    public void setCommonResp(CommonResp commonResp) {
        this.commonResp = commonResp;
    }

    public void setHasBatchPrivilege(boolean hasBatchPrivilege) {
        this.hasBatchPrivilege = hasBatchPrivilege;
    }

    public void setHasHeadVideoPrivilege(boolean hasHeadVideoPrivilege) {
        this.hasHeadVideoPrivilege = hasHeadVideoPrivilege;
    }

    public void setHasPrivilege(boolean hasPrivilege) {
        this.hasPrivilege = hasPrivilege;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setTipInfo(String tipInfo) {
        this.tipInfo = tipInfo;
    }
}
