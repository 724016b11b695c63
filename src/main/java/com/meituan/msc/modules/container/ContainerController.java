package com.meituan.msc.modules.container;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.msc.modules.api.msi.navigation.NavigationOptions;
import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.msc.modules.page.BasePage;
import com.meituan.msc.modules.page.render.RendererType;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import com.meituan.msc.modules.reporter.MSCReporter;

import unnamed.BaseReporter;
import unnamed.ConfigValues;
import unnamed.ContainerEventListener;
import unnamed.MscPageHost;
import unnamed.PageCallback;
import unnamed.PageContainer3;
import unnamed.PageContainerConfig;
import unnamed.PageKeys;
import unnamed.PageRenderHost;
import unnamed.PageState;

/**
 * Plain stand-in for the controller of an MSC container (the activity or fragment that shows a mini program):
 * the MSC runtime that would load and run the program's pages is a host that is not part of this build. The
 * controller keeps what the container hands it (its id, the program's id, the intent, the lifecycle state and
 * the saved state), answers page questions from the {@link AppEngine} it is given, and passes page callbacks and
 * results on; launching a program starts no engine.
 */
public class ContainerController implements MscPageHost {
    private static final AtomicInteger ROUTE_IDS = new AtomicInteger();

    public static final String KEY_APP_ID = "appId";
    public static final String KEY_TARGET_PATH = "targetPath";

    private PageContainer3 container;
    private int containerId;
    private String appId;
    private AppEngine appEngine;
    private Bundle savedState;
    private final int routeId = ROUTE_IDS.incrementAndGet();
    private long launchStartTime;
    private boolean launched;
    private boolean released;
    private boolean paused = true;
    private boolean foreground;
    private boolean backEnabled = true;
    private String title;
    private final long startTime = System.currentTimeMillis();
    private Lifecycle.State lifecycleState = Lifecycle.State.INITIALIZED;
    private final List<PageCallback> pageCallbacks = new CopyOnWriteArrayList<>();
    private final Map<String, Object> extraParams = new HashMap<>();
    private Map<String, Object> widgetData = new HashMap<>();
    private FrameLayout contentFrame;

    private final MSCReporter reporter = new MSCReporter();

    /** Whether the loading view timed out before the page hid it. */
    public boolean loadingTimedOut;

    public ContainerController(PageContainer3 container) {
        this.container = container;
    }

    /** The program's id an intent opens: its "appId" extra, else the "appId" (or "appid") query of its data. */
    public static String getAppId(Intent intent) {
        if (intent == null) {
            return null;
        }
        String id = intent.getStringExtra(KEY_APP_ID);
        if (TextUtils.isEmpty(id) && intent.getData() != null) {
            Uri data = intent.getData();
            id = data.getQueryParameter(KEY_APP_ID);
            if (TextUtils.isEmpty(id)) {
                id = data.getQueryParameter("appid");
            }
        }
        return id;
    }

