/*
 * Layers per-field overrides over another AppInfo8: each getter with an override field returns
 * that field when it is set and otherwise asks the delegate. getAppKey, getOsVersion, getOsName,
 * isDebug, getLocationType and getBuildType2 forward unchanged. String overrides count as set
 * either when non-null or when non-empty, depending on the getter. The two int overrides use -1 to
 * mean unset, and debug can only push isTablet to true. The four setters write fields that getters
 * read, so a setter changes results from the next read on.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Wraps another {@link AppInfo8}; values set on this object take precedence over the delegate's.
 */
public class DelegatingAppInfo implements AppInfo8, ExtendedAppInfo {
    /**
     * Robust patch hook shared by all instances: when PatchProxy.isSupport reports a patch for a
     * method's id, that method returns accessDispatch's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Source of every value not overridden here; it is not null-checked, so a null delegate throws
     * NullPointerException in the first getter that falls through to it.
     */
    public AppInfo8 delegate;
    public String userId;
    public String channel;
    public String appVersion;
    public String deviceId;
    public String sdkVersion;
    public String systemLanguage;
    public String sessionId;
    public String language;
    public String uuid;
    /**
     * -1 means unset, so getNetworkType asks the delegate; any other value, including 0, is
     * returned as is. Written by setAccountType.
     */
    public int accountType;
    /**
     * Read by getVersionCode under the same -1 rule: 3 returns 3, while -1 returns the delegate's
     * getVersionCode().
     */
    public int platformType;
    public boolean debug;
    public String cityName;

    static {
        com.meituan.android.paladin.a.c(8212125133922989976L);
    }

