/*
 * Binds a LazyViewPager's scrolling to BindingX expressions. onCreate finds the pager by id and
 * attaches a PageChangeListener, which reports drag start and end through fireEvent. On each
 * scroll step with a nonzero pixel offset, the listener passes the offset, a direction and the
 * position with mScope to j.c, then runs the bound expressions unless the exit expression holds.
 * onDisable detaches the listener held in pageListener and clears expressions, while onDestroy
 * drops the reference and clears expressions without detaching. onCreate must run before onDisable
 * for the same pager.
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

/**
 * fireEvent sends a map holding the state and mToken as source to mCallback; when no callback is
 * set, the event is dropped.
 */
public class ViewPagerBindingHandler extends com.alibaba.android.bindingx.core.internal.AbstractEventHandler {public static ChangeQuickRedirect changeQuickRedirect;static{com.meituan.android.paladin.a.c(-2730112158652398253L);}private void fireEvent(String state) {Object[]objArr={state};ChangeQuickRedirect changeQuickRedirect=ViewPagerBindingHandler.changeQuickRedirect;if(PatchProxy.isSupport(objArr,this,changeQuickRedirect,990264)){PatchProxy.accessDispatch(objArr,this,changeQuickRedirect,990264);return;}if (mCallback != null) {
            Map map = new HashMap();
            map.put("state", state);
            map.put("source", mToken);
            mCallback.callback(map);
            BindingLogger.log(">>>>>>>>>>>fire event:" + "("
                    + state
                    + ","
                    + ")");
        }
    }
/**
 * The instanceId argument is ignored; the lookup uses mAnchorInstanceId, or mHostId when that is
 * empty. Nothing is attached and false is returned when the view is missing or is not a
 * LazyViewPager.
 */
@Override
    public boolean onCreate(@NonNull String s, @NonNull String instanceId) {Object[]objArr={s,instanceId};ChangeQuickRedirect changeQuickRedirect=ViewPagerBindingHandler.changeQuickRedirect;if(PatchProxy.isSupport(objArr,this,changeQuickRedirect,4126093)){return((Boolean)PatchProxy.accessDispatch(objArr,this,changeQuickRedirect,4126093)).booleanValue();}instanceId=TextUtils.isEmpty(mAnchorInstanceId) ? mHostId : mAnchorInstanceId;
        View view = mPlatformManager.getViewFinder().findViewBy(s, instanceId);
        if (view != null && view instanceof LazyViewPager) {
            LazyViewPager pager = (LazyViewPager) view;
            pageListener = new PageChangeListener(pager);
            pager.addOnPageChangeListener(pageListener);
            BindingLogger.log("addOnPageChangeListener success ");
            return true;
        }
        BindingLogger.log("addOnPageChangeListener fail ");
        return false;
    }
    /**
     * Shared by onCreate and onDisable; onDisable removes whatever listener is held here.
     */
    public ViewPagerBindingHandler.PageChangeListener pageListener;

    class PageChangeListener implements ViewPager.OnPageChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public WeakReference<LazyViewPager> pagerRef;
        /**
         * selectedPage follows onPageSelected, and pageBeforeDrag copies it at every state change.
         * scrollDirection is 1 or -1 and keeps its last value while idle.
         */
        public int selectedPage = 0;
        public int currentState;
        public int pageBeforeDrag = 0;
        public int scrollDirection = 0;

