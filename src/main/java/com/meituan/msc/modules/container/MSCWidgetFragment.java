/*
 * Hosts one MSC mini-program page as an embeddable widget fragment and forwards its lifecycle to a
 * ContainerController. createInstance turns WidgetParamsBuilder values into an arguments bundle,
 * and setArguments immediately starts a business preload, a WebView cache and a base-info
 * injection. getIntent folds those arguments into a cached Intent that the launch-time getters
 * read. onCreate reports the launch and builds the controller, inflateRootView chooses the layout,
 * and the page is launched only when the fragment first becomes visible. onDestroy unregisters the
 * controller and sets the field to null, which turns most later forwarders into no-ops.
 */
package com.meituan.msc.modules.container;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.android.techstack.ICIPDynamicContentProtocol;
import com.meituan.msc.common.config.MSCConfig;
import com.meituan.msc.extern.MSCEnvHelper;
import com.meituan.msc.modules.api.msi.navigation.NavigationOptions;
import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.msc.modules.engine.AppEngineManager;
import com.meituan.msc.modules.engine.MSCHornRollbackConfig;
import com.meituan.msc.modules.page.render.RendererType;
import com.meituan.msc.modules.page.render.webview.WebViewCacheManager;
import com.meituan.msc.modules.page.render.webview.WebViewFirstPreloadStateManager;
import com.meituan.msc.modules.preload.MSCHornPreloadConfig;
import com.meituan.msc.modules.preload.PreloadManager;
import com.meituan.msc.modules.preload.PreloadResultData;
import com.meituan.msc.modules.service.MSCEngineType;
import com.meituan.msc.modules.update.bean.PackageInfoWrapper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.interfaces.PreloadFacade;
import com.sankuai.meituan.merchant.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import unnamed.ActivityTrace;
import unnamed.AsyncExecutor2;
import unnamed.ColorParser;
import unnamed.DevAlert;
import unnamed.IntentExtras;
import unnamed.JsonBuilder;
import unnamed.Logger11;
import unnamed.MscUserReporter;
import unnamed.PageContainer3;
import unnamed.PageRenderHost;
import unnamed.PauseStateProvider;
import unnamed.PerfTrace;
import unnamed.PositionCallback;
import unnamed.QuickJsConfig;
import unnamed.RequestCallback4;
import unnamed.RouteInfoBindHelper;
import unnamed.StringErrorCallback;
import unnamed.TagsProvider;
import unnamed.TechStackPage;
import unnamed.PageKeys;
import unnamed.WidgetEventListener;

/**
 * The interfaces make this fragment the page container, widget event listener, tech-stack reporter
 * and tag source for the same controller, so most getters read from mController or from the cached
 * Intent.
 */
public class MSCWidgetFragment extends LifecycleFragment implements PageContainer3, WidgetEventListener, TechStackPage, TagsProvider {
    /**
     * onSaveInstanceState writes this key as an empty string and removes it again in a posted
     * task.
     */
    public static final String KEY_STATE = "state";
    public static final String TAG = "MSCWidgetFragment";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built lazily by getIntent from the arguments and set back to null by setArguments, so it
     * always reflects the latest arguments bundle.
     */
    public Intent intent;
    /**
     * Records whether MSC was already initialised before onCreate ran its own initialisation
     * calls, and is reported through isMSCInitedAtContainerOnCreate.
     */
    public boolean isMSCInitedAtFragmentOnCreate;
    /**
     * Kept only in memory: toBundle never writes it to the arguments, and getMergedInitialDataMap
     * layers it over the JSON widget data.
     */
    public Map<String, Object> largeInitialDataMap;
    /**
     * The bundle from onCreate, kept so the controller can restore it and so preLaunch and launch
     * can get it later in onFragmentFirstVisible.
     */
    public Bundle mSavedInstanceState;
    public Set<String> registeredWidgetEvents;
    public View rootView;
    public WidgetEventListener widgetEventListener;
    /**
     * One-shot callback: notifyWillAppear calls it at most once and then clears it.
     */
    public PositionCallback widgetPreCreateListener;
    public WidgetReopenListener widgetReopenListener;
    /**
     * Created in the constructor and set to null in onDestroy; every lifecycle forwarder except
     * onCreateView checks it for null first.
     */
    public ContainerController mController;

    public interface WidgetReopenListener {
        void onReopen();
    }

    static {
        com.meituan.android.paladin.a.c(-1611308361961402973L);
    }

