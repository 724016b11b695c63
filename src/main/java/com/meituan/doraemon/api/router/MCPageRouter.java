/*
 * Turns RouterPageRequest objects into concrete URIs and hands them to a page handler. Callers
 * take the lazily created singleton and call build with a path or Uri to get a Builder. The
 * Builder's start ends up in start here, which runs parseParameters to fill in the request's uri,
 * toType and toMiniAppId before passing the request to mHandler. Paths are classified as mini-app,
 * web or native and joined to the matching base from APIEnviroment; in debug mode the result may
 * also have its host rewritten through MCDebug. Bad input makes start return false, while build
 * rejects empty input with RouterException.
 */
package com.meituan.doraemon.api.router;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.basic.APIEnviroment;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.sdk.debug.MCDebug;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Set;

public final class MCPageRouter {
    public static final String TAG = "MCPageRouter";
    public static final String URI_HTTP = "http";
    public static final String URI_HTTPS = "https";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * router to other threads.
     */
    public volatile static MCPageRouter instance;
    /**
     * Receives each request that parses successfully. The constructor installs a
     * DefaultPageHandler, and start reports false whenever this is null.
     */
    public IPageHandler mHandler;
    public static final String DORAEMON_INTENT_DEBUG_REQCODE_EXIST = "debugReqCodeExist";

    static {
        a.c(3122306360180380898L);
    }

    public MCPageRouter() {
        Object[] emptyobj = new Object[0];
        ChangeQuickRedirect localchangeQuickRedirect = MCPageRouter.changeQuickRedirect;
        if (PatchProxy.isSupport(emptyobj, this, localchangeQuickRedirect, 11218281)) {
            PatchProxy.accessDispatch(emptyobj, this, localchangeQuickRedirect, 11218281);
        } else {
            this.mHandler = new DefaultPageHandler();
        }
    }

    public static MCPageRouter getInstance() {
        Object[] emptyobj = new Object[0];
        ChangeQuickRedirect localchangeQuickRedirect = MCPageRouter.changeQuickRedirect;
        if (PatchProxy.isSupport(emptyobj, null, localchangeQuickRedirect, 1736297)) {
            return (MCPageRouter) PatchProxy.accessDispatch(emptyobj, null, localchangeQuickRedirect, 1736297);
        } else if (MCPageRouter.instance == null) {
            synchronized (MCPageRouter.class) {
                if (MCPageRouter.instance == null) {
                    MCPageRouter.instance = new MCPageRouter();
                }
            }
        }
        return MCPageRouter.instance;
    }

