/*
 * Shows a web page inside a native screen with a navigation bar. onCreate checks a remote switch
 * and finishes at once if routing is off. Otherwise it builds the request from either the data
 * URI's query parameters or the intent, and configures the bar and status bar from it. It then
 * gets a KnbWebViewProvider, reusing a prerendered one keyed by page title when caching allows,
 * and adds its web view to the layout. Lifecycle, activity-result and back events are forwarded to
 * that provider, which is null whenever onCreate returned early. The activity also registers with
 * Weaver for FFP tags and render-end events, and removes both registrations in onDestroy.
 */
package com.meituan.android.knb.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.android.common.weaver.interfaces.Weaver;
import com.meituan.android.common.weaver.interfaces.ffp.FFPRenderEndListener;
import com.meituan.android.common.weaver.interfaces.ffp.FFPTags;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.config.KnbRemoteConfigManager;
import com.meituan.android.knb.viewManager.KnbNavigationBar;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.Map;

import unnamed.ActivityTrace;
import unnamed.BundleInfo3;
import unnamed.EmptyLoadCallback;
import unnamed.IntentUtils;
import unnamed.KnbRequestUtils;
import unnamed.KnbWebViewProvider;
import unnamed.NavBarController;
import unnamed.PrerenderManager;
import unnamed.RemoteConfigRegistry;
import unnamed.ShareRemoteConfig;
import unnamed.StatusBarUtils8;
import unnamed.TechStackPage;
import unnamed.UriUtils;
import unnamed.WindowStatusBarUtils;