    /**
     * Whenever PatchProxy.isSupport reports a redirect for this method, the call is handed to
     * PatchProxy.accessDispatch and the body is skipped; most methods below follow the same
     * pattern.
     */
    public MSCWidgetFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9850278)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9850278);
            return;
        }
        // Building the controller here, before arguments are set, lets getters such as
        // getMPTargetPath and getCdcBundleName work before onCreate; the container id is this
        // fragment's hashCode.
        this.mController = new ContainerController(this);
        this.mController.setContainerId(hashCode());
        PerfTrace.getInstance().point("newWidget").report();
    }

    /**
     * Pre-creates a WebView for page launch only when the WebView-cache switch is on and the app
     * is in the business preload list; in every other case it only logs.
     */
    private void cacheTheWebView(String appId) {
        Object[] objArr = {appId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11160398)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11160398);
            return;
        }
        boolean inBizPreloadList = MSCHornPreloadConfig.isInBizPreloadList(appId);
        if (MSCHornPreloadConfig.isCacheWebViewEnabled() && inBizPreloadList) {
            PerfTrace.getInstance().begin("cacheTheWebView").report();
            WebViewCacheManager.getInstance().preCreateWebView(MSCEnvHelper.getContext(), WebViewCacheManager.WebViewCreateScene.CREATE_AT_PAGE_LAUNCH, "preload_webview");
            PerfTrace.getInstance().end("cacheTheWebView").report();
            return;
        }
        Logger11.info(TAG, "cacheTheWebView horn closed.");
    }

    /**
     * Called from onCreate only when the app id is non-empty. The order matters: the container and
     * app id must be set before init, and restore runs after onCreate.
     */
    private void createContainerController(@Nullable Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 187976)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 187976);
            return;
        }
        // Only true after onDestroy has cleared the field; a controller made here gets no
        // container id, unlike the one from the constructor.
        if (this.mController == null) {
            this.mController = new ContainerController(this);
        }
        this.mController.setContainer(this);
        this.mController.setAppId(getMPAppId());
        this.mController.init();
        this.mController.onCreate(bundle);
        this.mController.restoreInstanceState(this.mSavedInstanceState);
    }

    /**
     * Shortcut for a widget addressed by app id and target path, without pre-creation.
     */
    public static MSCWidgetFragment createInstance(String appId, String targetPath) {
        Object[] objArr = {appId, targetPath};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9852170)) {
            return (MSCWidgetFragment) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9852170);
        }
        return createInstance(new WidgetParamsBuilder().setAppId(appId).setTargetPath(targetPath));
    }

    /**
     * Shortcut for a widget addressed by a single widget URI string; the URI later becomes the
     * Intent data in getIntent.
     */
    public static MSCWidgetFragment createInstanceFromUri(String widgetPath) {
        Object[] objArr = {widgetPath};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7781624)) {
            return (MSCWidgetFragment) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7781624);
        }
        return createInstance(new WidgetParamsBuilder().setWidgetPath(widgetPath));
    }

    /**
     * Runs from setArguments, so it starts before onCreate. It reads appId and targetPath from the
     * freshly rebuilt Intent extras, and it only proceeds when MSC is initialised and the app is
     * in the business preload list.
     */
    private void handleBusinessPreload() {
        final String bizAppId;
        final AppEngine engine;
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5536883)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5536883);
            return;
        }
        Intent intent2 = getIntent();
        if (intent2 == null) {
            return;
        }
        final String appId = IntentExtras.getString(intent2, "appId");
        final String targetPath = IntentExtras.getString(intent2, "targetPath");
        // checkEnvValid logs its own reason for refusing, so this branch ends without further
        // logging.
        if (checkEnvValid(appId, targetPath)) {
            Context context = MSCEnvHelper.getContext();
            if (context == null) {
                Logger11.warn(TAG, "BizPreload fail, context is null, appId:", appId, ", targetPath:", targetPath);
                return;
            }
            // QuickJS is chosen when enabled for this app, otherwise V8. The chosen base engine is
            // only used for the WebView injection below; the business preload call does not
            // receive it.
            if (QuickJsConfig.isEnabled(appId)) {
                bizAppId = appId;
                engine = AppEngineManager.getBasePreloadEngine(MSCEngineType.QUICKJS);
            } else {
                bizAppId = appId;
                engine = AppEngineManager.getBasePreloadEngine(MSCEngineType.V8);
            }
            // Marks the base preload as consumed so it is not triggered again for this launch.
            PreloadManager.getInstance().markBasePreloadUsed("basePreloadUsedNoTriggerAgain", "base preload engine used, not trigger again");
            PerfTrace.startSection("bizPreloadWhenWidgetSetUri");
            // Asynchronous: the timing section started above is closed only in onSuccess, so a
            // cancel or an error leaves it open.
            PreloadManager.getInstance().preloadBiz(context, bizAppId, targetPath, new RequestCallback4<PreloadResultData>() {
                @Override
                public void onCancel() {
                    Logger11.info(MSCWidgetFragment.TAG, "BizPreload cancel, appId:", bizAppId, ", targetPath:", targetPath);
                }

                @Override
                public void onError(String message, Exception exc) {
                    Logger11.exception(MSCWidgetFragment.TAG, exc, "BizPreload fail, appId:", bizAppId, ", targetPath:", targetPath);
                }

                @Override
                public void onSuccess(PreloadResultData preloadResultData) {
                    PerfTrace.endSection("bizPreloadWhenWidgetSetUri");
                    Logger11.info(MSCWidgetFragment.TAG, "BizPreload success, appId:", bizAppId, ", targetPath:", targetPath);
                }
            });
            // These two steps run right after the preload request is issued, without waiting for
            // its callback.
            cacheTheWebView(bizAppId);
            injectBaseInfoToWebView(engine, bizAppId);
        }
    }

    /**
     * Injects the base package into a WebView of the given engine ahead of the page. It needs the
     * inject switch on, the app in the preload list, a non-null engine and a base package that has
     * package info; each missing condition ends with a log line.
     */
    private void injectBaseInfoToWebView(final AppEngine appEngine, String appId) {
        Object[] objArr = {appEngine, appId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 60804)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 60804);
            return;
        }
        boolean inBizPreloadList = MSCHornPreloadConfig.isInBizPreloadList(appId);
        if (MSCHornPreloadConfig.isInjectBaseInfoEnabled() && inBizPreloadList) {
            if (appEngine == null) {
                Logger11.info(TAG, "injectBaseInfoToWebView canceled, basePreloadRuntime is null");
                return;
            }
            // appEngine was null-checked above, but getAppModule() is dereferenced without a
            // check.
            PackageInfoWrapper basePackage = appEngine.getAppModule().getBasePackage();
            if (basePackage != null && basePackage.getPackageInfo() != null) {
                Logger11.info(TAG, "injectBaseInfoToWebView preInjectWebViewResource");
                PerfTrace.getInstance().begin("injectBaseInfoToWebView").report();
                // The error path reports through the engine's error reporter; the success path
                // marks the first WebView preload as injected so that later stages can see it.
                appEngine.getWebViewModule().preInjectWebViewResource(MSCEnvHelper.getContext(), basePackage, false, new StringErrorCallback() {
                    @Override
                    public void onError(Exception exc) {
                        Logger11.info("injectBaseInfoToWebView", "preloadBasePackage step4 exit");
                        appEngine.getErrorReporter().report(appEngine.getRuntimeInfo(), 105002, exc);
                    }

                    @Override
                    public void onReceiveValue(String value) {
                        PerfTrace.getInstance().point("preInjectWebViewResource").report();
                        Logger11.info("injectBaseInfoToWebView", "preloadBasePackage step4 success");
                        WebViewFirstPreloadStateManager.getInstance().markInjected();
                    }
                });
                // Ends the trace right after starting the injection, so the measured span covers
                // only issuing the call, not its completion.
                PerfTrace.getInstance().end("injectBaseInfoToWebView").report();
                return;
            }
            Logger11.error(TAG, "injectBaseInfoToWebView canceled, basePackage is null");
            return;
        }
        Logger11.info(TAG, "injectBaseInfoToWebView horn closed.");
    }

    /**
     * Tells the preload framework that a widget for this bundle is being created, passing the
     * current app id under "bundleName".
     */
    private void notifyWidgetCreateToPreloadFramework() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5400563)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5400563);
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("bundleName", getMPAppId());
        PreloadFacade.execute("msc_widget_load", hashMap);
    }

    /**
     * Applies the optional background color from the arguments to the fragment's view. A missing
     * key, an empty string or a null view leaves the background unchanged.
     */
    private void setWidgetBackgroundColorIfNeed(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14615947)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14615947);
        } else if (view != null) {
            Bundle arguments = getArguments();
            if (arguments != null && arguments.containsKey("widgetBackgroundColor")) {
                String string = arguments.getString("widgetBackgroundColor", "");
                if (!TextUtils.isEmpty(string)) {
                    // ColorParser is given 0 as its second argument; the resulting int is applied
                    // as is.
                    int color = ColorParser.parse(string, 0);
                    Logger11.info(TAG, "setWidgetBackgroundColorIfNeed", Integer.valueOf(color));
                    view.setBackgroundColor(color);
                }
            }
        }
    }

    /**
     * Gate for business preload: false when MSC is not initialised yet or when the app id is not
     * in the preload list, true only when both checks pass.
     */
    @VisibleForTesting
    public boolean checkEnvValid(String appId, String targetPath) {
        Object[] objArr = {appId, targetPath};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14337573)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14337573)).booleanValue();
        }
        if (!MSCEnvHelper.isInited()) {
            Logger11.warn(TAG, "BizPreload fail, msc is not init, appId:", appId, ", targetPath:", targetPath);
            return false;
        } else if (MSCHornPreloadConfig.isInBizPreloadList(appId)) {
            return true;
        } else {
            Logger11.warn(TAG, "BizPreload fail, is not in biz preload list");
            return false;
        }
    }

    /**
     * Searches only below the root view stored by inflateRootView, so it returns null before the
     * view is inflated.
     */
    @Override
    public <T extends View> T findViewById(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7342026)) {
            return (T) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7342026);
        }
        View rootView2 = getRootView();
        if (rootView2 != null) {
            return rootView2.findViewById(i);
        }
        return null;
    }

    public String getCdcBundleName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Empty string instead of null once the controller has been released.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14132172) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14132172) : this.mController != null ? this.mController.getBundleName() : "";
    }

    public Map<String, Object> getCdcExtras() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // No extra reporting data is ever supplied.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13534586) ? (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13534586) : Collections.emptyMap();
    }

    public String getCdcPageName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Joins the bundle name and the target path with an underscore; for example bundle "demo"
        // with a path reduced to "pages/index" gives "demo_pages/index".
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4101353) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4101353) : String.format("%s_%s", getCdcBundleName(), PageKeys.getPathWithoutExtension(getMPTargetPath()));
    }

    public String getCdcTechType() {
        return null;
    }

    public ICIPDynamicContentProtocol.CDCReportType getCdcReportType() {
        return null;
    }

    /**
     * Widget hosts have no Intent of their own, so one is synthesised from the fragment arguments
     * and cached until setArguments clears it.
     */
    @Override
    public Intent getIntent() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13178288)) {
            return (Intent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13178288);
        }
        // Built once per arguments bundle; later calls return the same instance, so extras added
        // to it elsewhere persist.
        if (this.intent == null) {
            Bundle arguments = getArguments();
            Activity activity = getActivity();
            this.intent = new Intent();
            if (activity != null) {
                // Only disableReuseAny is copied from the host activity's Intent, defaulting to
                // false.
                Intent intent2 = activity.getIntent();
                if (intent2 != null) {
                    this.intent.putExtra("disableReuseAny", intent2.getBooleanExtra("disableReuseAny", false));
                }
            }
            // A widgetPath argument becomes the Intent data; a parse failure is swallowed and
            // leaves the Intent without data.
            if (!(arguments == null || !arguments.containsKey("widgetPath") || arguments == null)) {
                try {
                    String string = arguments.getString("widgetPath");
                    Logger11.info(TAG, "setWidgetUri", string);
                    this.intent.setData(Uri.parse(string));
                } catch (Exception unused) {
                }
            }
            Intent intent3 = this.intent;
            if (!(intent3 == null || arguments == null)) {
                // Arguments are copied last, so an argument with the same key, including
                // disableReuseAny, replaces the value copied from the activity.
                intent3.putExtras(arguments);
            }
        }
        return this.intent;
    }

    public Map<String, Object> getLargeInitialDataMap() {
        return this.largeInitialDataMap;
    }

    @Override
    public String getMPAppId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Derived from the synthesised Intent, so it changes whenever setArguments replaces the
        // arguments.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11130468) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11130468) : ContainerController.getAppId(getIntent());
    }

    @Override
    public String getMPAppVersion() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Null rather than empty once the controller is gone.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5931936) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5931936) : this.mController == null ? null : this.mController.getAppVersion();
    }

    /**
     * Returns "" when the controller is gone. For the single app id compared below, a non-empty
     * widgetPath query parameter in the Intent data takes precedence over the controller's target
     * path.
     */
    @Override
    public String getMPTargetPath() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3638121)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3638121);
        } else if (this.mController == null) {
            return "";
        } else {
            Uri data = getIntent().getData();
            if (TextUtils.equals(getMPAppId(), "gh_84b9766b95bc")) {
                if (data != null) {
                    String queryParameter = data.getQueryParameter("widgetPath");
                    if (!TextUtils.isEmpty(queryParameter)) {
                        Logger11.info(TAG, "getMPTargetPath", queryParameter);
                        return queryParameter;
                    }
                }
            }
            return this.mController.getTargetPath();
        }
    }

    /**
     * Builds a new map on each call, so callers may modify it.
     */
    public Map<String, Object> getMergedInitialDataMap() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3089697)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3089697);
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        // The widget data string is parsed as JSON; a null result contributes nothing.
        Map<String, Object> widgetDataMap = JsonBuilder.toMap(IntentExtras.getString(getIntent(), "mscWidgetData"));
        if (widgetDataMap != null) {
            hashMap.putAll(widgetDataMap);
        }
        // Applied second, so on duplicate keys the in-memory map wins: JSON {"a":1,"b":2} with a
        // large map {"b":3} gives {"a":1,"b":3}.
        Map<String, Object> map = this.largeInitialDataMap;
        if (map != null) {
            hashMap.putAll(map);
        }
        return hashMap;
    }

    @Nullable
    public View getPlaceholder() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6594905)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6594905);
        }
        // The loading placeholder is a layout resource id stored by toBundle; it is present only
        // when a non-zero id was set.
        if (!(getArguments() == null || !getArguments().containsKey("mscWidgetLoading") || getArguments() == null)) {
            try {
                // An inflation failure, such as an invalid id, is swallowed and treated as having
                // no placeholder.
                return getLayoutInflater().inflate(getArguments().getInt("mscWidgetLoading"), null);
            } catch (Exception unused) {
            }
        }
        return null;
    }

    @Override
    public View getRootView() {
        return this.rootView;
    }

    @Override
    public Intent getStartContainerActivityIntent(@NonNull String appId, @Nullable Bundle bundle) {
        Object[] objArr = {appId, bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7247398)) {
            return (Intent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7247398);
        }
        // The widget has no launch logic of its own and uses the controller's static helper.
        return ContainerController.getStartContainerActivityIntent(appId, bundle);
    }

    /**
     * Returns an empty map, after logging, when there is no controller or the controller has no
     * activity. A rollback switch chooses between letting the controller fill the tags and the
     * local set built below.
     */
    @Override
    public Map<String, Object> getTags(String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1888994)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1888994);
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        if (this.mController == null || this.mController.getActivity() == null) {
            Logger11.error(TAG, "getTags controller or activity is null");
        } else if (MSCHornRollbackConfig.useControllerTags()) {
            this.mController.fillTags(hashMap);
        } else {
            hashMap.put("mscAppId", getMPAppId());
            hashMap.put("pagePath", PageKeys.getPathWithoutExtension(getTopPagePath()));
            hashMap.put("renderType", getTechStack());
            // renderMode is added only when the helper returns non-null, so consumers must treat
            // it as optional.
            String renderMode = ContainerController.getRenderMode(this.mController.getTopRenderer());
            if (renderMode != null) {
                hashMap.put("renderMode", renderMode);
            }
        }
        return hashMap;
    }

    /**
     * Maps the top renderer's type name to one of three known names, and to "others" when there is
     * no controller, no renderer, no type or an unknown type name.
     */
    @Override
    public String getTechStack() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9075530)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9075530);
        }
        PageRenderHost pageRenderHost = null;
        ContainerController containerController = this.mController;
        if (containerController != null) {
            pageRenderHost = containerController.getTopRenderer();
        }
        if (pageRenderHost == null) {
            return "others";
        }
        RendererType renderType = pageRenderHost.getRendererType();
        if (renderType == null) {
            return "others";
        }
        String rendererType = renderType.toString();
        // Uses the switch-on-string pattern: the hash only narrows the candidates, equals decides,
        // and the initial 65535 matches no case, which yields "others".
        char c = 65535;
        int hashCode = rendererType.hashCode();
        if (hashCode != -1570906774) {
            if (hashCode != -1180294680) {
                if (hashCode == -760876295 && rendererType.equals("mp-webview")) {
                    c = 0;
                }
            } else if (rendererType.equals("mp-native")) {
                c = 1;
            }
        } else if (rendererType.equals("react-native")) {
            c = 2;
        }
        if (c == 0) {
            return "mp-webview";
        }
        if (c == 1) {
            return "mp-native";
        }
        if (c != 2) {
            return "others";
        }
        return "react-native";
    }

    @Override
    public int getTopMarginAtTransparentContainer() {
        return 0;
    }

    @Override
    @Nullable
    public Map<String, String> getTopPageBizTags() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12417248)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12417248);
        }
        ContainerController containerController = this.mController;
        if (containerController == null) {
            return null;
        }
        return containerController.getTopPageBizTags();
    }

    @Override
    public String getTopPagePath() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1914835)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1914835);
        }
        ContainerController containerController = this.mController;
        if (containerController == null) {
            return null;
        }
        return containerController.getTopPagePath();
    }

    public WidgetReopenListener getWidgetReopenListener() {
        return this.widgetReopenListener;
    }

    @Override
    public Window getWindow() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Null when the fragment is detached from its activity.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11758450) ? (Window) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11758450) : getActivity() != null ? getActivity().getWindow() : null;
    }

    @Override
    public boolean handleBackPress() {
        return false;
    }

    /**
     * Called to create the root view. A missing app id or controller leads to the error layout;
     * otherwise the controller's layout id is inflated without attaching to the parent.
     */
    @Override
    public View inflateRootView(FragmentActivity fragmentActivity, ViewGroup viewGroup, LayoutInflater layoutInflater, @Nullable Bundle bundle) {
        Object[] objArr = {fragmentActivity, viewGroup, layoutInflater, bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13579908)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13579908);
        }
        if (TextUtils.isEmpty(getMPAppId()) || this.mController == null) {
            // In this class onLaunchError always returns false, so the error layout with the
            // message in its title is used unless a subclass overrides it to return true and get
            // an empty FrameLayout.
            if (!onLaunchError("启动参数错误，请检查业务AppID", -1, null)) {
                this.rootView = layoutInflater.inflate(com.meituan.android.paladin.a.d(R.layout.msc_load_error_release), viewGroup, false);
                ((TextView) this.rootView.findViewById(R.id.msc_load_failed_title)).setText("启动参数错误，请检查业务AppID");
            } else {
                FrameLayout frameLayout = new FrameLayout(getContext());
                this.rootView = frameLayout;
                return frameLayout;
            }
        } else {
            this.rootView = layoutInflater.inflate(this.mController.getLayoutId(), viewGroup, false);
        }
        return this.rootView;
    }

    @Override
    public void invokeBackPress() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8417993)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8417993);
            return;
        }
        // Widgets cannot drive back navigation programmatically; the call is only logged.
        Logger11.error(TAG, "widget not support invokeBackPress!");
    }

    @Override
    public final boolean isActivity() {
        return false;
    }

    @Override
    public boolean isContainerFinishing() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11393531)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11393531)).booleanValue();
        }
        // Reports false when detached, because there is no activity that could be finishing.
        Activity activity = getActivity();
        if (activity == null) {
            return false;
        }
        return activity.isFinishing();
    }

    @Override
    public boolean isMSCInitedAtContainerOnCreate() {
        return this.isMSCInitedAtFragmentOnCreate;
    }

    @Override
    public boolean isPreCreate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9607181)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9607181)).booleanValue();
        }
        // Read from the arguments; setPreCreate only stores true when the remote switch also
        // allows it.
        return getArguments() != null ? getArguments().getBoolean("preCreate", false) : false;
    }

    @Override
    public boolean isTransparentContainer() {
        return false;
    }

    /**
     * Lets the host rebuild the widget after an update; nothing happens if no reopen listener is
     * set.
     */
    public void notifyReopenWidgetToNative() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16156546)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16156546);
        } else if (this.widgetReopenListener != null) {
            Logger11.info(TAG, "UpdateManage widget applyUpdate notify reOpen to native, appId: ", getMPAppId());
            this.widgetReopenListener.onReopen();
        }
    }

    /**
     * Hands the current time to the pre-create listener and then drops it, so only the first call
     * after setWidgetPreCreateListener returns true and later calls log an error and return false.
     */
    public boolean notifyWillAppear() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11224478)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11224478)).booleanValue();
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (this.widgetPreCreateListener != null) {
            Logger11.info(TAG, "notifyWillAppear success");
            this.widgetPreCreateListener.onProgress(currentTimeMillis);
            this.widgetPreCreateListener = null;
            return true;
        }
        Logger11.error(TAG, "notifyWillAppear fail before loadUrl!");
        return false;
    }

    @Override
    public boolean needLoadingAppInfo() {
        return false;
    }

    @Override
    public boolean needLoadingView() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent2) {
        ActivityTrace.begin();
        Object[] objArr = {Integer.valueOf(requestCode), Integer.valueOf(resultCode), intent2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7425346)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7425346);
            ActivityTrace.end();
            return;
        }
        // The fragment superclass handles the result first, then the controller receives the same
        // request code, result code and data.
        super.onActivityResult(requestCode, resultCode, intent2);
        ContainerController containerController = this.mController;
        if (containerController != null) {
            containerController.onActivityResult(requestCode, resultCode, intent2);
        }
        ActivityTrace.end();
    }

    public boolean onBackPressed() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14591396)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14591396)).booleanValue();
        }
        // The timestamp is taken before delegating so the controller can measure from the moment
        // the back press arrived; with no controller the press is not consumed.
        long currentTimeMillis = System.currentTimeMillis();
        ContainerController containerController = this.mController;
        if (containerController != null) {
            return containerController.onBackPressed(currentTimeMillis);
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        Object[] objArr = {configuration};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16666234)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16666234);
            return;
        }
        super.onConfigurationChanged(configuration);
        ContainerController containerController = this.mController;
        if (containerController != null) {
            containerController.onConfigurationChanged(configuration);
        }
    }

    /**
     * Reports launch start, initialises MSC and creates the controller; the page itself is not
     * launched here but on first visibility.
     */
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        String scene;
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2450347)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2450347);
            return;
        }
        PerfTrace.getInstance().point("OnWidgetCreate").report();
        super.onCreate(bundle);
        String appId = IntentExtras.getString(getIntent(), "appId");
        String targetPath = IntentExtras.getString(getIntent(), "targetPath");
        Uri data = getIntent().getData();
        // Minus one marks an absent value in the report: no Intent data gives uriLength -1, no
        // widget data gives widgetDataLength -1, and a 3-character URI gives 3.
        int widgetDataLength = -1;
        int uriLength = data == null ? -1 : data.toString().length();
        String widgetData = IntentExtras.getString(getIntent(), "mscWidgetData");
        if (widgetData == null) {
            scene = "portal";
            widgetDataLength = -1;
        } else {
            scene = "portal";
            widgetDataLength = widgetData.length();
        }
        MscUserReporter.getInstance().reportLaunchStart(appId, true, targetPath, scene, false, uriLength, widgetDataLength, getMPTargetPath() == null ? -1 : getMPTargetPath().length());
        this.mSavedInstanceState = bundle;
        // Captured before onMSCContainerCreate and ensureFullInited, so it shows whether MSC was
        // initialised before this container was created.
        this.isMSCInitedAtFragmentOnCreate = MSCEnvHelper.isInited();
        MSCEnvHelper.onMSCContainerCreate(getContext());
        MSCEnvHelper.ensureFullInited();
        // An empty app id skips controller setup; inflateRootView then shows the parameter error.
        if (!TextUtils.isEmpty(getMPAppId())) {
            createContainerController(bundle);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        Object[] objArr = {layoutInflater, viewGroup, bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 855293)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 855293);
        }
        // The superclass builds the view through inflateRootView; the result is handed to the
        // controller and then tinted. mController is dereferenced here without a null check.
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        this.mController.onCreateView(viewGroup, onCreateView);
        setWidgetBackgroundColorIfNeed(onCreateView);
        return onCreateView;
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3065142)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3065142);
            return;
        }
        // Unbinds route info keyed by the page count string, unregisters the controller and clears
        // the field, which async tasks such as the pause sync check before use.
        super.onDestroy();
        ContainerController containerController = this.mController;
        if (containerController != null) {
            RouteInfoBindHelper.unbind(String.valueOf(containerController.getPageCount()));
            this.mController.unregister();
            this.mController = null;
        }
    }

    @Override
    public void onDestroyView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4026683)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4026683);
            return;
        }
        super.onDestroyView();
    }

    /**
     * Launch happens here rather than in onCreate. Route timing is bound under the controller's
     * route id first, then preLaunch runs if the controller asks for it, and launch always
     * follows.
     */
    @Override
    public void onFragmentFirstVisible() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15470559)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15470559);
            return;
        }
        // One timestamp is used both for the first-visible binding and for the launch calls, so
        // they line up.
        long currentTimeMillis = System.currentTimeMillis();
        super.onFragmentFirstVisible();
        ContainerController containerController = this.mController;
        if (containerController != null) {
            RouteInfoBindHelper.bindFirstVisibleTime(String.valueOf(containerController.getRouteId()), currentTimeMillis);
            RouteInfoBindHelper.bindLaunchStartTime(String.valueOf(this.mController.getRouteId()), this.mController.getLaunchStartTime());
            RouteInfoBindHelper.bindPageCount(String.valueOf(this.mController.getRouteId()), String.valueOf(this.mController.getPageCount()));
            // The disablePrefetch extra, false by default, comes from the arguments copied into
            // the Intent.
            boolean disablePrefetch = IntentExtras.getBoolean(getIntent(), "disablePrefetch", false);
            NavigationOptions navigationOptions = new NavigationOptions.NavigationOptionsBuilder().setDisablePrefetch(disablePrefetch).build();
            if (this.mController.needPreLaunch()) {
                this.mController.preLaunch(this.mSavedInstanceState, currentTimeMillis, navigationOptions);
            }
            this.mController.launch(this.mSavedInstanceState, currentTimeMillis, navigationOptions);
        }
    }

    @Override
    public void onFragmentPause() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14136333)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14136333);
            return;
        }
        // The controller is paused synchronously; the pause-state sync is then posted to a
        // background executor, but only when the provider is enabled.
        super.onFragmentPause();
        ContainerController containerController = this.mController;
        if (containerController == null) {
            return;
        }
        containerController.onPause();
        // The bundle name is captured now, while the controller is known to be non-null.
        final String bundleName = this.mController.getBundleName();
        final PauseStateProvider pauseStateProvider = PauseStateProvider.getInstance();
        if (!pauseStateProvider.isEnabled()) {
            return;
        }
        AsyncExecutor2.execute(new Runnable() {
            @Override
            public void run() {
                // Re-reads the field at run time instead of reusing the earlier local, so a
                // controller destroyed or released in the meantime is skipped. The sync runs when
                // either the controller or the per-bundle switch asks for it.
                ContainerController currentController = MSCWidgetFragment.this.mController;
                if (currentController != null && !currentController.isReleased()
                        && (currentController.shouldSyncPauseState() || MSCHornRollbackConfig.isPauseStateEnabled(bundleName))) {
                    currentController.syncPauseState(pauseStateProvider.getState(bundleName));
                }
            }
        });
    }

    @Override
    public void onFragmentResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15072551)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15072551);
            return;
        }
        super.onFragmentResume();
        ContainerController containerController = this.mController;
        if (containerController != null) {
            containerController.onResume();
        }
    }

    @Override
    public boolean onLaunchError(String message, int code, Throwable th) {
        return false;
    }

    @Override
    public void onLowMemory() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 59136)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 59136);
            return;
        }
        super.onLowMemory();
        // Low memory is passed on as a trim request with level 80, which reaches the controller
        // through onTrimMemory.
        onTrimMemory(80);
    }

    public void onPageFirstRender() {
    }

    public void onPageNotFound() {
    }

    @Override
    public void onPause() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8315801)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8315801);
            return;
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Object[] objArr = {Integer.valueOf(requestCode), permissions, grantResults};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5128714)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5128714);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ContainerController containerController = this.mController;
        if (containerController != null) {
            containerController.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6240007)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6240007);
            return;
        }
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        Object[] objArr = {outState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6755650)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6755650);
            return;
        }
        // The controller saves its state first, then the fragment superclass, then the marker key
        // is added.
        ContainerController containerController = this.mController;
        if (containerController != null) {
            containerController.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
        outState.putString(KEY_STATE, "");
        // Strip the saved view state afterwards to keep the saved bundle small
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = outState;
                // Both removals run on a later main-thread turn and only on API 24 (N) and above;
                // on older versions the view state and the marker key stay in the bundle.
                if (bundle != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    bundle.remove("android:view_state");
                    outState.remove(KEY_STATE);
                }
            }
        });
    }

    @Override
    public void onStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7605085)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7605085);
            return;
        }
        super.onStart();
        ContainerController containerController = this.mController;
        if (containerController != null) {
            containerController.onStart();
        }
    }

    @Override
    public void onStop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7465133)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7465133);
            return;
        }
        super.onStop();
        ContainerController containerController = this.mController;
        if (containerController != null) {
            containerController.onStop();
        }
    }

    /**
     * Only forwards to the controller; with no controller the request is ignored.
     */
    public void onTrimMemory(int level) {
        Object[] objArr = {Integer.valueOf(level)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8093621)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8093621);
            return;
        }
        ContainerController containerController = this.mController;
        if (containerController != null) {
            containerController.onTrimMemory(level);
        }
    }

    @Override
    public void onWidgetEvent(String event, Map<String, Object> map) {
        Object[] objArr = {event, map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11042069)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11042069);
            return;
        }
        // Read into a local once, so a concurrent re-registration cannot turn the check and the
        // call into a null dereference. Events are dropped when no listener is registered.
        WidgetEventListener listener = this.widgetEventListener;
        if (listener != null) {
            listener.onWidgetEvent(event, map);
        }
    }

    /**
     * Replaces any earlier registration; the event set is only stored, and onWidgetEvent forwards
     * events without consulting it.
     */
    public void registerWidgetEvent(Set<String> set, WidgetEventListener widgetEventListener2) {
        this.registeredWidgetEvents = set;
        this.widgetEventListener = widgetEventListener2;
    }

    /**
     * Every arguments change clears the cached Intent and re-runs the preload side effects.
     */
    @Override
    public void setArguments(@Nullable Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6291523)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6291523);
            return;
        }
        super.setArguments(bundle);
        // Must follow super.setArguments and come before the preload calls, so that getIntent
        // rebuilds from the new bundle rather than returning an Intent built from the old one.
        this.intent = null;
        // Both calls read the app id through getIntent, so they see the arguments just set.
        notifyWidgetCreateToPreloadFramework();
        handleBusinessPreload();
    }

    public void setLargeInitialDataMap(Map<String, Object> map) {
        this.largeInitialDataMap = map;
    }

    @Override
    public void setWidgetPreCreateListener(PositionCallback positionCallback) {
        this.widgetPreCreateListener = positionCallback;
    }

    public void setWidgetReopenListener(WidgetReopenListener widgetReopenListener2) {
        this.widgetReopenListener = widgetReopenListener2;
    }

    @Override
    public void startPageContainerEnterAnimation(ViewGroup viewGroup) {
    }

    @Override
    public void updateAppProp() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3478249)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3478249);
            return;
        }
        ContainerController containerController = this.mController;
        if (containerController != null) {
            containerController.updateAppProp();
        }
    }

    public void updateWidgetData(Map<String, Object> map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5828470)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5828470);
            return;
        }
        ContainerController containerController = this.mController;
        if (containerController != null) {
            containerController.updateWidgetData(map);
        }
    }

    @Override
    public void customErrorViewLayout(View view) {
    }

    /**
     * Like the two-argument form, but also requests pre-creation, which setPreCreate may still
     * veto.
     */
    public static MSCWidgetFragment createInstance(String appId, String targetPath, boolean preCreate) {
        Object[] objArr = {appId, targetPath, new Byte(preCreate ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12676636)) {
            return (MSCWidgetFragment) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12676636);
        }
        return createInstance(new WidgetParamsBuilder().setAppId(appId).setTargetPath(targetPath).setPreCreate(preCreate));
    }

    /**
     * URI form with the pre-create request; the same setPreCreate rule applies.
     */
    public static MSCWidgetFragment createInstanceFromUri(String widgetPath, boolean preCreate) {
        Object[] objArr = {widgetPath, new Byte(preCreate ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13009427)) {
            return (MSCWidgetFragment) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13009427);
        }
        return createInstance(new WidgetParamsBuilder().setWidgetPath(widgetPath).setPreCreate(preCreate));
    }

    /**
     * The common factory. setArguments runs before the large map is assigned, so the preload side
     * effects triggered by setArguments see the bundle values but not the large map.
     */
    public static MSCWidgetFragment createInstance(WidgetParamsBuilder widgetParamsBuilder) {
        Object[] objArr = {widgetParamsBuilder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12594261)) {
            return (MSCWidgetFragment) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12594261);
        }
        MSCWidgetFragment mSCWidgetFragment = new MSCWidgetFragment();
        mSCWidgetFragment.setArguments(widgetParamsBuilder.toBundle());
        mSCWidgetFragment.setLargeInitialDataMap(widgetParamsBuilder.largeInitialDataMap);
        return mSCWidgetFragment;
    }

    /**
     * Collects widget launch options; toBundle turns them into the fragment arguments whose keys
     * getIntent, getPlaceholder and setWidgetBackgroundColorIfNeed read.
     */
    public static class WidgetParamsBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String appId;
        public String backgroundColor;
        public String targetPath;
        public String widgetData;
        public String widgetPath;
        /**
         * Zero means no loading placeholder; toBundle omits the key in that case.
         */
        @LayoutRes
        public int loadingLayout = 0;
        public Map<String, Object> largeInitialDataMap = null;
        /**
         * True only when requested and allowed by the remote switch, see setPreCreate.
         */
        public boolean preCreate = false;

        /**
         * A null argument is ignored and keeps the previous value. An oversized path triggers only
         * a developer alert and is still stored.
         */
        public MSCWidgetFragment.WidgetParamsBuilder setTargetPath(String targetPath) {
            Object[] objArr = {targetPath};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10197964)) {
                return (MSCWidgetFragment.WidgetParamsBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10197964);
            } else if (targetPath == null) {
                return this;
            } else {
                if (targetPath.length() > MSCConfig.getMaxWidgetParamLength()) {
                    DevAlert.show("widget targetPath too large, Please try reducing the data size");
                }
                this.targetPath = targetPath;
                return this;
            }
        }

        /**
         * Empty or null strings are left out, so readers see an absent key rather than "". The
         * widget data is checked only for null, so an empty string is still written, and preCreate
         * is always written.
         */
        public Bundle toBundle() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8862025)) {
                return (Bundle) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8862025);
            }
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(this.widgetPath)) {
                bundle.putString("widgetPath", this.widgetPath);
            }
            if (!TextUtils.isEmpty(this.appId)) {
                bundle.putString("appId", this.appId);
            }
            if (!TextUtils.isEmpty(this.targetPath)) {
                bundle.putString("targetPath", this.targetPath);
            }
            String data = this.widgetData;
            if (data != null) {
                bundle.putString("mscWidgetData", data);
            }
            int layout = this.loadingLayout;
            if (layout != 0) {
                bundle.putInt("mscWidgetLoading", layout);
            }
            if (!TextUtils.isEmpty(this.backgroundColor)) {
                bundle.putString("widgetBackgroundColor", this.backgroundColor);
            }
            bundle.putBoolean("preCreate", this.preCreate);
            return bundle;
        }

        public MSCWidgetFragment.WidgetParamsBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public MSCWidgetFragment.WidgetParamsBuilder setLoadingLayout(@LayoutRes int layout) {
            this.loadingLayout = layout;
            return this;
        }

        public MSCWidgetFragment.WidgetParamsBuilder setPreCreate(boolean preCreate) {
            Object[] objArr = {new Byte(preCreate ? (byte) 1 : (byte) 0)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4701891)) {
                return (MSCWidgetFragment.WidgetParamsBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4701891);
            }
            // Both conditions must hold: a request of true with the switch off stores false.
            this.preCreate = preCreate && MSCHornRollbackConfig.isPreCreateEnabled();
            return this;
        }

        public MSCWidgetFragment.WidgetParamsBuilder setWidgetPath(String widgetPath) {
            Object[] objArr = {widgetPath};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8535734)) {
                return (MSCWidgetFragment.WidgetParamsBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8535734);
            } else if (widgetPath == null) {
                return this;
            } else {
                // As with the target path, exceeding the configured maximum length only alerts;
                // the URI is still stored and later parsed as the Intent data.
                if (widgetPath.length() > MSCConfig.getMaxWidgetParamLength()) {
                    DevAlert.show("widget uri too large, Please try reducing the uri size");
                }
                this.widgetPath = widgetPath;
                Logger11.info(MSCWidgetFragment.TAG, "setWidgetUri", widgetPath);
                return this;
            }
        }

        public MSCWidgetFragment.WidgetParamsBuilder setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }
    }
}