    /**
     * Starts both int overrides at -1 and debug at false, with the string overrides null, so until
     * something is set every getter reads from the delegate. When a patch takes the constructor,
     * none of these fields are assigned here.
     */
    public DelegatingAppInfo(AppInfo8 appInfo8) {
        Object[] objArr = {appInfo8};
        ChangeQuickRedirect changeQuickRedirect = DelegatingAppInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13452092)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13452092);
        } else {
            this.accountType = -1;
            this.platformType = -1;
            this.debug = false;
            this.delegate = appInfo8;
        }
    }

    @Override
    public String getBuildType() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DelegatingAppInfo.changeQuickRedirect;
        // Returns language whenever it is non-null, even if it is empty. Otherwise it returns the
        // delegate's getBuildType, or "zh-Hans" when that is null or empty. On that path the
        // delegate is called twice, so both calls need to agree.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14708406) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14708406) : this.language != null ? this.language : TextUtils.isEmpty(this.delegate.getBuildType()) ? "zh-Hans" : this.delegate.getBuildType();
    }

    @Override
    public String getDeviceModel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DelegatingAppInfo.changeQuickRedirect;
        // cityName, written by setCityName, wins only when non-empty; null or "" falls through to
        // the delegate's getDeviceModel.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11875779) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11875779) : !TextUtils.isEmpty(this.cityName) ? this.cityName : this.delegate.getDeviceModel();
    }

    @Override
    public int getVersionCode() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DelegatingAppInfo.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16244264) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16244264)).intValue() : this.platformType != -1 ? this.platformType : this.delegate.getVersionCode();
    }

    @Override
    public String getAppVersion() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DelegatingAppInfo.changeQuickRedirect;
        // The null check, rather than an emptiness check, means an empty appVersion assigned here
        // hides the delegate's value.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14075696) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14075696) : this.appVersion != null ? this.appVersion : this.delegate.getAppVersion();
    }

    @Override
    public String getChannel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DelegatingAppInfo.changeQuickRedirect;
        // channel must be non-empty to override; "" falls through to the delegate.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3622168) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3622168) : !TextUtils.isEmpty(this.channel) ? this.channel : this.delegate.getChannel();
    }

    @Override
    public String getUUID() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DelegatingAppInfo.changeQuickRedirect;
        // uuid, written by setUuid, overrides only when non-empty.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8984773) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8984773) : !TextUtils.isEmpty(this.uuid) ? this.uuid : this.delegate.getUUID();
    }

    @Override
    public String getDeviceId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DelegatingAppInfo.changeQuickRedirect;
        // Same shape as getBuildType, but keyed on systemLanguage: non-null wins, else the
        // delegate's getDeviceId with "zh-Hans" when that is empty.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11377751) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11377751) : this.systemLanguage != null ? this.systemLanguage : TextUtils.isEmpty(this.delegate.getDeviceId()) ? "zh-Hans" : this.delegate.getDeviceId();
    }

    @Override
    public String getSdkVersion() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DelegatingAppInfo.changeQuickRedirect;
        // sdkVersion overrides whenever non-null, empty included.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7694131) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7694131) : this.sdkVersion != null ? this.sdkVersion : this.delegate.getSdkVersion();
    }

    @Override
    public int getNetworkType() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DelegatingAppInfo.changeQuickRedirect;
        // Example: after setAccountType(2) this returns 2, and after setAccountType(-1) it returns
        // the delegate's getNetworkType again.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5715523) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5715523)).intValue() : this.accountType != -1 ? this.accountType : this.delegate.getNetworkType();
    }

    @Override
    public String getLanguage() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DelegatingAppInfo.changeQuickRedirect;
        // Backed by the sessionId field, which overrides whenever non-null.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1163969) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1163969) : this.sessionId != null ? this.sessionId : this.delegate.getLanguage();
    }

    @Override
    public String getCountry() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DelegatingAppInfo.changeQuickRedirect;
        // Backed by the userId field, which overrides whenever non-null.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14381606) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14381606) : this.userId != null ? this.userId : this.delegate.getCountry();
    }

    @Override
    public boolean isTablet() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DelegatingAppInfo.changeQuickRedirect;
        // Yields true while debug is true. Only when debug is false is the delegate's isTablet
        // consulted.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10494033) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10494033)).booleanValue() : this.debug ? this.debug : this.delegate.isTablet();
    }

    @Override
    public String getSessionId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DelegatingAppInfo.changeQuickRedirect;
        // Backed by the deviceId field written by setDeviceId; a non-empty value wins, else the
        // delegate's getSessionId.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8886248) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8886248) : !TextUtils.isEmpty(this.deviceId) ? this.deviceId : this.delegate.getSessionId();
    }

    @Override
    public String getAppKey() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DelegatingAppInfo.changeQuickRedirect;
        // No override field exists for this value, so it is always the delegate's.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11564257) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11564257) : this.delegate.getAppKey();
    }

    @Override
    public void setDeviceId(String str) {
        // Read back by getSessionId; null or "" hands that getter back to the delegate. Unlike the
        // getters, the setters have no patch hook.
        this.deviceId = str;
    }

    @Override
    public void setAccountType(int i) {
        // Read by getNetworkType; passing -1 restores delegation.
        this.accountType = i;
    }

    @Override
    public String getOsVersion() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DelegatingAppInfo.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12555272) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12555272) : this.delegate.getOsVersion();
    }

    @Override
    public String getOsName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DelegatingAppInfo.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2743332) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2743332) : this.delegate.getOsName();
    }

    @Override
    public boolean isDebug() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DelegatingAppInfo.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11905623) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11905623)).booleanValue() : this.delegate.isDebug();
    }

    @Override
    public void setCityName(String str) {
        // Read by getDeviceModel; null or "" restores delegation.
        this.cityName = str;
    }

    @Override
    public int getLocationType() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DelegatingAppInfo.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 435404) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 435404)).intValue() : this.delegate.getLocationType();
    }

    @Override
    public String getBuildType2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DelegatingAppInfo.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7968320) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7968320) : this.delegate.getBuildType2();
    }

    @Override
    public void setUuid(String str) {
        // Read by getUUID; null or "" restores delegation.
        this.uuid = str;
    }
}
