/*
 * Supplies default settings and device or session details for crash reporting, which subclasses
 * override: report URLs, on/off switches, identifiers, a crash filter and a request config
 * builder. Most methods first ask PatchProxy whether a redirect is registered on the static
 * changeQuickRedirect. If one is, the method returns its result instead of running the default
 * body. The defaults are fixed values: empty strings, null for three legacy getters, -1 for the
 * two long values and true for the enabled switches. getCustomString and getToken build on the
 * legacy getters, so overriding getLegacyUserId or getLegacyToken changes what they return.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.common.metricx.MetricX;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseAppConfig {
    /**
     * Shared by every instance and passed to PatchProxy.isSupport in each guarded method, so its
     * value decides whether the default body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 崩溃上报地址，键为序号
     * @param env metricx中的环境变量名
     */
    public Map<Integer, String> getCrashReportUrls(String env) {
        if (PatchProxy.isSupport(new Object[]{env}, this, changeQuickRedirect, 9458207)) {
            return (Map<Integer, String>) PatchProxy.accessDispatch(new Object[]{env}, this, changeQuickRedirect, 9458207);
        }
        // The default body ignores env and builds a new mutable map on each call, keyed 0 and 1,
        // so a caller that edits it does not change what later calls get.
        HashMap<Integer, String> urls = new HashMap<>();
        urls.put(0, "report-a.example/perf/crash/");
        urls.put(1, "report-b.example/perf/crash/");
        return urls;
    }

    /**
     * The switches default to on, except isDebug and isBackground, which default to false;
     * getPriority defaults to 0.
     */
    public boolean isEnabled() {
        return true;
    }

    public boolean isDebug() {
        return false;
    }

    public boolean isReportEnabled() {
        return true;
    }

    public boolean isUploadEnabled() {
        return true;
    }

    public String maskPhone(String phone, int countryCode) {
        if (PatchProxy.isSupport(new Object[]{phone, countryCode}, this, changeQuickRedirect, 1120455)) {
            return (String) PatchProxy.accessDispatch(new Object[]{phone, countryCode}, this, changeQuickRedirect, 1120455);
        }
        // 不做国家编码区分, 保留前3后4
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            // 长度不足11位时不脱敏
            return phone;
        }
        // The pattern is unanchored, so replaceAll rewrites each match inside the string. For
        // 13812345678 the nine-to-twelve-digit branch cannot fit, so the groups are 138, 1234, 567
        // and 8, and the result is 138****5678. A run of 16 to 19 characters, whose last may be X,
        // loses its middle 9 to 12 digits the same way. An input of 11 or more characters with no
        // match comes back unchanged.
        String pattern = "(\\d{3})(\\d{9,12}|\\d{4})(\\d{3})(\\d|X)";
        String replacement = "$1****$3$4";
        return phone.replaceAll(pattern, replacement);
    }

    public String getUuid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10193011)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10193011);
        }
        return "";
    }

    /**
     * 自定义标识：优先取 getLegacyUserId()，否则取 MetricX 环境中的 appName
     */
    public String getCustomString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6007607)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6007607);
        }
        // getLegacyUserId returns null here, so unless a subclass overrides it the MetricX app
        // name is used. It is called twice, so an override should return the same value both
        // times. This body never returns null.
        if (!TextUtils.isEmpty(getLegacyUserId())) {
            return getLegacyUserId();
        } else if (MetricX.getInstance().getAppEnvironment() != null && !TextUtils.isEmpty(MetricX.getInstance().getAppEnvironment().getAppName())) {
            return MetricX.getInstance().getAppEnvironment().getAppName();
        } else {
            return "";
        }
    }

    public String getAppVersion() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15157498)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15157498);
        }
        return "";
    }

    public String getSessionId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3245882)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3245882);
        }
        return "";
    }

    public String getOsVersion() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10278867)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10278867);
        }
        return "";
    }

    @Deprecated
    public String getLegacyAppName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3512132)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3512132);
        }
        return "";
    }

    public String getNetworkType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16262955)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16262955);
        }
        return "";
    }

    /**
     * This getter, getLegacyProcessName and getLegacyUserId return null rather than an empty
     * string, so callers must handle null.
     */
    @Deprecated
    public String getLegacyHost() {
        return null;
    }

    @Deprecated
    public String getLegacyProcessName() {
        return null;
    }

    @Deprecated
    public String getLegacyToken() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6000285)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6000285);
        }
        return "";
    }

    public long getCustomLong() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15999939)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15999939);
        }
        // -1 is what callers get when no subclass supplies a value; getAvailableDiskSpace does the
        // same.
        return -1;
    }

    @Deprecated
    public String getLegacyUserId() {
        return null;
    }

    public long getAvailableDiskSpace() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2745777)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2745777);
        }
        return -1;
    }

    @Deprecated
    public String getLegacyDeviceId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12544029)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12544029);
        }
        return "";
    }

    @Deprecated
    public String getLegacyChannel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9150275)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9150275);
        }
        return "";
    }

    @Deprecated
    public String getLegacyRegion() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3922472)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3922472);
        }
        return "";
    }

    /** The user's token sent with crash reports; "" when there is none. */
    public String getToken() {
        // Forwards to the deprecated getter, so a subclass that overrides only getLegacyToken
        // still changes this value.
        return getLegacyToken();
    }

    public String getChannel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14813139)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14813139);
        }
        return "";
    }

    public boolean isBackground() {
        return false;
    }

    public CrashStrategy getFilter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 924926)) {
            return (CrashStrategy) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 924926);
        }
        // The default strategy accepts every trace, whether or not it comes from an ANR, so
        // nothing is filtered out.
        return new CrashStrategy() {
            @Override
            public boolean accept(String trace, boolean fromAnr) {
                return true;
            }
        };
    }

    public RequestConfigBuilder getStorage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16120559)) {
            return (RequestConfigBuilder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16120559);
        }
        // A fresh builder on each call, so changes made by one caller are not seen by the next.
        return new RequestConfigBuilder();
    }

    public int getPriority() {
        return 0;
    }
}
