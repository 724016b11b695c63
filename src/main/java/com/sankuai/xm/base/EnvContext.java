/*
 * Holds the shared runtime settings that the rest of the SDK reads: user and app ids, channel,
 * environment type, app context, feature flags, i18n data and a free-form extra-info map. One
 * eagerly built instance is reached through get(), and setters return it so calls can be chained.
 * Most fields are public volatile, so a write on one thread is seen by later reads on others. The
 * i18n fields are read and written only through synchronized methods on the instance. Some getters
 * fill a value lazily on first read: getMTAppId resolves it from the app id, and getUnionId
 * fetches it from the platform service.
 */
package com.sankuai.xm.base;

import android.app.Application;
import android.content.Context;

import com.meituan.android.paladin.a;
import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.base.util.TextUtils;
import com.sankuai.xm.network.i18n.IIM18nInfo;
import com.sankuai.xm.network.i18n.IIM18nStringResource;
import com.sankuai.xm.network.setting.EnvType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 业务信息环境上下文
 */
public class EnvContext {
    static {
        a.c(-4221797246551676400L);
    }

    /**
     * Marks the app id and MT app id as unset; getMTAppId treats 0 as "not yet resolved".
     */
    public static final short NOT_DEFINED = 0;

    /**
     * Each flag is a distinct bit, so flags combine with OR inside mFlags; the constructor starts
     * mFlags at FLAG_OFFLINE_DATA (4), so offline data is on and the other two are off.
     */
    public static final long FLAG_MULTI_DEVICE = 1L;
    public static final long FLAG_AUTO_CONNECT_IN_BK = 1L << 1;
    public static final long FLAG_OFFLINE_DATA = 1L << 2;

    //app状态
    public static final int APP_STATE_UNKNOWN = -1;
    /**
     * Until setAppState is called, mAppState holds Java's default 0, which equals this value, so
     * isForeground returns true.
     */
    public static final int APP_STATE_FOREGROUND = 0;
    public static final int APP_STATE_BACKGROUND = 1;

    /**
     * Sets the defaults: channel -1, release environment, and a ConcurrentHashMap for extra info,
     * which throws NullPointerException on a null key or value.
     */
    public EnvContext() {
        mUid = 0;
        mLastValidUid = 0;
        mAppId = NOT_DEFINED;
        mChannel = -1;
        mEnvType = EnvType.ENV_RELEASE;
        mExtraInfo = new ConcurrentHashMap<>();
        mDebuggable = false;
        mFlags = FLAG_OFFLINE_DATA;
        mSetupLevel = 0;
        mLatestStartUpInterval = 0;
        mMTAppId = NOT_DEFINED;

        mI18nInfo = null;
        mI18nStringResource = null;
    }

    /**
     * get() always returns this instance, but the public constructor still allows separate
     * instances that share none of its state.
     */
    public static final EnvContext sInstances = new EnvContext();

    public static EnvContext get() {
        return sInstances;
    }

    /**
     * 用户ID
     */
    public volatile long mUid;

    /**
     * 最近一次有效用户id
     */
    public volatile long mLastValidUid;

    /**
     * 团队ID
     */
    public volatile short mAppId;

    /**
     * 不同的业务可以设定不同的渠道，用来统计和区分。
     */
    public volatile short mChannel;

    /**
     * 美团appId
     */
    public volatile int mMTAppId;

    /**
     * 业务方名字
     */
    public volatile String mAppName;

    /**
     * app版本号
     */
    public volatile String mAppVersion;

    /**
     * App前后台状态
     */
    public volatile int mAppState;

    /**
     * 运行环境类型
     */
    public volatile EnvType mEnvType;

    /**
     * 应用上下文
     */
    public volatile Context mContext;

    /**
     * debuggable
     */
    public volatile boolean mDebuggable;

    /**
     * 扩展信息
     */
    public Map<String, Object> mExtraInfo;

    /**
     * Bit set of FLAG_* values, changed only by the set* flag methods and tested with AND in the
     * is* methods.
     */
    public volatile long mFlags;

    /**
     * 已经设置到的最高等级
     */
    public volatile int mSetupLevel;

    /**
     * 最近一次启动的间隔时间
     */
    public volatile long mLatestStartUpInterval;

    /**
     * 泳道信息
     */
    public volatile String mSwimlane;

    /**
     * 推送token
     */
    public volatile String mPushToken;

    /**
     * unionid
     */
    public volatile String mUnionId;

