/*
 * Drives expression-based bindings from a LazyViewPager's paging. onCreate looks up the target
 * view and attaches an inner page-change listener only if that view is a LazyViewPager. While the
 * user scrolls, the listener works out a scroll direction from the page saved at the last state
 * change. It passes offset, direction and position along with the shared scope map, then consumes
 * the held expressions under the event type pagechanged unless the exit expression evaluates true.
 * Drag start and return to idle are reported through the callback as start and end events, and
 * onDisable or onDestroy drop the listener and clear the expressions.
 */
package com.dianping.ppbind;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.bindingx.core.internal.j;
import com.alibaba.android.bindingx.core.internal.l;
import com.dianping.picassocommonmodules.widget.LazyViewPager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class BinderPageChangeHandler extends com.alibaba.android.bindingx.core.internal.a {
    /**
     * Each method first asks PatchProxy.isSupport whether a patch is present for it; if so, the
     * arguments go to accessDispatch and the method's own body is skipped, with any return value
     * coming from that dispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("5f1e7e53d28f71858502cf270803f4d6");
    }

    /**
     * Tracks ViewPager paging state across its three callbacks: onPageSelected and
     * onPageScrollStateChanged only record state, and onPageScrolled turns that state into
     * expression updates.
     */
    public class InnerPageChangeListener implements ViewPager.OnPageChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * currentPage follows onPageSelected; previousPage is a snapshot of it taken at each
         * scroll-state change, and the scroll position is compared with it to get a direction.
         */
        private int currentPage;
        private int previousPage;
        /**
         * scrollDirection starts at 0 and becomes 1 or -1 once the pager scrolls, keeping its last
         * value while idle; scrollState holds the latest ViewPager state, 0 idle, 1 dragging, 2
         * settling.
         */
        private int scrollDirection;
        private int scrollState;
        /**
         * Held weakly, so this listener alone does not keep the pager reachable.
         */
        public WeakReference<LazyViewPager> pagerRef;

        public InnerPageChangeListener(LazyViewPager newlazyViewPager) {

            Object[] objArr = new Object[]{BinderPageChangeHandler.this, newlazyViewPager};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            // When a patch handles construction, the assignments below are skipped and pagerRef
            // stays null.
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e944fe874ec1fdff0a126a1f977e6d51", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e944fe874ec1fdff0a126a1f977e6d51");
                return;
            }
            this.currentPage = 0;
            this.previousPage = 0;
            this.scrollDirection = 0;
            this.pagerRef = new WeakReference<>(newlazyViewPager);
        }

        @Override // android.support.v4.view.ViewPager.OnPageChangeListener
        public void onPageScrolled(int i, float f, int i2) {
            Object[] objArr = new Object[]{Integer.valueOf(i), Float.valueOf(f), Integer.valueOf(i2)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "144159be3fd2eac26cc5753be26ff3cc", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "144159be3fd2eac26cc5753be26ff3cc");
            } else if (i2 != 0) {
                // ViewPager reports as position the left page of the visible pair. Example: paging
                // from page 2 toward 3 gives position 2, equal to previousPage, so direction is 1;
                // paging from 2 toward 1 gives position 1, so direction is -1. Dragging and
                // settling use the same rule, and while idle the old direction is kept.
                if (this.scrollState == 1) {
                    if (this.previousPage == i) {
                        this.scrollDirection = 1;
                    } else {
                        this.scrollDirection = -1;
                    }
                } else if (this.scrollState == 2) {
                    if (this.previousPage == i) {
                        this.scrollDirection = 1;
                    } else {
                        this.scrollDirection = -1;
                    }
                }
                try {
                    // The shared scope, offset, direction, position and the platform manager's a()
                    // result go to l.b first, before the exit check runs and before any expression
                    // is consumed.
                    l.b(BinderPageChangeHandler.getScope(BinderPageChangeHandler.this), f, this.scrollDirection, i, BinderPageChangeHandler.getPlatformManager(BinderPageChangeHandler.this).a());
                    // While the exit expression evaluates false, the expression holders run
                    // against the same scope map for the event type pagechanged; once it is true,
                    // this frame updates nothing.
                    if (!BinderPageChangeHandler.evaluateExitFor(BinderPageChangeHandler.this, BinderPageChangeHandler.getExitExpressionPair(BinderPageChangeHandler.this), BinderPageChangeHandler.getExpressionScope(BinderPageChangeHandler.this))) {
                        BinderPageChangeHandler.consumeExpressionFor(BinderPageChangeHandler.this, BinderPageChangeHandler.getExpressionHolders(BinderPageChangeHandler.this), BinderPageChangeHandler.getHolderScope(BinderPageChangeHandler.this), "pagechanged");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override // android.support.v4.view.ViewPager.OnPageChangeListener
        public void onPageSelected(int i) {
            // Only records the new page; previousPage picks it up at the next scroll-state change.
            this.currentPage = i;
        }

        @Override // android.support.v4.view.ViewPager.OnPageChangeListener
        public void onPageScrollStateChanged(int i) {
            Object[] objArr = new Object[]{Integer.valueOf(i)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0b098886755640a7a99b8189f206140e", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0b098886755640a7a99b8189f206140e");
                return;
            }
            this.scrollState = i;
            // Because the snapshot is taken on every state change, when a drag begins previousPage
            // is the page the drag started from.
            this.previousPage = this.currentPage;
            // Dragging (1) fires start and idle (0) fires end; settling (2) only updates the
            // stored state.
            if (i == 1) {
                BinderPageChangeHandler.fireEventFor(BinderPageChangeHandler.this, "start");
            } else if (i == 0) {
                BinderPageChangeHandler.fireEventFor(BinderPageChangeHandler.this, "end");
            }
        }
    }

    /**
     * Set by onCreate and nulled by onDisable and onDestroy; onDisable needs this same instance to
     * remove it from the pager.
     */
    public InnerPageChangeListener pageChangeListener;

    private void fireEvent(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "67ca2f86bc32fbf468d61741f06fdd13", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "67ca2f86bc32fbf468d61741f06fdd13");
        } else if (this.mCallback != null) {
            HashMap hashMap = new HashMap();
            hashMap.put("state", str);
            hashMap.put("source", this.mToken);
            this.mCallback.callback(hashMap);
            com.alibaba.android.bindingx.core.d.a(">>>>>>>>>>>fire event:(" + str + ",)");
        }
    }

    /**
     * These static helpers give the inner listener the handler's methods and base-class fields
     * through an explicit instance.
     */
    public static void fireEventFor(BinderPageChangeHandler binderPageChangeHandler, String str) {
        binderPageChangeHandler.fireEvent(str);
    }

    public static void consumeExpressionFor(BinderPageChangeHandler binderPageChangeHandler, Map map, Map map2, String str) throws IllegalArgumentException, JSONException {
        binderPageChangeHandler.consumeExpression(map, map2, str);
    }

    public static boolean evaluateExitFor(BinderPageChangeHandler binderPageChangeHandler, j jVar, Map map) {
        return binderPageChangeHandler.evaluateExitExpression(jVar, map);
    }

    public static com.alibaba.android.bindingx.core.e getPlatformManager(BinderPageChangeHandler binderPageChangeHandler) {
        return binderPageChangeHandler.mPlatformManager;
    }

    public static j getExitExpressionPair(BinderPageChangeHandler binderPageChangeHandler) {
        return binderPageChangeHandler.mExitExpressionPair;
    }

    /**
     * getExpressionScope, getHolderScope and getScope all return the same mScope map.
     */
    public static Map getExpressionScope(BinderPageChangeHandler binderPageChangeHandler) {
        return binderPageChangeHandler.mScope;
    }

    public static Map getExpressionHolders(BinderPageChangeHandler binderPageChangeHandler) {
        return binderPageChangeHandler.mExpressionHoldersMap;
    }

    public static Map getHolderScope(BinderPageChangeHandler binderPageChangeHandler) {
        return binderPageChangeHandler.mScope;
    }

    public static Map getScope(BinderPageChangeHandler binderPageChangeHandler) {
        return binderPageChangeHandler.mScope;
    }

    public BinderPageChangeHandler(Context context, com.alibaba.android.bindingx.core.e eVar, Object... objArr) {
        super(context, eVar, objArr);
        Object[] objArr2 = {context, eVar, objArr};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "cd22a88fbf4dc80ebee2d8a28f188413", 4611686018427387904L)) {
            return;
        }
        PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "cd22a88fbf4dc80ebee2d8a28f188413");
    }

    @Override
    public boolean onCreate(@NonNull String str, @NonNull String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e4639875533bcaa7da9615b132d0bda2", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e4639875533bcaa7da9615b132d0bda2")).booleanValue();
        }
        // The view id is resolved within the anchor instance when one is set, otherwise within the
        // host.
        String str3 = true == TextUtils.isEmpty(this.mAnchorInstanceId) ? this.mHostId : this.mAnchorInstanceId;
        View findViewBy = this.mPlatformManager.b().findViewBy(str, str3);
        // A missing view or one of another type fails creation, and no listener is attached.
        if (findViewBy == null || !(findViewBy instanceof LazyViewPager)) {
            com.alibaba.android.bindingx.core.d.a("addOnPageChangeListener fail ");
            return false;
        }
        LazyViewPager lazyViewPager = (LazyViewPager) findViewBy;
        this.pageChangeListener = new InnerPageChangeListener(lazyViewPager);
        lazyViewPager.addOnPageChangeListener(this.pageChangeListener);
        com.alibaba.android.bindingx.core.d.a("addOnPageChangeListener success ");
        return true;
    }

    @Override
    public void onStart(@NonNull String str, @NonNull String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b1826719c773d7d9ac5a8b9e926144f7", 4611686018427387904L)) {
            // No start-up work is done here unless a patch supplies it; listening already began in
            // onCreate.
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b1826719c773d7d9ac5a8b9e926144f7");
        }
    }

    @Override
    public boolean onDisable(@NonNull String str, @NonNull String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "57666dfb18763d1788d552534cb095a4", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "57666dfb18763d1788d552534cb095a4")).booleanValue();
        }
        String str3 = true == TextUtils.isEmpty(this.mAnchorInstanceId) ? this.mHostId : this.mAnchorInstanceId;
        View findViewBy = this.mPlatformManager.b().findViewBy(str, str3);
        if (findViewBy == null || !(findViewBy instanceof LazyViewPager)) {
            com.alibaba.android.bindingx.core.d.a("addOnPageChangeListener fail ");
            return false;
        }
        ((LazyViewPager) findViewBy).removeOnPageChangeListener(this.pageChangeListener);
        this.pageChangeListener = null;
        clearExpressions();
        com.alibaba.android.bindingx.core.d.a("addOnPageChangeListener success ");
        return true;
    }

    @Override
    public void onExit(@NonNull Map<String, Object> map) {
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "30fc4b366f06459acd38f757d5078d44", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "30fc4b366f06459acd38f757d5078d44");
            return;
        }
        // The listener reference is dropped and expressions cleared before the base class's own
        // destroy runs.
        this.pageChangeListener = null;
        clearExpressions();
        super.onDestroy();
    }

    @Override
    public void onActivityResume() {
    }

    @Override
    public void onActivityPause() {
    }
}
