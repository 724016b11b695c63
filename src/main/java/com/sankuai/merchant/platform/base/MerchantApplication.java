/*
 * Application entry point that sets up the process in a fixed order inside onCreate: the global
 * instance, network libraries, activity tracking, the dependency component, location, analytics,
 * configuration, and the push and messaging services, and it finishes by registering the JS bridge
 * module. The static instance and main-thread handler are shared with the rest of the app through
 * getInstance and mainHandler. The AppStateListener callbacks pass false or true to a network
 * library call, and in dev mode only they show or hide a floating debug window.
 */
package com.sankuai.merchant.platform.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.meituan.android.mtnb.MTNB;
import com.sankuai.merchant.platform.R;
import com.sankuai.merchant.platform.base.analyse.Analytics;
import com.sankuai.merchant.platform.base.component.dagger.AppComponent;
import com.sankuai.merchant.platform.base.component.dagger.AppInjector;
import com.sankuai.merchant.platform.base.component.dev.FloatWindowService;
import com.sankuai.merchant.platform.base.component.fingerprint.FingerprintManager;
import com.sankuai.merchant.platform.base.component.jsBridge.JsBridgeModule;
import com.sankuai.merchant.platform.base.component.locate.LocationProvider;
import com.sankuai.merchant.platform.base.component.util.error.ErrorReporter;
import com.sankuai.merchant.platform.base.message.PushMessageReceiver;
import com.sankuai.merchant.platform.base.message.xmsdk.NetworkStateService;
import com.sankuai.merchant.platform.base.message.xmsdk.XMsgManager;
import com.sankuai.merchant.platform.base.net.NetworkInitializer;

public class MerchantApplication extends MultiDexApplication implements AppStateListener {
    public static final Handler mainHandler = new MainHandler();
    /**
     * Assigned in onCreate, so getInstance returns null if it is called before the application has
     * been created.
     */
    protected static MerchantApplication application;

    @Override
    public void onCreate() {
        super.onCreate();
        com.meituan.android.time.b.a(this);
        application = this;
        com.dianping.nvnetwork.d.a(true);
        // The anonymous callback answers the network library with Build.SERIAL, the device
        // hardware serial.
        com.dianping.nvnetwork.d.a(this, 14, 202791, "",new com.dianping.nvnetwork.d.b(){
            @Override
            public String a(){
                return Build.SERIAL;
            }
        });
        ActivityTracker activityTracker = new ActivityTracker();
        // The tracker receives the application before it is registered, so it already has it when
        // the first activity lifecycle event arrives.
        activityTracker.attach(this);
        registerActivityLifecycleCallbacks(activityTracker);

        // Built before Analytics.init because analytics reads its app key from this component.
        AppComponent appComponent = AppInjector.instance().createComponent(this);

        LocationProvider.init(this);
        NetworkInitializer.init(this);
        AppBootstrap.init(this);

        Analytics.init(this, appComponent.getAppKey());

        com.meituan.android.common.performance.c.a().a(this, "YOUR_PERFORMANCE_APP_TOKEN", true);
        ConfigManager.instance().loadConfig();
        startNetworkStateService();
        PushMessageReceiver.startPushServiceDelayed(this);
        XMsgManager.start(this);
        FingerprintManager.init(this);
        MTNB.setJsNativeModuleManagerClass(JsBridgeModule.class);
        ErrorReporter.report("01", R.xml.biz_list);
    }

    public void startNetworkStateService() {
        Intent intent = new Intent(this, NetworkStateService.class);
        startService(intent);
    }

    public static MerchantApplication getInstance() {
        return application;
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Loads the secondary dex files before onCreate runs, so classes outside the main dex
        // resolve during startup.
        MultiDex.install(this);
    }

    @Override
    public void onEnterBackground() {
        com.dianping.nvnetwork.d.b(false);
        if (AppEnv.isDevMode()) {
            FloatWindowService.initFloatService(getInstance());
        }
    }

    @Override
    public void onEnterForeground() {
        com.dianping.nvnetwork.d.b(true);
        if (AppEnv.isDevMode()) {
            FloatWindowService.hideFloatService(getInstance());
        }
    }
}
