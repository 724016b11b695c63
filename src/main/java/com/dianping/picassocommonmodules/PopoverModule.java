/*
 * Shows a Picasso view controller as a floating popover inside the host Activity's window decor
 * view, placed next to an anchor view found by tag. The show call dispatches onLoad and builds the
 * model on the calling thread, then hands placement to the UI thread. The UI step removes any
 * existing popover, binds the model into a new PopView, works out margins from the anchor's screen
 * position, and adds the view to the decor view. The hide and destroy calls clear the shown flag
 * and post removal to the UI thread. One lock guards the shown flag, the current view, its
 * argument and the cached decor view across those threads.
 */
package com.dianping.picassocommonmodules;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.dianping.jscore.model.JSONBuilder;
import com.dianping.picasso.PicassoUtils;
import com.dianping.picasso.PicassoView;
import com.dianping.picasso.model.PicassoModel;
import com.dianping.quakerbird.controller.annotation.PCSBMethod;
import com.dianping.quakerbird.controller.annotation.PCSBModule;
import com.dianping.quakerbird.controller.annotation.PCSModel;
import com.dianping.picassocontroller.vc.PicassoController;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.MainThreadUtils;
import unnamed.LifecycleCallbackManager;
import unnamed.PageComponent;
import unnamed.JsCallback4;
import unnamed.PageHost;

/**
 * The picasso component to manage Popover view in the host
 */
@PCSBModule(name = "popover")
@Keep
public class PopoverModule extends PageComponent {

    /**
     * Key used both to register the lifecycle callback in init and to unregister it in destroy, so
     * the two calls must keep passing the same key and host.
     */
    public static final String KEY_LIFECYCLE_CALLBACK_POPOVER_MODULE = "KEY_LIFECYCLE_CALLBACK_POPOVER_MODULE";

