package com.meituan.android.mrn.engine;

import android.app.Application;
import android.content.Context;

import com.meituan.android.mrn.common.AppContextGetter;
import com.meituan.android.mrn.config.IAppProvider;
import com.meituan.android.mrn.config.MRNStrategyManager;
import com.meituan.android.mrn.config.city.ICityControl;
import com.meituan.android.mrn.monitor.MRNDashboard;
import com.meituan.android.mrn.router.MRNActivityLifecycleManager;

import unnamed.HttpClient;
import unnamed.MApiService2;

/**
 * MRN 的初始化: 先设置 App 的能力 (网络、App 信息、城市), 再 {@link #init()} 建立存储、bundle 管理与监控
 */
public class MRNLauncher {

    /**
     * The processes MRN pages run in.
     */
    public enum WorkProcess {
        MAIN,
        BOTH
    }

    private static volatile boolean sCreateInit;

    private final Application mApplication;
    private WorkProcess mWorkProcess = WorkProcess.MAIN;

    public MRNLauncher(Application application) {
        mApplication = application;
    }

    /**
     * Whether MRN was initialised in this process.
     */
    public static boolean isCreateInit() {
        return sCreateInit;
    }

    public MRNLauncher setCallFactory(HttpClient.Builder callFactory) {
        MRNStrategyManager.sharedInstance().setCallFactory(callFactory);
        return this;
    }

    public MRNLauncher setMApiService(MApiService2 apiService) {
        MRNStrategyManager.sharedInstance().setMApiService(apiService);
        return this;
    }

    public MRNLauncher setAppProvider(IAppProvider appProvider) {
        MRNStrategyManager.sharedInstance().setAppProvider(appProvider);
        return this;
    }

    public MRNLauncher setCityControl(ICityControl cityControl) {
        MRNStrategyManager.sharedInstance().setCityControl(cityControl);
        return this;
    }

    public MRNLauncher setWorkProcess(WorkProcess workProcess) {
        if (workProcess != null) {
            mWorkProcess = workProcess;
        }
        return this;
    }

    public WorkProcess getWorkProcess() {
        return mWorkProcess;
    }

    /**
     * Sets up the app context, activity tracking, bundle storage and monitoring once per process.
     */
    public synchronized void init() {
        if (sCreateInit || mApplication == null) {
            return;
        }
        Context context = mApplication.getApplicationContext();
        AppContextGetter.setContext(context);
        MRNActivityLifecycleManager.getInstance().register(mApplication);
        MRNStorageManager.createInstance(context);
        MRNBundleManager.createInstance(context);
        MRNDashboard.init(context);
        sCreateInit = true;
    }
}
