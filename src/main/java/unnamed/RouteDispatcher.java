/*
 * Routes a URL to an activity, a fragment or an action handler chosen by the PageSession's
 * sourceTag, after looking up a handler registered under the session's key. init must run first:
 * it builds the RouterCore that openAction queues on and prepares ActionHandlerRegistry with the
 * given pair list. RouteBuilder fills in a PageSession step by step, then calls open for a
 * RouteResult returned at once or openWithCallback to queue the request on the core. Both routing
 * paths must run on the main thread, and they report bad input with a toast instead of throwing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;

/**
 * 实际路由调度触发实现类
 */
public class RouteDispatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by init. openAction queues action requests on it, so it stays null until init has run.
     */
    public static RouterCore core;

    static {
        com.meituan.android.paladin.a.c(-5740095553031104856L);
    }

    /** Whether MSC runs hosted in this app: its environment has been set up here. */
    public static boolean isHostApp() {
        return com.meituan.msc.extern.MSCEnvHelper.isInited();
    }

    public static void init(Context context, PairListProvider pairListProvider) {
        Object[] objArr = {context, pairListProvider};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13435872)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13435872);
            return;
        }
        // Calling init again replaces the core with a fresh instance.
        core = new RouterCore();
        ActionHandlerRegistry.getInstance().init(context, pairListProvider);
    }

    /**
     * Outside the patch path, every early exit returns the fresh RouteResult created below with
     * nothing set on it.
     */
    private static RouteResult openRoute(@NonNull Context context, String str, PageSession pageSession) {
        Object[] objArr = {context, str, pageSession};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Bundle bundle = null;
        Fragment fragment;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8918203)) {
            return (RouteResult) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8918203);
        } else if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalThreadStateException("should invoke in main thread");
        } else {
            RouteResult routeResult = new RouteResult();
            // A null context returns at once without a toast, because showing one needs a context.
            if (context == null) {
                return routeResult;
            }
            if (TextUtils.isEmpty(str)) {
                ToastUtils8.show(context, R.string.env_error_url);
                return routeResult;
            } else if (pageSession == null) {
                ToastUtils8.show(context, R.string.env_error_invalid_params);
                return routeResult;
            } else {
                try {
                    // The branches below use the decoded string. For example, %2Fpage becomes
                    // /page before Uri.parse or Fragment.instantiate sees it.
                    str = URLDecoder.decode(str, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return routeResult;
                }
                String key = pageSession.key;
                // The lookup runs for every sourceTag, so even activity and fragment routes fail
                // with a toast when no handler is registered under key. Only the action branch
                // uses the handler itself.
                LazyInstance handler = ActionHandlerRegistry.getInstance().getHandler(key);
                if (handler == null) {
                    ToastUtils8.show(context, R.string.env_error_component_not_found);
                    return routeResult;
                }
                String sourceTag = pageSession.sourceTag;
                if ("activity".equals(sourceTag)) {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
                    Bundle args = pageSession.args;
                    if (args != null) {
                        intent.putExtras(args);
                    }
                    try {
                        // A requestCode of -1 uses plain startActivity. Any other code needs an
                        // Activity context for startActivityForResult, and with any other context
                        // no activity is started.
                        int reqCode = pageSession.requestCode;
                        if (-1 == reqCode) {
                            context.startActivity(intent);
                        } else if (context instanceof Activity) {
                            ((Activity) context).startActivityForResult(intent, reqCode);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils8.show(context, R.string.env_error_actvity_not_found);
                    }
                } else if ("fragment".equals(sourceTag)) {
                    try {
                        // Here the decoded URL serves as the fragment class name, with args as its
                        // arguments. On failure the result still receives a null fragment.
                        fragment = Fragment.instantiate(context, str, pageSession.args);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils8.show(context, R.string.env_error_fragment_not_found);
                        fragment = null;
                    }
                    routeResult.setFragment(fragment);
                } else if ("action".equals(sourceTag)) {
                    ActionHandler actionHandler = handler.getLoadedInstance();
                    if (actionHandler != null) {
                        try {
                            bundle = actionHandler.openAction(str, pageSession);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // If openAction threw, bundle is still null and the result gets null
                        // arguments.
                        routeResult.setArguments(bundle);
                    } else {
                        ToastUtils8.show(context, R.string.env_error_actionRouter_not_found);
                    }
                } else {
                    // An unset or unrecognized sourceTag only shows a toast.
                    ToastUtils8.show(context, R.string.env_error_router_not_support);
                }
                return routeResult;
            }
        }
    }

    /**
     * Only sourceTag "action" leads to any work here; other tags return without a toast. Unlike
     * openRoute, it returns nothing and does not check context for null.
     */
    private static void openAction(@NonNull Context context, String str, PageSession pageSession, RouteCallback routeCallback) {
        Object[] objArr = {context, str, pageSession, routeCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2334492)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2334492);
        } else if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalThreadStateException("should invoke in main thread");
        } else if (TextUtils.isEmpty(str)) {
            ToastUtils8.show(context, R.string.env_error_url);
        } else if (pageSession == null) {
            ToastUtils8.show(context, R.string.env_error_invalid_params);
        } else {
            try {
                URLDecoder.decode(str, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return;
            }
            if ("action".equals(pageSession.sourceTag)) {
                String key = pageSession.key;
                LazyInstance handler = ActionHandlerRegistry.getInstance().getHandler(key);
                if (handler == null) {
                    ToastUtils8.show(context, R.string.env_error_component_not_found);
                    return;
                }
                ActionHandler actionHandler = handler.getLoadedInstance();
                if (actionHandler != null) {
                    // The handler is kept only as a weak reference on the session, and the session
                    // is then queued on core, which exists only once init has run.
                    pageSession.listenerRef = new WeakReference<>(actionHandler);
                    core.addRequest(pageSession);
                    return;
                }
                ToastUtils8.show(context, R.string.env_error_actionRouter_not_found);
            }
        }
    }

    /**
     * Public entry points that forward to the private methods above, where the patch hooks and all
     * input checks live.
     */
    public static RouteResult open(Context context, String str, PageSession pageSession) {
        return openRoute(context, str, pageSession);
    }

    public static void openWithCallback(Context context, String str, PageSession pageSession, RouteCallback routeCallback) {
        openAction(context, str, pageSession, routeCallback);
    }

    /**
     * Passes the name and session straight to ActionHandlerRegistry.dispatchAction, without thread
     * or input checks.
     */
    public static void register(String str, PageSession pageSession) {
        Object[] objArr = {str, pageSession};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11256554)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11256554);
            return;
        }
        ActionHandlerRegistry.getInstance().dispatchAction(str, pageSession);
    }

    /**
     * Fluent builder around a single PageSession. Each setter writes one field of it and returns
     * this, and open or openWithCallback stores the URL as the session's name before dispatching.
     * Reusing a builder reuses the same session object.
     */
    public static class RouteBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public PageSession request;

        public RouteBuilder() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11070029)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11070029);
            } else {
                this.request = new PageSession();
            }
        }

        public RouteResult open(String str) {
            Object[] objArr = {str};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15055027)) {
                return (RouteResult) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15055027);
            }
            // The context is held weakly. If setContext was never called or the context has been
            // collected, null is passed on and openRoute returns an empty result.
            WeakReference<Context> contextRef = this.request.contextRef;
            Context context = null;
            Context context2 = contextRef != null ? contextRef.get() : null;
            PageSession pageSession = this.request;
            pageSession.name = str;
            if (context2 != null) {
                context = context2;
            }
            return RouteDispatcher.open(context, str, pageSession);
        }

        public void openWithCallback(String str, RouteCallback routeCallback) {
            Object[] objArr = {str, routeCallback};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10712204)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10712204);
                return;
            }
            WeakReference<Context> contextRef = this.request.contextRef;
            Context context = null;
            Context context2 = contextRef != null ? contextRef.get() : null;
            PageSession pageSession = this.request;
            pageSession.name = str;
            // The callback is kept only through a weak reference on the session, so the caller
            // must hold its own reference for it to stay reachable.
            pageSession.tagRef = new WeakReference<>(routeCallback);
            if (context2 != null) {
                context = context2;
            }
            RouteDispatcher.openWithCallback(context, str, this.request, routeCallback);
        }

        public RouteBuilder setContext(Context context) {
            Object[] objArr = {context};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2097210)) {
                return (RouteBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2097210);
            }
            // A weak reference keeps the session from holding the context alive.
            this.request.contextRef = new WeakReference<>(context);
            return this;
        }

        public RouteBuilder setComponent(String str) {
            // key selects the registered handler that both openRoute and openAction look up.
            this.request.key = str;
            return this;
        }

        public RouteBuilder setExtras(Bundle bundle) {
            this.request.args = bundle;
            return this;
        }

        public RouteBuilder setAction(String str) {
            // openRoute branches on "activity", "fragment" or "action", while openAction acts only
            // on "action".
            this.request.sourceTag = str;
            return this;
        }
    }
}