    public RouterPageRequest.Builder build(String path) {
        Object[] objects = new Object[]{path};
        ChangeQuickRedirect localchangeQuickRedirect = MCPageRouter.changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, localchangeQuickRedirect, 4683404)) {
            return (RouterPageRequest.Builder) PatchProxy.accessDispatch(objects, this, localchangeQuickRedirect, 4683404);
        } else if (TextUtils.isEmpty(path)) {
            throw new RouterException("Parameter invalid!");
        } else {
            return new RouterPageRequest.Builder(path);
        }
    }

    /**
     * Returns false only for a null request, or for a request with neither a uri nor a path. A
     * request that already carries a uri is accepted unchanged: its toType stays whatever the
     * builder set, and no debug rewrite is applied.
     */
    private boolean parseParameters(RouterPageRequest request) {
        Object[] obj1 = new Object[]{request};
        ChangeQuickRedirect localchangeQuickRedirect = MCPageRouter.changeQuickRedirect;
        if (PatchProxy.isSupport(obj1, this, localchangeQuickRedirect, 11951577)) {
            return (boolean) PatchProxy.accessDispatch(obj1, this, localchangeQuickRedirect, 11951577);
        } else if (request == null) {
            return false;
        } else if (request.uri != null) {
            return true;
        } else if (TextUtils.isEmpty(request.path)) {
            return false;
        } else {
            StringBuilder builder = new StringBuilder();
            APIEnviroment apiEnvironment = APIEnviroment.getInstance();
            String s;
            // Mini-app paths are recognised by the MINIAPP type name followed by "?", with or
            // without a leading slash. Every other path is treated as web or native.
            if (!request.path.startsWith(RouterPageType.MINIAPP.name + "?") && !request.path.startsWith("/" + RouterPageType.MINIAPP.name + "?")) {
                // Any path beginning with "http" (which includes "https") is treated as a web
                // page; everything else is native.
                if (!request.path.startsWith("http") && !request.path.startsWith("https")) {
                    request.toType = RouterPageType.NATIVE;
                    if (!request.path.contains(":") && !request.path.startsWith(apiEnvironment.getNativePrefix())) {
                        builder.append(apiEnvironment.getNativePrefix());
                    }

                    // A slash is inserted only when a prefix was added, the prefix does not end in
                    // '/' and the path does not start with one, so exactly one separator ends up
                    // between them.
                    if (builder.length() > 0 && builder.charAt(builder.length() - 1) != '/' && !request.path.startsWith("/")) {
                        builder.append("/");
                    }

                    builder.append(request.path);
                } else {
                    request.toType = RouterPageType.WEB;
                    // The whole path is URL-encoded and appended to the H5 base URL. If encoding
                    // throws, s stays empty and only the base URL is used.
                    s = "";

                    try {
                        s = URLEncoder.encode(request.path, "UTF-8");
                    } catch (Throwable e) {
                        MCLog.codeLog(TAG,e);
                    }

                    builder.append(apiEnvironment.getH5Url());
                    builder.append(s);
                }
            } else {
                request.toType = RouterPageType.MINIAPP;
                // The leading slash is stripped, so the separator check below depends only on the
                // prefix's last character.
                if (request.path.startsWith("/")) {
                    request.path = request.path.substring(1);
                }

                builder.append(apiEnvironment.getMiniPrefix());
                if ((builder.charAt(builder.length() - 1) != '/') && !request.path.startsWith("/"))
                    builder.append("/");
                builder.append(request.path);
            }

            request.uri = Uri.parse(builder.toString());
            // In debug mode the freshly built URI passes through parseDebugUri, which may swap its
            // host.
            if (MCDebug.isDebug()) {
                request.uri = this.parseDebugUri(request.uri);
            }

            // An explicit target id from the builder wins; otherwise the id is read from the
            // "miniappid" query parameter. Opaque URIs such as "mailto:x" are skipped because
            // Uri.getQueryParameter throws UnsupportedOperationException on them.
            if (TextUtils.isEmpty(request.toMiniAppId) && !request.uri.isOpaque()) {
                request.toMiniAppId = request.uri.getQueryParameter("miniappid");
            }

            return true;
        }
    }

    /**
     * Rewrites hosts with MCDebug.trasferHost(1, host). For an http(s) URI the host itself is
     * swapped, and the result is encoded and appended to the H5 base URL. For any other scheme,
     * the first non-empty query parameter name of the H5 base URL names the parameter that carries
     * an embedded web address. That address gets its host swapped and the query is rebuilt. If any
     * piece is missing or unchanged, the input URI is returned as is.
     */
    private Uri parseDebugUri(Uri uri) {
        Object[] objs = new Object[]{uri};
        ChangeQuickRedirect localchangeQuickRedirect = MCPageRouter.changeQuickRedirect;
        if (PatchProxy.isSupport(objs, this, localchangeQuickRedirect, 6949008)) {
            return (Uri) PatchProxy.accessDispatch(objs, this, localchangeQuickRedirect, 6949008);
        } else if (TextUtils.isEmpty(uri.getScheme())) {
            return uri;
        } else {
            boolean isHttpScheme = uri.getScheme().startsWith("http") || uri.getScheme().startsWith("https");
            if (isHttpScheme) {
                String newHost = MCDebug.trasferHost(1, uri.getHost());
                if (TextUtils.isEmpty(newHost)) {
                    return uri;
                } else {
                    // replaceFirst matches the old host as a regular expression and swaps only its
                    // first occurrence in the string.
                    String newUriStr = uri.toString().replaceFirst(uri.getHost(), newHost);
                    return Uri.parse(APIEnviroment.getInstance().getH5Url() + URLEncoder.encode(newUriStr));
                }
            } else {
                Uri h5Uri = Uri.parse(APIEnviroment.getInstance().getH5Url());
                String webQuery = null;
                Set<String> h5Querys = h5Uri.getQueryParameterNames();
                Iterator localIterator = h5Querys.iterator();

                while (localIterator.hasNext()) {
                    String query = (String) localIterator.next();
                    if (!TextUtils.isEmpty(query)) {
                        webQuery = query;
                        break;
                    }
                }

                if (TextUtils.isEmpty(webQuery) || uri.isOpaque()) {
                    return uri;
                } else {
                    String originalUrl = uri.getQueryParameter(webQuery);
                    if (TextUtils.isEmpty(originalUrl)) {
                        return uri;
                    } else {
                        Uri originalUri = Uri.parse(originalUrl);
                        if (originalUri == null) {
                            return uri;
                        } else {
                            String originalHost = originalUri.getHost();
                            String newHost = MCDebug.trasferHost(1, originalHost);
                            // When trasferHost gives back the same host there is nothing to
                            // rewrite, so the original URI is returned.
                            if (TextUtils.equals(originalHost, newHost)) {
                                return uri;
                            } else {
                                String newUriStr = originalUri.toString().replaceFirst(originalHost, newHost);
                                Uri.Builder newUri = uri.buildUpon();
                                // The query is cleared and every parameter is re-added in
                                // iteration order, with the rewritten address substituted only for
                                // the wrapper parameter. A name that appeared several times keeps
                                // only its first value.
                                newUri.clearQuery();
                                Set<String> querys = uri.getQueryParameterNames();
                                if (querys != null) {
                                    Iterator it = querys.iterator();
                                    while (it.hasNext()) {
                                        String name = (String) it.next();
                                        if (TextUtils.equals(name, webQuery)) {
                                            newUri.appendQueryParameter(name, newUriStr);
                                        } else {
                                            newUri.appendQueryParameter(name, uri.getQueryParameter(name));
                                        }
                                    }
                                }
                                return newUri.build();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the handler's result, or false when parsing fails or no handler is set. request must
     * be non-null, because its path is read for logging before parseParameters runs.
     */
    public boolean start(RouterPageRequest request) {
        Object[] objects = new Object[]{request};
        ChangeQuickRedirect localchangeQuickRedirect = MCPageRouter.changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, localchangeQuickRedirect, 12701779)) {
            return (boolean) PatchProxy.accessDispatch(objects, this, localchangeQuickRedirect, 12701779);
        } else {
            MCLog.i(TAG, "【页面路由】开始分发_" + request.path);
            if (!this.parseParameters(request)) {
                MCLog.e(TAG, "参数不合法");
                return false;
            } else {
                MCLog.i(TAG, "【页面路由】分发完成_" + request.path);
                return this.mHandler != null ? this.mHandler.handle(request) : false;
            }
        }
    }

    public RouterPageRequest.Builder build(Uri uri) {
        Object[] objs = new Object[]{uri};
        ChangeQuickRedirect localchangeQuickRedirect = MCPageRouter.changeQuickRedirect;
        if (PatchProxy.isSupport(objs, this, localchangeQuickRedirect, 14959353)) {
            return (RouterPageRequest.Builder) PatchProxy.accessDispatch(objs, this, localchangeQuickRedirect, 14959353);
        } else if (uri != null && !TextUtils.isEmpty(uri.toString())) {
            return new RouterPageRequest.Builder(uri);
        } else {
            throw new RouterException("Parameter invalid!");
        }
    }
}