    /**
     * biz device Id
     */
    public volatile String mBizDeviceId;

    /**
     * Accessed through synchronized methods, so getCountryRegion and getCompassConfig see the same
     * object for their null check and the calls that follow.
     */
    public volatile IIM18nInfo mI18nInfo;
    public volatile IIM18nStringResource mI18nStringResource;


    public long getLastValidUid() {
        // Any non-positive stored id is reported as 0, e.g. -5 gives 0.
        return mLastValidUid > 0 ? mLastValidUid : 0;
    }

    public long getUid() {
        return mUid;
    }

    public short getAppId() {
        return mAppId;
    }

    public short getMainChannel() {
        return mChannel;
    }

    public synchronized IIM18nInfo getI18nInfo() {
        return mI18nInfo;
    }

    public synchronized IIM18nStringResource getI18nStringResource() {
        return mI18nStringResource;
    }

    public String getPushToken() {
        return mPushToken;
    }

    public int getMTAppId() {
        if (mMTAppId == NOT_DEFINED) {
            // Caches the id looked up from mAppId; if the lookup returns 0, the field stays unset
            // and the lookup runs again on the next call.
            mMTAppId = MTConst.getMTAppidByAppid(mAppId);
        }
        return mMTAppId;
    }

    public boolean isChinaCountryRegion() {
        String countryRegion = getCountryRegion();
        // Missing i18n info or region gives "", which counts as China; only "CN" and "cn" match,
        // so "Cn" returns false.
        return TextUtils.isEmpty(countryRegion) || TextUtils.equals(countryRegion, "CN") || TextUtils.equals(countryRegion, "cn");
    }

    public synchronized String getCountryRegion() {
        if (mI18nInfo == null) {
            return "";
        }
        // Calls getCountryRegion twice, so a provider whose answer changes between calls can
        // return either value; null becomes "".
        return mI18nInfo.getCountryRegion() == null ? "" : mI18nInfo.getCountryRegion();
    }

    public synchronized String getCompassConfig(String key) {
        if (mI18nInfo == null) {
            return "";
        }
        String compassConfig = mI18nInfo.getCompassConfig(key);
        // Both missing i18n info and a null config value give "", so callers can't tell them
        // apart.
        return compassConfig == null ? "" : compassConfig;
    }

    public String getAppName() {
        return mAppName;
    }

    public EnvType getEnvType() {
        return mEnvType;
    }

    public int getAppState() {
        return mAppState;
    }

    public boolean isForeground() {
        return mAppState == APP_STATE_FOREGROUND;
    }

    public boolean isDebuggable() {
        return mDebuggable;
    }

    /**
     * 是否支持多设备
     *
     * @return
     */
    public boolean isSupportMultiDevice() {
        // Tests a single bit, so the other flags in mFlags don't affect the result.
        return (mFlags & FLAG_MULTI_DEVICE) != 0;
    }

    /**
     * 是否允许后台连接
     *
     * @return
     */
    public boolean isAllowConnectInBackground() {
        //默认后台不连接
        return ((mFlags & FLAG_AUTO_CONNECT_IN_BK) != 0);
    }

    /**
     * 是否支持离线数据拉取
     *
     * @return
     */
    public boolean isSupportOfflineData() {
        return (mFlags & FLAG_OFFLINE_DATA) != 0;
    }

    public long getLatestStartUpInterval() {
        return mLatestStartUpInterval;
    }

    public int getSetupLevel() {
        return mSetupLevel;
    }

