package com.meituan.epassport.constants;

import android.text.TextUtils;

/**
 * The SDK-wide login parameters (AccountGlobal.getAccountParams): the host's BizInitParams, what
 * the login screen is set up for (login type, tenant type, password mode), and the credentials of
 * the login under way.
 */
public class AccountParams extends BizInitParams {
    private int loginType;
    private int tenantType;
    private int passwordMode;
    private String userName;
    private String password;
    private String requestCode;
    private String responseCode;

    /** The service phone the host gave, or "" for none. */
    public String getServicePhone() {
        return TextUtils.isEmpty(getBizServicePhone()) ? "" : getBizServicePhone();
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public int getTenantType() {
        return tenantType;
    }

    public void setTenantType(int tenantType) {
        this.tenantType = tenantType;
    }

    /** 0: the default password rule; any other value: the host's own rule. */
    public int getPasswordMode() {
        return passwordMode;
    }

    public void setPasswordMode(int passwordMode) {
        this.passwordMode = passwordMode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUsername(String userName) {
        setUserName(userName);
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    /** Takes over the host's parameters. */
    public void copyFrom(BizInitParams params) {
        if (params == null) {
            return;
        }
        setAppKey(params.getAppKey());
        setAppSecret(params.getAppSecret());
        setSign(params.getSign());
        setReqTime(params.getReqTime());
        setUuid(params.getUuid());
        setFingerPrint(params.getFingerPrint());
        setUtmTerm(params.getUtmTerm());
        setUtmMedium(params.getUtmMedium());
        setPartType(params.getPartType());
        setBgSource(params.getBgSource());
        setBizServicePhone(params.getBizServicePhone());
    }
}
