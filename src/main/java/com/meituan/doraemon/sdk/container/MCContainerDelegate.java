/*
 * Hosts a mini-app page inside an AppCompatActivity. onCreate builds a FrameLayout content view
 * holding a progress view, then either launches a debug bundle directly or asks a BusinessLauncher
 * to resolve the intent's data URI into an MCBundle. The launch callback hops to the UI thread,
 * and launchEngineByBundle and loadMRNPage configure an MCCommonFragment and add it under a
 * wrapper with id android.R.id.primary. Back, key-up, activity-result, permission and new-intent
 * events are forwarded to that fragment, and onNewIntent can tear the page down and relaunch it.
 * The save and restore hooks strip oversized fragment arguments and view-hierarchy state, and put
 * the arguments back later.
 */
package com.meituan.doraemon.sdk.container;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.android.mrn.container.MRNSceneCompatDelegate;
import com.meituan.android.mrn.engine.MRNLauncher;
import com.meituan.android.mrn.engine.MTReactLauncher;
import com.meituan.android.mrn.monitor.FsRenderTimeMonitor;
import com.meituan.android.mrn.monitor.MRNFsTimeLoggerImpl;
import com.meituan.android.mrn.utils.FsRenderTimeBean;
import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.monitor.MCMetricsData;
import com.meituan.doraemon.api.thread.MCThreadUtil;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.doraemon.sdk.ab.MCProcessHorn;
import com.meituan.doraemon.sdk.container.bean.MCBundleInfo;
import com.meituan.doraemon.sdk.container.mrn.MCCommonFragment;
import com.meituan.doraemon.sdk.debug.MCDebug;
import com.meituan.doraemon.sdk.launcher.BusinessLauncher;
import com.meituan.doraemon.sdk.launcher.MCBundle;
import com.meituan.doraemon.sdk.monitor.MCPageLoadMetricMonitor;
import com.meituan.doraemon.sdk.monitor.MCPageLoadSpeedMeter;
import com.meituan.doraemon.sdk.process.MCMiniAppBaseUI;
import com.meituan.doraemon.sdk.utils.CommonUtils;
import com.meituan.doraemon.sdk.utils.MCStatusBarHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.lang.ref.WeakReference;
import java.util.Map;

import unnamed.BundleSerializer;
import unnamed.ContainerPluginManager;

/**
 * Delegate that the hosting activity drives through IMiniAppPage. onCreate must run before reload,
 * onDestroy or any forwarding method has anything to act on.
 */
public class MCContainerDelegate implements IMiniAppPage {
    public static final String TAG = "MCContainerDelegate";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Root FrameLayout that onCreate sets as the activity content. The engine wrapper is inserted
     * at index 0, and the error view is added last, so the progress and error views draw above the
     * engine page.
     */
    public ViewGroup contentView;
    public AppCompatActivity activity;
    /**
     * Set only in launchEngineByBundle, so it stays null until the first bundle loads. onNewIntent
     * and checkReload compare against it, and it keys metrics and debug calls.
     */
    public String currentRunningMiniAppId;
    /**
     * Created in onCreate and reused by the first load while still unattached.
     * closeEnginePageIfNeed nulls it after removing an attached instance, and loadMRNPage then
     * creates a new one.
     */
    public MCCommonFragment engineFragment;
    public View progressView;
    /**
     * Stays null until showErrorView first needs it; it is then created and added to contentView.
     */
    public View errorView;
    /**
     * Read once from the launching intent, so intents swapped in later by onNewIntent do not
     * change the biz used in metrics.
     */
    public String biz;
    /**
     * Created in onCreate. onDestroy reports through it without a null check, so onCreate has to
     * have run first.
     */
    public MCPageLoadMetricMonitor mcPageLoadMetricMonitor;
    /**
     * True between onResume and onPause.
     */
    public boolean isResumed;
    /**
     * reload refuses to run while this is false, and onDestroy calls pageExit only when it is
     * true, so a page exits the container manager at most once per onCreate.
     */
    public boolean isCreated; // onCreate执行后为true，onDestroy中重置
    /**
     * The most recent launcher. launchMimiApp cancels the previous one before replacing it, and
     * onDestroy cancels it.
     */
    public BusinessLauncher launcher;
    /**
     * Handed to the fragment in onCreate and again in loadMRNPage, so a value set after onCreate
     * still reaches the fragment that is actually loaded.
     */
    public ContainerPluginManager containerPluginManager;
    public MCPageLoadSpeedMeter pageLoadSpeedMeter;
    /**
     * Filled by onPreSaveInstanceState and emptied by onPreRestoreInstanceState, which runs from
     * onPreStart and onResume.
     */
    public Bundle savedFragmentArgBundle;//onPreSaveInstanceState移除的args，bundle过大会触发TransactionTooLargeException

