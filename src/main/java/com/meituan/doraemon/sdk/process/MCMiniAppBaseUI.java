/*
 * An abstract Android activity that hosts a mini-app page. It reads biz and miniappid from the
 * launch intent, builds a load speed meter and an MCContainerDelegate, and hands lifecycle, back,
 * key, permission and activity-result callbacks to that delegate; several of these let the
 * delegate consume the event before the framework sees it. Request and response hooks go to an
 * MCNetIntercept built from the container plugin manager, which must be injected through
 * setContainerPluginManager before onCreate for plugins and interception to apply. onCreate also
 * stores a page start time keyed by toString() and reports launch metrics, and onDestroy removes
 * that entry. The nested final subclasses differ only in the IPC service class returned by
 * getMiniService.
 */
package com.meituan.doraemon.sdk.process;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.assist.AssistContent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresPermission;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.monitor.MCMetricsData;
import com.meituan.doraemon.api.net.interceptors.IMCNetIntercept;
import com.meituan.doraemon.api.net.request.IRequestCallback;
import com.meituan.doraemon.api.storage.cache.MCCacheManager;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.doraemon.sdk.ab.MCProcessHorn;
import com.meituan.doraemon.sdk.container.IDefaultBackHandler;
import com.meituan.doraemon.sdk.container.IMiniAppPage;
import com.meituan.doraemon.sdk.container.MCContainerDelegate;
import com.meituan.doraemon.sdk.debug.MCDebug;
import com.meituan.doraemon.sdk.monitor.MCPageLoadSpeedMeter;
import com.meituan.doraemon.sdk.utils.CommonUtils;
import com.meituan.doraemon.sdk.utils.MCPageRouterUtils;
import com.sankuai.meituan.multiprocess.ipc.IPCBaseService;

import org.json.JSONObject;

import unnamed.ActivityTrace;
import unnamed.CodeMessage;
import unnamed.ContainerPluginManager;
import unnamed.MCProcessManager;
import unnamed.MiniAppInfo;

public abstract class MCMiniAppBaseUI extends AppCompatActivity implements IDefaultBackHandler, IMCNetIntercept, ContainerPluginManager.ContainerPluginManagerAware, MiniAppInfo {

    /**
     * Assigned in onCreate before super.onCreate. Later callbacks dereference it without a null
     * check, so it has to be set before any of them runs.
     */
    public IMiniAppPage pageDelegate;
    /**
     * Created in onCreate even when identifier is null; speedStepRecord tolerates it being null
     * before then.
     */
    public MCPageLoadSpeedMeter pageLoadSpeedMeter;

    /**
     * Injected from outside through setContainerPluginManager. When it is still null at onCreate,
     * no plugin setup runs and mcNetIntercept stays null.
     */
    public ContainerPluginManager containerPluginManager;
    public String biz;
    /**
     * Holds the miniappid query parameter of the intent's data URI; it stays null when the intent
     * has no data.
     */
    public String identifier;
    public static final String TAG = "MCMiniAppBaseUI";
    /**
     * While null, every interceptor method below passes through: the intercept checks return false
     * and the failure and success hooks return their input unchanged.
     */
    public IMCNetIntercept.MCNetIntercept mcNetIntercept = null;

    /**
     * 关闭自动PV和PD上报
     */
    private void disablePDPV() {
        // The key is generated from this activity, and both automatic page view and page duration
        // reports are switched off under it; onCreate calls this as its last step.
        String key = AppUtil.generatePageInfoKey(this);
        Statistics.disableAutoPV(key);
        Statistics.disableAutoPD(key);
    }

    private void reportLaunchTime() {
        // Measured from the start time that onCreate stores under this instance's toString() key,
        // so that value must be stored first. For example, a stored 10000 ms and a current 12000
        // ms give 2000, cast to int.
        int onCreateTime = (int) (SystemClock.elapsedRealtime() - MCEnviroment.getStartPageTime(toString()));
        int processState = MCEnviroment.getProcessState(toString());
        MCLog.e(TAG, "onCreateTime=" + onCreateTime + ";processState=" + processState);
        MCMetricsData.obtain()
                .addValue("MC_MINI_APP_PAGE_ONCREATE_TIME", onCreateTime)
                .setMiniAppKey(biz, identifier)
                .addTag("MCPageIsAlone", true)
                .addTag("MC_MINI_APP_LAUNCH_FIRST", String.valueOf(MCEnviroment.count == 0))
                .addTag("MC_MINI_APP_LAUNCH_PROCESS_STATE", String.valueOf(processState))
                .addTag("MP_PROCESS_MODE", String.valueOf(MCProcessHorn.getInstance().isMulProcess()))
                .send();
    }

    private void setStatisticsMock() {
        // An empty or missing value in the default cache under "statisticsMockUrl" turns mocking
        // off; any other value turns it on and is parsed as the mock URI.
        String url = MCCacheManager.getDefaultInstance().getStorage("statisticsMockUrl", "");
        if (TextUtils.isEmpty(url)) {
            Statistics.disableMock();
        } else {
            Statistics.enableMock();
            Statistics.setMockUri(Uri.parse(url));
        }
    }

