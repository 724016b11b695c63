/*
 * Renders applet pages in debug builds from a development server and reloads them when asked.
 * onCreate creates mWXHandler, sets up the debug float menu in initCheck, then calls loadPage,
 * which hands mUri (or jumpUrl on the first call) to load. load runs only when
 * AppletConfig.isDebug() is true: a wxpage URL is rewritten to http and rendered, a config.json
 * URL is downloaded and turned into an index URL that is fed back into load, and any other http(s)
 * URL is rendered directly or through its _wx_tpl parameter. loadAppletFromServer swaps in a fresh
 * AppletInstance for each render. mWXHandler carries the hot-refresh messages 273 to 276 and
 * reposts mCollectIDMap every two seconds, which keeps mIDMap and the container's content
 * description current.
 */
package com.sankuai.merchant.applet.sdk.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.applet.sdk.R;
import com.sankuai.merchant.applet.sdk.core.AppletActivityRegistry;
import com.sankuai.merchant.applet.sdk.core.AppletCache;
import com.sankuai.merchant.applet.sdk.core.AppletConfig;
import com.sankuai.merchant.applet.sdk.core.AppletInstance;
import com.sankuai.merchant.applet.sdk.model.AppletInfo;
import com.sankuai.merchant.applet.sdk.util.AppletDownloader;
import com.sankuai.merchant.applet.sdk.util.AppletFileStore;
import com.sankuai.merchant.applet.sdk.util.ToastUtil;
import com.sankuai.merchant.applet.sdk.util.log.AppletLogReporter;
import com.sankuai.merchant.applet.sdk.util.log.AppletLogger;
import com.sankuai.merchant.applet.sdk.view.FloatLayout;
import com.taobao.weex.RenderContainer;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/**
 * Implements Handler.Callback so that messages sent through mWXHandler reach handleMessage on the
 * thread that created the handler in onCreate.
 */
