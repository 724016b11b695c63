package com.meituan.android.mrn.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.debug.holder.PrinterHolder;
import com.facebook.debug.tags.ReactDebugOverlayTags;
import com.facebook.react.bridge.UiThreadUtil;
import com.meituan.android.mrn.common.AppContextGetter;
import com.meituan.android.mrn.common.MRNCIPStorageCenter;
import com.meituan.android.mrn.config.AppProvider;
import com.meituan.android.mrn.config.CityProvider;
import com.meituan.android.mrn.config.IAppProvider;
import com.meituan.android.mrn.config.UpdateProvider;
import com.meituan.android.mrn.container.IMRNScene;
import com.meituan.android.mrn.container.MRNBaseActivity;
import com.meituan.android.mrn.container.MRNSceneCompatDelegate;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.android.mrn.engine.MRNBundleUtils;
import com.meituan.android.mrn.update.BundleInstallListener;
import com.meituan.android.mrn.update.MRNCheckUpdateRequest;
import com.meituan.android.mrn.update.MRNCheckUpdateResponse;
import com.meituan.android.mrn.update.MRNUpdater;
import com.meituan.android.mrn.update.RequestBundleInfo;
import com.meituan.android.mrn.update.ResponseBundle;
import com.meituan.android.mrn.utils.ConversionUtil;
import com.meituan.android.mrn.utils.UIThreadUtil;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class MRNDebugUtils {
    public final static String STORE_KEY_DISABLE_ENGINE_REUSE = "mrn_disable_engine_reuse";
    /**
     * Key under which jumpByUrl stores the moduleName returned by the debug server.
     */
    public final static String STORE_KEY_SERVER_COMPONENT = "mrn_server_component";
    /**
     * Name used both to look up the locally installed debug panel bundle and as the bundleNames
     * query value in update checks.
     */
    public static final String DEBUG_PANEL_BUNDLE_NAME = "rn_mrn_mrn-debug";
    /**
     * Ten minutes in milliseconds (10 × 60 × 1000 = 600000), the minimum gap between background
     * update checks once the bundle is present.
     */
    public static final long CHECK_UPDATE_INTERVAL = 10 * 60 * 1000;
    /**
     * The four DEBUG_PARAMS keys become query parameters on the debug page URI.
     */
    public static final String DEBUG_PARAMS_ENGINE_ID = "debugTargetEngineId";
    public static final String DEBUG_PARAMS_PAGE_ID = "debugTargetPageId";
    public static final String DEBUG_PARAMS_START_PAGE = "startPage";
    public static final String DEBUG_PARAMS_OPEN_CONTAINER = "debugOpenContainer";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(-7064903513925426767L);
    }

    /**
     * Epoch millis of the last update check. The initial -1 makes the first check always pass the
     * interval test, because any current time minus -1 exceeds 600000.
     */
    public static long sLastCheckUpdateTime = -1;

    /**
     * A null container means the page opens in MRNBaseActivity.
     */
    public static void startMRNPage(Context context, String bizId, String entryId, String componentId,
            Map<String, String> params) {
        Object[] args = {context, bizId, entryId, componentId, params};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 15872887)) {
            PatchProxy.accessDispatch(args, null, redirect, 15872887);
            return;
        }
        startMRNPageWithGivenContainer(context, null, bizId, entryId, componentId, params);
    }

    public static void startMRNPageWithGivenContainer(Context context, Class<? extends Activity> containerClass,
            String bizId, String entryId, String componentId, Map<String, String> params) {
        Object[] args = {context, containerClass, bizId, entryId, componentId, params};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 8312274)) {
            PatchProxy.accessDispatch(args, null, redirect, 8312274);
            return;
        }
        startMRNPageWithGivenContainer(context, containerClass, bizId, entryId, componentId, params, null);
    }

    /**
     * Explicit bizId, entryId and componentId win over the mrn_biz, mrn_entry and mrn_component
     * entries in params. A null context or any id that is still empty afterwards throws
     * IllegalArgumentException.
     */
    public static void startMRNPageWithGivenContainer(Context context, Class<? extends Activity> container,
            String bizId, String entryId, String componentId,
            Map<String, String> params, Bundle launchOption) {
        Object[] args = {context, container, bizId, entryId, componentId, params, launchOption};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 13010069)) {
            PatchProxy.accessDispatch(args, null, redirect, 13010069);
            return;
        }

        if (context == null) {
            throw new IllegalArgumentException("context 参数不能为空");
        }
        // Only null arguments are filled from params. For example, bizId null with params
        // {mrn_biz: "a"} gives bizId "a", while an empty-string bizId is kept and then rejected
        // below.
        if (params != null) {
            bizId = bizId == null ? params.get("mrn_biz") : bizId;
            entryId = entryId == null ? params.get("mrn_entry") : entryId;
            componentId = componentId == null ? params.get("mrn_component") : componentId;
        }
        if (TextUtils.isEmpty(bizId) || TextUtils.isEmpty(entryId) || TextUtils.isEmpty(componentId)) {
            throw new IllegalArgumentException("参数不能为空");
        }

        Uri uri = Uri.parse("mrn_internal://mrn/mrn");
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("mrn_biz", bizId);
        builder.appendQueryParameter("mrn_entry", entryId);
        builder.appendQueryParameter("mrn_component", componentId);
        // The three id keys are skipped because they were already appended from the resolved
        // values. Appending them again would put duplicate parameters on the URI.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                if ("mrn_biz".equals(key) || "mrn_entry".equals(key)
                        || "mrn_component".equals(key)) {
                    continue;
                }
                String value = entry.getValue();
                // Entries with null or empty values are dropped. The debug helpers rely on this
                // when they put possibly-null startPage or openContainer values into params.
                if (!TextUtils.isEmpty(value)) {
                    builder.appendQueryParameter(key, value);
                }
            }
        }

        // A given container is used only if it implements IMRNScene; any other Activity class, or
        // null, falls back to MRNBaseActivity.
        Class<? extends Activity> activityClass
                = container == null || !IMRNScene.class.isAssignableFrom(container)
                ? MRNBaseActivity.class
                : container;

        Intent intent = new Intent(context, activityClass);
        if (launchOption != null) {
            intent.putExtras(launchOption);
        }
        intent.setData(builder.build());
        // Starting an activity from a non-Activity context such as an Application needs
        // FLAG_ACTIVITY_NEW_TASK, otherwise Android refuses the launch.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    public static void startDebugPage(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 16257174)) {
            PatchProxy.accessDispatch(args, null, redirect, 16257174);
            return;
        }
        startDebugPageWithGivenContainer(context, null, null, null);
    }

    public static void startDebugPage(Context context, String startPage, String openContainer) {
        Object[] args = {context, startPage, openContainer};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 12080539)) {
            PatchProxy.accessDispatch(args, null, redirect, 12080539);
            return;
        }
        startDebugPage(context, null, startPage, openContainer);
    }

    /**
     * startPage and openContainer may be null. They are still put in the map, then dropped when
     * the URI is built.
     */
    public static void startDebugPage(Context context, MRNSceneCompatDelegate fromMRNSceneDelegate, String startPage,
            String openContainer) {
        Object[] args = {context, fromMRNSceneDelegate, startPage, openContainer};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 2323023)) {
            PatchProxy.accessDispatch(args, null, redirect, 2323023);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(DEBUG_PARAMS_START_PAGE, startPage);
        params.put(DEBUG_PARAMS_OPEN_CONTAINER, openContainer);
        startDebugPageWithGivenContainer(context, null, fromMRNSceneDelegate, params);
    }

    public static void startDebugPageWithGivenContainer(Context context, Class<? extends Activity> container) {
        Object[] args = {context, container};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 16446929)) {
            PatchProxy.accessDispatch(args, null, redirect, 16446929);
            return;
        }
        startDebugPageWithGivenContainer(context, container, null, null);
    }

    public static void startDebugPageWithGivenContainer(Context context, Class<? extends Activity> container,
            MRNSceneCompatDelegate fromMRNSceneDelegate) {
        Object[] args = {context, container, fromMRNSceneDelegate};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 11899195)) {
            PatchProxy.accessDispatch(args, null, redirect, 11899195);
            return;
        }
        startDebugPageWithGivenContainer(context, container, fromMRNSceneDelegate, null);
    }

    /**
     * Unlike the page launcher, a null context makes this return silently instead of throwing.
     * Caller-supplied startParams go in first, so the entries added below override them, except
     * the engine id, which is filled only when absent.
     */
    private static void startDebugPageWithGivenContainer(Context context, Class<? extends Activity> container,
            MRNSceneCompatDelegate fromMRNSceneDelegate, Map<String, String> startParams) {
        Object[] args = {context, container, fromMRNSceneDelegate, startParams};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 8595185)) {
            PatchProxy.accessDispatch(args, null, redirect, 8595185);
            return;
        }
        if (context == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        Bundle launchOption = new Bundle();

        if (startParams != null) {
            params.putAll(startParams);
        }

        // The calling activity's intent URI is forwarded as debugTargetUri so the debug panel
        // knows which page it was opened from.
        if (context instanceof Activity) {
            Intent intent = ((Activity) context).getIntent();
            if (intent != null) {
                Uri uri = intent.getData();
                if (uri != null) {
                    params.put("debugTargetUri", uri.toString());
                }
            }
        }

        final MRNSceneCompatDelegate delegate = fromMRNSceneDelegate;
        if (delegate != null) {

            // Engine id and page id are written together, and only when the caller did not already
            // give an engine id and the delegate has an MRN instance; otherwise neither key is
            // written.
            if (params.get(DEBUG_PARAMS_ENGINE_ID) == null && delegate.getMRNInstance() != null) {
                params.put(DEBUG_PARAMS_ENGINE_ID, delegate.getMRNInstance().getId());
                params.put(DEBUG_PARAMS_PAGE_ID, String.valueOf(delegate.getRootTag()));
            }
            params.put("debugTargetBundleName", delegate.getBundleName());
            params.put("debugTargetMainComponentName", delegate.getComponentName());

            if (delegate.getMRNInstance() != null) {
                params.put("debugTargetIsDeveloperSupport",
                        String.valueOf(delegate.getMRNInstance().isDevSupportEnabled()));
            }

            // The target's launch options travel as a JSON string in the intent extras rather than
            // on the URI. They are added only when the delegate has a scene and that scene has
            // options.
            if (delegate.getMRNScene() != null) {
                Bundle targetLaunchOption = delegate.getMRNScene().getLaunchOptions();
                if (targetLaunchOption != null) {
                    launchOption.putString("debugTargetLaunchOptions",
                            ConversionUtil.fromBundle(targetLaunchOption).toString());
                }
            }
        }

        // The debug panel always opens as biz "mrn", entry "mrn-debug", component "mrndebug", in
        // the given container if it is an IMRNScene.
        startMRNPageWithGivenContainer(context, container, "mrn", "mrn-debug", "mrndebug", params, launchOption);
    }

    /**
     * Takes a HashMap and forwards it with a null container, so the page opens in MRNBaseActivity.
     */
    public static JSONObject jumpByUrl(final Context context, String url, final HashMap<String, Object> param)
            throws JSONException, IOException {
        Object[] args = {context, url, param};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 10719501)) {
            return (JSONObject) PatchProxy.accessDispatch(args, null, redirect, 10719501);
        }
        return jumpByUrl(context, null, url, param);
    }

    /**
     * Response.execute() is synchronous, so this must run off the main thread, where Android
     * rejects network calls. Network and JSON errors reach the caller, while errors during the
     * launch itself only show a toast. Returns null for a null context or empty url, and otherwise
     * the parsed server response.
     */
    public static JSONObject jumpByUrl(final Context context, final Class<? extends Activity> container,
            String url, final Map<String, Object> param) throws JSONException, IOException {
        Object[] args = {context, container, url, param};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 14974091)) {
            return (JSONObject) PatchProxy.accessDispatch(args, null, redirect, 14974091);
        }
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }

        String host = url.replaceFirst("https?://", "");

        BundleDebugServerHostManager.INSTANCE.setDefaultDebugHost(host);

        IAppProvider appProvider = AppProvider.instance();

        // The config is always fetched over plain http from /index.config on that host, with the
        // platform, app name and native component versions added as query parameters.
        url = String.format(Locale.US, "http://%s/index.config", host);
        Uri.Builder builder = Uri.parse(url).buildUpon();
        url = builder.appendQueryParameter("platform", "android")
                .appendQueryParameter("appName", appProvider.getAppName())
                .appendQueryParameter("versionCheck", getVersionInfoOfNativeComponents().toString())
                .build().toString();

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        Response response = client.newCall(request).execute();
        JSONObject result = new JSONObject(response.body().string());

        // Caller values are stringified and written into data.initialProperties, replacing server
        // values with the same key. Null values are skipped. Nothing is merged when data or
        // initialProperties is absent.
        if (param != null && result.has("data")) {
            JSONObject data = result.getJSONObject("data");
            if (data != null && data.has("initialProperties")) {
                JSONObject properties = data.getJSONObject("initialProperties");
                for (Map.Entry<String, Object> entry : param.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if (value != null) {
                        properties.put(key, value.toString());
                    }
                }

                data.put("initialProperties", properties);
            }
        }

        PrinterHolder.getPrinter().logMessage(ReactDebugOverlayTags.RN_CORE, "RNCore: load from Server");

        // getJSONObject and getString throw JSONException when data or moduleName is missing, so
        // such a response fails here before any launch is scheduled.
        final JSONObject data = result.getJSONObject("data");
        final String moduleName = data.getString("moduleName");
        if (!TextUtils.isEmpty(moduleName)) {
            MRNCIPStorageCenter.setString(context, STORE_KEY_SERVER_COMPONENT, moduleName);
        }

        // The launch is posted to the UI thread, so the result is returned before the page starts.
        // A missing initialProperties or a launch exception ends up as a long toast instead of an
        // exception.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    startMRNBaseActivity(context, container, moduleName, data.getJSONObject("initialProperties"));
                } catch (final Throwable e) {
                    e.printStackTrace();
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String msg = String.format("出错啦！\n%s", e.getMessage());
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });

        return result;
    }

    /**
     * Returns a new JSONObject of fixed version strings for six native component libraries, sent
     * to the debug server as versionCheck. The JSONException branch only prints the trace, so
     * whatever was added before the failure is still returned.
     */
    public static JSONObject getVersionInfoOfNativeComponents() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 6365360)) {
            return (JSONObject) PatchProxy.accessDispatch(args, null, redirect, 6365360);
        }
        JSONObject versionInfo = new JSONObject();
        try {
            versionInfo.put("react-native-webview", "10.9.0.6");
            versionInfo.put("react-native-netinfo", "5.9.7.3");
            versionInfo.put("react-native-linear-gradient", "2.5.6.3");
            versionInfo.put("react-native-svg", "12.1.0.1");
            versionInfo.put("react-native-art", "1.2.0.2");
            versionInfo.put("react-native-cameraroll", "4.0.1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return versionInfo;
    }

    /**
     * Flattens the server's initialProperties into a string map with optString and forces
     * mrn_debug=true, overriding any key of that name. bizId and entryId are passed as null, so
     * they must come from mrn_biz and mrn_entry keys in startParams, or the launcher throws.
     */
    private static void startMRNBaseActivity(Context context, Class<? extends Activity> containerClass,
            String moduleName, JSONObject startParams) {
        Object[] args = {context, containerClass, moduleName, startParams};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 12738110)) {
            PatchProxy.accessDispatch(args, null, redirect, 12738110);
            return;
        }
        if (context == null || TextUtils.isEmpty(moduleName)) {
            if (context == null) {
                throw new IllegalArgumentException("context is null");
            }
            if (TextUtils.isEmpty(moduleName)) {
                throw new IllegalArgumentException("moduleName is empty");
            }
        }

        Map<String, String> params = new HashMap<>();
        if (startParams != null) {
            for (Iterator<String> it = startParams.keys(); it.hasNext(); ) {
                String key = it.next();
                params.put(key, startParams.optString(key));
            }
        }
        params.put("mrn_debug", "true");
        startMRNPageWithGivenContainer(context, containerClass, null, null, moduleName, params);
    }

    /**
     * A bundle that passes checkBundle is refreshed in the background at most once per
     * CHECK_UPDATE_INTERVAL. A missing or invalid bundle makes this block until the install stream
     * ends and then rethrow any install or request error.
     */
    public static void assertDebugPanelBundleExists() throws Throwable {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 10741830)) {
            PatchProxy.accessDispatch(args, null, redirect, 10741830);
            return;
        }
        long now = System.currentTimeMillis();
        if (MRNBundleUtils.checkBundle(MRNBundleManager.sharedInstance().getBundle(DEBUG_PANEL_BUNDLE_NAME))) {
            // Example: a check at time t followed by calls at t+5 min and t+10 min skips the first
            // and refreshes on the second. The timestamp is set before the request, so a failed
            // refresh still waits the full interval.
            if (now - sLastCheckUpdateTime >= CHECK_UPDATE_INTERVAL) {
                sLastCheckUpdateTime = now;
                // Background refresh; failures are ignored since a usable bundle already exists
                updateDebugPanelBundle()
                        .subscribe(new Action1<MRNBundle>() {
                            @Override
                            public void call(MRNBundle bundle) {
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });
            }
        } else {
            // Carries the error out of the blocking subscription's callback so it can be thrown
            // from this method.
            final AtomicReference<Throwable> exception = new AtomicReference<>();
            sLastCheckUpdateTime = now;
            // toBlocking holds the calling thread until the stream completes or errors, even
            // though the work itself runs on the io scheduler.
            updateDebugPanelBundle()
                    .toBlocking()
                    .subscribe(new Action1<MRNBundle>() {
                        @Override
                        public void call(MRNBundle bundle) {

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            exception.set(throwable);
                        }
                    });

            if (exception.get() != null) {
                throw exception.get();
            }
        }
    }

    /**
     * Builds an update check for the debug panel bundle only, installs every bundle the server
     * returns in order, and emits each installed MRNBundle. The stream is cold, so nothing runs
     * until it is subscribed, and then it runs on Schedulers.io().
     */
    private static Observable<MRNBundle> updateDebugPanelBundle() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 443271)) {
            return (Observable<MRNBundle>) PatchProxy.accessDispatch(args, null, redirect, 443271);
        }
        // A null query map from the provider is replaced with an empty one before bundleNames is
        // set to the debug panel bundle name.
        Map<String, String> queryMap = UpdateProvider.instance().getQueryMap();
        if (queryMap == null) {
            queryMap = new HashMap<>();
        }

        queryMap.put("bundleNames", DEBUG_PANEL_BUNDLE_NAME);
        // 生成 request
        MRNCheckUpdateRequest request;
        MRNBundle bundle = MRNBundleManager.sharedInstance().getBundle(DEBUG_PANEL_BUNDLE_NAME);
        List<RequestBundleInfo> requestBundleInfoList = null;
        // When a bundle is installed, its info goes in the request so the server can compare
        // against it. With none installed, the list stays null.
        if (bundle != null) {
            requestBundleInfoList = Collections.singletonList(RequestBundleInfo.fromMRNBundle(bundle, null));
        }
        // The request fields are fixed in code, and a null UUID is sent as an empty string.
        request = new MRNCheckUpdateRequest("Android",
                "group",
                "YOUR_APP_ID",
                "",
                "3.1120.208", "0.63.3",
                AppProvider.instance().getUUID() == null ? "" : AppProvider.instance().getUUID(),
                requestBundleInfoList);

        return MRNUpdater.getShareInstance().getCheckUpdateService()
                .checkUpdate(CityProvider.instance(AppContextGetter.getContext()).getLocationCityID(),
                        queryMap, request)
                .flatMap(new Func1<MRNCheckUpdateResponse, Observable<ResponseBundle>>() {
                    @Override
                    public Observable<ResponseBundle> call(MRNCheckUpdateResponse response) {
                        // An exception thrown inside flatMap reaches the subscriber as onError, so
                        // an empty or missing bundle list fails the whole stream.
                        if (response == null || response.body == null || response.body.bundles == null
                                || response.body.bundles.size() <= 0) {
                            throw new RuntimeException("The bundle list is empty!");
                        }
                        return Observable.from(response.body.bundles);
                    }
                }).concatMap(new Func1<ResponseBundle, Observable<MRNBundle>>() {
                    @Override
                    public Observable<MRNBundle> call(final ResponseBundle responseBundle) {
                        return Observable.create(new Observable.OnSubscribe<MRNBundle>() {
                            @Override
                            public void call(final Subscriber<? super MRNBundle> subscriber) {
                                MRNUpdater.getShareInstance().getBundleInstaller()
                                        .installBundleWithMetaBundles(responseBundle, true,
                                                new BundleInstallListener() {
                                                    @Override
                                                    public void onBundleInstallStart(
                                                            @NonNull BundleInstallStartEvent event) {

                                                    }

                                                    @Override
                                                    public void onBundleInstallSuccess(
                                                            @NonNull BundleInstallSuccessEvent event) {
                                                        // The emitted value is looked up by the response's
                                                        // name and version after install, so it is the
                                                        // bundle just installed. onCompleted lets concatMap
                                                        // move to the next bundle.
                                                        subscriber
                                                                .onNext(MRNBundleManager.sharedInstance()
                                                                        .getBundle(
                                                                                responseBundle.name,
                                                                                responseBundle.version));
                                                        subscriber.onCompleted();
                                                    }

                                                    @Override
                                                    public void onBundleInstallFail(
                                                            @NonNull BundleInstallFailEvent event) {
                                                        // An install failure ends the whole stream with the
                                                        // event's error, and any remaining bundles are not
                                                        // installed.
                                                        subscriber.onError(event.error);

                                                    }
                                                });
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io());

    }
}