    public String getSwimlane() {
        return mSwimlane;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public String getUnionId() {
        if (TextUtils.isEmpty(mUnionId)) {
            // Fetches and caches the id when it is null or empty; if the service returns empty,
            // the fetch repeats on the next call.
            mUnionId = ServiceManager.platformService().getDXDeviceId();
        }
        return mUnionId;
    }

    public String getBizDeviceId() {
        // Maps null to "" so callers need no null check.
        return mBizDeviceId == null ? "" : mBizDeviceId;
    }

    public Context getContext() {
        return mContext;
    }

    public Object getExtraInfo(String name) {
        return mExtraInfo.get(name);
    }

    public <T> T getExtraInfo(Class<T> clazz) {
        if (clazz == null) {
            return null;
        }
        // Looks up the entry by the fully qualified class name used by setExtraInfo(Class, T);
        // cast throws ClassCastException if the string overload stored another type under that
        // name.
        return clazz.cast(mExtraInfo.get(clazz.getName()));
    }


    //************************set接口************************//

    public EnvContext setUid(long uid) {
        mUid = uid;
        // Clearing the uid to 0 keeps the last non-zero id, e.g. setUid(42) then setUid(0) leaves
        // getUid 0 and getLastValidUid 42.
        if (uid != 0) {
            mLastValidUid = uid;
        }
        return this;
    }

    public EnvContext setAppId(short appId) {
        mAppId = appId;
        return this;
    }

    public synchronized EnvContext setI18nInfo(IIM18nInfo i18nInfo) {
        mI18nInfo = i18nInfo;
        return this;
    }

    public synchronized EnvContext setI18nStringResource(IIM18nStringResource i18nStringResource) {
        mI18nStringResource = i18nStringResource;
        return this;
    }

    public EnvContext setMTAppId(int mtAppId) {
        mMTAppId = mtAppId;
        return this;
    }

    public EnvContext setAppName(String appName) {
        mAppName = appName;
        return this;
    }

    public EnvContext setMainChannel(short channel) {
        mChannel = channel;
        return this;
    }

    public EnvContext setEnvType(EnvType envType) {
        // Writes only when the type differs.
        if (mEnvType != envType) {
            mEnvType = envType;
        }
        return this;
    }

    public EnvContext setAppState(int state) {
        mAppState = state;
        return this;
    }

    public EnvContext setSwimlane(String swimlane) {
        mSwimlane = swimlane;
        return this;
    }

    public EnvContext setAppVersion(String newVersion) {
        mAppVersion = newVersion;
        return this;
    }

    public void setDebuggable(boolean userDebugFlag) {
        mDebuggable = userDebugFlag;
    }

    public void setLatestStartUpInterval(long latestStartUpInterval) {
        this.mLatestStartUpInterval = latestStartUpInterval;
    }

    public EnvContext setPushToken(String pushToken) {
        mPushToken = pushToken;
        return this;
    }

    public EnvContext setUnionId(String unionId) {
        mUnionId = unionId;
        return this;
    }

    public EnvContext setBizDeviceId(String id) {
        mBizDeviceId = id;
        return this;
    }

    public EnvContext setContext(Context ctx) {
        // The first context stored wins and later calls are ignored; a null ctx on the first call
        // throws NullPointerException at getApplicationContext.
        if (mContext != null) {
            return this;
        }

        // Keeps only the application-level context, never the passed component itself, so the
        // stored reference lives as long as the process.
        if (ctx instanceof Application) {
            mContext = ctx;
        } else {
            mContext = ctx.getApplicationContext();
        }

        return this;
    }

    public EnvContext setExtraInfo(String name, Object info) {
        // A null name or info throws NullPointerException from the ConcurrentHashMap; use
        // removeExtraInfo to clear an entry.
        mExtraInfo.put(name, info);
        return this;
    }

    public EnvContext setSupportMultiDevice(boolean isSupport) {
        if (isSupport) {
            // OR sets only this bit; the else branch ANDs with the complement to clear only this
            // bit, e.g. 5 with multi-device cleared becomes 4.
            mFlags |= FLAG_MULTI_DEVICE;
        } else {
            mFlags &= ~FLAG_MULTI_DEVICE;
        }
        return this;
    }

    public EnvContext setAllowConnectInBackground(boolean isAllow) {
        if (isAllow) {
            mFlags |= FLAG_AUTO_CONNECT_IN_BK;
        } else {
            mFlags &= ~FLAG_AUTO_CONNECT_IN_BK;
        }
        return this;
    }

    public EnvContext setSupportOfflineData(boolean isSupport) {
        if (isSupport) {
            mFlags |= FLAG_OFFLINE_DATA;
        } else {
            mFlags &= ~FLAG_OFFLINE_DATA;
        }
        return this;
    }

    public void setSetupLevel(int level) {
        // The level only rises, e.g. setting 3 then 2 leaves 3.
        if (level > mSetupLevel) {
            mSetupLevel = level;
        }
    }

    public void removeExtraInfo(String name) {
        mExtraInfo.remove(name);
    }

    public <T> EnvContext setExtraInfo(Class<T> clazz, T object) {
        // A null object is ignored and leaves any existing entry in place; to remove the entry,
        // call removeExtraInfo(clazz.getName()).
        if (object != null) {
            mExtraInfo.put(clazz.getName(), object);
        }
        return this;
    }
}