public class StandardKnbActivity extends KnbBaseActivity implements TechStackPage, FFPTags, FFPRenderEndListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only near the end of onCreate; it stays null if the router is disabled or the intent is
     * null, which is why most callbacks null-check it.
     */
    public KnbWebViewProvider knbDelegate;
    /**
     * Looked up in setupNavigationBar and also written by the title callback through
     * getNavigationBar.
     */
    public KnbNavigationBar navigationBar;

    static {
        Paladin.register(5500984334314364104L);
    }

    /**
     * Static, so PatchProxy is given null instead of an instance.
     */
    private static KnbWebViewProvider createDelegate(final Context context, final String url, final BundleInfo3 bundleInfo3) {
        Object[] objArr = {context, url, bundleInfo3};
        ChangeQuickRedirect changeQuickRedirect = StandardKnbActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11839918)) {
            return (KnbWebViewProvider) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11839918);
        }
        final String title = KnbRequestUtils.getTitle(bundleInfo3);
        // A missing request counts as cache-enabled; only an explicit disabled flag blocks
        // prerender reuse.
        boolean cache = bundleInfo3 == null || bundleInfo3.isCacheEnabled();
        KnbWebViewProvider prerenderingDelegate = null;
        // The title is the lookup key. For example, title "home" with caching on tries
        // takeResult("home"); an empty title or caching off skips the lookup and always builds a
        // new provider.
        if (!TextUtils.isEmpty(title) && cache) {
            prerenderingDelegate = PrerenderManager.getInstance().takeResult(title);
        }
        if (prerenderingDelegate == null) {
            //没有预渲染
            prerenderingDelegate = new KnbWebViewProvider(context, url, bundleInfo3);
        } else {
            //使用预渲染
            prerenderingDelegate.setContext(context);
            // A prerendered provider was made elsewhere, so it is rebound to this activity's
            // context and the requested url before use.
            prerenderingDelegate.setUrl(url);
        }
        return prerenderingDelegate;
    }

    private void setupNavigationBar(final BundleInfo3 bundleInfo3) {
        Object[] objArr = {bundleInfo3};
        ChangeQuickRedirect changeQuickRedirect = StandardKnbActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3494750)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3494750);
            return;
        }
        // Relies on setContentView having run first; onCreate calls this only after inflating the
        // layout.
        navigationBar = findViewById(R.id.knb_navigation_container);
        // The bar's default button uses the same rule as the system back key, but falls back to
        // finish() rather than super.onBackPressed().
        navigationBar.setDefaultLlButtonClickListener(this::onNavigationBackClick);
        if (!KnbRequestUtils.isTitleBarVisible(bundleInfo3)) {
            navigationBar.setVisibility(View.GONE);
        } else {
            navigationBar.setVisibility(View.VISIBLE);
        }
        // With a transparent status bar, color 0 is set and the bar gets top padding equal to the
        // status bar height, keeping its contents out from under the status bar.
        if (bundleInfo3.isTransparentStatusBar()) {
            WindowStatusBarUtils.setStatusBarColor(getWindow(), 0);
            int statusBarHeightDp = WindowStatusBarUtils.getStatusBarHeight(getApplicationContext());
            navigationBar.setTopPadding(statusBarHeightDp);
        }
    }

    private void goBackOrFinish() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = StandardKnbActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7586731)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7586731);
            return;
        }
        KnbWebViewProvider c = knbDelegate;
        // When the provider reports history, refresh() is called and the activity stays open;
        // otherwise it finishes.
        if (c != null && c.canGoBack()) {
            knbDelegate.refresh();
        } else {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // enter/exit bracket the whole method; exit is also called on the dispatched path so every
        // enter is paired.
        ActivityTrace.enter();
        Object[] objArr = {Integer.valueOf(requestCode), Integer.valueOf(resultCode), data};
        ChangeQuickRedirect changeQuickRedirect = StandardKnbActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9637045)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9637045);
            ActivityTrace.exit();
            return;
        }
        // The framework handles the result first, then the provider gets it if onCreate got far
        // enough to create one.
        super.onActivityResult(requestCode, resultCode, data);
        KnbWebViewProvider c = knbDelegate;
        if (c != null) {
            c.onActivityResult(requestCode, resultCode, data);
        }
        ActivityTrace.exit();
    }

    @Override
    public void onBackPressed() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = StandardKnbActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16594087)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16594087);
            return;
        }
        KnbWebViewProvider c = knbDelegate;
        // Same check as goBackOrFinish; with no provider or no history the default back handling
        // runs.
        if (c != null && c.canGoBack()) {
            knbDelegate.refresh();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = StandardKnbActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12925580)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12925580);
            return;
        }
        super.onCreate(savedInstanceState);
        // Remote configs are registered before the lookup; a fresh ShareRemoteConfig is passed as
        // the fallback.
        RemoteConfigRegistry.registerRemoteConfigs();
        ShareRemoteConfig shareRemoteConfig = KnbRemoteConfigManager.getInstance().getConfig(ShareRemoteConfig.class, new ShareRemoteConfig());
        // Returns before setContentView, so no layout or provider exists and the forwarding
        // callbacks do nothing.
        if (!shareRemoteConfig.routerEnabled) {
            KnbLog.e("knb_core", "StandardKnbActivity", "router is disabled");
            finish();
            return;
        }
        setContentView(Paladin.trackLayout(R.layout.activity_knb_web_view));
        Intent intent = getIntent();
        // With no intent the empty layout stays on screen and knbDelegate remains null.
        if (intent == null) {
            return;
        }
        BundleInfo3 bundleInfo3;
        // useUriParams decides whether the request comes from the intent's data URI query
        // parameters or from the intent itself.
        if (shareRemoteConfig.useUriParams) {
            bundleInfo3 = KnbRequestUtils.buildRequest(UriUtils.getAllParams(intent.getData()));
        } else {
            bundleInfo3 = KnbRequestUtils.getRequestFromIntent(intent);
        }
        if (KnbRequestUtils.isStatusBarHidden(bundleInfo3)) {
            StatusBarUtils8.setupWindow(getWindow());
        }
        setupNavigationBar(bundleInfo3);
        // The url is always read from the intent's "url" parameter, whichever request source was
        // chosen above.
        String url = IntentUtils.getIntentParam(getIntent(), "url");
        KnbLog.info("knb_core", "StandardKnbActivity", "url: " + url);
        knbDelegate = createDelegate(this, url, bundleInfo3);
        // NavBarController gets the bar and request so page events can update the bar.
        knbDelegate.setPageListener(new NavBarController(this, navigationBar, bundleInfo3));
        // Must follow createDelegate, since bindTitle dereferences knbDelegate without a null
        // check.
        bindTitle();
        // A reused prerendered provider may already be loaded, in which case its onCreate is not
        // repeated.
        if (!knbDelegate.isPageLoaded()) {
            knbDelegate.onCreate();
        }
        ViewGroup container = findViewById(R.id.frame_layout);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        // The provider's web view fills the frame_layout container.
        container.addView(knbDelegate.getWebView(), layoutParams);

        // Registered only after knbDelegate is set, so ffpTags can dereference it without
        // checking.
        Weaver.getWeaver().registerListener(this, FFPTags.class);
        Weaver.getWeaver().registerListener(this, FFPRenderEndListener.class);
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = StandardKnbActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5625847)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5625847);
            return;
        }
        // Teardown order: framework first, then the provider, then both Weaver registrations made
        // in onCreate.
        super.onDestroy();
        KnbWebViewProvider c = knbDelegate;
        if (c != null) {
            c.onDestroy();
        }
        Weaver.getWeaver().unregisterListener(this, FFPRenderEndListener.class);
        Weaver.getWeaver().unregisterListener(this, FFPTags.class);
    }

    @Override
    public void onFFPRenderEnd(@NonNull FFPRenderEndListener.IRenderEndEvent iRenderEndEvent) {
        Object[] objArr = {iRenderEndEvent};
        ChangeQuickRedirect changeQuickRedirect = StandardKnbActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2149711)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2149711);
            return;
        }
        // Render-end events are checked against their activity; events for another activity, or a
        // null event, are ignored.
        if (iRenderEndEvent == null || this != iRenderEndEvent.activity()) {
            return;
        }
        KnbWebViewProvider c = StandardKnbActivity.this.knbDelegate;
        if (c != null) {
            // Tells the page that first-frame render ended, with no extra parameters.
            c.dispatchEvent("knb.page.ffp.end", null);
        }
    }

    @Override
    public void onPause() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = StandardKnbActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3726642)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3726642);
            return;
        }
        // Pause, resume, start and stop each forward to the provider after the super call,
        // skipping it when onCreate returned early.
        super.onPause();
        KnbWebViewProvider c = knbDelegate;
        if (c != null) {
            c.onPause();
        }
    }

    @Override
    public void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = StandardKnbActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1652945)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1652945);
            return;
        }
        super.onResume();
        KnbWebViewProvider c = knbDelegate;
        if (c != null) {
            c.onResume();
        }
    }

    @Override
    public void onStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = StandardKnbActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7332035)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7332035);
            return;
        }
        super.onStart();
        KnbWebViewProvider c = knbDelegate;
        if (c != null) {
            c.onStart();
        }
    }

    @Override
    public void onStop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = StandardKnbActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12386707)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12386707);
            return;
        }
        super.onStop();
        KnbWebViewProvider c = knbDelegate;
        if (c != null) {
            c.onStop();
        }
    }

    /**
     * Static accessor used by the anonymous title callback in bindTitle.
     */
    public static KnbNavigationBar getNavigationBar(final StandardKnbActivity activity) {
        return activity.navigationBar;
    }

    private void onNavigationBackClick(final View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = StandardKnbActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11603511)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11603511);
        } else {
            goBackOrFinish();
        }
    }

    private void bindTitle() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = StandardKnbActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5087439)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5087439);
        } else {
            // Only onSuccess is overridden: the reported title is written into the navigation bar;
            // other callbacks keep EmptyLoadCallback's behavior.
            knbDelegate.setWebViewCallback(new EmptyLoadCallback() {
                @Override
                public void onSuccess(String title) {
                    StandardKnbActivity.getNavigationBar(StandardKnbActivity.this).setTitle(title);
                }
            });
        }
    }

    @NonNull
    @Override
    public Map<String, Object> ffpTags() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = StandardKnbActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4315995)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4315995);
        }
        // The tags are the provider's event parameters; no null check, relying on the Weaver
        // registration order in onCreate.
        return knbDelegate.buildEventParams();
    }

    @Override // unnamed.TechStackPage
    public String getTechStack() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = StandardKnbActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13734563)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13734563);
        }
        // Fixed identifier reported for every page hosted by this activity.
        return "knb";
    }
}
