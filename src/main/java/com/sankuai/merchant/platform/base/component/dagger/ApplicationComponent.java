/*
 * Declares the singleton object graph built from four modules: getters for the Application,
 * SharedPreferences and its Editor, the monitoring helpers and the HTTP clients, plus field
 * injection into BaseFragment, all implemented by DaggerApplicationComponent.
 */
package com.sankuai.merchant.platform.base.component.dagger;

import android.app.Application;
import android.content.SharedPreferences;

import com.dianping.nvnetwork.NVNetworkService;
import com.sankuai.meituan.retrofit2.callfactory.ok3nv.Ok3NvCallFactory;
import com.sankuai.merchant.coremodule.monitor.MonitorService;
import com.sankuai.merchant.coremodule.monitor.NetworkInfoHelper;
import com.sankuai.merchant.platform.base.component.ui.BaseFragment;

import dagger.Component;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

@Component(
        modules = {AppContextModule.class, PerformanceModule.class, NetworkModule.class, CallFactoryModule.class}
)
@Singleton
public interface ApplicationComponent {

    Application application();

    SharedPreferences preferences();

    SharedPreferences.Editor editor();

    MonitorService monitorService();

    NetworkInfoHelper networkInfoHelper();

    OkHttpClient okHttpClient();

    NVNetworkService nvNetworkService();

    Ok3NvCallFactory callFactory();

    // Fills BaseFragment's injected fields; the implementation feeds them from the preferences and
    // editor bindings.
    void inject(BaseFragment target);
}
