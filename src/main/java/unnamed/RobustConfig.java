/*
 * Holds process-wide values for patch reporting and exposes them through a RobustParamsProvider.
 * Callers set userId, channel, uuid and the other public fields on the single instance returned by
 * getInstance. getParamsProvider returns a fresh provider whose getters read those fields at call
 * time, so later changes also reach providers handed out earlier. An unset callback or version
 * name falls back to the crash handler's callback or the provider's default.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.RobustCallBack;
import com.meituan.robust.assistant.report.RobustParamsProvider;

import java.util.HashMap;

public class RobustConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8399074318184497584L);
    }

    public long userId;
    public String channel;
    public String uuid;
    public String versionName;
    public HashMap<String, String> otherParams;
    public String cityId;
    public RobustCallBack robustCallBack;


    public RobustConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RobustConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16573013)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16573013);
            return;
        }
        // userId starts at 0 and cityId at the empty string. channel, uuid, versionName,
        // otherParams and robustCallBack stay null until they are set.
        userId = 0;
        cityId = "";
    }


    public static RobustConfig getInstance() {

        // Unless patched, this returns InstanceHolder's instance. The JVM creates it once, when
        // that holder class is first initialized, and class initialization keeps this lazy and
        // single even across threads.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 4771906) ? (RobustConfig) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 4771906) : InstanceHolder.getInstance();
    }

    public RobustParamsProvider getParamsProvider() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13323200) ? (RobustParamsProvider) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13323200) : new RobustParamsProvider() {
            @Override
            protected HashMap<String, String> getOtherParams(HashMap<String, String> defaultOtherParams) {
                // With a null default map, the provider returns otherParams itself, which may also
                // be null.
                if (defaultOtherParams != null) {
                    // Entries in otherParams replace default entries with the same key, and the
                    // caller's map is modified in place; with none set the defaults stay.
                    if (otherParams != null) {
                        defaultOtherParams.putAll(otherParams);
                    }
                    return defaultOtherParams;
                } else {
                    return otherParams;
                }
            }

            @Override
            public String getChannel(Context context) {
                return channel;
            }


            @Override
            protected String getCityId(Context context) {
                return cityId;
            }

            @Override
            public RobustCallBack getRobustCallBack() {


                // A callback set on this config takes priority. Otherwise the one held by
                // CrashHandler's instance is used, and that one may also be null.
                return robustCallBack == null ? CrashHandler.getInstance().robustCallBack : robustCallBack;
            }

            @Override
            public String getUUID(Context context) {
                return uuid;
            }

            @Override
            public long getUserID(Context context) {


                return userId;
            }

            @Override
            protected String getVersionName(Context context) {


                // A null or empty versionName falls back to the provider's own getVersionName.
                return TextUtils.isEmpty(versionName) ? super.getVersionName(context) : versionName;
            }
        };
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setUserId(long userId) {
        Object[] objArr = {new Long(userId)};
        ChangeQuickRedirect changeQuickRedirect = RobustConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2033473)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2033473);
            return;
        }
        this.userId = userId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    private static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Built during holder initialization, so the constructor's patch check runs at that
         * moment.
         */
        public static final RobustConfig instance = new RobustConfig();

        public static RobustConfig getInstance() {
            return instance;
        }
    }
}