    /**
     * When PatchProxy reports a patch for a method's id, accessDispatch handles the call and the
     * method returns at once, skipping the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-4979464358426855345L);
    }

    @Keep
    @PCSModel
    public static class PopoverArgument {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Optional view controller id whose view is searched for the anchor; when null the search
         * starts from the host's root view.
         */
        public Integer rootVCId;
        public int vcId;
        public String anchorViewTag;
        /**
         * One of the TYPE_ constants below; any other value leaves both margins at zero before
         * offsets are added.
         */
        public int position;
        /**
         * Offsets are in dp and are converted to px before being added to the margins.
         */
        public int offsetX;
        public int offsetY;
    }


    /**
     * Position values name the anchor side first and the alignment second. For example,
     * TYPE_TOPLEFT puts the popover above the anchor with left edges aligned, while TYPE_LEFTTOP
     * puts it to the left with top edges aligned.
     */
    public static final int TYPE_BOTTOMCENTER = 5;
    public static final int TYPE_BOTTOMFULLSCREEN = 14;
    public static final int TYPE_BOTTOMLEFT = 4;
    public static final int TYPE_BOTTOMRIGHT = 6;
    public static final int TYPE_LEFTBOTTOM = 9;
    public static final int TYPE_LEFTCENTER = 8;
    public static final int TYPE_LEFTTOP = 7;
    public static final int TYPE_RIGHTBOTTOM = 12;
    public static final int TYPE_RIGHTCENTER = 11;
    public static final int TYPE_RIGHTTOP = 10;
    public static final int TYPE_TOPCENTER = 2;
    public static final int TYPE_TOPFULLSCREEN = 13;
    public static final int TYPE_TOPLEFT = 1;
    public static final int TYPE_TOPRIGHT = 3;


    /**
     * Cached by getDecorView and set back to null on every removal, so the next caller fetches it
     * again.
     */
    public FrameLayout mDecorView;
    public PopoverArgument mArgument;
    public PopView popView;
    /**
     * Single monitor for shown, popView, mArgument and mDecorView, which are touched both from
     * bridge calls and from UI-thread runnables.
     */
    public Object mLock;

    /**
     * FrameLayout wrapper that is added to the decor view; it keeps a reference to its PicassoView
     * so showPopView can configure and bind it after creation.
     */
    private static class PopView extends FrameLayout {
        public static ChangeQuickRedirect changeQuickRedirect;
        public PicassoView picassoView;

        /**
         * Both shorter constructors chain to the three-argument one, so the FrameLayout is always
         * set up through the same super call.
         */
        public PopView(@NonNull Context context) {
            this(context, null);
            Object[] patchArgs = {context};
            if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 4622145)) {
                PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 4622145);
            }
        }

        public PopView(@NonNull Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
            Object[] patchArgs = {context, attrs};
            if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 13651457)) {
                PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 13651457);
            }
        }

        public PopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            Object[] patchArgs = {context, attrs, defStyleAttr};
            if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 5204552)) {
                PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 5204552);
            }
        }

        public void setPicassoView(PicassoView picassoView) {
            Object[] patchArgs = {picassoView};
            if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 7626154)) {
                PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 7626154);
                return;
            }
            this.picassoView = picassoView;
            addView(picassoView);
        }
    }


    /**
     * show时设为true，hide时设为false
     */
    public boolean shown;

    public PopoverModule() {
        Object[] patchArgs = new Object[0];
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 3199170)) {
            PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 3199170);
            return;
        }
        // Created once per module instance so every synchronized block in this class uses the same
        // monitor.
        mLock = new Object();
        shown = false;
    }

    /**
     * 显示Popover：先分发onLoad，再回到UI线程检查shown标记，
     * 若期间已调用hide则不再显示
     */
    @PCSBMethod(name = "show")
    @Keep
    public void show(PageHost pageHost, final PopoverArgument argument, JsCallback4 callback) {
        Object[] patchArgs = {pageHost, argument, callback};
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 14311665)) {
            PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 14311665);
            return;
        }
        // Hosts that are not PicassoController are ignored and the callback is never invoked.
        if (pageHost instanceof PicassoController) {
            final PicassoController controller = (PicassoController) pageHost;
            computePopVc(controller, argument);
        }
    }

    private void computePopVc(final PicassoController controller, final PopoverArgument argument) {
        Object[] patchArgs = {controller, argument};
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 11994820)) {
            PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 11994820);
            return;
        }
        // Set before any work so a hide arriving while the model is being built cancels the
        // pending UI step.
        shown = true;

        // Dispatched here, before the model exists, so the controller sees load first, then
        // dispatchOnAppear in showPopView, then dispatchOnDisappear on removal.
        controller.dispatchEvent(argument.vcId, "dispatchOnLoad", null);

        try {
            // If building the model throws, the catch clears shown, so isPopoverShow then reports
            // false and nothing is posted.
            final PicassoModel model = controller.createModel(
                    new JSONBuilder().put("vcId", argument.vcId).toJSONObject());

            MainThreadUtils.postOrRunOnMain(controller.getHandler(), new Runnable() {
                @Override
                public void run() {
                    // If show is called twice before either runnable runs, both still see shown as
                    // true; each showPopView removes the previous popover, so the last one stays
                    // on screen.
                    if (PopoverModule.this.shown) {
                        PopoverModule.this.showPopView(controller, model, argument);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            synchronized (mLock) {
                shown = false;
            }
        }
    }

    /**
     * 获取Window的decorView
     */
    private FrameLayout getDecorView() {
        // Returns null when the host context is not an Activity, because the cast throws and the
        // exception is caught.
        Object[] patchArgs = new Object[0];
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 16100549)) {
            return (FrameLayout) PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 16100549);
        }
        synchronized (mLock) {
            try {
                if (mDecorView == null) {
                    mDecorView = (FrameLayout) ((Activity) host.getContext()).getWindow().getDecorView();
                }
                return mDecorView;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    private FrameLayout.LayoutParams createLayoutParams(PicassoController host, PopoverArgument argument, View childeView) {
        Object[] patchArgs = {host, argument, childeView};
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 4242375)) {
            return (FrameLayout.LayoutParams) PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 4242375);
        }
        // These are layout-param values rather than measured sizes, so they reflect whatever was
        // set on the view before this call; showPopView binds the model first.
        final int viewHeight = childeView.getLayoutParams().height;
        final int viewWidth = childeView.getLayoutParams().width;

        final int offsetX = PicassoUtils.dp2px(host.getContext(), argument.offsetX);
        final int offsetY = PicassoUtils.dp2px(host.getContext(), argument.offsetY);

        // MATCH_PARENT size with margins means the popover's top-left corner sits at (leftMargin,
        // topMargin) in the decor view.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        //如果参数中的anchorViewTag为空，那么直接把childview放在屏幕左上角（dp转px）
        if (!TextUtils.isEmpty(argument.anchorViewTag)) {
            // With an empty tag, or an anchor that cannot be found, the margins stay at zero and
            // only the offsets position the popover.
            View rootContainerView = null;
            if (argument.rootVCId != null) {
                rootContainerView = host.findViewByVCId(argument.rootVCId);
            } else {
                rootContainerView = host.getRootView();
            }
            View anchorView = null;
            if (rootContainerView != null) {
                anchorView = rootContainerView.findViewWithTag(argument.anchorViewTag);
            }
            if (anchorView != null) {
                final int[] location = new int[2];
                // Anchor coordinates are screen coordinates; the correction step at the end
                // converts them to the decor view's frame. Example for TYPE_TOPCENTER: an anchor
                // at (100, 500) that is 80 wide, with a popover of 200 by 60, gives topMargin 500
                // - 60 = 440 and leftMargin 100 - (200 - 80) / 2 = 40.
                anchorView.getLocationOnScreen(location);
                final int locationAbsoluteX = location[0];
                final int locationAbsoluteY = location[1];

                int anchorViewWidth = anchorView.getWidth();
                int anchorViewHeight = anchorView.getHeight();

                switch (argument.position) {
                    case TYPE_LEFTTOP:
                        lp.topMargin = locationAbsoluteY;
                        lp.leftMargin = locationAbsoluteX - viewWidth;
                        break;
                    case TYPE_TOPLEFT:
                        lp.topMargin = locationAbsoluteY - viewHeight;
                        lp.leftMargin = locationAbsoluteX;
                        break;
                    case TYPE_TOPCENTER:
                        lp.topMargin = locationAbsoluteY - viewHeight;
                        lp.leftMargin = locationAbsoluteX - (viewWidth - anchorViewWidth) / 2;
                        break;
                    case TYPE_TOPRIGHT:
                        lp.topMargin = locationAbsoluteY - viewHeight;
                        lp.leftMargin = locationAbsoluteX - viewWidth + anchorViewWidth;
                        break;
                    case TYPE_RIGHTTOP:
                        lp.topMargin = locationAbsoluteY;
                        lp.leftMargin = locationAbsoluteX + anchorViewWidth;
                        break;
                    case TYPE_RIGHTCENTER:
                        lp.topMargin = locationAbsoluteY - (viewHeight - anchorViewHeight) / 2;
                        lp.leftMargin = locationAbsoluteX + anchorViewWidth;
                        break;
                    case TYPE_RIGHTBOTTOM:
                        lp.topMargin = locationAbsoluteY - viewHeight + anchorViewHeight;
                        lp.leftMargin = locationAbsoluteX + anchorViewWidth;
                        break;
                    case TYPE_BOTTOMRIGHT:
                        lp.topMargin = locationAbsoluteY + anchorViewHeight;
                        lp.leftMargin = locationAbsoluteX + anchorViewWidth - viewWidth;
                        break;
                    case TYPE_BOTTOMCENTER:
                        lp.topMargin = locationAbsoluteY + anchorViewHeight;
                        lp.leftMargin = locationAbsoluteX - (viewWidth - anchorViewWidth) / 2;
                        break;
                    case TYPE_BOTTOMLEFT:
                        lp.topMargin = locationAbsoluteY + anchorViewHeight;
                        lp.leftMargin = locationAbsoluteX;
                        break;
                    case TYPE_LEFTCENTER:
                        lp.topMargin = locationAbsoluteY - (viewHeight - anchorViewHeight) / 2;
                        lp.leftMargin = locationAbsoluteX - viewWidth;
                        break;
                    case TYPE_LEFTBOTTOM:
                        lp.topMargin = locationAbsoluteY - viewHeight + anchorViewHeight;
                        lp.leftMargin = locationAbsoluteX - viewWidth;
                        break;
                    // Full-screen variants drop horizontal alignment; the bottom variant still
                    // starts just below the anchor, while the top variant starts at the screen
                    // origin.
                    case TYPE_BOTTOMFULLSCREEN:
                        lp.topMargin = locationAbsoluteY + anchorViewHeight;
                        lp.leftMargin = 0;
                        break;
                    case TYPE_TOPFULLSCREEN:
                        lp.topMargin = 0;
                        lp.leftMargin = 0;
                        break;
                }

            }
        }

        //最后再进行偏移
        lp.topMargin += offsetY;
        // Offsets are applied after the position case, so they shift every placement, including
        // the cases with no anchor.
        lp.leftMargin += offsetX;

        //做一次矫正
        if (getDecorView() != null) {
            // The getDecorView call in the condition fills mDecorView, which is used directly
            // below.
            final int[] location = new int[2];

            // Subtracting the decor view's screen position turns the screen margins into
            // decor-local ones. Any negative result is clamped to zero, so a popover meant to sit
            // above or left of the window starts at its edge instead. For example, with the decor
            // view at (0, 0) and a topMargin of -20, the final topMargin is 0.
            mDecorView.getLocationOnScreen(location);
            final int windowTopMargin = lp.topMargin - location[1];
            final int windowLeftMargin = lp.leftMargin - location[0];

            lp.topMargin = windowTopMargin > 0 ? windowTopMargin : 0;
            lp.leftMargin = windowLeftMargin > 0 ? windowLeftMargin : 0;
        }
        return lp;
    }


    private PopView createPopView() {
        Object[] patchArgs = new Object[0];
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 1316751)) {
            return (PopView) PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 1316751);
        }
        // The content view wraps its content and is clickable, so touches on the popover are
        // consumed by it and do not reach views underneath in the decor view.
        PicassoView picassoView = new PicassoView(host.getContext());
        picassoView.setAutoAdjust(true);
        picassoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        picassoView.setClickable(true);

        PopView popView = new PopView(host.getContext());
        popView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        popView.setPicassoView(picassoView);

        return popView;
    }


    private void showPopView(PicassoController host, PicassoModel model, PopoverArgument popoverArgument) {
        Object[] patchArgs = {host, model, popoverArgument};
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 8926354)) {
            PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 8926354);
            return;
        }
        synchronized (mLock) {
            // Does nothing when the Activity is finishing or the context is not an Activity.
            if (!valid()) return;

            // Clears any popover already shown and dispatches its onDisappear, so at most one
            // popover from this module is attached at a time. This also resets mDecorView, which
            // is why getDecorView is called again below.
            removePopViewUIThread();
            mArgument = popoverArgument;

            popView = createPopView();
            // The view is created and configured before the decor view check, so an early return
            // there leaves a detached popView that the next removal clears.
            popView.picassoView.setChildVCPicassoView(true);
            popView.picassoView.setVCHost(host);

            getDecorView();
            if (mDecorView == null) return;

            host.dispatchEvent(popoverArgument.vcId, "dispatchOnAppear", null);

            // Binding happens before createLayoutParams, which reads the bound view's layout-param
            // width and height.
            host.bindModel(model, popoverArgument.vcId, popView.picassoView);

            // Margins are computed from the inner PicassoView's size, but they are applied to the
            // outer PopView.
            FrameLayout.LayoutParams lp = createLayoutParams(host, popoverArgument, popView.picassoView);

            mDecorView.addView(popView, lp);

            // If the bound content has a focused view, the soft keyboard is requested for it right
            // after the popover is attached.
            if (popView.picassoView.getFocusedView() != null) {
                InputMethodManager imm = (InputMethodManager) this.host.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(popView.picassoView.getFocusedView(), 0);
                }
            }
        }
    }

    /**
     * 隐藏PopView
     */
    @PCSBMethod(name = "hide")
    @Keep
    public void hide(PageHost pageHost) {
        Object[] patchArgs = {pageHost};
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 15788496)) {
            PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 15788496);
            return;
        }
        // Hosts that are not PicassoController are ignored, leaving shown and any attached view
        // unchanged.
        if (!(pageHost instanceof PicassoController)) return;

        synchronized (mLock) {
            // Clearing shown first makes a pending UI runnable from show skip its popover, even
            // though the removal below runs later.
            shown = false;
            removePopViewJSThread();
        }
    }

    private void removePopViewJSThread() {
        Object[] patchArgs = new Object[0];
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 4244341)) {
            PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 4244341);
            return;
        }
        // Removal is posted to the UI thread through the controller. It acquires mLock again when
        // it runs, so it does not run while the caller still holds the lock.
        if (host instanceof PicassoController) {
            ((PicassoController) host).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PopoverModule.this.removePopViewUIThread();
                }
            });
        }
    }


    /**
     * 判断宿主Activity是否仍在运行
     */
    private boolean valid() {
        Object[] patchArgs = new Object[0];
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 6400431)) {
            return (Boolean) PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 6400431);
        }
        try {
            // Any failure, such as a non-Activity context, counts as invalid.
            return !((Activity) host.getContext()).isFinishing();
        } catch (Exception e) {
            return false;
        }
    }

    // 清除操作
    private void removePopViewUIThread() {
        Object[] patchArgs = new Object[0];
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 9654096)) {
            PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 9654096);
            return;
        }
        synchronized (mLock) {
            try {
                // Dispatched whenever a previous argument exists, even if the view is no longer
                // attached.
                if (mArgument != null && host instanceof PicassoController) {
                    ((PicassoController) host).dispatchEvent(mArgument.vcId, "dispatchOnDisappear", null);
                }
                // The view is detached only when it is still parented and the Activity is alive.
                // Clearing the animation and ending the view transition first keeps a running
                // transition from keeping the removed view drawn.
                if (popView != null && getDecorView() != null && popView.getParent() != null && valid()) {
                    popView.clearAnimation();
                    mDecorView.endViewTransition(popView);
                    mDecorView.removeView(popView);
                }
                // State is reset whether or not the view was removed, so the next show starts from
                // nothing.
                popView = null;
                mArgument = null;
                mDecorView = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void init() {
        Object[] patchArgs = new Object[0];
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 7701112)) {
            PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 7701112);
            return;
        }
        super.init();
        // register lifecycle callback
        if (host instanceof PicassoController) {
            LifecycleCallbackManager.getInstance().register(KEY_LIFECYCLE_CALLBACK_POPOVER_MODULE, (PicassoController) host, null);
        }
    }

    /**
     * Reports the shown flag, not whether a view is attached; it is true from the moment show is
     * called, before the UI step adds the popover. The argument is not read.
     */
    @PCSBMethod(name = "isPopoverShow")
    @Keep
    public void isPopoverShow(PageHost pageHost, PopoverArgument argument, JsCallback4 callback) {
        Object[] patchArgs = {pageHost, argument, callback};
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 9805160)) {
            PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 9805160);
            return;
        }
        synchronized (mLock) {
            callback.success(new JSONBuilder().put("isShown", shown).toJSONObject());
        }
    }


    @Override
    public void destroy() {
        Object[] patchArgs = new Object[0];
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 3764821)) {
            PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 3764821);
            return;
        }
        // Reuses hide, so removal is posted to the UI thread rather than done synchronously before
        // super.destroy runs.
        hide(host);
        LifecycleCallbackManager.getInstance().unregister(KEY_LIFECYCLE_CALLBACK_POPOVER_MODULE, (PicassoController) host, null);
        super.destroy();
    }
}
