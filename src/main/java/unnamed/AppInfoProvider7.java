/*
 * Supplies app identity, session, location and build values to an AppInfoSource caller, mostly by
 * passing through AppShellGlobal getters, with fixed app names and empty channel and flavor. The
 * environment label comes from the passport host. resolveEnvironment finds the host's index in
 * PassportHosts.hosts and maps that index to a label. getEnvironment uses that label only for
 * internal apps and reports "prod" in every other case.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.epassport.base.network.EPassportEnv;

public class AppInfoProvider7 implements AppInfoSource {

    /**
     * Returns null when the host is empty or matches no entry. Example: a host equal, ignoring
     * case, to hosts[2] gives "dev". A match at an index past the label array gives "prod".
     */
    private String resolveEnvironment() {
        String host = EPassportEnv.INSTANCE.getHost();
        // Entries line up by index with PassportHosts.hosts
        String[] environment = new String[]{"test", "test", "dev", "staging", "prod"};
        // Internal apps map the first two hosts to "staging" instead of "test", and keep the rest
        // unchanged.
        if (AppShellGlobal.isInternalApp()) {
            environment = new String[]{"staging", "staging", "dev", "staging", "prod"};
        }
        if (!TextUtils.isEmpty(host)) {
            for (int i = 0; i < PassportHosts.hosts.length; i++) {
                if (host.equalsIgnoreCase(PassportHosts.hosts[i])) {
                    return i < environment.length ? environment[i] : "prod";
                }
            }
        }
        return null;
    }

    @Override
    public String getEnvironment() {
        String env = resolveEnvironment();
        // Non-internal apps get "prod" whatever the host is. Internal apps with an unmatched host
        // also get "prod", because resolveEnvironment returned null.
        return AppShellGlobal.isInternalApp() && !TextUtils.isEmpty(env) ? env : "prod";
    }

    @Override
    public String getAppChannel() {
        return "";
    }

    @Override
    public String getAppFlavor() {
        return "";
    }

    @Override
    public String getAppId() {
        return String.valueOf(AppShellGlobal.getAppId());
    }

    @Override
    public String getAppName() {
        return "bizmeituan";
    }

    @Override
    public String getAppVersion() {
        return AppShellGlobal.getAppVersionName();
    }

    @Override
    public String getCityId() {
        return AppShellGlobal.getAddress();
    }

    @Override
    public String getLatitude() {
        return AppShellGlobal.getLatitude();
    }

    @Override
    public String getLongitude() {
        return AppShellGlobal.getLongitude();
    }

    @Override
    public String getNBAppName() {
        return "bizmeituan";
    }

    @Override
    public String getUnionId() {
        return AppShellGlobal.getUnionId();
    }

    @Override
    public String getUserId() {
        // The user id reported here is the shell's session id.
        return AppShellGlobal.getSessionId();
    }

    @Override
    public String getUserToken() {
        return AppShellGlobal.getLoginToken();
    }

    @Override
    public String getVersionName() {
        return AppShellGlobal.getAppVersionName();
    }

    @Override
    public String getWechatKey() {
        return WeixinConfig.getWeixinAppId(AppEnvironment.getApplication());
    }

    @Override
    public boolean isDebug() {
        return AppEnvironment.isDebugEnabled();
    }
}