    public static Intent getStartContainerActivityIntent(String appId, Bundle bundle) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra(KEY_APP_ID, appId);
        return intent;
    }

    /** How the page is rendered, by its renderer's type; "" when there is no page. */
    public static String getRenderMode(PageRenderHost renderer) {
        if (renderer == null) {
            return "";
        }
        RendererType type = renderer.getRendererType();
        return type == null ? "" : type.name().toLowerCase();
    }

    public void setContainer(PageContainer3 container) {
        this.container = container;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    /** The program's id, under the short name some callers use. */
    public String N0() {
        return appId;
    }

    /** The runtime, under the short name some callers use. */
    public AppEngine Z0() {
        return appEngine;
    }

    public String getBundleName() {
        return appId;
    }

    public void setAppEngine(AppEngine appEngine) {
        this.appEngine = appEngine;
    }

    public AppEngine getAppEngine() {
        return appEngine;
    }

    public int getRouteId() {
        return routeId;
    }

    public long getLaunchStartTime() {
        return launchStartTime;
    }

    /** The layout the container inflates as its root. */
    public int getLayoutId() {
        return R.layout.msc_container;
    }

    public void init() {
        lifecycleState = Lifecycle.State.INITIALIZED;
    }

    public void onCreate(Bundle savedInstanceState) {
        lifecycleState = Lifecycle.State.CREATED;
        if (savedInstanceState != null) {
            savedState = savedInstanceState;
        }
    }

    public void restoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            savedState = savedInstanceState;
            if (TextUtils.isEmpty(appId)) {
                appId = savedInstanceState.getString(KEY_APP_ID);
            }
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putString(KEY_APP_ID, appId);
        }
    }

    public void onCreateView(ViewGroup parent, View rootView) {
        View frame = rootView != null ? rootView.findViewById(R.id.msc_root) : null;
        if (frame instanceof FrameLayout) {
            contentFrame = (FrameLayout) frame;
        } else if (rootView instanceof FrameLayout) {
            contentFrame = (FrameLayout) rootView;
        }
    }

    /** The frame the pages are shown in (null before the container's view is made). */
    public FrameLayout getContentFrame() {
        return contentFrame;
    }

    public FrameLayout getPageContainer() {
        return contentFrame;
    }

    /** The container is closing: its pages are no longer shown. */
    public void onContainerFinish() {
        paused = true;
        foreground = false;
    }

    /** Whether the program should be made ready before the container is shown: only when it was never launched. */
    public boolean needPreLaunch() {
        return !launched && savedState == null;
    }

    public void preLaunch(Bundle savedInstanceState, long startTime, NavigationOptions options) {
        launchStartTime = startTime;
    }

    public void launch(Bundle savedInstanceState, long startTime, NavigationOptions options) {
        launched = true;
        if (launchStartTime == 0) {
            launchStartTime = startTime;
        }
    }

    public void onStart() {
        lifecycleState = Lifecycle.State.STARTED;
    }

    public void onResume() {
        lifecycleState = Lifecycle.State.RESUMED;
        paused = false;
        foreground = true;
    }

    public void onPause() {
        lifecycleState = Lifecycle.State.STARTED;
        paused = true;
    }

    public void onStop() {
        lifecycleState = Lifecycle.State.CREATED;
        foreground = false;
    }

    public boolean shouldSyncPauseState() {
        return false;
    }

    /** Takes the paused state a host keeps for this program (a widget shown while its screen is hidden). */
    public void syncPauseState(boolean paused) {
        this.paused = paused;
    }

    public void onConfigurationChanged(Configuration configuration) {
    }

    public void onTrimMemory(int level) {
    }

    /** Whether the back press was handled: only when back is turned off for the container. */
    public boolean onBackPressed(long time) {
        return !backEnabled;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResultCode(resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void unregister() {
        released = true;
        lifecycleState = Lifecycle.State.DESTROYED;
        pageCallbacks.clear();
    }

    public boolean isReleased() {
        return released;
    }

    public void updateAppProp() {
    }

    public void updateWidgetData(Map<String, Object> data) {
        widgetData = data != null ? new HashMap<>(data) : new HashMap<>();
    }

    public Map<String, Object> getWidgetData() {
        return widgetData;
    }

    /** Adds the tags that tell which program and page a report is about. */
    public void fillTags(Map<String, Object> tags) {
        tags.put("mscAppId", appId);
        tags.put("pagePath", getTopPagePath());
        tags.put("renderMode", getRenderMode(getTopRenderer()));
    }

    /** The page on top, or null before the first page shows. */
    public PageRenderHost getCurrentPageModule() {
        return getTopRenderer();
    }

    /** The container's own reporter, for reports made before a page exists. */
    public BaseReporter getReporter() {
        reporter.commonTag("mscAppId", appId);
        return reporter;
    }

    /** How far down the loading view starts: below what a transparent container keeps free at the top. */
    public int getLoadingTopMargin() {
        return container != null ? container.getTopMarginAtTransparentContainer() : 0;
    }

    /** Whether the loading view shows at once: while there is no runtime for the program yet. */
    public boolean shouldShowLoadingImmediately() {
        return appEngine == null;
    }

    /** Launches the program again after a load error, from the start. */
    public void relaunch(Intent intent) {
        launched = false;
        loadingTimedOut = false;
        launchStartTime = 0;
        launch(savedState, System.currentTimeMillis(), null);
    }

    /** A load error the loading view leaves to the container: the container closes. */
    public void handleLoadError() {
        finishPage();
    }

    /** Reports that the page failed to load. */
    public void onPageLoadError(String message, int code, Throwable cause) {
        getReporter().record("msc.page.load.error")
                .tag("errorCode", code)
                .tag("errorMessage", message)
                .tag("exception", cause != null ? cause.getClass().getName() : "")
                .send();
    }

    public PageRenderHost getTopRenderer() {
        return appEngine != null ? appEngine.getCurrentPageRenderHost() : null;
    }

    public String getTopPagePath() {
        PageRenderHost top = getTopRenderer();
        return top != null ? top.getPagePath() : getTargetPath();
    }

    public String getPagePath() {
        return getTopPagePath();
    }

    public Map<String, String> getTopPageBizTags() {
        Map<String, String> tags = new HashMap<>();
        String path = getTopPagePath();
        if (path != null) {
            tags.put("pagePath", PageKeys.getPathWithoutExtension(path));
        }
        return tags;
    }

    /** The page the container was opened on: the intent's "targetPath" extra, else its "targetPath" query. */
    public String getTargetPath() {
        Intent intent = getIntent();
        if (intent == null) {
            return null;
        }
        String path = intent.getStringExtra(KEY_TARGET_PATH);
        if (TextUtils.isEmpty(path) && intent.getData() != null) {
            path = intent.getData().getQueryParameter(KEY_TARGET_PATH);
        }
        return path;
    }

    public String getAppVersion() {
        Intent intent = getIntent();
        return intent != null ? intent.getStringExtra("appVersion") : null;
    }

    /** The version code the page was opened with (the intent's "versionCode"), or 0. */
    public long getVersionCode() {
        Intent intent = getIntent();
        return intent != null ? intent.getLongExtra("versionCode", 0L) : 0L;
    }

    public String getUserId() {
        Intent intent = getIntent();
        return intent != null ? intent.getStringExtra("userId") : null;
    }

    // ---- MscPageHost

    @Override
    public void addPageCallback(PageCallback callback) {
        if (callback != null) {
            pageCallbacks.add(callback);
        }
    }

    @Override
    public void removePageCallback(PageCallback callback) {
        pageCallbacks.remove(callback);
    }

    @Override
    public ViewGroup.LayoutParams createLayoutParams(BasePage basePage) {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** Closes the page the user left at closeTime (ms): the container's activity finishes. */
    public void closePage(long closeTime) {
        android.util.Log.i("ContainerController", "close page at " + closeTime);
        finishPage();
    }

    @Override
    public void finishPage() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public Activity getActivity() {
        return container != null ? container.getActivity() : null;
    }

    @Override
    @Deprecated
    public PageContainerConfig getContainerConfig() {
        return null;
    }

    @Override
    public int getContainerId() {
        return containerId;
    }

    @Override
    public ContainerEventListener getEventListener() {
        return null;
    }

    @Override
    public Map<String, Object> getExtraParams() {
        return extraParams;
    }

    @Override
    public Intent getIntent() {
        return container != null ? container.getIntent() : null;
    }

    @Override
    public Lifecycle.State getLifecycleState() {
        return lifecycleState;
    }

    /** Whether the container is a widget inside another screen rather than a screen of its own. */
    public boolean isWidget() {
        return container != null && !container.isActivity();
    }

    @Override
    public int getPageIndex() {
        return Math.max(0, getPageCount() - 1);
    }

    @Override
    public int getPageCount() {
        return appEngine != null ? appEngine.getPageCount() : 0;
    }

    @Override
    public PageState getPageState() {
        return null;
    }

    @Override
    public PageContainer3 getRouter() {
        return container;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public boolean hasPermission(String permission) {
        Activity activity = getActivity();
        return activity != null && activity.checkCallingOrSelfPermission(permission)
                == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean isDestroyed() {
        Activity activity = getActivity();
        return released || activity == null || activity.isDestroyed();
    }

    @Override
    public boolean isAlive() {
        return !isDestroyed() && !isFinishing();
    }

    @Override
    public boolean isEmbedded() {
        return true;
    }

    @Override
    public boolean isFinishing() {
        Activity activity = getActivity();
        return activity == null || activity.isFinishing();
    }

    @Override
    public boolean isFirstPage() {
        return getPageCount() <= 1;
    }

    @Override
    public boolean isForeground() {
        return foreground;
    }

    @Override
    public boolean isLoading() {
        return launched && getPageCount() == 0 && !loadingTimedOut;
    }

    @Override
    public boolean isMSCInitedAtContainerOnCreate() {
        return appEngine != null;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public boolean isTransparentContainer() {
        return false;
    }

    @Override
    public boolean isVisible() {
        return !paused;
    }

    @Override
    public void navigateTo(String url) {
    }

    @Override
    public void onActivityResultCode(int resultCode, Intent intent) {
    }

    @Override
    public void onDestroyView() {
    }

    @Override
    public void reload() {
    }

    @Override
    public boolean setBackEnabled(boolean enabled) {
        backEnabled = enabled;
        return true;
    }

    @Override
    public void setTimeout(long timeout, int code) {
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void startPage(Intent intent, int requestCode, Bundle options, ConfigValues configValues) {
        Activity activity = getActivity();
        if (activity != null && intent != null) {
            activity.startActivityForResult(intent, requestCode, options);
        }
    }
}
