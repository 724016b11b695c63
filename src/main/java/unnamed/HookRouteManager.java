/*
 * Builds per-URI chains of page route handlers so that several hooks can share one URI.
 * registerRouteHandler, meant for the UI thread, looks up each URI the given wrapper reports. A
 * free URI gets a ContainerRouteHandler holding a new wrapper node. A URI already held by a
 * container gets a new node spliced into its doubly linked chain in ascending priority order,
 * unless a node for the same handler class is already there. The container forwards every callback
 * to the head node, and each node runs its wrapped handler and then passes the call along
 * nextHandler until the tail falls back to a default handler. Each method first checks PatchProxy
 * for a redirect installed under its id.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.thread.MCThreadUtil;
import com.meituan.doraemon.sdk.debug.MCDebug;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.router.PageRouteHandler;

import java.util.Arrays;
import java.util.List;

public final class HookRouteManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    // Walks the handler chain looking for a wrapper whose real handler has the given class.
    private static boolean hasSameHandlerClass(PageRouteHandler pageRouteHandler, Class cls) {
        // Each node is compared through its wrapped handler, falling back to the node itself when
        // it wraps nothing, and the match is on exact runtime class, so a subclass of cls does not
        // count. Recursion ends with false on a null link or on a node that is not a
        // HookRouteWrapper, so reaching the tail without a match logs and returns false.
        Object[] objArr = {pageRouteHandler, cls};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12227716)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12227716)).booleanValue();
        } else if (pageRouteHandler == null) {
            MCLog.e("MCHookRouteManager", "pageRouteHandler == null");
            return false;
        } else if (pageRouteHandler instanceof HookRouteWrapper) {
            HookRouteWrapper hookRouteWrapper = (HookRouteWrapper) pageRouteHandler;
            HookRouteWrapper realHandler = hookRouteWrapper.getRealHandler();
            if (realHandler == null) {
                realHandler = hookRouteWrapper;
            }
            if (realHandler.getClass() == cls) {
                MCLog.e("MCHookRouteManager", "找到相同处理器，MCHookRouteWrapper classname=" + cls);
                return true;
            }
            return hasSameHandlerClass(hookRouteWrapper.getNext(), cls);
        } else {
            MCLog.codeLog("MCHookRouteManager", "非容器相关处理器");
            return false;
        }
    }

    /**
     * A null wrapper or a null URI filter makes the call do nothing. The UI-thread and
     * priority-range checks run only when MCDebug.isDebug() is true, and they only log, so an
     * off-thread call or a priority outside -9..9 still goes ahead.
     */
    @UiThread
    public static void registerRouteHandler(HookRouteWrapper hookRouteWrapper) {
        Object[] objArr = {hookRouteWrapper};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7708083)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7708083);
        } else if (hookRouteWrapper != null && hookRouteWrapper.uriWithoutQueryFilter() != null) {
            if (MCDebug.isDebug()) {
                if (!MCThreadUtil.isOnUiThread()) {
                    MCLog.babel("MCHookRouteManager.registerRouteHandler", "运行异常：pageRouter Expected to run on UI thread!");
                }
                if (hookRouteWrapper.getPriority() > 9 || hookRouteWrapper.getPriority() < -9) {
                    MCLog.babel("MCHookRouteManager.registerRouteHandler", "运行异常：pageRouter Priority set is Error!");
                }
            }
            for (String str : hookRouteWrapper.uriWithoutQueryFilter()) {
                // Lookup is per URI, so one registration can create a container for some URIs and
                // extend existing chains for others.
                PageRouteHandler registeredHandler = ActivityHookInstrumentation.findRouteHandler(str);
                if (registeredHandler != null) {
                    MCLog.i("MCHookRouteManager", "已注册过uri=" + str);
                    if (registeredHandler instanceof ContainerRouteHandler) {
                        ContainerRouteHandler containerRouteHandler = (ContainerRouteHandler) registeredHandler;
                        // Registering the same wrapper class twice for a URI does nothing for that
                        // URI the second time.
                        if (!hasSameHandlerClass(containerRouteHandler.getHandler(), hookRouteWrapper.getClass())) {
                            // The chain never holds the caller's object directly: each URI gets
                            // its own node wrapping it. The node is marked as a wrapper node so
                            // that at the chain's tail it falls through to its lastHandler instead
                            // of the PageRouteHandler default.
                            HookRouteWrapper hookRouteWrapper2 = new HookRouteWrapper(hookRouteWrapper, str, hookRouteWrapper.getPriority());
                            hookRouteWrapper2.markAsWrapperNode();
                            // A wrapper with priority not above the head becomes the new head of the chain.
                            if (hookRouteWrapper2.getPriority() <= containerRouteHandler.getHandler().getPriority()) {
                                // Both link directions are set before the container is repointed.
                                // Example: head priority 0 and new priority -2 (or 0, since ties
                                // also land here) make the new node the head, with the old head as
                                // its next.
                                hookRouteWrapper2.setNext(containerRouteHandler.getHandler());
                                hookRouteWrapper2.setBeforeHandler(null);
                                containerRouteHandler.getHandler().setBeforeHandler(hookRouteWrapper2);
                                containerRouteHandler.setHandler(hookRouteWrapper2);
                            } else {
                                // Reached only when the new priority is greater than the head's,
                                // so the head stays in place and the node goes further down.
                                insertHandler(containerRouteHandler.getHandler(), hookRouteWrapper2);
                            }
                            MCLog.i("MCHookRouteManager", "形成调用链" + hookRouteWrapper2.toString());
                        }
                    } else {
                        // A handler registered for this URI some other way is left as it is, and
                        // the new wrapper is not added for it.
                        MCLog.codeLog("MCHookRouteManager", "没有通过容器来注册uri，uri=" + str);
                    }
                } else {
                    HookRouteWrapper hookRouteWrapper3 = new HookRouteWrapper(hookRouteWrapper, str, hookRouteWrapper.getPriority());
                    hookRouteWrapper3.markAsWrapperNode();
                    // The container gets a one-URI list, so its uriWithoutQueryFilter reports
                    // exactly this URI instead of asking the wrapper.
                    ActivityHookInstrumentation.addRouteHandler(new ContainerRouteHandler(hookRouteWrapper3, Arrays.asList(new String[]{str})));
                    MCLog.i("MCHookRouteManager", "注册完成,uri=" + str);
                }
            }
        }
    }

    // Inserts the new wrapper into the chain, keeping it ordered by ascending priority.
    private static void insertHandler(HookRouteWrapper hookRouteWrapper, HookRouteWrapper hookRouteWrapper2) {
        // The first branch walks forward while the current node's priority is lower and a next
        // node exists. The second splices the new node before the first node whose priority is
        // equal or higher, so ties go ahead of existing nodes. The third appends at the tail.
        // Example with chain -2, 3, 7: inserting 5 passes -2 and 3 and lands between 3 and 7,
        // while inserting 9 reaches 7 with no next and is appended. Every next link walked must be
        // a HookRouteWrapper, or the cast throws.
        Object[] objArr = {hookRouteWrapper, hookRouteWrapper2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16649759)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16649759);
        } else if (hookRouteWrapper.getPriority() < hookRouteWrapper2.getPriority() && hookRouteWrapper.getNext() != null) {
            insertHandler((HookRouteWrapper) hookRouteWrapper.getNext(), hookRouteWrapper2);
        } else if (hookRouteWrapper.getPriority() >= hookRouteWrapper2.getPriority()) {
            // The previous node's forward link is updated only when that node is a wrapper. The
            // new node copies the back link before the current node's back link is overwritten, so
            // this order keeps both directions consistent.
            if (hookRouteWrapper.getBeforeHandler() instanceof HookRouteWrapper) {
                ((HookRouteWrapper) hookRouteWrapper.getBeforeHandler()).setNext(hookRouteWrapper2);
            }
            hookRouteWrapper2.setBeforeHandler(hookRouteWrapper.getBeforeHandler());
            hookRouteWrapper2.setNext(hookRouteWrapper);
            hookRouteWrapper.setBeforeHandler(hookRouteWrapper2);
        } else if (hookRouteWrapper.getNext() == null) {
            hookRouteWrapper.setNext(hookRouteWrapper2);
            hookRouteWrapper2.setBeforeHandler(hookRouteWrapper);
        }
    }

    static {
        com.meituan.android.paladin.a.c(-1891929996590985823L);
    }

    /**
     * A node in a route chain, or the base class of a hook itself. A node built with an origin
     * delegates to that origin and then to nextHandler. A hook instance has no origin, next or
     * wrapper flag, so a super call from its overrides ends at PageRouteHandler without entering
     * the chain.
     */
    public static class HookRouteWrapper extends PageRouteHandler {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Back link to the previous node, or null at the head; registerRouteHandler and
         * insertHandler keep it in step with nextHandler.
         */
        public PageRouteHandler beforeHandler;
        public boolean isWrapperNode;
        /**
         * Fallback used only by wrapper nodes at the tail of a chain; each constructor sets it to
         * a new DefaultRouteHandler.
         */
        public PageRouteHandler lastHandler;
        /**
         * The registered hook this node wraps; null on the hook object itself.
         */
        public HookRouteWrapper originHandler;
        /**
         * Forward link toward nodes of equal or higher priority.
         */
        public PageRouteHandler nextHandler;
        /**
         * Lower values sit nearer the head; the no-argument constructor uses -2.
         */
        public int priority;
        /**
         * The single URI that a wrapper node reports from uriWithoutQueryFilter.
         */
        public String url;

        public PageRouteHandler getBeforeHandler() {
            return this.beforeHandler;
        }

        public PageRouteHandler getNext() {
            return this.nextHandler;
        }

        public int getPriority() {
            return this.priority;
        }

        public HookRouteWrapper getRealHandler() {
            return this.originHandler;
        }

        /**
         * Subclasses return true to stop forwarding in processIntent; it is checked only on nodes
         * that have a next node.
         */
        public boolean isAbort() {
            return false;
        }

        public void markAsWrapperNode() {
            this.isWrapperNode = true;
        }

        public void setBeforeHandler(PageRouteHandler pageRouteHandler) {
            this.beforeHandler = pageRouteHandler;
        }

        public void setNext(PageRouteHandler pageRouteHandler) {
            this.nextHandler = pageRouteHandler;
        }

        public void setPriority(int i) {
            this.priority = i;
        }

        public void setRealHandler(HookRouteWrapper hookRouteWrapper) {
            this.originHandler = hookRouteWrapper;
        }

        public HookRouteWrapper() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8817234)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8817234);
                return;
            }
            this.priority = -2;
            this.isWrapperNode = false;
            this.lastHandler = new DefaultRouteHandler();
        }

        @Override
        @CallSuper
        public View getLoadingContentView(Activity activity) {
            Object[] objArr = {activity};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13426744)) {
                return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13426744);
            }
            // Queries run from head to tail and stop at the first non-null view, and the origin is
            // asked first, so a hook nearer the head wins over later ones.
            View loadingContentView = this.originHandler != null ? this.originHandler.getLoadingContentView(activity) : null;
            if (loadingContentView != null) {
                return loadingContentView;
            }
            if (getNext() == null) {
                return (!this.isWrapperNode || this.lastHandler == null) ? super.getLoadingContentView(activity) : this.lastHandler.getLoadingContentView(activity);
            }
            return getNext().getLoadingContentView(activity);
        }

        @Override
        @CallSuper
        public int getLoadingThemeId() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16678268)) {
                return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16678268)).intValue();
            }
            // -1 stands for no theme here, so a hook returning -1 lets the next node decide.
            int loadingThemeId = this.originHandler != null ? this.originHandler.getLoadingThemeId() : -1;
            if (loadingThemeId != -1) {
                return loadingThemeId;
            }
            if (getNext() == null) {
                return (!this.isWrapperNode || this.lastHandler == null) ? super.getLoadingThemeId() : this.lastHandler.getLoadingThemeId();
            }
            return getNext().getLoadingThemeId();
        }

        @Override
        @CallSuper
        public void onLoadingActivityCreate(Activity activity, Intent intent) {
            Object[] objArr = {activity, intent};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6578000)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6578000);
                return;
            }
            // Unlike the queries, lifecycle callbacks reach every hook in the chain: each node
            // calls its origin and then always forwards, and one default runs at the tail.
            if (this.originHandler != null) {
                this.originHandler.onLoadingActivityCreate(activity, intent);
            }
            if (getNext() == null) {
                if (!this.isWrapperNode || this.lastHandler == null) {
                    super.onLoadingActivityCreate(activity, intent);
                } else {
                    this.lastHandler.onLoadingActivityCreate(activity, intent);
                }
            } else {
                getNext().onLoadingActivityCreate(activity, intent);
            }
        }

        @Override
        @CallSuper
        public void onLoadingActivityDestroy(Activity activity, Intent intent) {
            Object[] objArr = {activity, intent};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4654179)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4654179);
                return;
            }
            if (this.originHandler != null) {
                this.originHandler.onLoadingActivityDestroy(activity, intent);
            }
            if (getNext() == null) {
                if (!this.isWrapperNode || this.lastHandler == null) {
                    super.onLoadingActivityDestroy(activity, intent);
                } else {
                    this.lastHandler.onLoadingActivityDestroy(activity, intent);
                }
            } else {
                getNext().onLoadingActivityDestroy(activity, intent);
            }
        }

        @Override
        @CallSuper
        public void onLoadingActivityResult(Activity activity, Intent intent, int i, int i2, Intent intent2) {
            Object[] objArr = {activity, intent, Integer.valueOf(i), Integer.valueOf(i2), intent2};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 301136)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 301136);
                return;
            }
            // Same head-to-tail delegation as the create and destroy callbacks, with all five
            // arguments passed on unchanged.
            if (this.originHandler != null) {
                this.originHandler.onLoadingActivityResult(activity, intent, i, i2, intent2);
            }
            if (getNext() == null) {
                if (!this.isWrapperNode || this.lastHandler == null) {
                    super.onLoadingActivityResult(activity, intent, i, i2, intent2);
                } else {
                    this.lastHandler.onLoadingActivityResult(activity, intent, i, i2, intent2);
                }
            } else {
                getNext().onLoadingActivityResult(activity, intent, i, i2, intent2);
            }
        }

        @Override
        @CallSuper
        public boolean processIntent(Context context, Intent intent, int i, Bundle bundle) {
            Object[] objArr = {context, intent, Integer.valueOf(i), bundle};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6177186)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6177186)).booleanValue();
            }
            // The origin's return value is discarded. The result comes from the tail default, or
            // from super when this node or its origin aborts. Example: in a two-node chain whose
            // first origin's isAbort returns true, the first node returns super.processIntent and
            // the second node's hook never runs.
            if (this.originHandler != null) {
                this.originHandler.processIntent(context, intent, i, bundle);
            }
            if (getNext() == null) {
                if (!this.isWrapperNode || this.lastHandler == null) {
                    return super.processIntent(context, intent, i, bundle);
                }
                return this.lastHandler.processIntent(context, intent, i, bundle);
            } else if (isAbort() || (this.originHandler != null && this.originHandler.isAbort())) {
                return super.processIntent(context, intent, i, bundle);
            } else {
                return getNext().processIntent(context, intent, i, bundle);
            }
        }

        @Override
        public String[] uriWithoutQueryFilter() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14661933)) {
                return (String[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14661933);
            } else if (this.originHandler != null) {
                return new String[]{this.url};
            } else {
                return null;
            }
        }

        /**
         * Builds a chain node; isWrapperNode starts false, and registerRouteHandler sets it
         * afterwards.
         */
        public HookRouteWrapper(HookRouteWrapper hookRouteWrapper, String str, int i) {
            Object[] objArr = {hookRouteWrapper, str, Integer.valueOf(i)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1826296)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1826296);
                return;
            }
            this.isWrapperNode = false;
            this.priority = i;
            this.originHandler = hookRouteWrapper;
            this.url = str;
            this.lastHandler = new DefaultRouteHandler();
        }

        /**
         * Sets only the priority and leaves the origin null, as for a hook instance.
         */
        public HookRouteWrapper(int i) {
            Object[] objArr = {new Integer(i)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 956458)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 956458);
                return;
            }
            this.isWrapperNode = false;
            this.priority = i;
            this.lastHandler = new DefaultRouteHandler();
        }
    }

    /**
     * Route entry passed to ActivityHookInstrumentation for its URIs. It holds the current head of
     * a chain, and registerRouteHandler swaps that head when a node of equal or lower priority
     * arrives.
     */
    public static class ContainerRouteHandler extends PageRouteHandler {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Head of the chain; every callback dereferences it, so it must be non-null.
         */
        public HookRouteWrapper handler;
        public List<String> uris;

        public HookRouteWrapper getHandler() {
            return this.handler;
        }

        public void setHandler(HookRouteWrapper hookRouteWrapper) {
            this.handler = hookRouteWrapper;
        }

        @Override
        public View getLoadingContentView(Activity activity) {
            Object[] objArr = {activity};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7466229)) {
                return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7466229);
            }
            return this.handler.getLoadingContentView(activity);
        }

        @Override
        public int getLoadingThemeId() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3427695)) {
                return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3427695)).intValue();
            }
            return this.handler.getLoadingThemeId();
        }

        @Override
        public void onLoadingActivityCreate(Activity activity, Intent intent) {
            Object[] objArr = {activity, intent};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15758121)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15758121);
                return;
            }
            this.handler.onLoadingActivityCreate(activity, intent);
        }

        @Override
        public void onLoadingActivityDestroy(Activity activity, Intent intent) {
            Object[] objArr = {activity, intent};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1374497)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1374497);
                return;
            }
            this.handler.onLoadingActivityDestroy(activity, intent);
        }

        @Override
        public void onLoadingActivityResult(Activity activity, Intent intent, int i, int i2, Intent intent2) {
            Object[] objArr = {activity, intent, Integer.valueOf(i), Integer.valueOf(i2), intent2};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7314442)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7314442);
                return;
            }
            this.handler.onLoadingActivityResult(activity, intent, i, i2, intent2);
        }

        @Override
        public boolean processIntent(Context context, Intent intent, int i, Bundle bundle) {
            Object[] objArr = {context, intent, Integer.valueOf(i), bundle};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10618197)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10618197)).booleanValue();
            }
            return this.handler.processIntent(context, intent, i, bundle);
        }

        @Override
        public String[] uriWithoutQueryFilter() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7169064)) {
                return (String[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7169064);
            } else if (this.uris != null) {
                return this.uris.toArray(new String[0]);
            } else {
                return this.handler.uriWithoutQueryFilter();
            }
        }

        public ContainerRouteHandler(HookRouteWrapper hookRouteWrapper, List<String> list) {
            Object[] objArr = {hookRouteWrapper, list};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5319326)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5319326);
                return;
            }
            this.handler = hookRouteWrapper;
            this.uris = list;
        }
    }
}