    private void speedStepRecord(@NonNull String step) {
        if (pageLoadSpeedMeter != null) {
            pageLoadSpeedMeter.record(step);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The framework result is handled by super first, then passed to the delegate, with the
        // trace enter and exit calls around both.
        ActivityTrace.enter();
        super.onActivityResult(requestCode, resultCode, data);
        pageDelegate.onActivityResult(requestCode, resultCode, data);
        ActivityTrace.exit();
    }

    @Override
    public void onBackPressed() {
        // The delegate returns true when it has consumed the back press; otherwise the default
        // activity behaviour runs.
        if(!pageDelegate.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        MCLog.i("MCPage", "MCMiniAppBaseUI onCreate");

        Intent intent = getIntent();

        //首次创建时，尝试从共享存储还原intent
        if (savedInstanceState == null) {
            MCPageRouterUtils.maybeRestoreIntentFromShareStorage(intent);
        }

        // Read after the possible restore, so biz and identifier come from the restored intent
        // when one was found.
        biz = CommonUtils.getBizByIntent(intent);
        if (intent.getData() != null) {
            identifier = intent.getData().getQueryParameter("miniappid");
        }

        pageLoadSpeedMeter = new MCPageLoadSpeedMeter(this, identifier);

        // Plugin setup runs before the delegate exists, in this order: interceptor, URI params,
        // launch options, init.
        if (containerPluginManager != null) {
            mcNetIntercept = new IMCNetIntercept.MCNetIntercept(containerPluginManager);
            containerPluginManager.handleContainerUriParams(intent);
            containerPluginManager.fetchLaunchOptions();
            containerPluginManager.onContainerInit2();
        }
        speedStepRecord("pagePluginInit");

        // The local variable shadows the field; it is fully configured before it is published to
        // this.pageDelegate.
        MCContainerDelegate pageDelegate = new MCContainerDelegate(this);
        pageDelegate.setContainerPluginManager(containerPluginManager);
        pageDelegate.setPageLoadSpeedMeter(pageLoadSpeedMeter);
        this.pageDelegate = pageDelegate;

        // The pageCreate- and pageCreate+ marks bracket the delegate's onCreate, so the gap
        // between them measures that call alone.
        super.onCreate(savedInstanceState);
        speedStepRecord("pageCreate-");
        this.pageDelegate.onCreate(savedInstanceState);
        speedStepRecord("pageCreate+");

        if (intent.getData() != null) {
            MCLog.logan(TAG, "miniAppId: " + identifier);
            // The DIAGNOSE_START message with the full data URL is sent only in debug builds
            // running inside the mini-app process.
            if (MCDebug.isAppDebug() && MCProcessManager.isMiniAppProcess(MCEnviroment.appContext)) {
                Bundle bundle = new Bundle();
                bundle.putString("url", intent.getData().toString());
                MCProcessManager.getInstance().getIpcService().sendWithParams("DIAGNOSE_START",
                        biz, identifier, bundle);
            }
        }

        //标记进程是否复用
        long processStartTime = intent.getLongExtra("processStartTime", 0);
        int processPreload = intent.getIntExtra("processPreload", 0);
        // If this is a recreation or the process started more than 5000 ms ago, the start time is
        // "now" and the reported onCreate time is close to 0. Otherwise the process start time is
        // used: 10000 with a current 12000 gives 2000 ms, which includes process startup. A
        // missing extra defaults to 0, so the elapsed time normally exceeds the window.
        if (savedInstanceState != null || SystemClock.elapsedRealtime() - processStartTime > 5000) {
            MCEnviroment.putStartPageTime(this.toString(), SystemClock.elapsedRealtime());
        } else {
            MCEnviroment.putStartPageTime(this.toString(), processStartTime);
        }
        // processPreload defaults to 0 when absent and is reported as the launch process state.
        MCEnviroment.putProcessState(this.toString(), processPreload);

        reportLaunchTime();

        //小程序进程中，miniAppId为空时仅记录日志
        if (MCProcessManager.isMiniAppProcess(this)) {
            if (TextUtils.isEmpty(identifier)) {
                MCLog.codeLog(TAG, "miniAppId is null");
            } else {
                getMiniService();
            }
        }

        // The statistics mock URL is applied only in debug mode.
        if (MCDebug.isDebug()) {
            setStatisticsMock();
        }
        this.disablePDPV();
        speedStepRecord("pageCreateEnd");
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The delegate is destroyed after the framework. The start time entry is then dropped so
        // the map keeps nothing for this instance.
        pageDelegate.onDestroy();
        MCEnviroment.removeStartPageTime(this.toString());
    }

    @CallSuper
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        pageDelegate.onLowMemory();
    }

    @Override
    public boolean onMAPIRequestIntercept(JSONObject reqOptions, IRequestCallback callback) {
        // The request is intercepted only when an interceptor exists and it returns true.
        return mcNetIntercept != null &&
                mcNetIntercept.onMAPIRequestIntercept(reqOptions, callback);
    }

    @Override
    public CodeMessage onMAPIResponseFail(JSONObject reqOptions, CodeMessage error) {
        // With no interceptor, the original error is returned unchanged.
        return mcNetIntercept != null ?
                mcNetIntercept.onMAPIResponseFail(reqOptions, error) : error;
    }

    @Override
    public JSONObject onMAPIResponseSuccess(JSONObject reqOptions, JSONObject response) {
        return mcNetIntercept != null ?
                mcNetIntercept.onMAPIResponseSuccess(reqOptions, response) : response;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Unlike onCreate, which restores only on first creation, every new intent is restored.
        // The delegate then gets the first chance to handle it.
        MCPageRouterUtils.maybeRestoreIntentFromShareStorage(intent);

        if(!pageDelegate.onNewIntent(intent)){
            super.onNewIntent(intent);
        }
    }

    @CallSuper
    @Override
    public void onPause() {
        super.onPause();
        pageDelegate.onPause();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onProvideAssistContent(AssistContent outContent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A non-null assist intent is replaced with an empty Intent, so assist content carries
            // none of the launch intent's data or extras.
            if (outContent != null && outContent.getIntent() != null) {
                outContent.setIntent(new Intent());
            }
        }
    }

    @Override
    public boolean onRequestIntercept(final JSONObject reqOptions, final IRequestCallback callback) {
        return mcNetIntercept != null &&
                mcNetIntercept.onRequestIntercept(reqOptions, callback);
    }

    @Override
    public CodeMessage onResponseFail(JSONObject reqOptions, CodeMessage error) {
        return mcNetIntercept != null ?
                mcNetIntercept.onResponseFail(reqOptions, error) : error;
    }

    @Override
    public JSONObject onResponseSuccess(JSONObject reqOptions, JSONObject response) {
        return mcNetIntercept != null ?
                mcNetIntercept.onResponseSuccess(reqOptions, response) : response;
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        // The delegate sees the bundle before the framework restores state from it.
        pageDelegate.onPreRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @CallSuper
    @Override
    public void onResume() {
        // The delegate resumes before super.onResume; the plugin appeared notification follows
        // both.
        pageDelegate.onResume();

        super.onResume();
        if (containerPluginManager != null) {
            containerPluginManager.onContainerAppeared2();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The delegate is called both before and after the framework writes its state into
        // outState.
        pageDelegate.onPreSaveInstanceState(outState);

        super.onSaveInstanceState(outState);
        pageDelegate.onAfterSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        // The delegate's pre-start hook runs before super.onStart, and the speed mark is recorded
        // after it.
        pageDelegate.onPreStart();
        super.onStart();
        speedStepRecord("pageStartEnd");
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void startActivityForResult(@RequiresPermission Intent intent,
                                       int requestCode, @Nullable Bundle options) {
        // The intent the delegate returns, not the caller's, is the one launched.
        super.startActivityForResult(pageDelegate.preHandleStartActivityIntent(intent), requestCode, options);
    }

    /**
     * Called from onCreate only in the mini-app process when identifier is non-empty.
     * Implementations return the IPC service class paired with the UI, or null.
     */
    public abstract Class getMiniService();

    @Override
    public String getBiz() {
        return biz;
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Calls the framework directly instead of this class's onBackPressed, so the delegate can
        // ask for the default behaviour without being consulted again.
        super.onBackPressed();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The delegate's result short-circuits: the framework handler runs only when the delegate
        // returns false.
        return this.pageDelegate.onKeyUp(keyCode, event)
                || super.onKeyUp(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Permission results are handed straight to the delegate.
        pageDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void setContainerPluginManager(ContainerPluginManager manager) {
        // Must be called before onCreate, because onCreate reads this field once to build the
        // interceptor and run plugin setup.
        containerPluginManager = manager;
    }

    /**
     * 每个UI对应各自的IPCService
     */
    public static final class MCMiniAppUI extends MCMiniAppBaseUI  {
        @Override
        public Class getMiniService() {
            // Returns null, so this UI has no paired IPC service.
            return null;
        }
    }

    public static final class MCMiniAppUI1 extends MCMiniAppBaseUI  {
        @Override
        public Class getMiniService() {
            // Each numbered UI from 1 to 5 returns the IPC service class with the same number.
            return IPCBaseService.IPCService1.class;
        }
    }

    public static final class MCMiniAppUI2 extends MCMiniAppBaseUI {
        @Override
        public Class getMiniService() {
            return IPCBaseService.IPCService2.class;
        }
    }

    public static final class MCMiniAppUI3 extends MCMiniAppBaseUI  {
        @Override
        public Class getMiniService() {
            return IPCBaseService.IPCService3.class;
        }
    }

    public static final class MCMiniAppUI4 extends MCMiniAppBaseUI  {
        @Override
        public Class getMiniService() {
            return IPCBaseService.IPCService4.class;
        }
    }

    public static final class MCMiniAppUI5 extends MCMiniAppBaseUI  {
        @Override
        public Class getMiniService() {
            return IPCBaseService.IPCService5.class;
        }
    }
}