public class AppletOfflineActivity extends AppletRenderActivity implements Handler.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A URI with this scheme, or with the query parameter _wxpage=true, takes load's first branch
     * and also starts the id collector.
     */
    private static final String WXPAGE = "wxpage";
    /**
     * Passed to renderByUrl as the page name for every render in this activity.
     */
    private static final String TAG = "WXPageActivity";

    /**
     * Keys are 0, 1, 2… in the order addPreference was called; key n belongs to float-menu item n
     * + 1, because item 0 is the refresh entry.
     */
    private SparseArray<View.OnClickListener> listeners;
    /**
     * Null until onCreate reaches its second step, which is why onDestroy checks it.
     */
    private Handler mWXHandler;
    /**
     * Maps each testId attribute to the first element of the pair generated for it; entries are
     * never removed, so a testId keeps its first value for the life of the activity.
     */
    private Map<String, String> mIDMap;
    /**
     * Created in the constructor but it uses mWXHandler and mInstance, so it may only be posted
     * once both exist, as load does after loadAppletFromServer.
     */
    private Runnable mCollectIDMap;

    public AppletOfflineActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a runtime patch is registered for this method, the call and its arguments go to the
        // patch and the body below is skipped; the same guard opens every method here except the
        // empty onProgress.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "eae8b1e9377b79292ebbea2e501d61ce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "eae8b1e9377b79292ebbea2e501d61ce");
            return;
        }
        mIDMap = new ArrayMap<>();
        // Periodically publishes the testId -> view id map as the container's content description
        mCollectIDMap = new Runnable() {
            public static ChangeQuickRedirect runnableRedirect;

            @Override
            public void run() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = runnableRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0f863a95a59a6f906faa19c23d6099e7", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0f863a95a59a6f906faa19c23d6099e7");
                    return;
                }
                View container = findViewById(R.id.container);
                // Walks the current component tree from the root each run, so components rendered
                // since the last run also get ids; collectId returns at once if the root is still
                // null.
                collectId(mInstance.getRootComponent(), mIDMap);
                // The whole map is written as one JSON object, so the testId-to-id mapping can be
                // read from the view hierarchy.
                container.setContentDescription(JSON.toJSONString(mIDMap));
                // Removing before posting keeps at most one pending copy, so the post from load
                // and this self-repost never stack into parallel timers.
                mWXHandler.removeCallbacks(mCollectIDMap);
                mWXHandler.postDelayed(mCollectIDMap, 2000);
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "14ff9a8466931ffe31eea9678f4e8b33", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "14ff9a8466931ffe31eea9678f4e8b33");
            return;
        }
        super.onCreate(savedInstanceState);
        // Must come before loadPage, because load and startHotRefresh post to mWXHandler; in the
        // wxpage branch a null handler would throw a NullPointerException.
        mWXHandler = new Handler(this);
        initCheck();
        // hasInit is true here, and loadPage passes it on as load's isReset, so the first render
        // is a reset render.
        loadPage(true, true, getIntent());
    }

    private void initCheck() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6ccc344c5867f6778963227833c392f9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6ccc344c5867f6778963227833c392f9");
            return;
        }
        // Looked up in every build but shown only in debug; addPreference relies on this field, so
        // it must be called after onCreate.
        floatIcon = (FloatLayout) findViewById(R.id.view_float_icon);
        if (AppletConfig.isDebug()) {
            floatIcon.setVisibility(View.VISIBLE);
            // This single entry becomes menu index 0, the refresh action handled below.
            floatIcon.setItemData(new ArrayList<String>(Collections.singletonList("刷新")));
            floatIcon.setListener(new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect onClickRedirect;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Object[] objArr = {dialog, Integer.valueOf(which)};
                    ChangeQuickRedirect changeQuickRedirect = onClickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f175b7a7d86ee05e1d3d9fad80fbddf1", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f175b7a7d86ee05e1d3d9fad80fbddf1");
                        return;
                    }
                    if (which == 0) {
                        // Reloads through loadPage with hasInit false and no intent, so the page
                        // renders again from mUri without a reset.
                        loadPage(true, false, null);
                    } else {
                        // Example: after two addPreference calls the keys are 0 and 1; tapping
                        // menu item 2 gives which = 1 and runs the second listener, which receives
                        // a null View.
                        which -= 1;
                        if (which >= 0 && listeners != null) {
                            View.OnClickListener listener = listeners.get(which);
                            if (listener != null) {
                                listener.onClick(null);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Does nothing outside debug builds, and in debug it does nothing for schemes other than
     * wxpage, http and https without _wxpage=true.
     */
    private void load(String url, boolean isReset, Intent intent) {
        Object[] objArr = {url, isReset ? (byte) 1 : (byte) 0, intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c8c292e9523225c494f9240a1f60b14d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c8c292e9523225c494f9240a1f60b14d");
            return;
        }
        mUri = Uri.parse(url);
        // mOldUri keeps the URI as given, before the scheme rewrite below changes mUri.
        mOldUri = mUri;
        if (AppletConfig.isDebug()) {
            if (TextUtils.equals(WXPAGE, mUri.getScheme())
                    || TextUtils.equals("true", mUri.getQueryParameter("_wxpage"))) {
                mUri = mUri.buildUpon().scheme("http").build();
                loadAppletFromServer(mUri.toString(), isReset, intent);
                startHotRefresh();
                mWXHandler.removeCallbacks(mCollectIDMap);
                mWXHandler.postDelayed(mCollectIDMap, 2000);
            } else if (TextUtils.equals("http", mUri.getScheme())
                    || TextUtils.equals("https", mUri.getScheme())) {
                // A config.json URL is not rendered itself; it is downloaded, parsed into an
                // AppletInfo, and used to build the real page URL.
                if (url.endsWith("config.json")) {
                    AppletDownloader.download(appletKey, url, new AppletDownloader.DownloadCallback() {
                        public static ChangeQuickRedirect callbackRedirect;

                        @Override
                        public void onProgress(double progress) {

                        }

                        @Override
                        public void onSuccess(String result) {
                            Object[] objArr = {result};
                            ChangeQuickRedirect redirect = callbackRedirect;
                            if (PatchProxy.isSupport(objArr, this, redirect, false, "174287f68dd5b1041479c90a92aeb047", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(objArr, this, redirect, false, "174287f68dd5b1041479c90a92aeb047");
                                return;
                            }
                            // If parsing yields null the callback ends here silently, with no
                            // render and no toast.
                            appletInfo = AppletFileStore.parse(result, AppletInfo.class);
                            if (appletInfo != null) {
                                // appletKey changes only when the config provides a non-empty key;
                                // otherwise the current key is used for registration and caching.
                                if (!TextUtils.isEmpty(appletInfo.getAppKey())) {
                                    appletKey = appletInfo.getAppKey();
                                }
                                AppletActivityRegistry.register(AppletOfflineActivity.this, appletKey);
                                AppletCache.put(appletKey, appletInfo);
                                String indexUrl = appletInfo.getProtocol() + "://"
                                        + appletInfo.getServer() + ":"
                                        + appletInfo.getPort() + File.separator
                                        + appletInfo.getServerPath()
                                        + AppletCache.resolvePagePath(((AppletInfo.PageModel) appletInfo.getPages().get(0)).getRoot());
                                // The computed URL normally takes the http(s) non-config branch,
                                // so this recursion goes one level deep unless that URL also ends
                                // in config.json.
                                load(indexUrl, isReset, intent);
                            }
                        }

                        @Override
                        public void onError() {
                            Object[] objArr = new Object[0];
                            ChangeQuickRedirect redirect = callbackRedirect;
                            if (PatchProxy.isSupport(objArr, this, redirect, false, "a1d7ff119db92d12fa295d618e96ad73", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(objArr, this, redirect, false, "a1d7ff119db92d12fa295d618e96ad73");
                                return;
                            }
                            // On download failure only a toast is shown and nothing is rendered.
                            ToastUtil.show("下载配置信息失败");
                        }
                    });
                } else {
                    String tpl = mUri.getQueryParameter("_wx_tpl");
                    loadAppletFromServer(TextUtils.isEmpty(tpl) ? mUri.toString() : tpl, isReset, intent);
                    startHotRefresh();
                }
            }
        }
    }

    private void loadAppletFromServer(String url, boolean isReset, Intent intent) {
        Object[] objArr = {url, isReset ? (byte) 1 : (byte) 0, intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c5ea92821e705911d658a54b22653bbf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c5ea92821e705911d658a54b22653bbf");
            return;
        }
        // The previous instance is destroyed before a new one is built, so reloads never leave two
        // instances rendering; on the first call mInstance is null.
        if (mInstance != null) {
            mInstance.destroy();
            mInstance = null;
        }
        // Set before the new instance is created, so the log reporter carries the current
        // appletKey for this render.
        AppletLogReporter.getInstance().setAppletKey(appletKey);
        RenderContainer view = new RenderContainer(this);
        mContainer.addView(view);
        mInstance = new AppletInstance(this, appletKey, appletRootPath);
        mInstance.setRenderContainer(view);
        mInstance.registerRenderListener((com.taobao.weex.b) AppletOfflineActivity.this);
        mInstance.registerActivityListener((com.taobao.weex.f.a) AppletOfflineActivity.this);
        mInstance.setBundleUrl(url);
        mInstance.setDebugMode(true);
        // Overwritten on every render, so mConfigMap always carries the URL of the latest bundle.
        mConfigMap.put("appletUrl", url);
        mInstance.renderByUrl(TAG, url, mConfigMap, isReset, intent);
    }

    private void startHotRefresh() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9fd8140dfb8796898791f29003d9574d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9fd8140dfb8796898791f29003d9574d");
            return;
        }
        try {
            String host = new URL(mUri.toString()).getHost();
            String url = "ws://" + host + ":8082";
            // 273: connect the hot-refresh socket
            mWXHandler.obtainMessage(273, 0, 0, url).sendToTarget();
        } catch (MalformedURLException e) {
            // A URI java.net.URL cannot parse is only logged, and no hot-refresh connection is
            // attempted.
            AppletLogger.error(e.getMessage());
        }
    }

    /**
     * Recursive depth-first walk that gives each component with a host view and an unseen testId a
     * generated view id and records it in idMap.
     */
    private static void collectId(WXComponent wxComponent, Map<String, String> idMap) {
        Object[] objArr = {wxComponent, idMap};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "dc29a4300b7464c8bdc7be4ba468ab7d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "dc29a4300b7464c8bdc7be4ba468ab7d");
            return;
        }
        if (wxComponent == null) {
            return;
        }
        final View view = wxComponent.getHostView();
        if (view != null) {
            final String testId = (String) wxComponent.getAttrs().get("testId");
            // The first component visited with a given testId wins. Siblings are visited last to
            // first, so of two siblings sharing a testId, only the later one gets an id.
            if (testId != null && !idMap.containsKey(testId)) {
                Pair pair = com.sankuai.merchant.applet.sdk.ViewIdGenerator.next();
                // The generated id is set on the host view, and the pair's first element is stored
                // as that testId's value in the map.
                view.setId((Integer) pair.second);
                ((Map) idMap).put(testId, pair.first);
            }
        }
        // Only WXVContainer components are descended into; other components end the walk at
        // themselves.
        if (wxComponent instanceof WXVContainer) {
            WXVContainer container = (WXVContainer) wxComponent;
            for (int i = container.getChildCount() - 1; i >= 0; i--) {
                WXComponent component = container.getChild(i);
                collectId(component, idMap);
            }
        }
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7c2e2514847fba3e0222363ad5fa85f7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7c2e2514847fba3e0222363ad5fa85f7");
            return;
        }
        super.onDestroy();
        // mWXHandler is null if onCreate returned before creating it, so there is nothing to
        // cancel or send.
        if (mWXHandler != null) {
            mWXHandler.removeCallbacks(mCollectIDMap);
            // 274: disconnect the hot-refresh socket
            mWXHandler.obtainMessage(274).sendToTarget();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        Object[] objArr = {msg};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a6b9976cc707c72c5a5cb2704d2ede52", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a6b9976cc707c72c5a5cb2704d2ede52");
        }
        switch (msg.what) {
            case 273:
                com.sankuai.merchant.applet.sdk.https.HotRefreshClient.getInstance().connect(msg.obj.toString());
                break;
            case 274:
                com.sankuai.merchant.applet.sdk.https.HotRefreshClient.getInstance().disconnect();
                break;
            case 275:
                // 275 re-renders the current mUri without a reset and without calling
                // startHotRefresh, so any socket already opened stays in use.
                loadAppletFromServer(mUri.toString(), false, null);
                break;
            case 276:
                // 276 only reports a connection error; the page already shown stays as it is.
                ToastUtil.show("hot refresh connect error!");
                break;
            default:
                break;
        }
        // Returning false lets the Handler also run its own handleMessage after this one.
        return false;
    }

    @Override
    public void loadPage(boolean isReset, boolean hasInit, Intent intent) {
        Object[] objArr = {isReset ? (byte) 1 : (byte) 0, hasInit ? (byte) 1 : (byte) 0, intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4d829c6b5963365a71e90c11ab344336", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4d829c6b5963365a71e90c11ab344336");
            return;
        }
        super.loadPage(isReset, hasInit, intent);
        // mUri is null only before the first load; every later reload reuses mUri, which may hold
        // the http form of a wxpage URL.
        if (mUri == null) {
            // hasInit, not isReset, becomes load's isReset; isReset itself goes only to the
            // superclass.
            load(jumpUrl, hasInit, intent);
        } else {
            load(mUri.toString(), hasInit, intent);
        }
    }

    /**
     * Adds a float-menu entry whose tap runs listener; it is ignored when title is empty or
     * listener is null.
     */
    public void addPreference(String title, View.OnClickListener listener) {
        Object[] objArr = {title, listener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cfa50331b9bb8f88b80b5b713f7d4bef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cfa50331b9bb8f88b80b5b713f7d4bef");
            return;
        }
        if (TextUtils.isEmpty(title) || listener == null) {
            return;
        }
        if (listeners == null) {
            listeners = new SparseArray<>();
        }
        // Using the current size as key keeps the keys dense and in step with the menu items added
        // after the refresh entry.
        listeners.put(listeners.size(), listener);
        floatIcon.addItem(title);
    }
}
