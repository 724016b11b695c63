/*
 * Keeps a locally cached configuration for an AI digital employee entry, which is fetched as two
 * parallel network requests and read back by the query methods. refreshConfigs runs
 * requestConfigs, which builds a gray-switch request and a UI-config request and hands them to
 * requestAll. requestAll zips the two requests so both results arrive together, in request order,
 * on the main thread. Each valid result is saved to the object file cache under its own key, and a
 * missing or malformed result or any error wipes both keys through clearConfigCache.
 * isGrayEnabled, getConfig and openClickUrl read those keys, while hasShownToday and
 * markShownToday keep a once-per-day display flag in shared preferences.
 */
package com.dianping.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.archive.DPObject;
import com.dianping.base.entity.TabItem;
import com.dianping.dataservice.mapi.CacheType;
import com.dianping.model.AIDigitalEmployeeConfig;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.alibaba.fastjson.JSON;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.CacheableResource;
import unnamed.DataRequest;
import unnamed.MsgResponse;
import unnamed.ObjectFileCache;
import unnamed.RequestCallback3;
import unnamed.GlobalShopInfoHandler;
import unnamed.ThrowingRunnable;

public class AIDigitalEmployeeUtils {
    /**
     * Hot-patch redirect checked at the start of each static method here; when PatchProxy reports
     * support for a method's id, the call is dispatched there and that result is returned instead
     * of running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(6169960971664907030L);
    }

    public static void clearConfigCache(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10921135)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10921135);
            return;
        }
        // Both keys are overwritten with a fresh empty DPObject instead of being removed, so later
        // reads still find an object, just not the fields a refresh would have stored.
        ObjectFileCache.getInstance(context).saveObject(new DPObject(), "AIDigitalEmployeeGrayConfig");
        ObjectFileCache.getInstance(context).saveObject(new DPObject(), "AIDigitalEmployeeUIConfig");
    }

    /**
     * Returns null at whichever step fails first: a null context, nothing cached under the UI key,
     * or an empty configMaps string. Otherwise it parses that string with
     * AIDigitalEmployeeConfig.from.
     */
    public static AIDigitalEmployeeConfig getConfig(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 379100)) {
            return (AIDigitalEmployeeConfig) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 379100);
        }
        if (context == null) {
            return null;
        }
        DPObject readObject = ObjectFileCache.getInstance(context).readObject("AIDigitalEmployeeUIConfig");
        if (readObject == null) {
            return null;
        }
        String configMaps = readObject.getString("configMaps");
        if (TextUtils.isEmpty(configMaps)) {
            return null;
        }
        return AIDigitalEmployeeConfig.from(configMaps);
    }

    public static boolean hasShownToday(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3484028)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3484028)).booleanValue();
        }
        if (context == null) {
            return false;
        }
        // Compares today's date in yyyy-MM-dd form with the string stored by markShownToday. A
        // missing entry defaults to the empty string, which never equals a formatted date, so the
        // result is false until markShownToday runs on the same day. Both sides use the same
        // pattern, locale and default time zone, so the flag lapses at local midnight.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()).equals(context.getSharedPreferences("AIDigitalEmployee", Context.MODE_PRIVATE).getString("hasShownToday", ""));
    }

    public static boolean isGrayEnabled(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15851071)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15851071)).booleanValue();
        }
        if (context == null) {
            return false;
        }
        // Reads the object that refreshConfigs saved from the first (gray) response; if nothing is
        // cached the result is false.
        DPObject readObject = ObjectFileCache.getInstance(context).readObject("AIDigitalEmployeeGrayConfig");
        if (readObject == null) {
            return false;
        }
        return readObject.getBoolean("gray");
    }

    public static void openClickUrl(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14249763)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14249763);
            return;
        }
        if (context == null) {
            return;
        }
        // Goes through getConfig, so a null or empty cache at any step makes this a silent no-op.
        AIDigitalEmployeeConfig config = getConfig(context);
        if (config == null) {
            return;
        }
        String clickUrl = config.getClickUrl();
        if (TextUtils.isEmpty(clickUrl)) {
            return;
        }
        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(clickUrl)));
    }

    public static Observable<List<MsgResponse>> requestConfigs(Context context, String str) {
        Object[] objArr = {context, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3621600)) {
            return (Observable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3621600);
        }
        // First request is the gray-switch lookup with a fixed func parameter. Caching is
        // disabled, so each refresh goes to the network.
        CacheableResource createGetWithType = DataRequest.createGetWithType(Uri.parse("https://e.merchant.example/nibmp/mva/gateway-proxy/mpminteraction/mapi/grayfuncnative.bin").buildUpon().appendQueryParameter("func", "home-bar-v1").build().toString(), CacheType.DISABLED);
        String[] configKeys = AIDigitalEmployeeConfig.getConfigKeys();
        String str2 = "";
        // The config key list is sent as a JSON array string; if serialization throws, an empty
        // configKeys parameter is sent and the request still goes out.
        try {
            str2 = JSON.toJSONString(configKeys);
        } catch (Exception unused) {
            // 序列化失败时使用空字符串
        }
        // A null or empty shop id falls back to the globally stored shop id, and if that is also
        // null an empty dpShopId parameter is sent.
        if (TextUtils.isEmpty(str)) {
            str = GlobalShopInfoHandler.getShopId(context);
        }
        if (str == null) {
            str = "";
        }
        // Order matters: index 0 must be the gray request and index 1 the UI request, because
        // refreshConfigs reads the results by position.
        ArrayList arrayList = new ArrayList();
        arrayList.add(createGetWithType);
        arrayList.add(DataRequest.createGetWithType(Uri.parse("https://e.merchant.example/nibmp/mva/gateway-proxy/dzshopelf/mapi/getfrontendconfignative.bin").buildUpon().appendQueryParameter("configKeys", str2).appendQueryParameter("dpShopId", str).build().toString(), CacheType.DISABLED));
        return requestAll(arrayList);
    }

    /**
     * Subscribes at once and returns the Disposable so the caller can cancel. Callbacks run on the
     * main thread because requestAll observes there.
     */
    public static Disposable refreshConfigs(Context context, String str, ThrowingRunnable throwingRunnable) {
        Object[] objArr = {context, str, throwingRunnable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2792403)) {
            return (Disposable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2792403);
        }
        // doFinally runs the caller's runnable once after success, error or disposal; a null
        // runnable is skipped.
        return requestConfigs(context, str).doFinally(new ThrowingRunnable() {
            @Override
            public void run() throws Exception {
                ThrowingRunnable throwingRunnable2 = throwingRunnable;
                if (throwingRunnable2 != null) {
                    throwingRunnable2.run();
                }
            }
        }).subscribe(new Consumer<List<MsgResponse>>() {
            @Override
            public void accept(List<MsgResponse> list) throws Exception {
                // Any result other than a list of exactly two entries clears both cached keys.
                if (list == null || list.size() != 2) {
                    AIDigitalEmployeeUtils.clearConfigCache(context);
                    return;
                }
                MsgResponse msgResponse = list.get(0);
                if (msgResponse != null) {
                    Object result = msgResponse.result();
                    if (result instanceof DPObject) {
                        // The gray result is saved as soon as it checks out, and a later bad UI
                        // result clears it again through clearConfigCache. A bad gray result
                        // followed by a valid UI result leaves only the UI entry stored.
                        ObjectFileCache.getInstance(context).saveObject((DPObject) result, "AIDigitalEmployeeGrayConfig");
                    } else {
                        AIDigitalEmployeeUtils.clearConfigCache(context);
                    }
                } else {
                    AIDigitalEmployeeUtils.clearConfigCache(context);
                }
                MsgResponse msgResponse2 = list.get(1);
                if (msgResponse2 != null) {
                    Object result2 = msgResponse2.result();
                    if (result2 instanceof DPObject) {
                        ObjectFileCache.getInstance(context).saveObject((DPObject) result2, "AIDigitalEmployeeUIConfig");
                        return;
                    } else {
                        AIDigitalEmployeeUtils.clearConfigCache(context);
                        return;
                    }
                }
                AIDigitalEmployeeUtils.clearConfigCache(context);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) throws Exception {
                // Any error clears both cached keys. This includes a single failed request,
                // because that fails the whole zip.
                AIDigitalEmployeeUtils.clearConfigCache(context);
            }
        });
    }

    /**
     * Wraps each resource in a cold Observable that sends its request only on subscription, then
     * zips them. The zip emits one list once every request has finished and fails as soon as any
     * request fails or the API service is missing. Subscription work runs on the IO scheduler, and
     * results are delivered on the Android main thread.
     */
    public static Observable<List<MsgResponse>> requestAll(List<CacheableResource> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5072315)) {
            return (Observable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5072315);
        }
        ArrayList arrayList = new ArrayList();
        for (final CacheableResource cacheableResource : list) {
            arrayList.add(Observable.create(new ObservableOnSubscribe<MsgResponse>() {
                @Override
                public void subscribe(@NonNull final ObservableEmitter<MsgResponse> disposable) throws Exception {
                    // Checked on each subscription, so the service is looked up fresh every time
                    // the Observable is subscribed.
                    if (AppShellGlobal.getApiService() == null) {
                        disposable.onError(new Exception("MapiService is null"));
                    } else {
                        AppShellGlobal.getApiService().exec(cacheableResource, new RequestCallback3<CacheableResource, MsgResponse>() {
                            @Override
                            public void onRequestFailed(CacheableResource cacheableResource2, MsgResponse msgResponse) {
                                ObservableEmitter<MsgResponse> disposable2 = disposable;
                                // Drops the callback if the subscriber has already disposed, for
                                // example when the Disposable from refreshConfigs is disposed
                                // while the request is in flight.
                                if (disposable2.isDisposed()) {
                                    return;
                                }
                                disposable2.onError(new Exception("Request failed: " + msgResponse.message()));
                            }

                            @Override
                            public void onRequestFinish(CacheableResource cacheableResource2, MsgResponse msgResponse) {
                                ObservableEmitter<MsgResponse> disposable2 = disposable;
                                if (disposable2.isDisposed()) {
                                    return;
                                }
                                // Each source emits exactly one response and then completes, which
                                // lets zip produce its single combined list.
                                disposable2.onNext(msgResponse);
                                disposable2.onComplete();
                            }
                        });
                    }
                }
            }));
        }
        // 合并所有请求的结果，按请求顺序返回
        return Observable.zip(arrayList, new Function<Object[], List<MsgResponse>>() {
            @Override
            public List<MsgResponse> apply(@NonNull Object[] objArr2) {
                // zip passes the results as Object[] in the same order as the source list, so
                // position i holds the response to request i.
                ArrayList arrayList2 = new ArrayList(objArr2.length);
                for (Object obj : objArr2) {
                    arrayList2.add((MsgResponse) obj);
                }
                return arrayList2;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static void markShownToday(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16686225)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16686225);
            return;
        }
        if (context == null) {
            return;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences("AIDigitalEmployee", Context.MODE_PRIVATE).edit();
        // Stores today's date with the same pattern and locale that hasShownToday compares
        // against. apply updates the in-memory preferences at once, so a read right after this
        // already sees the new value.
        edit.putString("hasShownToday", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
        edit.apply();
    }

    /**
     * Matches a tab only by its elementId; a null tab is never a match.
     */
    public static boolean isAiDigitalEmployeeTab(TabItem tabItem) {
        Object[] objArr = {tabItem};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11338685)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11338685)).booleanValue();
        } else if (tabItem != null && "aiDigitalEmployee".equals(tabItem.elementId)) {
            return true;
        } else {
            return false;
        }
    }

    public static Disposable refreshConfigs(Context context, ThrowingRunnable throwingRunnable) {
        Object[] objArr = {context, throwingRunnable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11101107)) {
            return (Disposable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11101107);
        }
        // Passes a null shop id, so requestConfigs falls back to the global shop id.
        return refreshConfigs(context, null, throwingRunnable);
    }
}
