/*
 * Implements the MSI page interface for a React Native host, mainly to place, show and hide a
 * toast view and to look up native views by React tag. A toast is held in one of three places,
 * checked in this order: the shared MSIPageToastViewManager under this page's root tag, the
 * current MRNBaseActivity, or the current scene when it is an MRNMsiToastContainer. showView and
 * hideView post to the UI thread, where handleShowView picks a parent and attaches the toast, and
 * handleHideView detaches it and clears the holder that still points at it. View lookups resolve
 * React tags through UIManagerModule, and the inner MSIViewGroup unwraps MRNMSIViewGroup wrappers.
 */
package com.meituan.android.mrn.module.msi;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.LinearLayout;

import com.facebook.common.logging.FLog;
import com.facebook.react.MRNRootView;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.google.gson.JsonObject;
import com.meituan.android.mrn.config.horn.MRNBridgeHornConfig;
import com.meituan.android.mrn.container.IMRNScene;
import com.meituan.android.mrn.container.MRNBaseActivity;
import com.meituan.android.mrn.container.MRNMsiToastContainer;
import com.meituan.android.mrn.module.msi.msiviews.MRNMSIViewGroup;
import com.meituan.android.mrn.utils.MRNSceneUtils;
import com.meituan.android.mrn.utils.UIThreadUtil;
import com.meituan.msi.page.IPage;
import com.meituan.msi.view.ToastView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.ElsaViewOperations;
import unnamed.PageComponentHost;
import unnamed.ViewChangeListener;

public class MRNMsiPage implements IPage {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used for native-module lookups, the current activity and the current scene; every toast path
     * depends on it.
     */
    public ReactApplicationContext mReactApplicationContext;
    /**
     * -1 means no root tag was given. getRootView then returns null and the manager is skipped, so
     * toasts fall back to the activity or the scene.
     */
    public int mRootTag = -1;
    @NonNull
    public MSIPageToastViewManager msiPageToastViewManager;

    /**
     * Read once per constructor from the bridge config. When true, each show moves the toast into
     * the chosen parent; when false, it is only added while it has no parent.
     */
    public boolean enableToastRelativeToScreen = false;

    static {
        com.meituan.android.paladin.a.c(8965027848956234420L);
    }

    public MRNMsiPage(ReactApplicationContext reactApplicationContext,
            @NonNull MSIPageToastViewManager msiPageToastViewManager) {
        // If PatchProxy reports a replacement for this method, the call is routed there and the
        // body below is skipped; the same guard opens the other methods.
        if (PatchProxy.isSupport(new Object[] { reactApplicationContext, msiPageToastViewManager }, this, changeQuickRedirect, 1659650)) {
            PatchProxy.accessDispatch(new Object[]{ reactApplicationContext, msiPageToastViewManager }, this, changeQuickRedirect, 1659650);
            return;
        }
        this.mReactApplicationContext = reactApplicationContext;
        this.msiPageToastViewManager = msiPageToastViewManager;
        // Built in every constructor because the field declaration further down has no
        // initializer; getViewGroup hands this instance out.
        msiViewGroup = new MSIViewGroup();
        this.enableToastRelativeToScreen = MRNBridgeHornConfig.INSTANCE.enableToastRelativeToScreen();
    }

    /**
     * 此构造可以指定rootTag
     */
    public MRNMsiPage(ReactApplicationContext reactApplicationContext,
            int rootTag,
            @NonNull MSIPageToastViewManager msiPageToastViewManager) {
        // Use this constructor when toasts should be tracked per page through the manager; without
        // a root tag only the activity or scene holders are used.
        if (PatchProxy.isSupport(new Object[] { reactApplicationContext, rootTag, msiPageToastViewManager }, this, changeQuickRedirect, 6360606)) {
            PatchProxy.accessDispatch(new Object[]{ reactApplicationContext, rootTag, msiPageToastViewManager }, this, changeQuickRedirect, 6360606);
            return;
        }
        this.mReactApplicationContext = reactApplicationContext;
        this.mRootTag = rootTag;
        this.msiPageToastViewManager = msiPageToastViewManager;
        msiViewGroup = new MSIViewGroup();
        this.enableToastRelativeToScreen = MRNBridgeHornConfig.INSTANCE.enableToastRelativeToScreen();
    }