    static {
        a.c(-3332299042375522956L);
    }

    public MCContainerDelegate(@NonNull AppCompatActivity activity) {
        // In each method that begins with this check, when PatchProxy.isSupport reports a redirect
        // for the given id, the call goes through accessDispatch instead, and the body below is
        // skipped, returning the dispatched value where there is one.
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, 16285234)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, 16285234);
            return;
        }
        // The callback reaches the delegate only through a WeakReference. Each UI action checks
        // that reference inside the posted runnable, so a launch that finishes after the delegate
        // is gone does nothing.
        launchCallback = new BusinessLauncher.ILaunchCallback() {

            WeakReference<MCContainerDelegate> delegateReference = new WeakReference<>(MCContainerDelegate.this);

            @Override
            public void onLaunchFail(int errorCode, String errorStr) {
                // A failed launch is reported with its code and message appended, then the error
                // view replaces the loading view on the UI thread.
                MCLog.report("小程序启动", "没有加载到小程序包", "1.检测网络或环境\n2.通过本地包管理或远程包管理查看包是否发布或拉取\n"
                        + "errorCode:" + errorCode + errorStr);
                MCThreadUtil.executeOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (delegateReference.get() != null) {
                            delegateReference.get().showErrorView("不好意思，出错了...");
                        }
                    }
                });
            }

            @Override
            public void onLaunchSuccess(final MCBundle bundle) {
                MCLog.logan(TAG, "onLaunchSuccess:" + (bundle == null ? "" : bundle.toString()));
                // A null bundle or config is reported and dropped. Nothing hides the progress view
                // in this case, so the page stays on the loading view.
                if (bundle == null || bundle.bundleConfig == null) {
                    MCLog.report("小程序启动", "没有小程序相关的配置信息", "请自查工程代码中的 mrn.config.js");
                    return;
                }

                // The launch is posted before the field validation below, so a config missing id,
                // biz, entry or component is still launched. The check only adds a report.
                MCThreadUtil.executeOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (delegateReference.get() != null) {
                            delegateReference.get().launchEngineByBundle(bundle);
                        }
                    }
                });

                if (TextUtils.isEmpty(bundle.bundleConfig.miniAppId)
                        || bundle.bundleConfig.bundleInfo == null
                        || TextUtils.isEmpty(bundle.bundleConfig.bundleInfo.biz)
                        || TextUtils.isEmpty(bundle.bundleConfig.bundleInfo.entry)
                        || TextUtils.isEmpty(bundle.bundleConfig.bundleInfo.component)) {
                    MCLog.report("小程序启动", "缺少必要的小程序配置信息",
                            "缺少id、biz、entry或component字段，请自查工程代码中的 mrn.config.js");
                    return;
                }
            }
        };
        // The activity is stored after the callback is built. The callback reads nothing from it
        // until a launch completes.
        this.activity = activity;
        this.biz = CommonUtils.getBizByIntent(activity.getIntent());
    }

    /**
     * Builds a relative mrn URI with mrn_biz, mrn_entry and mrn_component, an optional scheme and
     * authority, and a copy of each query parameter from the activity intent's data. Because
     * getQueryParameterNames is a set and getQueryParameter returns the first match, a repeated
     * key contributes only its first value.
     */
    private Uri buildMrnUri(String scheme, String host, MCBundle.BundleInfo bundleInfo, Bundle containerBundle) {
        if (PatchProxy.isSupport(new Object[]{scheme, host, bundleInfo, containerBundle}, this, changeQuickRedirect, 16258499)) {
            return (Uri) PatchProxy.accessDispatch(new Object[]{scheme, host, bundleInfo, containerBundle}, this, changeQuickRedirect, 16258499);
        }

        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("mrn_biz", bundleInfo.biz);
        builder.appendQueryParameter("mrn_entry", bundleInfo.entry);
        builder.appendQueryParameter("mrn_component", bundleInfo.component);
        builder.path("mrn");
        if (scheme != null) {
            builder.scheme(scheme);
        }
        if (host != null) {
            builder.authority(host);
        }

        //从intent的data中获取额外参数
        Intent intent = getActivity().getIntent();
        if (intent != null && intent.getData() != null) {
            Uri intentUri = intent.getData();
            if (intentUri != null && intentUri.getQueryParameterNames() != null) {
                for (String key : intentUri.getQueryParameterNames()) {
                    String value = intentUri.getQueryParameter(key);
                    // Values over 2048 characters go into containerBundle instead of the URI. A
                    // 3000-character value ends up only in the bundle, while a 10-character one is
                    // appended as a query parameter. containerBundle must be non-null whenever
                    // such a long value occurs.
                    if (value != null && value.length() > 2048) {
                        containerBundle.putString(key, value);
                    } else {
                        builder.appendQueryParameter(key, value);
                    }
                }
            }
        }

        return builder.build();
    }

    /**
     * 本质上跟onNewIntent处理是一致的
     */
    @Override
    @CallSuper
    public void reload(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, 2587080)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, 2587080);
            return;
        }
        MCLog.logan(TAG, "reload:" + bundle);


        // All three gates must pass. A null bundle, a call before onCreate or after onDestroy, or
        // a finishing activity only logs.
        if (checkReload(bundle) && isCreated && !getActivity().isFinishing()) {
            closeEnginePageIfNeed();
            showLoadingView();
            launchMimiApp();
        } else {
            MCLog.logan(TAG, "Activity now is closed !!!");
        }
    }

    @Override
    public void onPreStart() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 1391116)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 1391116);
            return;
        }
        onPreRestoreInstanceState(null);
    }

    /**
     * intent的data中如果有新的miniAppId，则替换当前intent并重新加载
     */
    @Override
    @CallSuper
    public final boolean onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, 5312134)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, 5312134);
        }
        MCLog.logan(TAG, "onNewIntent current: " + currentRunningMiniAppId);

        if (intent != null) {

            if (intent.getData() != null) {
                String newAppId = intent.getData().getQueryParameter("miniappid");
                if (!TextUtils.equals(newAppId, currentRunningMiniAppId) && !TextUtils.isEmpty(newAppId)) {

                    // The swap must happen before reload, because launchMimiApp and loadMRNPage
                    // read getActivity().getIntent().
                    getActivity().setIntent(intent);//新的intent替换老的

                    Bundle bundle = new Bundle();
                    // force is required because the new id always differs from
                    // currentRunningMiniAppId, which would make checkReload's id comparison fail.
                    bundle.putBoolean("force", true);
                    reload(bundle);
                    return true;
                }
            }

            if (getEngineFragment() instanceof MCCommonFragment) {
                return ((MCCommonFragment) getEngineFragment()).onNewIntent(intent);
            }
        }
        return false;
    }

    /**
     * force为true或miniappid与当前运行的一致时才允许reload
     */
    private boolean checkReload(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, 16303687)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, 16303687);
        }

        if (bundle == null) {
            return false;
        }
        boolean force = bundle.getBoolean("force", false);
        return force | bundle.getString("miniappid", "").equals(currentRunningMiniAppId);
    }

    @Override
    public void setContainerPluginManager(ContainerPluginManager containerPluginManager) {
        this.containerPluginManager = containerPluginManager;
    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void setPageLoadSpeedMeter(MCPageLoadSpeedMeter meter) {
        this.pageLoadSpeedMeter = meter;
    }

    /**
     * Does nothing until setPageLoadSpeedMeter has supplied a meter. The step names mark progress
     * through onCreate and loadMRNPage.
     */
    private void speedStepRecord(@NonNull String step) {
        if (PatchProxy.isSupport(new Object[]{step}, this, changeQuickRedirect, 13963397)) {
            PatchProxy.accessDispatch(new Object[]{step}, this, changeQuickRedirect, 13963397);
            return;
        }
        if (pageLoadSpeedMeter != null) {
            pageLoadSpeedMeter.record(step);
        }
    }

    @Override
    @CallSuper
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 7386996)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 7386996);
            return;
        }
        if (!MRNLauncher.isCreateInit()) {
            // The MRN launcher is initialised on demand if it has not been created yet, before
            // anything tries to load a page.
            MTReactLauncher.initMRNLauncher(activity);
            MCLog.codeLog(TAG, "not init mrn");
        }

        mcPageLoadMetricMonitor = new MCPageLoadMetricMonitor();
        mcPageLoadMetricMonitor.markMCPageCreate();
        engineFragment = new MCCommonFragment();
        engineFragment.setContainerPluginManager(containerPluginManager);
        engineFragment.setPageLoadSpeedMeter(pageLoadSpeedMeter);
        speedStepRecord("deNewFragment");
        contentView = new FrameLayout(getContext());
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Replaces whatever layout the activity had, so all page content lives under contentView.
        getActivity().setContentView(contentView, params);

        progressView = createProgressView(getContext());
        contentView.addView(progressView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        speedStepRecord("deSetContentView");

        // In debug mode this loads synchronously. loadMRNPage then finds the fragment created
        // above still unattached, so closeEnginePageIfNeed keeps it and it is reused rather than
        // replaced.
        loadBundleWhenAttached();

        speedStepRecord("deLoadBundleEnd");

        MCContainerManager.shareInstance().pageEnter(this);

        // A recreated page is only logged. A fresh fragment and launch are set up exactly as on a
        // first start.
        if (savedInstanceState != null) {//页面被销毁后重建
            MCLog.codeLog(TAG, "==页面销毁重建了==");
        }

        if (isTranslucent()) {
            MCStatusBarHelper.translucentStatusBar(getActivity(), true);
        }

        // Set last, so a reload attempted while onCreate is still running is refused.
        isCreated = true;
    }

    @Override
    @CallSuper
    public void onResume() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 12014163)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 12014163);
            return;
        }
        // Arguments stripped during a save are put back on each resume, once the fragment's state
        // is no longer saved.
        onPreRestoreInstanceState(null);
        isResumed = true;
    }

    @Override
    @CallSuper
    public void onPause() {
        isResumed = false;
    }

    @Override
    @CallSuper
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 1667204)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 1667204);
            return;
        }
        FsRenderTimeBean fsRenderTimeBean = null;
        if (engineFragment != null) {
            engineFragment.getReactRootView();
            MRNSceneCompatDelegate mrnSceneDelegate = engineFragment.getMRNDelegate();
            if (mrnSceneDelegate != null) {
                MRNFsTimeLoggerImpl mrnFsTimeLogger = mrnSceneDelegate.secondOpenRateLogger;
                if (mrnFsTimeLogger != null) {
                    FsRenderTimeMonitor fsRenderTimeMonitor = mrnFsTimeLogger.getFsRenderTimeMonitor();
                    if (fsRenderTimeMonitor != null){
                        fsRenderTimeBean =  fsRenderTimeMonitor.mFsRenderTimeBean;
                    }
                }
            }
        }
        mcPageLoadMetricMonitor.report(false, fsRenderTimeBean);
        // Cancelling the launcher here applies to a launch still in flight when the page is
        // destroyed.
        if (launcher != null) {
            launcher.cancel();
        }

        if (isCreated) {
            MCContainerManager.shareInstance().pageExit(this);
            isCreated = false;
        }

        // Uses the last running id, which is null if no bundle ever loaded.
        MCDebug.disableRealMetric(currentRunningMiniAppId);
        MCLog.logan(TAG, "Activity onDestroy");
    }

    /**
     * Only acts when the fragment is attached to a FragmentManager. A fragment that was created
     * but never added is kept for reuse.
     */
    private void closeEnginePageIfNeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3414437)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3414437);
            return;
        }
        if (getEngineFragment() != null && getEngineFragment().getFragmentManager() != null) {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            // commitAllowingStateLoss lets the removal run even after state has been saved.
            // executePendingTransactions makes it take effect immediately, so the add in
            // loadMRNPage does not overlap the old fragment in the same container.
            ft.remove(getEngineFragment()).commitAllowingStateLoss();
            getActivity().getSupportFragmentManager().executePendingTransactions();
            engineFragment = null;
        }
    }

    @Override
    @CallSuper
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, 4444547)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, 4444547);
            return;
        }
        MCLog.logan(TAG, "onActivityResult: " + requestCode + " intent:" + data);
        if (getEngineFragment() != null) {
            getEngineFragment().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    @CallSuper
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{keyCode, event}, this, changeQuickRedirect, 13526527)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{keyCode, event}, this, changeQuickRedirect, 13526527);
        }
        // instanceof is false for null, so with no fragment this returns false without forwarding.
        if (getEngineFragment() instanceof MCCommonFragment) {
            return ((MCCommonFragment) getEngineFragment()).onKeyUp(keyCode, event);
        }
        return false;
    }

    /**
     * @return 引擎Fragment是否已处理返回事件
     */
    @Override
    @CallSuper
    public final boolean onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14564054)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14564054);
        }
        MCLog.logan(TAG, "onBackPressed: currentId:" + currentRunningMiniAppId);
        if (getEngineFragment() instanceof MCCommonFragment) {
            return ((MCCommonFragment) getEngineFragment()).onBackPressed();
        }
        return false;
    }

    @Override
    @CallSuper
    public final void onRequestPermissionsResult(
            final int requestCode,
            final String[] permissions,
            final int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, 12013598)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, 12013598);
            return;
        }
        if (getEngineFragment() != null) {
            getEngineFragment().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * 调试模式下把调试页面的intent转到小程序容器
     */
    @Override
    public Intent preHandleStartActivityIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, 5758906)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, 5758906);
        }
        if (MCDebug.isDebug() && intent != null && intent.getData() != null) {
            Uri uri = intent.getData();
            if (intent.getComponent() != null) {
                if (uri.getBooleanQueryParameter("mrn_debug", false) || "mc".equals(uri.getQueryParameter("mrn_biz"))) {
                    // The mini-app id comes from mrn_entry, falling back to "mrn-debug", and is
                    // appended as miniappid, which onNewIntent and the container read.
                    String miniAppId = uri.getQueryParameter("mrn_entry");
                    if (miniAppId == null) {
                        miniAppId = "mrn-debug";
                    }

                    try {
                        // Targets that are subclasses of MCMiniAppBaseUI keep their component. Any
                        // other class is routed to MCTransferUI in this package.
                        if (intent.getComponent() == null || !MCMiniAppBaseUI.class.isAssignableFrom(Class.forName(intent.getComponent().getClassName()))) {
                            intent.setClassName(getActivity().getPackageName(), "com.meituan.doraemon.sdk.process.MCTransferUI");
                        }
                    } catch (ClassNotFoundException e) {
                    }

                    intent.setData(uri.buildUpon().appendQueryParameter("miniappid", miniAppId).build());
                }
            } else if (uri != null && uri.toString().startsWith("doraemon://doraemon/mockpage")) {
                // Setting the package limits resolution of the mock-page intent to this app.
                intent.setPackage(getActivity().getPackageName());
            }
        }

        return intent;
    }


    /**
     * 恢复onPreSaveInstanceState中移除的Fragment参数
     */
    @Override
    public void onPreRestoreInstanceState(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 15068504)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 15068504);
            return;
        }
        if (savedFragmentArgBundle != null && getEngineFragment() != null && !getEngineFragment().isStateSaved()){
            getEngineFragment().setArguments(savedFragmentArgBundle);
            savedFragmentArgBundle = null;
        }

    }

    /**
     * viewHierarchyState过大时移除，避免TransactionTooLargeException
     */
    @Override
    public void onAfterSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, 4878628)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, 4878628);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int size = BundleSerializer.parcelDataSize(outState.getParcelable("android:viewHierarchyState"));

            if (size > BundleSerializer.limitBytes) {
                outState.remove("android:viewHierarchyState");
                MCLog.codeLog(TAG, "TransactionTooLarge viewHierarchy, size = " + size + " miniAppId:" + currentRunningMiniAppId);
            }
        }
    }

    /**
     * Fragment参数过大时暂存并移除，避免TransactionTooLargeException
     */
    @Override
    public void onPreSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, 11858296)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, 11858296);
            return;
        }
        if (getEngineFragment() != null) {
            Bundle arguments = getEngineFragment().getArguments();
            int size = BundleSerializer.bundleDataSize(arguments);
            if (!getEngineFragment().isStateSaved() && BundleSerializer.limitBytes < size) {
                savedFragmentArgBundle = arguments;//备份下
                getEngineFragment().setArguments(null);
                MCLog.codeLog(TAG, "TransactionTooLarge Arguments, size = " + size + " miniAppId:" + currentRunningMiniAppId);
            }
        }
    }

    /**
     * 是否展示的是透明的页面
     *
     * @return 是否透明
     */
    public boolean isTranslucent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 405676)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 405676);
        }

        boolean rst = false;

        if (getActivity() != null && getActivity().getIntent() != null) {
            Uri uri = getActivity().getIntent().getData();

            if (uri != null) {
                if (uri.getBooleanQueryParameter("mc_translucent", false) ||
                        uri.getBooleanQueryParameter("mrn_translucent", false)) {
                    rst = true;
                }
            }
        }
        return rst;
    }

    /**
     * 调试模式下优先加载调试包，否则显示加载中并启动小程序
     */
    private void loadBundleWhenAttached() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5208546)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5208546);
            return;
        }

        if (MCDebug.isDebug() && MCDebug.checkLoadDebugBundle(getActivity().getIntent())) {
            MCBundle debugBundle = MCDebug.createDebugBundle(getActivity().getIntent());
            launchEngineByBundle(debugBundle);
        } else {
            showLoadingView();
            launchMimiApp();
        }
    }

    /**
     * The URI check is marked before the early return, so it is recorded even when the intent has
     * no data. In that case nothing is launched, and the loading view stays visible.
     */
    private void launchMimiApp() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13888680)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13888680);
            return;
        }

        mcPageLoadMetricMonitor.markMCPageUriCheckIntent();
        Intent intent = getActivity().getIntent();
        if (intent == null || intent.getData() == null) {
            return;
        }

        if (launcher != null) {
            launcher.cancel();
        }
        MCLog.logan(TAG, "launchMimiApp launcher");
        launcher = new BusinessLauncher();
        launcher.setMcPageLoadMetricMonitor(mcPageLoadMetricMonitor);
        launcher.setPageLoadSpeedMetric(pageLoadSpeedMeter);
        // Passes the intent data as it is now, so a later onNewIntent swap takes effect only
        // through another call here.
        launcher.launch(getContext(), intent.getData(), launchCallback);
    }

    /**
     * Assigned in the constructor and passed to every launcher created by launchMimiApp.
     */
    public BusinessLauncher.ILaunchCallback launchCallback;

    /**
     * A bundle that arrives after the activity has started finishing is ignored. The id is
     * recorded before the page loads, so onNewIntent and the metrics use it from here on.
     */
    private void launchEngineByBundle(@NonNull MCBundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, 13829623)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, 13829623);
            return;
        }

        if (getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }

        currentRunningMiniAppId = bundle.bundleConfig.miniAppId;

        loadMRNPage(bundle);

        reportStartLoadTime();

        MCLog.logan(TAG, "launchEngineByBundle:" + bundle.toString());
    }

    /**
     * 根据bundle配置创建引擎Fragment并加载到页面中
     */
    private void loadMRNPage(@NonNull MCBundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, 13832032)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, 13832032);
            return;
        }

        speedStepRecord("deLoadPage-");
        closeEnginePageIfNeed();


        MCBundle.BundleConfig bundleConfig = bundle.bundleConfig;
        MCBundle.BundleInfo bundleInfo = bundleConfig.bundleInfo;
        MCBundleInfo.Builder builder = new MCBundleInfo.Builder()
                .setBiz(bundleInfo.biz)
                .setEntry(bundleInfo.entry)
                .setComponent(bundleInfo.component)
                .setMiniAppId(bundleConfig.miniAppId)
                .setMiniAppName(bundleConfig.name)
                .setThirdParty(false)
                .setMiniAppVersion(bundleConfig.version);

        Map<String, String> extraParams = null;
        Bundle rnBundle = null;
        if (getActivity() != null && getActivity().getIntent() != null) {
            Intent intent = getActivity().getIntent();
            rnBundle = intent.getExtras();
            extraParams = CommonUtils.getIntentUriParameters(intent.getData());
        }

        Bundle rnFragmentArguments = MCCommonFragment.buildConfigBundle(builder.build(), extraParams, rnBundle);


        // Null only after closeEnginePageIfNeed removed an attached fragment. The first load
        // reuses the unattached instance from onCreate.
        if (engineFragment == null) {
            engineFragment = new MCCommonFragment();
        }
        engineFragment
                .setErrorView(errorView)
                .setProgressView(progressView)
                .setMCPageLoadMetricMonitor(mcPageLoadMetricMonitor)
                .setContainerPluginManager(containerPluginManager)
                .setPageLoadSpeedMeter(pageLoadSpeedMeter)
                .setArguments(rnFragmentArguments);

        // 每次Fragment幂等的加载到同一个contentview中
        if (contentView.findViewById(android.R.id.primary) == null) {
            // The wrapper is created once and inserted at index 0, beneath the progress and error
            // views. Later loads find it by id and add into the same container.
            FrameLayout engineFragmentWrapper = new FrameLayout(getContext());
            engineFragmentWrapper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            engineFragmentWrapper.setId(android.R.id.primary);
            contentView.addView(engineFragmentWrapper, 0);
        }

        speedStepRecord("deFragmentAddView");
        FragmentTransaction ft = this.activity.getSupportFragmentManager().beginTransaction();
        ft.add(android.R.id.primary, engineFragment, "mcfragment");
        // No executePendingTransactions follows, so the add completes asynchronously, unlike the
        // removal in closeEnginePageIfNeed.
        ft.commitAllowingStateLoss();

        MCDebug.addBundleInfo(bundle);

        this.mcPageLoadMetricMonitor.markLoadMRNStart(bundle.bundleConfig.miniAppId, bundle.bundleConfig.version);
        speedStepRecord("deLoadPage+");
    }

    /**
     * Measures, with elapsedRealtime, the time since the start recorded for this activity's
     * toString key. For example, a current time of 15,000 ms and a recorded start of 14,200 ms
     * report 800. The value is narrowed to int. MC_MINI_APP_LAUNCH_FIRST is true when
     * MCEnviroment.count is 0.
     */
    private void reportStartLoadTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12883402)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12883402);
            return;
        }
        long currentTime = SystemClock.elapsedRealtime();
        int startTime = (int) (currentTime - MCEnviroment.getStartPageTime(getActivity().toString()));
        int state = MCEnviroment.getProcessState(getActivity().toString());
        MCLog.e(TAG, "loadMRNPageTime=" + startTime + ";processState=" + state);
        MCMetricsData.obtain().
                addValue("MC_MINI_APP_PAGE_START_LOAD_TIME", startTime).
                setMiniAppKey(biz, currentRunningMiniAppId).
                addTag("MCPageIsAlone", true).
                addTag("MC_MINI_APP_LAUNCH_FIRST", String.valueOf(MCEnviroment.count == 0)).
                addTag("MC_MINI_APP_LAUNCH_PROCESS_STATE", String.valueOf(state)).
                addTag("MP_PROCESS_MODE", String.valueOf(MCProcessHorn.getInstance().isMulProcess())).
                send();
    }

    private AppCompatActivity getActivity() {
        return activity;
    }

    private Context getContext() {
        return activity;
    }

    /**
     * 创建加载中的view
     *
     * @param context context
     * @return view
     */
    @SuppressLint("InflateParams")
    public View createProgressView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 1834722)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 1834722);
        }
        if (engineFragment != null) {
            return engineFragment.createProgressView(context);
        }
        return LayoutInflater.from(context).inflate(a.d(R.layout.mc_sdk_common_loading_layout), null, false);
    }

    @SuppressLint("InflateParams")
    public View createErrorView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 7950595)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 7950595);
        }
        if (engineFragment != null) {
            return engineFragment.createErrorView(context);
        }
        return LayoutInflater.from(context).inflate(a.d(R.layout.mc_sdk_common_error_layout), null, false);
    }

    /**
     * 显示加载的view
     */
    public void showLoadingView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9851927)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9851927);
            return;
        }
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }

        if (containerPluginManager != null) {
            containerPluginManager.onLoadingViewShow2();
        }
    }

    /**
     * 显示错误的view
     *
     * @param msg 错误信息
     */
    public void showErrorView(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, 11278150)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, 11278150);
            return;
        }
        if (errorView == null) {
            errorView = createErrorView(getContext());
            contentView.addView(errorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (errorView != null) {
            TextView errText = (TextView) errorView.findViewById(R.id.error_info);
            if (errText != null) {
                errText.setText(msg);
            }
            errorView.setVisibility(View.VISIBLE);
        }
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    private Fragment getEngineFragment() {
        return engineFragment;
    }

    @Override
    @CallSuper
    public void close() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9889937)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9889937);
            return;
        }
        if (!getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    @Override
    public Fragment getFragment() {
        return engineFragment;
    }

}
