/*
 * Base fragment that inflates a CoordinatorLayout root and attaches a ContentStateView to it,
 * built from the subclass layout id, which the setPageStatus overloads drive to show state screens
 * with optional text and buttons. Unless isCheckDrawSpeed is overridden to return false, the root
 * is wrapped in a MerchantHertzLayout and a PageSpeedTask records an "oncreate" step, then a
 * "drawEnd" step and a report when the render callback fires. Task, preference and progress-dialog
 * helpers forward to the host activity cast to BaseActivity, so they need the fragment to be
 * attached to one. Toolbar lookup and messages go through an ActivityCallback the host supplies
 * with setOnGetToolBarCallBack. The state methods dereference mContentViewManager, so they must
 * run after onCreateView.
 */
package com.sankuai.merchant.platform.fast.baseui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.ui.EmptyLayout;

import unnamed.ConfigHolder5;
import unnamed.PageSpeedTask;

public abstract class BaseFragment extends Fragment implements MerchantHertzLayout.RenderCallback {
    /**
     * Shared across all instances and passed with a per-method id to PatchProxy, as in
     * AbstractActivity.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Replaced on every onCreateView and null before the first one.
     */
    public ContentStateView mContentViewManager;
    /**
     * Supplied by the host; while it is null, getToolbar returns null and sendMsgToActivity does
     * nothing.
     */
    public BaseFragment.ActivityCallback mOnInvokeActivityCallBack;
    /**
     * Always the inflated CoordinatorLayout, even when onCreateView returns the wrapper around it
     * instead.
     */
    public CoordinatorLayout mRootView;
    /**
     * Sent as the fragment name with each message to the host; null unless setTag was called.
     */
    public String mTag;

    /**
     * Set only on the measured path in onCreateView; while it is null, draw-end events are not
     * reported.
     */
    public PageSpeedTask speedMeterTask;

