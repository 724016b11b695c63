/*
 * Holds mobile-number and SMS-code login input and turns it into the form fields of a login
 * request. createMobile fills the fields and copies the part type from AccountGlobal's account
 * params. createPostMap builds a new map from the fields, and inherited captcha is not included.
 */
package com.meituan.epassport.modules.login.model;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

@Keep
public class MobileLoginInfo extends BaseLoginInfo {

    static {
        PaladinResolver.register("674737f858d949153f9075a7c850573f");
    }

    private String mobile;
    private String smsCode;
    /**
     * Sent as its decimal string under "intercode".
     */
    private int interCode;
    private boolean isWaiMaiLogin;

    public MobileLoginInfo() {
    }

    /**
     * isWaiMaiLogin stays false with this constructor. Only createMobile or the setter can set it.
     */
    public MobileLoginInfo(String mobile, int interCode, String smsCode, String captcha, int partType) {
        super(captcha, partType);
        Object[] args = {mobile, interCode, smsCode, captcha, partType};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "d03fd2b03b17f8f3c9a5ea5be07c5594",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "d03fd2b03b17f8f3c9a5ea5be07c5594");
            return;
        }
        this.interCode = interCode;
        this.mobile = mobile;
        this.smsCode = smsCode;
    }

    public int getInterCode() {
        return interCode;
    }

    public void setInterCode(int interCode) {
        this.interCode = interCode;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isWaiMaiLogin() {
        return isWaiMaiLogin;
    }

    public void setWaiMaiLogin(boolean waiMaiLogin) {
        isWaiMaiLogin = waiMaiLogin;
    }

    @NonNull
    public Map<String, String> createPostMap() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "0b37c5dbe6e4b6773275a5b07497ebf3",
                4611686018427387904L)) {
            return (Map<String, String>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "0b37c5dbe6e4b6773275a5b07497ebf3");
        }
        // Unlike AccountLoginInfo, there is no overload taking a base map, so every call returns a
        // new map. Example: interCode 1, mobile "m", smsCode "s", partType 2, not waimai gives
        // {mobile=m, sms_code=s, intercode=1, part_type=2, dynamic_bg_source=}.
        Map<String, String> baseMap = new HashMap<>();
        baseMap.put("mobile", getMobile());
        baseMap.put("sms_code", getSmsCode());
        baseMap.put("intercode", String.valueOf(getInterCode()));
        baseMap.put("part_type", String.valueOf(getPartType()));
        // This key is always present with an empty-string value.
        baseMap.put("dynamic_bg_source", "");
        // The key and the value are both "isWaiMaiLogin", and the key is left out when the flag is
        // false.
        if (isWaiMaiLogin()) {
            baseMap.put("isWaiMaiLogin", "isWaiMaiLogin");
        }
        return baseMap;
    }

    public static MobileLoginInfo createMobile(int interCode, String mobile, String smsCode, boolean isWaiMai) {
        Object[] args = {interCode, mobile, smsCode, Byte.valueOf(isWaiMai ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "15ea898a56804ab6118f652018466176",
                4611686018427387904L)) {
            return (MobileLoginInfo) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true,
                    "15ea898a56804ab6118f652018466176");
        }
        MobileLoginInfo baseInfo = new MobileLoginInfo();
        baseInfo.setInterCode(interCode);
        baseInfo.setMobile(mobile);
        baseInfo.setSmsCode(smsCode);
        baseInfo.setWaiMaiLogin(isWaiMai);
        // Part type is read from the global account params at creation time, not passed by the
        // caller, and the int is copied into this object.
        baseInfo.setPartType(AccountGlobal.INSTANCE.getAccountParams().getPartType());
        return baseInfo;
    }

    /**
     * Static hook read by every PatchProxy check in this class, including createMobile.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
