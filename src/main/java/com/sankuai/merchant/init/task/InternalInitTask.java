package com.sankuai.merchant.init.task;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.support.annotation.NonNull;
import com.dianping.dataservice.mapi.MApiService;
import com.meituan.android.common.channel.ChannelReader;
import com.meituan.android.merchant.appshell.AccountInfo2;
import com.meituan.android.merchant.appshell.AppConfig2;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.android.merchant.appshell.ClientInfo;
import com.meituan.android.merchant.appshell.PlatformInfo;
import com.meituan.android.merchant.appshell.ServiceProvider;
import com.meituan.android.merchant.appshell.TenantInfo;
import com.sankuai.merchant.enviroment.MerchantEnv;
import com.sankuai.merchant.enviroment.OneIdProvider;
import com.sankuai.merchant.launcher.base.LaunchTask;
import unnamed.AppEnvironment2;
import unnamed.UserAccount;

/**
 * AppShellGlobal 初始化
 */
public class InternalInitTask extends LaunchTask {

    public InternalInitTask(@NonNull String taskName, int priority) {
        super(taskName, priority);
    }

    @Override
    public void runTask(Application application) {
        AppShellGlobal.setServiceProvider(new MapiServiceProvider());
        // The app's id (mkappid), the one the statistics environment reports.
        AppShellGlobal.setAppId(new unnamed.MerchantEnvironment().getAppId());
        ShellConfig config = new ShellConfig(application);
        AppShellGlobal.setConfig(config);
        AppShellGlobal.setClientInfo(config);
        ShellAccountInfo account = new ShellAccountInfo();
        AppShellGlobal.setAccountInfo(account);
        AppShellGlobal.setTenantInfo(account);
        AppShellGlobal.setPlatformInfo(account);
    }

    /** The signed-in account ("user" service, the UserManager) or null before it registers. */
    static UserAccount user() {
        return AppEnvironment2.getUserAccount();
    }

    /** The app's values, read from the build, the device environment and the signed-in account when asked. */
    static class ShellConfig implements AppConfig2, ClientInfo {
        private final Application application;
        private String channel;

        ShellConfig(Application application) {
            this.application = application;
        }

        @Override
        public boolean isDebug() {
            return unnamed.DeviceInfo3.isDebuggable(application);
        }

        @Override
        public int getEnvType() {
            return 14;
        }

        /** The channel written into the APK, read once; "" when it has none. */
        @Override
        public synchronized String getChannel() {
            if (channel == null) {
                String read = ChannelReader.getChannel(application);
                channel = read != null ? read : "";
            }
            return channel;
        }

        @Override
        public String getAppName() {
            return "merchant";
        }

        /** No city is located here: "-1", the unknown city the callers test for. */
        @Override
        public String getCityId() {
            return "-1";
        }

        @Override
        public String getToken() {
            UserAccount user = user();
            return user != null ? user.getToken() : null;
        }

        @Override
        public boolean isLoggedIn() {
            UserAccount user = user();
            return user != null && user.isLogin();
        }

        @Override
        public String getDeviceId() {
            return AppEnvironment2.uuid;
        }

        @Override
        public String getUuid() {
            return AppEnvironment2.getUniqueId();
        }

        /** The dpid is the device id, as the merchant cookies and the biz user info report it. */
        @Override
        public String getDpid() {
            return getDeviceId();
        }

        @Override
        public String getPushToken() {
            return MerchantEnv.getPushToken();
        }

        @Override
        public String getFingerprint() {
            return com.sankuai.merchant.platform.base.fingerprint.FingerprintService.getInstance(application).getValue();
        }

        /** The city of the last located address, from the registered location service; null without one. */
        @Override
        public String getCityName() {
            com.sankuai.merchant.enviroment.service.LocationService location = com.sankuai.merchant.enviroment.AppEnvironment.getLocationService();
            return location != null ? location.getCityName() : null;
        }

        /** utm_source is the channel and utm_term the app version, as the request builders send them. */
        @Override
        public String getUtmSource() {
            return getChannel();
        }

        @Override
        public String getUtmTerm() {
            return getAppVersion();
        }

        @Override
        public String getAppSecret() {
            return null;
        }

        @Override
        public boolean isInternalApp() {
            return AppEnvironment2.isInternalEnabled();
        }

        @Override
        public String getAppVersion() {
            PackageInfo info = packageInfo();
            return info != null ? info.versionName : null;
        }

        @Override
        public String getBuildNumber() {
            PackageInfo info = packageInfo();
            return info != null ? String.valueOf(info.versionCode) : null;
        }

        @Override
        public String getChannelName() {
            return getChannel();
        }

        @Override
        public String getBundleId() {
            return application.getPackageName();
        }

        private PackageInfo packageInfo() {
            try {
                return application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * The signed-in account as the UserManager keeps it; empty values while signed out. Its session
     * id is the account id (callers send it as accountid/userId), its union id the device's one id.
     */
    static class ShellAccountInfo implements AccountInfo2, TenantInfo, PlatformInfo {
        @Override
        public String getAccountId() {
            UserAccount user = user();
            return user != null ? user.getAccountId() : null;
        }

        @Override
        public String getAccountName() {
            UserAccount user = user();
            return user != null ? user.getAccountName() : null;
        }

        @Override
        public String getAccountType() {
            UserAccount user = user();
            return user != null ? user.getAccountType() : null;
        }

        @Override
        public String getAccountEmail() {
            return null;
        }

        @Override
        public String getAccountPhone() {
            return null;
        }

        @Override
        public int getAccountLevel() {
            return 0;
        }

        @Override
        public String getAccountNickname() {
            return getAccountName();
        }

        @Override
        public String getShopId() {
            UserAccount user = user();
            return user != null ? user.getMerchantId() : null;
        }

        /** The edper the Dianping services take is the account's login token. */
        @Override
        public String getEdper() {
            UserAccount user = user();
            return user != null ? user.getToken() : null;
        }

        @Override
        public String getSessionId() {
            return getAccountId();
        }

        @Override
        public String getAuthToken() {
            return getEdper();
        }

        @Override
        public String getTenantName() {
            return null;
        }

        @Override
        public String getBizId() {
            return null;
        }

        @Override
        public String getRegion() {
            return null;
        }

        @Override
        public String getUnionId() {
            return OneIdProvider.getOneId();
        }

        @Override
        public String getOpenId() {
            return null;
        }

        @Override
        public String getPlatformName() {
            return null;
        }
    }

    @Override
    public boolean isMultiProcessEnabled() {
        return false;
    }

    /**
     * Hands AppShellGlobal the one mapi client the app shares (a DefaultMApiService, which is both
     * MApiService and MApiService2), made on first use.
     */
    static class MapiServiceProvider implements ServiceProvider {
        private MApiService mapiClient;

        @Override
        public String getServiceName() {
            return "mapi";
        }

        @Override
        public String getServiceHost() {
            return "mapi.shop.example";
        }

        @Override
        public synchronized MApiService getMapiClient() {
            if (mapiClient == null) {
                mapiClient = (MApiService) unnamed.MApiServiceProvider2.getInstance().getMApiService();
            }
            return mapiClient;
        }
    }
}
