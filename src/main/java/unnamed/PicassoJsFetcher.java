/*
 * Fetches Picasso JavaScript for a URI and hands it to a FetchListener, either through
 * PicassoClient or, in a debug setup, from a developer host through SingletonTaskFetcher. One
 * shared instance is used, and pendingCallbacks maps each listener of an outstanding PicassoClient
 * request to its scheme. load registers the listener before subscribing. The success and error
 * handlers deliver only while the listener is still mapped, then remove it. So cancel, which
 * removes it early, suppresses any later delivery, though the request itself keeps running because
 * no subscription is kept.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.dianping.picassoclient.model.PicassoJsResultModel;
import com.dianping.picassoclient.model.PicassoRequestParameter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

/**
 * 获取Picasso Js
 */

public class PicassoJsFetcher implements Fetcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    //取消回调
    public Map<FetchListener, String> pendingCallbacks;

    static {
        com.meituan.android.paladin.a.c(-1655546363822364820L);
    }

    /**
     * The instance is created when this holder class is first initialized, on the first
     * getInstance call, and JVM class initialization makes that happen once.
     */
    static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static PicassoJsFetcher instance = new PicassoJsFetcher();

        public InstanceHolder() {
        }
    }

    public PicassoJsFetcher() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PicassoJsFetcher.changeQuickRedirect;
        // When PatchProxy reports a patch for this method, the patch handles the call and the body
        // is skipped; every method here starts the same way.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8700825)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8700825);
            return;
        }
        pendingCallbacks = new HashMap<>();

    }

    public static PicassoJsFetcher getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 消除回调
     */
    private void removeCallback(FetchListener callback) {
        Object[] args = {callback};
        ChangeQuickRedirect changeQuickRedirect = PicassoJsFetcher.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1517205)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1517205);
            return;
        }
        // Removing a listener that is not mapped does nothing, so repeated cancel or finish calls
        // are harmless.
        if (pendingCallbacks != null && pendingCallbacks.size() > 0 && pendingCallbacks.get(callback) != null) {
            pendingCallbacks.remove(callback);
        }
    }

    @Override
    public void load(Uri uri, final FetchListener callback) {
        Object[] args = {uri, callback};
        ChangeQuickRedirect changeQuickRedirect = PicassoJsFetcher.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2438728)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2438728);
            return;
        }
        if (uri == null) {
            if (callback != null) {
                callback.error("scheme is null");
            }
            return;
        }
        // The scheme is host followed by path, e.g. host "shop" and path "/list" give "shop/list";
        // it is both the request key and the key read from the result map.
        String scheme = uri.getHost() + uri.getPath();
        if (TextUtils.isEmpty(scheme)) {
            if (callback != null) {
                callback.error("scheme is null");
            }
            return;
        }
        // The debug route needs a debuggable router, the cached flag "get_js_by_ip" equal to
        // "true", and a scheme starting with "MTA". Requests on this route are never put in
        // pendingCallbacks, so cancel does not affect them.
        if (FetchRouter.getInstance().isDebuggable() && "true".equals(DpCacheManager.getInstance().getString("get_js_by_ip", "DPPOS_Picasso", 31539600000L, false)) && scheme.startsWith("MTA")) {
            String ip = DpCacheManager.getInstance().getString("picasso_ip", "DPPOS_Picasso", 31539600000L, false);
            if (!TextUtils.isEmpty(scheme) && scheme.indexOf('/') > 0) {
                // jsname is the URL-encoded scheme from its first '/' on: "MTAx/a/b" gives "/a/b",
                // sent as "%2Fa%2Fb" to port 9999 on the cached IP.
                Uri jsUri = Uri.parse(String.format("http://%s:9999?jsname=%s", ip, URLEncoder.encode(scheme.substring(scheme.indexOf('/')))));
                SingletonTaskFetcher.getInstance().load(jsUri, callback);
            } else {
                callback.error("get JSContent by IP error");
            }
        } else {
            if (callback != null) {
                // The map is keyed by listener, so one listener tracks one request at a time; a
                // second load with the same listener overwrites the scheme, and the first
                // completion removes the entry.
                pendingCallbacks.put(callback, scheme);
            }
            PicassoClient.getInstance().getPicassoJs(new PicassoRequestParameter(null, scheme, null)).subscribe(new Action1<PicassoJsResultModel>() {
                @Override
                public void call(PicassoJsResultModel picassoJsResult) {

                    // A listener that was cancelled or already finished gets nothing. An empty or
                    // missing entry for this scheme is reported as an error.
                    if (callback != null && pendingCallbacks.get(callback) != null) {
                        try {
                            if (TextUtils.isEmpty(picassoJsResult.js.get(scheme))) {
                                callback.error("result is null");
                            } else {
                                callback.fetch(picassoJsResult.js.get(scheme));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Runs even when the listener throws, so the listener is always
                            // unmapped after one delivery.
                            finishCallback(PicassoJsFetcher.this, callback);
                        }
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable e) {
                    if (callback != null && pendingCallbacks.get(callback) != null) {
                        try {
                            callback.error(e.toString());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        } finally {
                            finishCallback(PicassoJsFetcher.this, callback);
                        }
                    }
                }

            });
        }
    }

    public static void finishCallback(PicassoJsFetcher fetcher, FetchListener callback) {
        fetcher.removeCallback(callback);
    }

    @Override
    public void cancel(FetchListener callback) {
        Object[] args = {callback};
        ChangeQuickRedirect changeQuickRedirect = PicassoJsFetcher.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2273800)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2273800);
            return;
        }
        // Only unmaps the listener so that later results are ignored; the underlying request is
        // not stopped.
        removeCallback(callback);
    }
}
