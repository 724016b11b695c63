/*
 * Wraps the fragment's inflated layout in a MerchantHertzLayout that times the page from view
 * creation until the render callback reports its first draw end. It also keeps one loading dialog
 * in mProgressDialog and opens the default shared preferences once the view exists. Loaders are
 * keyed by their callbacks' hash code, and loaderInit records which ids were initialised so that
 * repeat calls restart the loader. onPause clears that record.
 */
package com.sankuai.merchant.platform.fast.baseui.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.baseui.LogUtils;
import com.sankuai.merchant.platform.fast.baseui.MerchantHertzLayout;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.baseui.basedialog.LoadingDialogFactory;

import unnamed.PageSpeedTask;

@Deprecated
public class BaseFragment extends Fragment implements MerchantHertzLayout.RenderCallback {
    public boolean hidden;

    public SharedPreferences mPreferences;

    public SharedPreferences.Editor editor;

    /**
     * Maps callbacks.hashCode() to true once initLoader has run for that id since the last
     * onPause; volatile only covers the reference, not the array's contents.
     */
    public volatile SparseBooleanArray loaderInit = new SparseBooleanArray();
    static{
        Paladin.record(905712561325681268L);
    }

    /**
     * Subclasses return this from onCreateView. When isCheckDrawSpeed is true (the default), a
     * timing task starts, the layout is wrapped and marked "create", and this fragment becomes the
     * render callback so onViewDrawEnd can close the timing; otherwise the layout is inflated
     * plainly.
     */
    public View createView(LayoutInflater inflater, ViewGroup container, int layoutRes) {
        String name = LogUtils.getSimpleClassName(this);
        if (isCheckDrawSpeed(name)) {
            speedMeterTask = PageSpeedTask.start(this);
            MerchantHertzLayout mhl = MerchantHertzLayout.wrap(name, inflater.inflate(layoutRes, container, false));
            speedMeterTask.mark("create");
            mhl.setRenderCallBack(this);
            return mhl;
        }
        return inflater.inflate(layoutRes, container, false);
    }

    public PageSpeedTask speedMeterTask;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mPreferences and editor stay null until onViewCreated has run.
        mPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        editor = mPreferences.edit();
    }

    @Override
    public boolean onViewDrawEnd(View layout, String key) {
        // Null when createView was not used or timing was switched off, so no timing is reported.
        if (speedMeterTask != null) {
            speedMeterTask.mark("drwaEnd").end();
        }
        return true;
    }

    /**
     * Hook that gets the layout name; override it to return false to skip the wrapper and timing.
     */
    public boolean isCheckDrawSpeed(String bizName) {
        return true;
    }

    /**
     * 隐藏progress对话框
     */
    public void hideProgressDialog() {
        Activity activity = getActivity();
        // When the activity is gone or the fragment is hidden, nothing is dismissed and
        // mProgressDialog keeps its reference.
        if (null == activity || activity.isFinishing() || !isVisible()) {
            return;
        }
        if (null != mProgressDialog) {
            try {
                // dismissAllowingStateLoss avoids the state-loss exception after
                // onSaveInstanceState; if dismissal throws anyway, the field stays non-null.
                mProgressDialog.dismissAllowingStateLoss();
                mProgressDialog = null;
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
    }

    @Override
    public void onPause() {
        super.onPause();
        // After a pause the next startLoader calls initLoader again, which reconnects to an
        // existing loader with that id instead of restarting it.
        loaderInit.clear();
    }

    /**
     * 显示work progress 对话窗
     *
     * @param msg: 显示信息
     */
    public void showProgressDialog(String msg, boolean flag) {
        Activity activity = getActivity();
        if (null == activity || activity.isFinishing() || !isVisible()) {
            return;
        }
        // The old dialog is dismissed first so only one dialog is held in mProgressDialog.
        hideProgressDialog();
        mProgressDialog = LoadingDialogFactory.createLoadingDialog(getActivity(), msg, flag);
    }

    public void showProgressDialog(String message) {
        showProgressDialog(message, false);
    }

    public boolean isProgressDialogShowing() {
        return mProgressDialog != null && mProgressDialog.isVisible();
    }

    public BaseDialog mProgressDialog;

    public <T> void startLoader(@NonNull LoaderManager.LoaderCallbacks<T> callbacks) {
        if (getActivity() == null || isDetached()) {
            return;
        }

        // The loader id is the callbacks' hash code, so two callbacks with equal hashes share one
        // loader; for example, the first call for a hash of 42 runs initLoader(42) and later calls
        // run restartLoader(42).
        if (loaderInit.get(callbacks.hashCode(), false)) {
            getLoaderManager().restartLoader(callbacks.hashCode(), null, callbacks);
        } else {
            loaderInit.put(callbacks.hashCode(), true);
            getLoaderManager().initLoader(callbacks.hashCode(), null, callbacks);
        }
    }

    public <T> void startLoader(@NonNull Bundle args, @NonNull LoaderManager.LoaderCallbacks<T> callbacks) {
        if (getActivity() == null || isDetached()) {
            return;
        }

        if (loaderInit.get(callbacks.hashCode(), false)) {
            getLoaderManager().restartLoader(callbacks.hashCode(), args, callbacks);
        } else {
            loaderInit.put(callbacks.hashCode(), true);
            // initLoader ignores args when a loader with this id already exists, so new args only
            // take effect through restartLoader.
            getLoaderManager().initLoader(callbacks.hashCode(), args, callbacks);
        }
    }

}
