package com.sankuai.xm.login;

import android.content.Context;

import com.sankuai.xm.IMCore;
import com.sankuai.xm.base.AndroidIMInitParam;
import com.sankuai.xm.base.EnvContext;
import com.sankuai.xm.base.lifecycle.LifecycleService;
import com.sankuai.xm.login.beans.Corporation;
import com.sankuai.xm.login.manager.BaseConnectionClient;
import com.sankuai.xm.monitor.elephant.ElephantMonitorService;
import com.sankuai.xm.network.setting.EnvType;

/**
 * The app's handle on the SDK's long connection. It is set up once (init, or initInstall with an
 * AndroidIMInitParam), which fills the EnvContext the SDK runs with; the connection calls it
 * inherits go to IMCore. App facts given here also go to the monitor's environment.
 */
public class ConnectionClient extends BaseConnectionClient {

    private static final ConnectionClient INSTANCE = new ConnectionClient();

    /** Told when the corporation the account is bound to changes. */
    public interface CorporationListener {
        void onCorporationChanged(long uid, Corporation lastCorporation, Corporation newCorporation, boolean shouldTriggerDetect);
    }

    public static ConnectionClient getInstance() {
        return INSTANCE;
    }

    private ConnectionClient() {
        super();
    }

    public void init(Context context, short appId, EnvType environment) {
        AndroidIMInitParam param = new AndroidIMInitParam();
        param.context = context;
        param.appId = appId;
        param.envType = environment;
        initInstall(param);
    }

    @Override
    public boolean initCheck(Object param) {
        return param instanceof AndroidIMInitParam && ((AndroidIMInitParam) param).context != null;
    }

    @Override
    public void onSyncInit(Object param) {
        AndroidIMInitParam initParam = (AndroidIMInitParam) param;
        EnvContext env = EnvContext.get();
        env.setContext(initParam.context.getApplicationContext() != null ? initParam.context.getApplicationContext() : initParam.context);
        env.setAppId(initParam.appId);
        if (initParam.envType != null) {
            env.setEnvType(initParam.envType);
        }
        if (initParam.uid > 0) {
            env.setUid(initParam.uid);
            setUid(initParam.uid);
        }
        LifecycleService.getInstance().init(env.getContext());
    }

    public Context getContext() {
        return EnvContext.get().getContext();
    }

    public short getAppid() {
        return EnvContext.get().getAppId();
    }

    public void setAppVersion(String appVersion) {
        EnvContext.get().setAppVersion(appVersion);
        ElephantMonitorService.setAppVersion(appVersion);
    }

    public void setAppName(String appName) {
        EnvContext.get().setAppName(appName);
        ElephantMonitorService.setAppName(appName);
    }

    public void setBuildVersion(String buildVersion) {
        ElephantMonitorService.setBuildVersion(buildVersion);
    }

    public void setChid(String chid) {
        ElephantMonitorService.setAppChannelId(chid);
    }

    /**
     * With check on, the SDK follows the app's foreground and background by itself; with it off,
     * the app reports each change through notifyAppStateChanged.
     */
    public void openAppStateChangeCheck(boolean check) {
        LifecycleService.getInstance().appStateManualCheck(!check);
    }

    /** The app came to the foreground or went to the background (EnvContext.APP_STATE_*). */
    public void notifyAppStateChanged(int appState) {
        EnvContext.get().setAppState(appState);
        if (appState == EnvContext.APP_STATE_FOREGROUND) {
            IMCore.getInstance().checkAndConnect();
        } else if (appState == EnvContext.APP_STATE_BACKGROUND && !EnvContext.get().isAllowConnectInBackground()) {
            IMCore.getInstance().disconnect();
        }
    }

    /** Lets the connection go; the account stays, so a later connect or init picks it up again. */
    public void release() {
        IMCore.getInstance().disconnect();
    }
}