    public BaseToolBar getToolbar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5709000)) {
            return (BaseToolBar) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5709000);
        }
        if (mOnInvokeActivityCallBack != null) {
            return mOnInvokeActivityCallBack.getToolbar2();
        }
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, savedInstanceState}, this, changeQuickRedirect, 14621928)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, savedInstanceState}, this, changeQuickRedirect, 14621928);
        }
        // A new ContentStateView is created for each new root view.
        mRootView = (CoordinatorLayout) layoutInflater.inflate(com.meituan.android.paladin.a.d(R.layout.baseui_base_fragment), viewGroup, false);
        // The manager is attached to whichever view is returned below, either the wrapper or the
        // plain root.
        mContentViewManager = null;
        // The simple class name serves both as the key passed to isCheckDrawSpeed and as the page
        // id given to the wrapper.
        String tag = LogUtils.getSimpleClassName(this);
        if (isCheckDrawSpeed(tag)) {
            (speedMeterTask = PageSpeedTask.create(this)).addStep("oncreate");
            MerchantHertzLayout hertz = MerchantHertzLayout.wrap(tag, mRootView);
            if (mContentViewManager == null) {
                mContentViewManager = new ContentStateView(hertz, getContentViewLayoutId());
            }
            // Registers this fragment so the wrapper calls onViewDrawEnd once drawing completes.
            hertz.setRenderCallBack(this);
            return hertz;
        } else {
            if (mContentViewManager == null) {
                mContentViewManager = new ContentStateView(mRootView, getContentViewLayoutId());
            }
            return mRootView;
        }
    }

    /**
     * Returns true by default, so every fragment is wrapped and timed unless a subclass overrides
     * this for its name.
     */
    public boolean isCheckDrawSpeed(String fragmentName) {
        return true;
    }

    /**
     * Adds the "drawEnd" step and calls report() each time this fires; it returns true whether or
     * not a task exists.
     */
    @Override
    public boolean onViewDrawEnd(View view, String pageId) {
        if (PatchProxy.isSupport(new Object[]{view, pageId}, this, changeQuickRedirect, 9719949)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{view, pageId}, this, changeQuickRedirect, 9719949);
        }
        if (speedMeterTask != null) {
            speedMeterTask.addStep("drawEnd").report();
        }
        return true;
    }

    /**
     * Throws a NullPointerException if the fragment is detached, because getBaseActivity then
     * returns null.
     */
    public void runTask(Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{runnable}, this, changeQuickRedirect, 9070042)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, this, changeQuickRedirect, 9070042);
            return;
        }
        getBaseActivity().runTask(runnable);
    }

    public void runTaskDelay(Runnable runnable, long delay) {
        if (PatchProxy.isSupport(new Object[]{runnable, new Long(delay)}, this, changeQuickRedirect, 15949434)) {
            PatchProxy.accessDispatch(new Object[]{runnable, new Long(delay)}, this, changeQuickRedirect, 15949434);
            return;
        }
        getBaseActivity().runTaskDelay(runnable, delay);
    }

    /**
     * Forwards with a null callback to the two-argument overload.
     */
    public void sendMsgToActivity(ConfigHolder5 msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, 9354826)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, 9354826);
            return;
        }
        sendMsgToActivity(msg, null);
    }

    public void setOnGetToolBarCallBack(BaseFragment.ActivityCallback activityCallback) {
        mOnInvokeActivityCallBack = activityCallback;
    }


    public void setOnPageStatusChangeListener(ContentStateView.ShowTypeListener showTypeListener) {
        if (PatchProxy.isSupport(new Object[]{showTypeListener}, this, changeQuickRedirect, 4042942)) {
            PatchProxy.accessDispatch(new Object[]{showTypeListener}, this, changeQuickRedirect, 4042942);
            return;
        }
        mContentViewManager.setShowTypeListener(showTypeListener);
    }

    /**
     * Each overload maps one-to-one onto a ContentStateView method; the meaning of pageStatus
     * values is defined there.
     */
    public void setPageStatus(int pageStatus) {
        if (PatchProxy.isSupport(new Object[]{new Integer(pageStatus)}, this, changeQuickRedirect, 14773193)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(pageStatus)}, this, changeQuickRedirect, 14773193);
            return;
        }
        mContentViewManager.setShowType(pageStatus);
    }

    public void setPageStatus(int pageStatus, View.OnClickListener onClickListener) {
        if (PatchProxy.isSupport(new Object[]{new Integer(pageStatus), onClickListener}, this, changeQuickRedirect, 9577969)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(pageStatus), onClickListener}, this, changeQuickRedirect, 9577969);
            return;
        }
        mContentViewManager.showButton(pageStatus, onClickListener);
    }

    public void setPageStatus(int pageStatus, String buttonText, View.OnClickListener onClickListener) {
        if (PatchProxy.isSupport(new Object[]{new Integer(pageStatus), buttonText, onClickListener}, this, changeQuickRedirect, 10191721)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(pageStatus), buttonText, onClickListener}, this, changeQuickRedirect, 10191721);
            return;
        }
        mContentViewManager.showTextButton(pageStatus, buttonText, onClickListener);
    }

    public void setPageStatus(int pageStatus, String state) {
        if (PatchProxy.isSupport(new Object[]{new Integer(pageStatus), state}, this, changeQuickRedirect, 13650737)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(pageStatus), state}, this, changeQuickRedirect, 13650737);
            return;
        }
        mContentViewManager.showTextState(pageStatus, state);
    }

    public void setPageStatus(int pageStatus, String state, String description) {
        if (PatchProxy.isSupport(new Object[]{new Integer(pageStatus), state, description}, this, changeQuickRedirect, 10583993)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(pageStatus), state, description}, this, changeQuickRedirect, 10583993);
            return;
        }
        mContentViewManager.showTextDescription(pageStatus, state, description);
    }

    public void setPageStatus(int pageStatus, String state, String description, String buttonText, View.OnClickListener onClickListener) {
        if (PatchProxy.isSupport(new Object[]{new Integer(pageStatus), state, description, buttonText, onClickListener}, this, changeQuickRedirect, 10335714)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(pageStatus), state, description, buttonText, onClickListener}, this, changeQuickRedirect, 10335714);
            return;
        }
        mContentViewManager.showFullState(pageStatus, state, description, buttonText, onClickListener);
    }

    /**
     * Skips the dialog when the fragment is detached or the activity is finishing, so no dialog is
     * opened on a window that is going away.
     */
    public void showProgressDialog(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, 7806213)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, 7806213);
            return;
        }
        if (getBaseActivity() != null && !getBaseActivity().isFinishing()) {
            getBaseActivity().showProgressDialog(message);
        }
    }

    /**
     * Returns null when the fragment is not attached; throws ClassCastException if the host is not
     * a BaseActivity.
     */
    public BaseActivity getBaseActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1116099)) {
            return (BaseActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1116099);
        }
        return (BaseActivity) getActivity();
    }

    /**
     * Read once per onCreateView and passed to the new ContentStateView.
     */
    @LayoutRes
    public abstract int getContentViewLayoutId();

    public EmptyLayout getEmptyLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4735858)) {
            return (EmptyLayout) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4735858);
        }
        return mContentViewManager.getEmptyLayout();
    }

    /**
     * Returns the inner layout, not the MerchantHertzLayout wrapper that onCreateView may have
     * returned.
     */
    public CoordinatorLayout getRootView() {
        return mRootView;
    }

    /**
     * Same type-driven lookup as AbstractActivity.getSPValue, through the host activity's shared
     * preferences.
     */
    @SuppressWarnings("unchecked")
    public <T> T getSPValue(String key, T defaultValue) {
        if (PatchProxy.isSupport(new Object[]{key, defaultValue}, this, changeQuickRedirect, 15362322)) {
            return (T) PatchProxy.accessDispatch(new Object[]{key, defaultValue}, this, changeQuickRedirect, 15362322);
        }
        return getBaseActivity().getSPValue(key, defaultValue);
    }

    public SharedPreferences getSharePreferences() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12798739)) {
            return (SharedPreferences) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12798739);
        }
        return getBaseActivity().getSharePreferences();
    }

    /**
     * Same rules as AbstractActivity.saveSPValue: null removes the key, and unsupported types are
     * ignored.
     */
    public <T> void saveSPValue(String key, T value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, 7959446)) {
            PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, 7959446);
            return;
        }
        getBaseActivity().saveSPValue(key, value);
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public void hideProgressDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15728427)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15728427);
            return;
        }
        // The isAdded check avoids a null activity; an IllegalArgumentException thrown by the host
        // while hiding is caught so that it does not propagate.
        if (isAdded()) {
            try {
                getBaseActivity().hideProgressDialog();
            } catch (IllegalArgumentException e) {
                // ignored on purpose
            }
        }
    }

    public void runTask(Runnable task, Runnable callback) {
        if (PatchProxy.isSupport(new Object[]{task, callback}, this, changeQuickRedirect, 7402033)) {
            PatchProxy.accessDispatch(new Object[]{task, callback}, this, changeQuickRedirect, 7402033);
            return;
        }
        getBaseActivity().runTask(task, callback);
    }

    public void runTaskDelay(Runnable task, Runnable callback, long delay) {
        if (PatchProxy.isSupport(new Object[]{task, callback, new Long(delay)}, this, changeQuickRedirect, 15420331)) {
            PatchProxy.accessDispatch(new Object[]{task, callback, new Long(delay)}, this, changeQuickRedirect, 15420331);
            return;
        }
        getBaseActivity().runTaskDelay(task, callback, delay);
    }

    public void sendMsgToActivity(ConfigHolder5 msg, Runnable callback) {
        if (PatchProxy.isSupport(new Object[]{msg, callback}, this, changeQuickRedirect, 2379590)) {
            PatchProxy.accessDispatch(new Object[]{msg, callback}, this, changeQuickRedirect, 2379590);
            return;
        }
        // Sends mTag and the message to the host only when a callback is set; with no callback the
        // message is dropped without any error.
        if (mOnInvokeActivityCallBack != null) {
            mOnInvokeActivityCallBack.sendMsgToActivity2(mTag, msg, new BaseFragment.ResultCallback2() {
            });
        }
    }

    /**
     * Declares no methods here; sendMsgToActivity passes an empty anonymous implementation.
     */
    public interface ResultCallback2 {
    }

    /**
     * Implemented by the host. getToolbar2 backs getToolbar, and sendMsgToActivity2 receives each
     * message tagged with the fragment's mTag.
     */
    public interface ActivityCallback {
        void sendMsgToActivity2(String fragmentName, ConfigHolder5 msg, BaseFragment.ResultCallback2 callback);

        BaseToolBar getToolbar2();
    }
}
