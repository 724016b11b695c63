/*
 * Routes page-open requests. Each request carries either a URI or a path: a path is first turned
 * into a URI, then the request is checked against ordered filter lists and, if accepted, passed to
 * the single page handler. One shared singleton holds three filter collections: global filters
 * consulted first, app filters for targets that are not mini apps, and lists keyed by the source
 * mini app's id for mini-app targets. Callers on any thread may add to these or clear them.
 * start() drives the whole flow, and parseParameters() must succeed before any filter runs. That
 * step may fill in the request's uri, toType and toMiniAppId in place.
 */
package com.meituan.doraemon.router;

import com.meituan.doraemon.api.router.RouterPageType;
import com.meituan.doraemon.api.router.IRouterCallback;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.mrn.monitor.MRNLogan;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MCPageRouter {

    public static final String DORAEMON_INTENT_PARAMS = "otherParams";
    public static final String DORAEMON_INTENT_PROCESS_NAME = "processName";
    public static final String DORAEMON_INTENT_START_TIME = "processStartTime";
    /**
     * Query parameter read from a path to fill in toMiniAppId when the caller did not set one.
     */
    public static final String DORAEMON_INTENT_KEY = "miniappid";
    public static final String URI_HTTP = "http";
    public static final String URI_HTTPS = "https";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Volatile so the double-checked locking in getInstance() never hands out a reference to a
     * partly built router.
     */
    private volatile static MCPageRouter instance = null;


    /**
     * Consulted first for every request. Copy-on-write lists let start() iterate while other
     * threads add or clear filters without a ConcurrentModificationException.
     */
    private List<IPageFilter> globalFiter;
    /**
     * 由miniAppId管理
     */
    private Map<String, List<IPageFilter>> miniAppFilter;
    /**
     * Checked only when every global filter rejects and the target type is not MINIAPP. Mini-app
     * targets use miniAppFilter, keyed by the requesting mini app's id, instead.
     */
    private List<IPageFilter> appFilter;

    /**
     * Opens the page once the filters accept; if it were null, start() would return false even
     * after passing every check.
     */
    private IPageHandler mHandler;

    public static MCPageRouter getInstance() {
        // Each method in this class first asks PatchProxy whether a replacement is registered on
        // changeQuickRedirect; if so, the call is dispatched there and the body below is skipped.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "3a601e13208c09f99f3e3e5ae5244543", 4611686018427387904L)) {
            return (MCPageRouter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "3a601e13208c09f99f3e3e5ae5244543");
        }
        // The unlocked check keeps later calls lock-free, and the second check inside the lock
        // stops two racing threads from each creating a router.
        if (instance == null) {
            synchronized (MCPageRouter.class) {
                if (instance == null) {
                    instance = new MCPageRouter();
                }
            }
        }
        return instance;
    }

    public MCPageRouter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8037f3e529140d0828a57caaf6fc317f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8037f3e529140d0828a57caaf6fc317f");
            return;
        }
        // Order matters, because start() stops at the first filter that accepts, so the default
        // global filter added here runs before any added later.
        globalFiter = new CopyOnWriteArrayList<>();
        miniAppFilter = new ConcurrentHashMap<>();
        appFilter = new CopyOnWriteArrayList<>();
        addGlobalFilter(new DefaultPageFilter());
        mHandler = new DefaultPageHandler();
    }

    public RouterPageRequest.Builder build(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, false, "3b5496c324162daac63179c76b48cf15", 4611686018427387904L)) {
            return (RouterPageRequest.Builder) PatchProxy.accessDispatch(new Object[]{path}, this, changeQuickRedirect, false, "3b5496c324162daac63179c76b48cf15");
        }
        // Null or empty paths fail fast with an unchecked RouterException rather than producing a
        // request that parsing would reject.
        if (TextUtils.isEmpty(path)) {
            throw new RouterException("Parameter invalid!");
        }
        return new RouterPageRequest.Builder(path);
    }

    public RouterPageRequest.Builder build(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, "3f0dcc16a1a29fdeb377b839f479ac1c", 4611686018427387904L)) {
            return (RouterPageRequest.Builder) PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, "3f0dcc16a1a29fdeb377b839f479ac1c");
        }
        // A null Uri, or one whose string form is empty, is rejected the same way.
        if (uri == null || TextUtils.isEmpty(uri.toString())) {
            throw new RouterException("Parameter invalid!");
        }
        return new RouterPageRequest.Builder(uri);
    }

    /**
     * Returns false when parsing fails or no consulted filter accepts; otherwise returns the
     * handler's result.
     */
    public boolean start(RouterPageRequest request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, "1be759e2a3cea4d8607b1ad457224672", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, "1be759e2a3cea4d8607b1ad457224672");
        }

        boolean success;

        MCLog.i("MCLog", "【页面路由】开始分发_" + request.path);

        // Ensures request.uri is non-null for the filter stages below, which all pass
        // uri.toString() to the filters.
        success = parseParameters(request);
        if (!success) {
            MRNLogan.i("MCPageRouter", "参数不合法");
            return false;
        }

        //global filter
        for (IPageFilter filter : globalFiter) {
            // success enters this loop as true from parsing, and each filter's result overwrites
            // it. The first accepting filter ends the loop, so the global stage fails only if the
            // filters consulted all reject.
            if (filter != null) {
                success = filter.process(request.uri.toString());
            }
            if (success) {
                break;
            }
        }

        // The second stage runs only when the global stage rejected, so a global accept skips the
        // app and mini-app filters entirely.
        if (!success) {
            //not miniapp type
            if (request.toType != RouterPageType.MINIAPP) {
                // Reached for any type other than MINIAPP. That includes a null toType, left when
                // the caller supplied a uri without withType, because parsing sets the type only
                // for path requests.
                for (IPageFilter filter : appFilter) {
                    if (filter != null) {
                        success = filter.process(request.uri.toString());
                    }

                    if (success) {
                        break;
                    }
                }
            } else {
                //miniapp type
                if (!TextUtils.isEmpty(request.fromMiniAppId)) {
                    // Reached only with a non-empty source id; an empty one skips this block and
                    // leaves success false. A source with no registered list is allowed through.
                    List<IPageFilter> list = miniAppFilter.get(request.fromMiniAppId);
                    if (list != null) {
                        for (IPageFilter filter : list) {
                            if (filter != null) {
                                success = filter.process(request.uri.toString());
                            }

                            if (success) {
                                break;
                            }
                        }
                    } else {
                        success = true;
                    }
                }
            }
        }

        if (!success) {
            MCLog.logan("MCPageRouter", "权限/白名单校验不通过");
            return false;
        }

        MCLog.i("MCLog", "【页面路由】分发完成_" + request.path);

        if (mHandler != null) {
            return mHandler.handle(request);
        }

        return false;
    }

    /**
     * Derives request.uri and request.toType from request.path by its prefix. Mini-app paths go
     * under the mini-app prefix, paths starting with http go URL-encoded onto the H5 page URL, and
     * anything else goes under the native prefix. Returns false only for a null request or, with
     * no uri, an empty path.
     */
    private boolean parseParameters(RouterPageRequest request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, "0f20109816e529648bbd73e9dd4177df", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, "0f20109816e529648bbd73e9dd4177df");
        }

        if (request == null) {
            return false;
        }

        //Uri不为空，就不需要解析PATH
        if (request.uri != null) {
            // A caller-supplied uri is used as is, so toType and toMiniAppId keep whatever the
            // builder set.
            return true;
        }

        if (TextUtils.isEmpty(request.path)) {
            return false;
        }

        StringBuilder url = new StringBuilder();
        //PATH类型校验
        if (request.path.startsWith(RouterPageType.MINIAPP.name)
                || request.path.startsWith("/" + RouterPageType.MINIAPP.name)) {
            // Matches the mini-app type name with or without a leading slash. The slash is added
            // only when missing, so the prefix and path join with exactly one.
            request.toType = RouterPageType.MINIAPP;
            url.append(MCEnviroment.getMiniPrefix());
            if (!request.path.startsWith("/")) {
                url.append("/");
            }
            url.append(request.path);
        } else if (request.path.startsWith(URI_HTTP) || request.path.startsWith(URI_HTTPS)) {
            // Also matches https, since it starts with http. The whole path, scheme included, is
            // percent-encoded (':' becomes %3A, '/' becomes %2F) so it travels as one value after
            // the H5 URL; if encoding throws, only the bare H5 URL remains.
            request.toType = RouterPageType.WEB;
            String encode = "";
            try {
                encode = URLEncoder.encode(request.path, "UTF-8");
            } catch (Throwable e) {
                MCLog.codeLog("MCPageRouter", e);
            }
            url.append(MCEnviroment.getAppH5Url());
            url.append(encode);
        } else {
            request.toType = RouterPageType.NATIVE;
            // A path that already starts with the native prefix is taken whole, leaving url empty
            // so the separator check below adds nothing.
            if (!request.path.startsWith(MCEnviroment.getNativePrefix())) {
                url.append(MCEnviroment.getNativePrefix());
            }
            // For example, a prefix not ending in '/' with path "detail" gives prefix + "/detail",
            // while path "/detail", or a prefix ending in '/', is joined without an extra slash.
            if (url.length() > 0 && url.charAt(url.length() - 1) != '/' && !request.path.startsWith("/")) {
                //修正连接符
                url.append("/");
            }
            url.append(request.path);
        }


        request.uri = Uri.parse(url.toString());

        //存在参数为miniAppId
        if (TextUtils.isEmpty(request.toMiniAppId)) {
            // Read from the raw path, not the built URI, so for web paths the value comes from the
            // target URL's own query. An id already set through to() is never overwritten.
            String miniAppId = Uri.parse(request.path).getQueryParameter(DORAEMON_INTENT_KEY);
            if (!TextUtils.isEmpty(miniAppId)) {
                request.toMiniAppId = miniAppId;
            }
        }

        return true;
    }


    public void addMiniAppFilter(String miniAppId, IPageFilter filter) {
        if (PatchProxy.isSupport(new Object[]{miniAppId, filter}, this, changeQuickRedirect, false, "0f64a96668586dcb392125b9f5c36263", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{miniAppId, filter}, this, changeQuickRedirect, false, "0f64a96668586dcb392125b9f5c36263");
            return;
        }
        if (TextUtils.isEmpty(miniAppId) || filter == null) {
            return;
        }
        // Locking makes the get-create-put below atomic; without it, two threads adding for the
        // same new id could each create a list, and one filter would be lost.
        synchronized (miniAppFilter) {
            List<IPageFilter> list = miniAppFilter.get(miniAppId);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
            }
            list.add(filter);
            // The put is needed because the list may have just been created; for an existing list
            // it stores the same reference again.
            miniAppFilter.put(miniAppId, list);
        }
    }

    public void addAppFilter(IPageFilter filter) {
        if (PatchProxy.isSupport(new Object[]{filter}, this, changeQuickRedirect, false, "2765c6361a938f324ffd7d31c308ea3e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{filter}, this, changeQuickRedirect, false, "2765c6361a938f324ffd7d31c308ea3e");
            return;
        }
        if (filter == null) {
            return;
        }
        // Appended at the end, so it is consulted after every app filter added earlier.
        appFilter.add(filter);
    }

    /**
     * 清空AppFilter
     */
    public void clearAppFilter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9f88278291e06588d79341879ee15242", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9f88278291e06588d79341879ee15242");
            return;
        }
        // Afterwards, any request not accepted by a global filter and not targeting a mini app is
        // rejected, since the app loop has nothing to accept it.
        appFilter.clear();
    }

    /**
     * 清空指定miniapp的filter
     */
    public void clearMiniAppFilter(String miniAppId) {
        if (PatchProxy.isSupport(new Object[]{miniAppId}, this, changeQuickRedirect, false, "efd059daa9acc738772ec0cf56f6173f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{miniAppId}, this, changeQuickRedirect, false, "efd059daa9acc738772ec0cf56f6173f");
            return;
        }
        if (TextUtils.isEmpty(miniAppId)) {
            return;
        }
        // The emptied list stays mapped, so start() then rejects mini-app requests from this id
        // instead of allowing them as it does for an id never registered.
        List<IPageFilter> list = miniAppFilter.get(miniAppId);
        if (list != null) {
            list.clear();
        }
    }

    public void addGlobalFilter(IPageFilter filter) {
        if (PatchProxy.isSupport(new Object[]{filter}, this, changeQuickRedirect, false, "122ad6d5b9f279ccbf9d9052d3d8df90", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{filter}, this, changeQuickRedirect, false, "122ad6d5b9f279ccbf9d9052d3d8df90");
            return;
        }
        if (filter == null) {
            return;
        }
        // No method here removes global filters, so each one added stays for the life of the
        // singleton.
        globalFiter.add(filter);
    }

}
