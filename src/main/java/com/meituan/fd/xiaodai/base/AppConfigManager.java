package com.meituan.fd.xiaodai.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.fd.xiaodai.adapter.BasicAdapter;
import com.meituan.fd.xiaodai.adapter.CallBack;
import com.meituan.fd.xiaodai.adapter.IAnalysis;
import com.meituan.fd.xiaodai.adapter.IKNB;
import com.meituan.fd.xiaodai.adapter.ThemeConfig;
import com.meituan.fd.xiaodai.base.utils.ToastUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The loan SDK's settings: the host app's adapter (theme, network, monitor, web container) and
 * the host the SDK's pages and requests go to, which the debug screen can switch (kept in
 * preferences).
 */
public class AppConfigManager {

    private static final String PREFS = "xiaodai_app_config";
    private static final String KEY_BASE_HOST = "base_host";
    private static final String RELEASE_HOST = "https://xiaodai.examplecorp.example";
    private static final String TEST_HOST = "https://xiaodai.fd.test.examplecorp.example";

    private static final AppConfigManager INSTANCE = new AppConfigManager();

    private Context context;
    private BasicAdapter adapter;
    private String baseHost;

    private AppConfigManager() {
    }

    public static AppConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the application context and initialises the SDK's toast helper, and on the first call the
     * merchant app's component (theme, network, monitor, web container: the config the screens read).
     * Called by each screen.
     */
    public void init(Context context) {
        if (context == null) {
            return;
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ToastUtils.getInstance().init(this.context);
        if (adapter == null) {
            com.meituan.fd.xiaodai.merchant.XDComponent.init(this.context);
        }
    }

    public void setAdapter(BasicAdapter adapter) {
        this.adapter = adapter;
    }

    /** The host's theme, or the default one before the adapter is set. */
    public ThemeConfig getThemeConfig() {
        return adapter != null ? adapter.getThemeConfig() : new ThemeConfig();
    }

    /**
     * A GET request of path on the SDK's host through the host app's network service; the answer,
     * parsed as responseClass, or the error goes to callBack (an error without payload while no
     * adapter is set).
     */
    public <T> void request(FragmentActivity activity, Class<T> responseClass, String path, Map<String, String> params, CallBack<T> callBack) {
        if (adapter == null || adapter.getiService() == null) {
            callBack.onResponseErrorData(null);
            return;
        }
        adapter.getiService().commonGetReq(activity, responseClass, path, params, callBack);
    }

    /** A POST request of path with params, as request does a GET. */
    public <T> void post(FragmentActivity activity, Class<T> responseClass, String path, Map<String, String> params, CallBack<T> callBack) {
        if (adapter == null || adapter.getiService() == null) {
            callBack.onResponseErrorData(null);
            return;
        }
        adapter.getiService().commonPostReq(activity, responseClass, path, params, callBack);
    }

    /** Uploads the files (part name to local path) with params through the host app's network service. */
    public <T> void request(FragmentActivity activity, Class<T> responseClass, String path, Map<String, String> params,
                            Map<String, String> files, CallBack<T> callBack) {
        if (adapter == null || adapter.getiService() == null) {
            callBack.onResponseErrorData(null);
            return;
        }
        adapter.getiService().commonFileUploadReq(activity, responseClass, path, params, files, callBack);
    }

    public IKNB getKnb() {
        return adapter != null ? adapter.getIknb() : null;
    }

    /** The hosts the debug screen offers, the release host first. */
    public List<String> getBaseHosts() {
        return Arrays.asList(RELEASE_HOST, TEST_HOST);
    }

    public String getBaseHost() {
        if (baseHost == null) {
            String saved = prefs() != null ? prefs().getString(KEY_BASE_HOST, null) : null;
            baseHost = TextUtils.isEmpty(saved) ? RELEASE_HOST : saved;
        }
        return baseHost;
    }

    public void setBaseHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return;
        }
        baseHost = host;
        if (prefs() != null) {
            prefs().edit().putString(KEY_BASE_HOST, host).apply();
        }
    }

    /** Where the SDK's requests and pages go. */
    public String getBaseUrl() {
        return getBaseHost();
    }

    /** The loan site's home page, opened when a web screen is given no page. */
    public String getHomeUrl() {
        return getBaseUrl();
    }

    /** Where the debug screen enters the loan site. */
    public String getEntryUrl() {
        return getHomeUrl();
    }

    /** The address whose cookies carry the SDK's login and source. */
    public String getCookieUrl() {
        return getBaseUrl();
    }

    /** Hands one request's outcome to the host's monitor. */
    public void reportRequest(long time, String path, int eventPage, int val1, int code, int eventSource, int length, int duration, String label, String ext) {
        IAnalysis analysis = adapter != null ? adapter.getiAnalysis() : null;
        if (analysis != null) {
            analysis.pv4(time, path, eventPage, val1, code, eventSource, length, duration, label, ext);
        }
    }

    private SharedPreferences prefs() {
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