    @Override
    public String getPagePath() {
        return null;
    }

    private ViewGroup getRootView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16773870)) {
            return (ViewGroup) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16773870);
        }
        // Resolves only when both a context and a root tag exist. A resolved view that is not a
        // ViewGroup also yields null, and handleShowView then takes the activity or scene branch.
        if (mReactApplicationContext != null && mRootTag != -1) {
            UIManagerModule uiManagerModule = mReactApplicationContext.getNativeModule(UIManagerModule.class);
            if (uiManagerModule == null) {
                return null;
            }
            View rootView = uiManagerModule.resolveView(mRootTag);
            if (rootView instanceof ViewGroup) {
                return (ViewGroup) rootView;
            }
        }
        return null;
    }

    @Override
    public View findView(int rootTag, IPage.ViewOptions viewOptions) {
        if (PatchProxy.isSupport(new Object[] { rootTag, viewOptions }, this, changeQuickRedirect, 470862)) {
            return (View) PatchProxy.accessDispatch(new Object[] { rootTag, viewOptions }, this, changeQuickRedirect, 470862);
        }
        ToastView view;
        // The rootTag argument is not used; lookup goes by this page's own mRootTag, then the
        // activity, then the scene.
        if (mRootTag != -1) {
            view = msiPageToastViewManager.getToastViewByRootTag(mRootTag);
        } else {
            view = null;
        }
        if (view != null) {
            return view;
        }
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return null;
        }
        if (activity instanceof MRNBaseActivity) {
            return ((MRNBaseActivity) activity).getToastView();
        }
        // Reached only when the current activity is not an MRNBaseActivity; scenes that do not
        // hold a toast yield null.
        IMRNScene scene = MRNSceneUtils.getCurrentMRNScene(mReactApplicationContext);
        if (scene instanceof MRNMsiToastContainer) {
            return ((MRNMsiToastContainer) scene).getToastView();
        }
        return null;
    }

    @Override
    public View getAndCreateView(int rootTag, String viewId, ViewChangeListener listener) {
        if (PatchProxy.isSupport(new Object[] { rootTag, viewId, listener }, this, changeQuickRedirect, 7010852)) {
            return (View) PatchProxy.accessDispatch(new Object[] { rootTag, viewId, listener }, this, changeQuickRedirect, 7010852);
        }
        UIManagerModule uiManagerModule = mReactApplicationContext.getNativeModule(UIManagerModule.class);
        if (uiManagerModule == null) {
            return null;
        }
        View view = null;
        try {
            // viewId is parsed as a decimal React tag, so "42" resolves tag 42; an empty id skips
            // resolution and a non-numeric id is logged, both giving null.
            if(!TextUtils.isEmpty(viewId)){
                view = uiManagerModule.resolveView(Integer.valueOf(viewId));
            }
        } catch (NumberFormatException e){
            FLog.e("MRNMsiPage","转换异常:" + viewId);
        }
        if (view != null) {
            // The view tag marks views that already carry the listener, so repeated calls do not
            // stack listeners. A later call with a different listener gets the view back, but that
            // listener is never attached.
            Object hasAddListener = view.getTag(R.id.has_add_layout_change_listener);
            if (hasAddListener != null && hasAddListener instanceof Boolean && (Boolean) hasAddListener) {
                //已添加过布局监听，不再重复添加
                return view;
            }
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft,
                        int oldTop, int oldRight, int oldBottom) {
                    // Only size changes notify. Moving from (0,0,100,50) to (10,10,110,60) keeps
                    // 100x50 and is ignored, while growing to (0,0,120,50) fires onViewChanged.
                    if (oldRight - oldLeft != right - left || oldBottom - oldTop != bottom - top) {
                        listener.onViewChanged(view);
                    }
                }
            });
            view.setTag(R.id.has_add_layout_change_listener, true);
        }
        return view;
    }

    @Override
    public PageComponentHost getKeyBoard() {
        return null;
    }

    public MSIViewGroup msiViewGroup;

    @Override
    public ElsaViewOperations getViewGroup() {
        // Returned as the operations object that callers use to find views by tag.
        return msiViewGroup;
    }

    public Activity getCurrentActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5216851)) {
            return (Activity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5216851);
        }
        // May be null when no activity is attached; callers check for that before using it.
        return mReactApplicationContext.getCurrentActivity();
    }

    private void hideViewOnUi(int rootTag, View view, IPage.ViewOptions viewOptions) {
        if (PatchProxy.isSupport(new Object[] { rootTag, view, viewOptions }, this, changeQuickRedirect, 4415841)) {
            PatchProxy.accessDispatch(new Object[] { rootTag, view, viewOptions }, this, changeQuickRedirect, 4415841);
            return;
        }
        handleHideView(rootTag, view, viewOptions);
    }

    private void showViewOnUi(int rootTag, View view, IPage.ViewOptions viewOptions) {
        if (PatchProxy.isSupport(new Object[] { rootTag, view, viewOptions }, this, changeQuickRedirect, 15685289)) {
            PatchProxy.accessDispatch(new Object[] { rootTag, view, viewOptions }, this, changeQuickRedirect, 15685289);
            return;
        }
        handleShowView(rootTag, view, viewOptions);
    }

    @Override
    public void hideView(int rootTag, View view, IPage.ViewOptions viewOptions) {
        if (PatchProxy.isSupport(new Object[] { rootTag, view, viewOptions }, this, changeQuickRedirect, 9762504)) {
            PatchProxy.accessDispatch(new Object[] { rootTag, view, viewOptions }, this, changeQuickRedirect, 9762504);
            return;
        }
        // View hierarchy changes must run on the UI thread, so the work is posted rather than done
        // on the caller's thread.
        UIThreadUtil.runOnUiThread(() -> hideViewOnUi(rootTag, view, viewOptions));
    }

    public void handleHideView(int rootTag, View view, IPage.ViewOptions viewOptions) {
        if (PatchProxy.isSupport(new Object[] { rootTag, view, viewOptions }, this, changeQuickRedirect, 12924363)) {
            PatchProxy.accessDispatch(new Object[] { rootTag, view, viewOptions }, this, changeQuickRedirect, 12924363);
            return;
        }
        // Views other than ToastView are ignored. The toast is hidden and detached before any
        // holder is cleared.
        if (view instanceof ToastView) {
            LinearLayout layout = (ToastView) view;
            layout.setVisibility(View.GONE);
            ViewParent parent = layout.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(layout);
            }
            // The manager entry is dropped only if it is this same instance. If the manager maps a
            // different toast for this tag, neither the activity nor the scene is touched.
            ToastView toastView = msiPageToastViewManager.getToastViewByRootTag(mRootTag);
            if (toastView != null && toastView == layout) {
                msiPageToastViewManager.removeToastView(mRootTag);
            } else if (toastView == null) {
                // No manager entry: clear the activity's or the scene's reference, but only when
                // it still points at the toast being hidden.
                Activity activity = getCurrentActivity();
                if (activity instanceof MRNBaseActivity) {
                    if (((MRNBaseActivity) activity).getToastView() == layout) {
                        ((MRNBaseActivity) activity).setToastView(null);
                    }
                } else {
                    IMRNScene mrnBaseScene = MRNSceneUtils.getCurrentMRNScene(mReactApplicationContext);
                    if (mrnBaseScene instanceof MRNMsiToastContainer) {
                        MRNMsiToastContainer container = (MRNMsiToastContainer) mrnBaseScene;
                        if (container.getToastView() == layout) {
                            container.setToastView(null);
                        }
                    }

                }
            }
        }
    }

    @Override
    public void showView(int rootTag, View view, IPage.ViewOptions viewOptions) {
        if (PatchProxy.isSupport(new Object[] { rootTag, view, viewOptions }, this, changeQuickRedirect, 126016)) {
            PatchProxy.accessDispatch(new Object[] { rootTag, view, viewOptions }, this, changeQuickRedirect, 126016);
            return;
        }
        // Posted to the UI thread for the same reason as hideView.
        UIThreadUtil.runOnUiThread(() -> showViewOnUi(rootTag, view, viewOptions));
    }

    public void handleShowView(int rootTag, View view, IPage.ViewOptions viewOptions) {
        if (PatchProxy.isSupport(new Object[] { rootTag, view, viewOptions }, this, changeQuickRedirect, 16742238)) {
            PatchProxy.accessDispatch(new Object[] { rootTag, view, viewOptions }, this, changeQuickRedirect, 16742238);
            return;
        }
        // A non-null root view implies a root tag was set, so the manager branch is taken;
        // otherwise the activity, then the scene.
        ViewGroup rootView = getRootView();
        ViewGroup activityDecorView = null;
        // The decor view is chosen only when the config flag is on and the caller asks for
        // screen-relative placement. If the activity or its window is missing, it logs and stays
        // null, so the toast goes into the normal parent.
        if(enableToastRelativeToScreen && viewOptions != null && viewOptions.relativeToScreen) {
            Activity activity = getCurrentActivity();
            if(activity != null) {
                Window window = activity.getWindow();
                if(window != null) {
                    activityDecorView = (ViewGroup) window.getDecorView();
                } else {
                    FLog.i("MRNMsiPage", "showMsiToast, can't find current activity window, downgrade to show toast in current view");
                }
            } else {
                FLog.i("MRNMsiPage", "showMsiToast, can't find current activity, downgrade to show toast in current view");
            }
        }
        if (rootView != null) {
            //传指定页面rootTag
            ToastView toastView = msiPageToastViewManager.getToastViewByRootTag(mRootTag);
            // The first toast registered for this tag is reused and later views passed in are
            // ignored while the entry exists. A new toast starts GONE and is made VISIBLE only
            // after it is placed.
            if (toastView == null) {
                toastView = (ToastView) view;
                msiPageToastViewManager.addToastView(mRootTag, toastView);
                toastView.setVisibility(View.GONE);
            }
            // Prefers the decor view, else the MRNRootView's parent. When neither applies, parent
            // stays null and nothing is added, but the toast is still set VISIBLE.
            if (enableToastRelativeToScreen) {
                ViewGroup parent = null;
                if (activityDecorView != null) {
                    parent = activityDecorView;
                } else {
                    if(rootView instanceof MRNRootView && rootView.getParent() instanceof ViewGroup) {
                        parent = (ViewGroup) rootView.getParent();
                    }
                }
                addToastViewToParent(toastView, parent);
            } else {
                // With the flag off, the toast is attached once beside the root view and never
                // moved while it has a parent.
                if (toastView.getParent() == null) {
                    if (rootView instanceof MRNRootView && rootView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) rootView.getParent()).addView(toastView);
                    }
                }
            }
            toastView.setVisibility(View.VISIBLE);
        } else {
            // No resolvable root view; without a current activity there is nowhere to show the
            // toast.
            Activity activity = getCurrentActivity();
            if (activity == null) {
                return;
            }
            if (activity instanceof MRNBaseActivity) {
                // The activity keeps one toast; as with the manager, an existing one is reused and
                // the passed view is dropped.
                ToastView toastView = ((MRNBaseActivity) activity).getToastView();
                if (toastView == null) {
                    toastView = (ToastView) view;
                    ((MRNBaseActivity) activity).setToastView(toastView);
                    toastView.setVisibility(View.GONE);
                }
                if (enableToastRelativeToScreen) {
                    if (activityDecorView != null) {
                        addToastViewToParent(toastView, activityDecorView);
                    } else {
                        // No decor view, so the activity's root view is the parent;
                        // addToastViewToParent moves the toast there even if it sits in another
                        // parent.
                        addToastViewToParent(toastView, ((MRNBaseActivity) activity).getRootView());
                    }
                } else {
                    if (toastView.getParent() == null) {
                        ((MRNBaseActivity) activity).getRootView().addView(toastView);
                    }
                }

                toastView.setVisibility(View.VISIBLE);
            } else {
                // Unlike the other holders, the scene replaces its toast when a different view is
                // passed. The old one is detached first so two toasts are not left in the
                // hierarchy.
                IMRNScene mrnBaseScene = MRNSceneUtils.getCurrentMRNScene(mReactApplicationContext);
                if (mrnBaseScene instanceof MRNMsiToastContainer) {
                    MRNMsiToastContainer container = (MRNMsiToastContainer) mrnBaseScene;
                    ToastView oldToastView = container.getToastView();
                    ToastView toastView = null;
                    if (oldToastView != null) {
                        if (oldToastView == view) {
                            toastView = oldToastView;
                        } else {
                            //和上次不是同一个view，先移除旧的
                            ViewParent parent = oldToastView.getParent();
                            if (parent instanceof ViewGroup) {
                                ((ViewGroup) parent).removeView(oldToastView);
                            }
                            toastView = (ToastView) view;
                            container.setToastView(toastView);
                            toastView.setVisibility(View.GONE);
                        }
                    } else {
                        toastView = (ToastView) view;
                        container.setToastView(toastView);
                        toastView.setVisibility(View.GONE);
                    }
                    if (enableToastRelativeToScreen) {
                        if (activityDecorView != null) {
                            addToastViewToParent(toastView, activityDecorView);
                        } else {
                            addToastViewToParent(toastView, container.getRootView());
                        }
                    } else {
                        if (toastView.getParent() == null) {
                            ViewGroup viewGroup = container.getRootView();
                            if (viewGroup != null) {
                                // On every path above, view is the same instance as toastView, so
                                // this adds the scene's current toast.
                                viewGroup.addView(view);
                            }
                        }
                    }
                    // A scene that is not an MRNMsiToastContainer falls through, and nothing is
                    // shown.
                    toastView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void addToastViewToParent(View toastView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[] { toastView, parent }, this, changeQuickRedirect, 9881736)) {
            PatchProxy.accessDispatch(new Object[] { toastView, parent }, this, changeQuickRedirect, 9881736);
            return;
        }
        // A null toast or parent does nothing, which covers the cases where no parent could be
        // chosen.
        if (toastView == null || parent == null) {
            return;
        }
        // Skipped when already a child of this parent, so repeated shows do not re-add. Otherwise
        // the toast is detached from any other parent and added here.
        if (toastView.getParent() != parent) {
            parent.addView(removeFormParentIfNeed(toastView));
        }
    }

    private View removeFormParentIfNeed(View view) {
        if (PatchProxy.isSupport(new Object[] { view }, this, changeQuickRedirect, 6229140)) {
            return (View) PatchProxy.accessDispatch(new Object[] { view }, this, changeQuickRedirect, 6229140);
        }
        // Detaching first is required because ViewGroup.addView throws IllegalStateException for a
        // child that already has a parent. Returns the same view so the call can be nested inside
        // addView.
        ViewParent parent = view.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        return view;
    }

    private class MSIViewGroup implements ElsaViewOperations {
        public static ChangeQuickRedirect changeQuickRedirect;

        private MSIViewGroup() {
            if (PatchProxy.isSupport(new Object[] { MRNMsiPage.this }, this, changeQuickRedirect, 2883613)) {
                PatchProxy.accessDispatch(new Object[] { MRNMsiPage.this }, this, changeQuickRedirect, 2883613);
            }
        }

        @Override
        public void updateView(int tagId, JsonObject jsonObject) {
        }

        @Override
        public void insertView(View parent, JsonObject component) {
        }

        @Override
        public void removeView(View parent) {
        }

        @Override
        public View findView(int tagId, int timeoutInMills) {
            if (PatchProxy.isSupport(new Object[] { tagId, timeoutInMills }, this, changeQuickRedirect, 6445405)) {
                return (View) PatchProxy.accessDispatch(new Object[] { tagId, timeoutInMills }, this, changeQuickRedirect, 6445405);
            }
            if (mReactApplicationContext == null) {
                return null;
            }
            UIManagerModule module = mReactApplicationContext.getNativeModule(UIManagerModule.class);
            if (module == null) {
                return null;
            }
            View view = module.resolveView(tagId);
            // Returns the resolved native view, or the inner MSI view when the tag resolves to an
            // MRNMSIViewGroup wrapper; null when there is no context or UI manager.
            return view instanceof MRNMSIViewGroup ? ((MRNMSIViewGroup) view).getMsiView() : view;
        }
    }
}
