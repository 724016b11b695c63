package com.meituan.android.yoda.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

import com.meituan.android.yoda.interfaces.FragmentSwitchListener;
import com.meituan.android.yoda.interfaces.StatusWatcher;
import com.meituan.android.yoda.model.EventModel;

/**
 * A verification shown as a dialog over the caller's page (slider, image captcha, nine-grid,
 * picking images). Like {@link BaseFragment} it verifies one request code (arguments
 * "request_code", "pre_request_code", "action") and tells the host through
 * {@link #mFragmentSwitchListener}.
 */
public class BaseDialogFragment extends DialogFragment {
    public final String TAG = getClass().getSimpleName();

    public String mRequestCode;
    public String mPreRequestCode;
    public String mAction;
    public FragmentSwitchListener mFragmentSwitchListener;
    public StatusWatcher<Integer> mStatusWatcher;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            if (mRequestCode == null) {
                mRequestCode = args.getString("request_code");
            }
            if (mPreRequestCode == null) {
                mPreRequestCode = args.getString("pre_request_code");
            }
            if (mAction == null) {
                mAction = args.getString("action");
            }
        }
    }

    @Override
    public void onDestroy() {
        recycle();
        super.onDestroy();
    }

    /** The page id of statistics. */
    public String getCid() {
        return TAG;
    }

    /** The verification type of the dialog. */
    public int getType() {
        return 0;
    }

    /** Frees what the dialog holds; called when it is destroyed. */
    public void recycle() {
    }

    public String getAction() {
        return mAction;
    }

    public boolean isActivityFinishing() {
        Activity activity = getActivity();
        return activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded();
    }

    /** Closes the dialog because the user cancelled the verification; the host hears it. */
    public void dismissOnCancel() {
        dismissSafely();
        if (mFragmentSwitchListener != null) {
            mFragmentSwitchListener.onCancel(mRequestCode);
        }
    }

    /** Closes the dialog once the verification has its outcome (already handed on). */
    public void dismissOnFinish() {
        dismissSafely();
    }

    private void dismissSafely() {
        if (isAdded() && !isActivityFinishing()) {
            dismissAllowingStateLoss();
        }
    }

    /** The parameters of an event with bid on this dialog. */
    public EventModel.ParamsBuilder createEmptyCollection(String bid) {
        return new EventModel.RequestConfig().setBid(bid).setRequestCode(mRequestCode).setAction(mAction)
                .setConfirmType(getType()).setPageCid(getCid());
    }

    /** Ties the view's events to bid on this dialog. */
    public void viewBindData(EventModel.ParamsBuilder view, String bid) {
        if (view != null) {
            view.setBid(bid).setRequestCode(mRequestCode).setAction(mAction).setConfirmType(getType())
                    .setPageCid(getCid());
        }
    }
}
