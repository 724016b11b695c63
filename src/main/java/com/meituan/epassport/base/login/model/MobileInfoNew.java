package com.meituan.epassport.base.login.model;

import android.text.TextUtils;

import com.meituan.epassport.base.ParamsManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A mobile-and-SMS-code login: the dialling code, the number, the code, the business the login is
 * for, and whether it is a WaiMai login.
 */
public class MobileInfoNew implements Serializable {
    private final int interCode;
    private final String mobile;
    private final String smsCode;
    private final String bizs;
    private final boolean waiMaiLogin;
    private final Map<String, String> extra = new HashMap<>();

    public MobileInfoNew(int interCode, String mobile, String smsCode, String bizs, boolean waiMaiLogin) {
        this.interCode = interCode;
        this.mobile = mobile;
        this.smsCode = smsCode;
        this.bizs = bizs;
        this.waiMaiLogin = waiMaiLogin;
    }

    /** The login whose request fields are given (as createPostMap writes them). */
    public MobileInfoNew(Map<String, String> fields) {
        Map<String, String> f = fields == null ? new HashMap<>() : fields;
        int code = 86;
        try {
            if (!TextUtils.isEmpty(f.get("intercode"))) {
                code = Integer.parseInt(f.get("intercode"));
            }
        } catch (NumberFormatException e) {
            code = 86;
        }
        this.interCode = code;
        this.mobile = f.get("mobile");
        this.smsCode = f.get("sms_code");
        this.bizs = f.get("bizs");
        this.waiMaiLogin = f.containsKey("isWaiMaiLogin");
        extra.putAll(f);
    }

    public int getInterCode() {
        return interCode;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public String getBizs() {
        return bizs;
    }

    public boolean isWaiMaiLogin() {
        return waiMaiLogin;
    }

    /** The form fields of the mobile login request. */
    public Map<String, String> createPostMap() {
        Map<String, String> map = new HashMap<>(extra);
        map.put("mobile", mobile == null ? "" : mobile);
        map.put("sms_code", smsCode == null ? "" : smsCode);
        map.put("intercode", String.valueOf(interCode));
        map.put("part_type", String.valueOf(ParamsManager.INSTANCE.getRequiredParams().getPartType()));
        if (!TextUtils.isEmpty(bizs)) {
            map.put("bizs", bizs);
        }
        if (waiMaiLogin) {
            map.put("isWaiMaiLogin", "isWaiMaiLogin");
        }
        return map;
    }
}
