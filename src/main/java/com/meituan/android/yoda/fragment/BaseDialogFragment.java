package com.meituan.android.yoda.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.accessibility.AccessibilityManager;
import android.content.Context;

import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.callbacks.TypedVerifyTask;
import com.meituan.android.yoda.interfaces.FragmentSwitchListener;
import com.meituan.android.yoda.interfaces.StatusWatcher;
import com.meituan.android.yoda.model.EventModel;
import com.meituan.android.yoda.retrofit.Error;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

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
    /** Whether the user reads the screen by TalkBack (the server then sends a page for it). */
    public boolean isTalkBackEnable;
    /** Hands the answer of a verify on: the dialog reacts first (its hook), then the host hears it. */
    public final FragmentSwitchListener yodaVerifyCallback = new HostVerifyCallback();
    /** Those who hear how this verification ended: the host. */
    public final List<WeakReference<YodaResponseListener>> yodaListenerList = new ArrayList<>();
    private final YodaResponseListener hostListener = new HostResponseListener();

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
        AccessibilityManager accessibility = getContext() != null
                ? (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE) : null;
        isTalkBackEnable = accessibility != null && accessibility.isEnabled() && accessibility.isTouchExplorationEnabled();
        yodaListenerList.clear();
        yodaListenerList.add(new WeakReference<>(hostListener));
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

    /** Sends the behaviour the dialog recorded to be verified as this dialog's type. */
    public void verify(String behavior) {
        new TypedVerifyTask(getActivity(), yodaVerifyCallback, getAction(), getType()).sendBehavior(TAG, mRequestCode, behavior);
    }

    // ---- outcome: the dialog's own reaction (hooks that dialogs override) ----

    public void onVerifySuccess(String requestCode, String responseCode) {
    }

    /** An error: by default the host hears it. */
    public void onVerifyError(String requestCode, Error error) {
        if (mFragmentSwitchListener != null) {
            mFragmentSwitchListener.onError(requestCode, error);
        }
    }

    public void onVerifyCancel(String requestCode) {
    }

    public void onNextVerify(String requestCode, int type, @Nullable Bundle extra) {
    }

    /** The account is protected and needs the protected verification; dialogs that offer it override this. */
    public void onProtectedVerify(String requestCode) {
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

    private final class HostVerifyCallback implements FragmentSwitchListener {
        @Override
        public void onYodaResponse(String requestCode, String response) {
            onVerifySuccess(requestCode, response);
            if (mFragmentSwitchListener != null) {
                mFragmentSwitchListener.onYodaResponse(requestCode, response);
            }
        }

        @Override
        public void onError(String requestCode, Error error) {
            onVerifyError(requestCode, error);
        }

        @Override
        public void onCancel(String requestCode) {
            onVerifyCancel(requestCode);
            if (mFragmentSwitchListener != null) {
                mFragmentSwitchListener.onCancel(requestCode);
            }
        }

        @Override
        public void onFragmentSwitch(String requestCode, int type, @Nullable Bundle bundle) {
            onNextVerify(requestCode, type, bundle);
            if (mFragmentSwitchListener != null) {
                mFragmentSwitchListener.onFragmentSwitch(requestCode, type, bundle);
            }
        }
    }

    /** The host as a listener of the verification's end. */
    private final class HostResponseListener implements YodaResponseListener {
        @Override
        public void onCancel(String responseCode) {
            if (mFragmentSwitchListener != null) {
                mFragmentSwitchListener.onCancel(responseCode);
            }
        }

        @Override
        public void onError(String responseCode, Error error) {
            if (mFragmentSwitchListener != null) {
                mFragmentSwitchListener.onError(responseCode, error);
            }
        }

        @Override
        public void onYodaResponse(String responseCode, String response) {
            if (mFragmentSwitchListener != null) {
                mFragmentSwitchListener.onYodaResponse(responseCode, response);
            }
        }
    }
}
