/*
 * Mutable holder for the account and request parameters that AsyncFetchParam.setParamInterface
 * fills field by field and then passes to AccountGlobal. uuid and fingerPrint start as empty
 * strings, while the other String fields stay null and the numeric ones stay 0 until set. Only the
 * constructor and setReqTime carry a patch check; every other accessor reads or writes its field
 * directly.
 */
package com.meituan.epassport.constants;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BizInitParams {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String appKey;
    private String appSecret;
    private String sign;
    /**
     * Stays 0 unless setReqTime is called.
     */
    private long reqTime;
    private String uuid;
    private String fingerPrint;
    /**
     * AsyncFetchParam stores the host app version here.
     */
    private String utmTerm;
    /**
     * AsyncFetchParam always sets this to "android".
     */
    private String utmMedium;
    /**
     * A value of 1 makes AsyncFetchParam enable tenant display in the theme.
     */
    private int partType;
    private int bgSource;
    private String bizServicePhone;

    public BizInitParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eba55b23e2a94ccbac73b15c0adaeb5d",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "eba55b23e2a94ccbac73b15c0adaeb5d", new Class[0], void.class);
        } else {
            // Empty rather than null so readers get "" before a value is set; when a patched
            // constructor runs instead, these defaults are not applied and both stay null.
            uuid = "";
            fingerPrint = "";
        }
    }

    public int getPartType() {
        return partType;
    }

    public void setPartType(int partType) {
        this.partType = partType;
    }

    public int getBgSource() {
        return bgSource;
    }

    public void setBgSource(int bgSource) {
        this.bgSource = bgSource;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getUtmTerm() {
        return utmTerm;
    }

    public void setUtmTerm(String utmTerm) {
        this.utmTerm = utmTerm;
    }

    public String getUtmMedium() {
        return utmMedium;
    }

    public void setUtmMedium(String utmMedium) {
        this.utmMedium = utmMedium;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getFingerPrint() {
        return fingerPrint;
    }

    public void setFingerPrint(String fingerPrint) {
        this.fingerPrint = fingerPrint;
    }

    public long getReqTime() {
        return reqTime;
    }

    public void setReqTime(long reqTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(reqTime)}, this, changeQuickRedirect, false,
                "8678b24299a37547e6d07d861aaf490e", 4611686018427387904L, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(reqTime)}, this, changeQuickRedirect, false,
                    "8678b24299a37547e6d07d861aaf490e", new Class[]{long.class}, void.class);
        } else {
            // With a patch installed, the patched setter decides whether this field changes.
            this.reqTime = reqTime;
        }
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getBizServicePhone() {
        return bizServicePhone;
    }

    public void setBizServicePhone(String bizServicePhone) {
        this.bizServicePhone = bizServicePhone;
    }
}
