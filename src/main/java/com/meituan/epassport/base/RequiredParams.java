package com.meituan.epassport.base;

/**
 * The parameters the host app hands to the passport SDK (EPassportManager.init, or
 * EPassportSdkManager.install through ParamsManager). Each getter answers the "not set" value
 * until the host overrides it; the one-letter methods are the short names some callers use.
 */
public abstract class RequiredParams {

    public String getAppKey() {
        return "";
    }

    public String getAppId() {
        return "";
    }

    public String getOrgId() {
        return "";
    }

    public int getPartType() {
        return 0;
    }

    public String getFingerPrint() {
        return "";
    }

    public String getSessionId() {
        return "";
    }

    public String getChannel() {
        return "";
    }

    public String getServicePhone() {
        return "";
    }

    public String getCustomerServicePhone() {
        return getServicePhone();
    }

    /** The SSO server host the host app names; empty for the SSO SDK's own. */
    public String getHost() {
        return "";
    }

    /** 0: the default password length rule; any other value: the host's own rule. */
    public int getPasswordLengthMode() {
        return 0;
    }

    public boolean isI18nEnabled() {
        return false;
    }

    public boolean isDebug() {
        return false;
    }

    /** The international dialling code the host asks for, e.g. "86"; empty for none. */
    public String getInterCode() {
        return "";
    }

    /** The dialling code to start with when the host asks for none. */
    public String getDefaultInterCode() {
        return "";
    }

    /**
     * The app details the passport interceptor sends with each request, under the names the
     * host's AppInfo8 answers them (see ParamsManager.setParams(AppInfo8)).
     */
    public String getUUID() {
        return "";
    }

    public String getOsVersion() {
        return "";
    }

    public String getCountry() {
        return "";
    }

    public int getNetworkType() {
        return 0;
    }

    public String getAppVersion() {
        return "";
    }

    public String getBuildType() {
        return "";
    }

    public String getDeviceModel() {
        return "";
    }

    public final String a() {
        return getAppId();
    }

    public final String c() {
        return getDefaultInterCode();
    }

    public final int g() {
        return getPartType();
    }

    public final String h() {
        return getOrgId();
    }

    public final String i() {
        return getInterCode();
    }

    public final boolean j() {
        return isI18nEnabled();
    }

    public final String k() {
        return getAppKey();
    }
}
