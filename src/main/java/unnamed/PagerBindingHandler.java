/*
 * Connects a BindingX expression handler to a pager view. When the target is a LazyViewPager,
 * scroll progress is fed into the expression scope and the bound expressions run, while drag start
 * and return to idle are reported as "start" and "end" through the handler callback. onCreate
 * looks the view up and attaches a listener, onDisable detaches that same listener, and onDestroy
 * drops both listener fields, so onDisable has to run before onDestroy for the view to lose its
 * listener. A ListenerView target gets only an empty listener and no scroll data.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.dianping.picassocommonmodules.widget.LazyViewPager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class PagerBindingHandler extends com.alibaba.android.bindingx.core.internal.a {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in onCreate only when the target is a ListenerView; onDisable hands the same object back
     * for removal.
     */
    public Listener viewListener;
    /**
     * Set in onCreate only when the target is a LazyViewPager; kept so onDisable can remove the
     * exact instance that was added.
     */
    public PageChangeListener pageListener;

    static {
        com.meituan.android.paladin.a.c(5894346267482881499L);
    }

    /**
     * Sends the state name and this handler's token to mCallback; when no callback is set, the
     * event is dropped.
     */
    private void fireEvent(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1447563)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1447563);
            return;
        }
        if (this.mCallback != null) {
            HashMap hashMap = new HashMap();
            hashMap.put("state", str);
            hashMap.put("source", this.mToken);
            this.mCallback.callback(hashMap);
            Log3.log(">>>>>>>>>>>fire event:(" + str + ",)");
        }
    }

    /**
     * Both listeners start null; onCreate fills at most one of them.
     */
    public PagerBindingHandler(Context context, AttrInfo attrInfo, Object... objArr) {
        super(context, attrInfo, objArr);
        Object[] objArr2 = {context, attrInfo, objArr};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, 8373348)) {
            PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, 8373348);
            return;
        }
        this.viewListener = null;
        this.pageListener = null;
    }

    /**
     * No work on start: scroll input arrives through the listener attached in onCreate.
     */
    @Override // com.alibaba.android.bindingx.core.internal.a
    public void onStart(@NonNull String str, @NonNull String str2) {
    }

    /**
     * Looks the view up by str inside the anchor instance, falling back to the host id when no
     * anchor id is set. Returns true when a listener was attached, and false when no view is found
     * or the view is of neither supported type.
     */
    @Override // com.alibaba.android.bindingx.core.internal.a
    public boolean onCreate(@NonNull String str, @NonNull String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11177572)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11177572)).booleanValue();
        }
        String str3 = this.mAnchorInstanceId;
        if (TextUtils.isEmpty(str3)) {
            str3 = this.mHostId;
        }
        View findViewBy = this.mPlatformManager.getViewFinder().findViewBy(str, str3);
        // A null view also fails the instanceof test, so a missing view falls through to the
        // ListenerView check and then returns false.
        if (findViewBy == null || !(findViewBy instanceof LazyViewPager)) {
            if (findViewBy instanceof ListenerView) {
                this.viewListener = new NoopListener();
                ((ListenerView) findViewBy).addListener(this.viewListener);
                return true;
            }
            return false;
        }
        LazyViewPager lazyViewPager = (LazyViewPager) findViewBy;
        this.pageListener = new PageChangeListener(lazyViewPager);
        lazyViewPager.addOnPageChangeListener(this.pageListener);
        Log3.log("addOnPageChangeListener success ");
        return true;
    }

    /**
     * Repeats the lookup from onCreate and removes the listener stored for that view type; returns
     * false when the view is gone or is of neither type.
     */
    @Override // com.alibaba.android.bindingx.core.internal.a
    public boolean onDisable(@NonNull String str, @NonNull String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13451881)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13451881)).booleanValue();
        }
        String str3 = this.mAnchorInstanceId;
        if (TextUtils.isEmpty(str3)) {
            str3 = this.mHostId;
        }
        View findViewBy = this.mPlatformManager.getViewFinder().findViewBy(str, str3);
        if (findViewBy != null && (findViewBy instanceof LazyViewPager)) {
            ((LazyViewPager) findViewBy).removeOnPageChangeListener(this.pageListener);
            return true;
        } else if (findViewBy instanceof ListenerView) {
            ((ListenerView) findViewBy).removeListener(this.viewListener);
            return true;
        } else {
            return false;
        }
    }

    /**
     * No exit work; expressions are cleared in onDestroy.
     */
    @Override // com.alibaba.android.bindingx.core.internal.a
    public void onExit(@NonNull Map<String, Object> map) {
    }

    /**
     * Calls the superclass first, then drops both listener references and clears the expressions;
     * the views are not touched here, so detaching must already have happened in onDisable.
     */
    @Override // com.alibaba.android.bindingx.core.internal.a
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4197707)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4197707);
            return;
        }
        super.onDestroy();
        this.viewListener = null;
        this.pageListener = null;
        clearExpressions();
    }

    /**
     * Resume and pause need no work: the listener stays attached until onDisable.
     */
    @Override // com.alibaba.android.bindingx.core.internal.a
    public void onActivityResume() {
    }

    @Override // com.alibaba.android.bindingx.core.internal.a
    public void onActivityPause() {
    }

    /**
     * Tracks the pager's scroll state to derive a direction, then on each scroll frame feeds
     * offset, direction and position into the handler's scope and runs the bound expressions.
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 1 when moving forward from the page that was selected at the last scroll state change,
         * -1 when moving back; keeps its last value while idle.
         */
        public int direction;
        public int selectedPosition;
        /**
         * Snapshot of selectedPosition taken at each scroll state change, i.e. the page the
         * gesture started from.
         */
        public int previousPosition;
        /**
         * Last scroll state from the pager: 0 idle, 1 dragging, 2 settling.
         */
        public int state;
        /**
         * Weak, so this listener alone does not keep the pager reachable.
         */
        public WeakReference<LazyViewPager> pagerRef;

        public PageChangeListener(LazyViewPager lazyViewPager) {
            Object[] objArr = {PagerBindingHandler.this, lazyViewPager};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12728822)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12728822);
                return;
            }
            this.selectedPosition = 0;
            this.previousPosition = 0;
            this.direction = 0;
            this.pagerRef = new WeakReference<>(lazyViewPager);
        }

        @Override // android.support.v4.view.ViewPager.OnPageChangeListener
        public void onPageScrolled(int i, float f, int i2) {
            Object[] objArr = {Integer.valueOf(i), Float.valueOf(f), Integer.valueOf(i2)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10431132)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10431132);
                return;
            }
            // Frames with a zero pixel offset are ignored, so a pager resting exactly on a page
            // runs no expressions.
            if (i2 != 0) {
                // ViewPager reports the left page of the visible pair as i. E.g. starting on page
                // 3, a forward drag gives i = 3 with offset 0.3, which equals previousPosition, so
                // direction is 1; a backward drag gives i = 2 with offset 0.7, so direction is -1.
                // Dragging and settling use the same rule.
                int i3 = this.state;
                if (i3 == 1) {
                    if (this.previousPosition == i) {
                        this.direction = 1;
                    } else {
                        this.direction = -1;
                    }
                } else if (i3 == 2) {
                    if (this.previousPosition == i) {
                        this.direction = 1;
                    } else {
                        this.direction = -1;
                    }
                }
                // The scope is updated first so that both the exit expression and the "extend"
                // expressions see this frame's values; once the exit expression holds, the others
                // are skipped for this frame. Any exception is printed and swallowed so scrolling
                // is not interrupted.
                try {
                    com.alibaba.android.bindingx.core.internal.j.c(PagerBindingHandler.this.mScope, f, this.direction, i, PagerBindingHandler.this.mPlatformManager.getTranslator());
                    if (!PagerBindingHandler.this.evaluateExitExpression(PagerBindingHandler.this.mExitExpressionPair, PagerBindingHandler.this.mScope)) {
                        PagerBindingHandler.this.consumeExpression(PagerBindingHandler.this.mExpressionHoldersMap, PagerBindingHandler.this.mScope, "extend");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override // android.support.v4.view.ViewPager.OnPageChangeListener
        public void onPageSelected(int i) {
            // Only recorded here; it becomes previousPosition at the next scroll state change.
            this.selectedPosition = i;
        }

        @Override // android.support.v4.view.ViewPager.OnPageChangeListener
        public void onPageScrollStateChanged(int i) {
            Object[] objArr = {Integer.valueOf(i)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2341233)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2341233);
                return;
            }
            // Updating previousPosition here, before the new gesture's scroll frames arrive, gives
            // the direction rule its starting page. Dragging fires "start" and idle fires "end";
            // settling fires nothing.
            this.state = i;
            this.previousPosition = this.selectedPosition;
            if (i == 1) {
                PagerBindingHandler.this.fireEvent("start");
            } else if (i == 0) {
                PagerBindingHandler.this.fireEvent("end");
            }
        }
    }

    /**
     * Has no methods of its own; it only gives a ListenerView an object to add and later remove,
     * so such views are bound without any scroll handling.
     */
    private class NoopListener implements Listener {
        public static ChangeQuickRedirect changeQuickRedirect;

        public NoopListener() {
            Object[] objArr = {PagerBindingHandler.this};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6042026)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6042026);
            }
        }
    }
}