        public PageChangeListener(LazyViewPager pager) {
            Object[] objArr = {ViewPagerBindingHandler.this, pager};
            ChangeQuickRedirect changeQuickRedirect = PageChangeListener.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14898836)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14898836);
                return;
            }
            pagerRef = new WeakReference<>(pager);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            Object[] objArr = {new Integer(state)};
            ChangeQuickRedirect changeQuickRedirect = PageChangeListener.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10654217)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10654217);
                return;
            }
            currentState = state;
            // The snapshot is taken on every state change, including settling and idle, so
            // direction is judged against the page selected when the latest state began.
            this.pageBeforeDrag = this.selectedPage;
            // Settling fires nothing; only drag start and idle produce events.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                fireEvent("start");
            } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                fireEvent("end");
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            Object[] objArr = {new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)};
            ChangeQuickRedirect changeQuickRedirect = PageChangeListener.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7898156)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7898156);
                return;
            }
            // A zero pixel offset, as when resting exactly on a page, runs no expressions.
            if (positionOffsetPixels != 0) {
                //左滑1，右滑-1
                if (currentState == ViewPager.SCROLL_STATE_DRAGGING) {
                    // position is the left page of the pair on screen. Moving from page 3 toward 4
                    // reports 3 and gives 1, while moving toward 2 reports 2 and gives -1.
                    if(pageBeforeDrag == position) {
                        scrollDirection = 1;
                    } else{
                        scrollDirection = -1;
                    }
                } else if (currentState == ViewPager.SCROLL_STATE_SETTLING) {
                    if(pageBeforeDrag == position) {
                        scrollDirection = 1;
                    } else{
                        scrollDirection = -1;
                    }
                }
                // Failures from j.c or the expressions are printed and swallowed, so they do not
                // escape the pager's scroll callback.
                try {
                    com.alibaba.android.bindingx.core.internal.j.c(ViewPagerBindingHandler.this.mScope,
                            positionOffset,
                            scrollDirection,
                            position,
                            ViewPagerBindingHandler.this.mPlatformManager.getValueTranslator());
                    // Bound expressions run with event type "pagechanged" only while the exit
                    // expression evaluates false.
                    if (!ViewPagerBindingHandler.this.evaluateExitExpression(ViewPagerBindingHandler.this.mExitExpressionPair, ViewPagerBindingHandler.this.mScope)) {
                        ViewPagerBindingHandler.this.consumeExpression(ViewPagerBindingHandler.this.mExpressionHoldersMap, ViewPagerBindingHandler.this.mScope, "pagechanged");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Read only at the next state change, where it becomes pageBeforeDrag.
            this.selectedPage = position;
        }
    }

    /**
     * Drops the listener reference and clears expressions; removing the listener from the pager
     * happens only in onDisable.
     */
    @Override
    public void onDestroy() {Object[]objArr={};ChangeQuickRedirect changeQuickRedirect=ViewPagerBindingHandler.changeQuickRedirect;if(PatchProxy.isSupport(objArr,this,changeQuickRedirect,16630972)){PatchProxy.accessDispatch(objArr,this,changeQuickRedirect,16630972);return;}pageListener = null;
        clearExpressions();
        super.onDestroy();
    }
    /**
     * Resolves the view the same way as onCreate; when no LazyViewPager is found, it returns false
     * and leaves pageListener and the expressions as they are.
     */
    @Override
    public boolean onDisable(@NonNull String s, @NonNull String instanceId) {Object[]objArr={s,instanceId};ChangeQuickRedirect changeQuickRedirect=ViewPagerBindingHandler.changeQuickRedirect;if(PatchProxy.isSupport(objArr,this,changeQuickRedirect,14660415)){return((Boolean)PatchProxy.accessDispatch(objArr,this,changeQuickRedirect,14660415)).booleanValue();}instanceId=TextUtils.isEmpty(mAnchorInstanceId) ? mHostId : mAnchorInstanceId;
        View view = mPlatformManager.getViewFinder().findViewBy(s, instanceId);
        if (view != null && view instanceof LazyViewPager) {
            LazyViewPager pager = (LazyViewPager) view;
            pager.removeOnPageChangeListener(pageListener);
            pageListener = null;
            clearExpressions();
            BindingLogger.log("addOnPageChangeListener success ");
            return true;
        }
        BindingLogger.log("addOnPageChangeListener fail ");
        return false;
    }

    /**
     * super runs first, then the PatchProxy check; nothing else is set up here.
     */
    public ViewPagerBindingHandler(Context c, AttrInfo platformManager, Object... args) {super(c,platformManager,args);Object[]objArr={c,platformManager,args};ChangeQuickRedirect changeQuickRedirect=ViewPagerBindingHandler.changeQuickRedirect;if(PatchProxy.isSupport(objArr,this,changeQuickRedirect,7585904)){PatchProxy.accessDispatch(objArr,this,changeQuickRedirect,7585904);}}

    /**
     * Pause, resume, exit and start need no work; attaching happens in onCreate.
     */
    @Override
    public void onActivityPause() {}

    @Override
    public void onActivityResume() {}

    @Override
    public void onExit(@NonNull Map<String, Object> map) {}

    @Override
    public void onStart(@NonNull String s, @NonNull String instanceId) {}
}
