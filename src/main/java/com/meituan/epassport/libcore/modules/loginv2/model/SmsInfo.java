/*
 * Carries the two values needed to request an SMS code, interCode and mobile. Instances are built
 * by the static createInfo factory, and createPostMap turns them into a two-entry string map.
 * SmsInfo does not extend BaseInfoNew, so its map has no second-verification entries, unlike the
 * login models.
 */
package com.meituan.epassport.libcore.modules.loginv2.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

@Keep
public class SmsInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mobile;
    /**
     * Stays 0 if the object is built with the implicit constructor and never set; createPostMap
     * then sends "0".
     */
    private int interCode;

    public int getInterCode() {
        return this.interCode;
    }

    public void setInterCode(int interCode) {
        this.interCode = interCode;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    static {
        b.a("0573f3e7383a29f9278c0c0117eaed0f");
    }

    /**
     * Static factory: passes null as the PatchProxy target because there is no instance, then sets
     * both fields through the setters.
     */
    public static SmsInfo createInfo(int interCode, String mobile) {
        Object[] objArr = {Integer.valueOf(interCode), mobile};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "5989ae8f55e18c81d3a6971d60303129", 4611686018427387904L)) {
            return (SmsInfo) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "5989ae8f55e18c81d3a6971d60303129");
        }
        SmsInfo info = new SmsInfo();
        info.setInterCode(interCode);
        info.setMobile(mobile);
        return info;
    }

    /**
     * Builds a new map on each call; for example, interCode 86 with a null mobile gives interCode
     * "86" and a null mobile value.
     */
    public Map<String, String> createPostMap() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "15b6bddd89f8a81727369cc2e23965e6", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "15b6bddd89f8a81727369cc2e23965e6");
        }
        Map<String, String> map = new HashMap<>();
        map.put("interCode", String.valueOf(getInterCode()));
        map.put("mobile", getMobile());
        return map;
    }
}
