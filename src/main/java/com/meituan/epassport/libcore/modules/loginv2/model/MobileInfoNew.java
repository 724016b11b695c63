/*
 * Holds the fields of an SMS-code login request (interCode, mobile, smsCode, verifyType and a
 * remember flag) plus the inherited second-verification fields. It converts in both directions
 * between this object and a flat string map. The map constructor reads the same keys that
 * createPostMap writes, so a map produced by createPostMap rebuilds the same field values. The
 * short constructor fills in fixed values for verifyType and the remember flag.
 */
package com.meituan.epassport.libcore.modules.loginv2.model;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

@Keep
public class MobileInfoNew extends BaseInfoNew {
    /**
     * Used by the map constructor only when the map has no interCode entry.
     */
    public static final String DEFAULT_INTER_CODE = "86";
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mobile;
    private int interCode;
    private String smsCode;
    private String verifyType;
    private boolean rememberPassword;

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getInterCode() {
        return this.interCode;
    }

    public void setInterCode(int interCode) {
        this.interCode = interCode;
    }

    public String getSmsCode() {
        return this.smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getVerifyType() {
        return this.verifyType;
    }

    public void setVerifyType(String verifyType) {
        this.verifyType = verifyType;
    }

    public boolean isRememberPassword() {
        return this.rememberPassword;
    }

    public void setRememberPassword(boolean rememberPassword) {
        this.rememberPassword = rememberPassword;
    }

    static {
        b.a("ee8b3b08329faa32fcd5aa4ba39627fc");
    }

    /**
     * Full form; the base starts as secondVerify false with empty request and response codes.
     */
    public MobileInfoNew(int interCode, String mobile, String smsCode, String verifyType, boolean rememberPassword) {
        super(false, "", "");
        Object[] objArr = {Integer.valueOf(interCode), mobile, smsCode, verifyType, Byte.valueOf(rememberPassword ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3599278369351d7e89c9bbe4c1e3763a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3599278369351d7e89c9bbe4c1e3763a");
            return;
        }
        this.interCode = interCode;
        this.mobile = mobile;
        this.smsCode = smsCode;
        this.verifyType = verifyType;
        this.rememberPassword = rememberPassword;
    }

    /**
     * Short form that fixes verifyType to "SMS" and rememberPassword to false.
     */
    public MobileInfoNew(int interCode, String mobile, String smsCode) {
        super(false, "", "");
        Object[] objArr = {Integer.valueOf(interCode), mobile, smsCode};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "06b12b3143cd9f7beeb1115de4d91a3d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "06b12b3143cd9f7beeb1115de4d91a3d");
            return;
        }
        this.interCode = interCode;
        this.mobile = mobile;
        this.smsCode = smsCode;
        this.verifyType = "SMS";
        this.rememberPassword = false;
    }

    public MobileInfoNew(@NonNull Map<String, String> map) {
        // Boolean.valueOf ignores case and treats anything other than "true" as false, so "TRUE"
        // gives true and a missing key gives false. Missing requestCode or responseCode entries
        // become null.
        super(Boolean.valueOf(map.get("secondVerify")).booleanValue(), map.get("requestCode"), map.get("responseCode"));
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2085c7d8c6488b59e0217793bfb4b5e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2085c7d8c6488b59e0217793bfb4b5e6");
            return;
        }
        String interCode2 = map.get("interCode");
        // Only a missing key falls back to the default; a present but non-numeric value such as ""
        // makes Integer.valueOf throw NumberFormatException.
        if (interCode2 == null) {
            interCode2 = DEFAULT_INTER_CODE;
        }
        // For example, "1" becomes 1, and an absent key becomes 86 through DEFAULT_INTER_CODE.
        this.interCode = Integer.valueOf(interCode2).intValue();
        this.mobile = map.get("mobile");
        this.smsCode = map.get("smsCode");
        this.verifyType = map.get("verifyType");
        // Same Boolean.valueOf rule as secondVerify: absent or not "true" means false.
        this.rememberPassword = Boolean.valueOf(map.get("rememberPassword")).booleanValue();
    }

    /**
     * Builds a new eight-entry HashMap on each call, using the same keys the map constructor
     * reads. Booleans and interCode become text; null strings stay null values.
     */
    public Map<String, String> createPostMap() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5730d18bab2aa78c24c2b7c3a6de250d", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5730d18bab2aa78c24c2b7c3a6de250d");
        }
        Map<String, String> map = new HashMap<>();
        map.put("interCode", String.valueOf(getInterCode()));
        map.put("mobile", getMobile());
        map.put("smsCode", getSmsCode());
        map.put("verifyType", getVerifyType());
        map.put("rememberPassword", String.valueOf(isRememberPassword()));
        map.put("secondVerify", String.valueOf(isSecondVerify()));
        map.put("requestCode", getRequestCode());
        map.put("responseCode", getResponseCode());
        return map;
    }
}
