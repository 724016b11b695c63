/*
 * Shows a modal dialog for an account-lock or invalid-token response code and turns the user's
 * choice into an Rx stream of unlock tokens. The code and message come from the fragment
 * arguments, and onCreateDialog picks the text and buttons by code. A positive button pushes the
 * code into a PublishSubject, which flatMaps into unlockForCode to start re-login, an unlock
 * fragment or a service phone call. Negative buttons and back-press end the stream with
 * UserUnlockAbortedException instead. Callers must subscribe to unlockTokenObservable before the
 * user taps, since the subject does not replay.
 */
package com.meituan.passport.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.meituan.passport.UserCenter;
import com.meituan.passport.UserLockHandler;
import com.meituan.passport.UserUnlockFragment;
import com.meituan.passport.utils.SnackbarUtils;
import com.meituan.passport.utils.StatisticsUtils;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;

public class UserLockDialogFragment extends DialogFragment {

    /**
     * Receives at most one meaningful terminal choice: one code followed by completion, or an
     * error.
     */
    private PublishSubject<Integer> unlockRequestSubject;
    private Observable<String> unlockTokenObservable;

    public UserLockDialogFragment() {
        super();
        unlockRequestSubject = PublishSubject.create();
        // flatMap is lazy, so unlockForCode runs once per subscriber when the code arrives, not at
        // construction.
        unlockTokenObservable = unlockRequestSubject
                .<String>flatMap(this::unlockForCode);
    }

    public static final int USER_LOCKED_MOBILE = 403;
    public static final int USER_LOCKED_EMAIL = 404;
    public static final int USER_LOCKED_UNION = 402;
    public static final int USER_BANNED_MOBILE = 405;
    public static final int INVALID_TOKEN = 401;


    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // A missing "code" argument reads as 0 and so falls to the default branch.
        int code = getArguments().getInt("code");
        String message = getArguments().getString("message");
        DialogInterface.OnClickListener unlockListener = (dialog, which) -> onUnlockSelected(code, dialog, which);
        DialogInterface.OnClickListener cancelListener = (dialog, which) -> onUnlockCancelled(code, message, dialog, which);
        // Codes 402, 405 and any unlisted code share the default branch, whose positive button
        // starts a phone call.
        switch (code) {
            case USER_LOCKED_MOBILE:
                builder.setMessage(R.string.passport_detect_account_anomaly_locked)
                        .setPositiveButton(R.string.passport_goto_unlock, unlockListener)
                        .setNegativeButton(R.string.passport_cancel, cancelListener);
                break;
            case USER_LOCKED_EMAIL:
                builder.setMessage(message)
                        .setNegativeButton(R.string.passport_known, cancelListener);
                break;
            case INVALID_TOKEN:
                Map<String, Object> valueMap = new HashMap<>();
                valueMap.put("code", INVALID_TOKEN);
                valueMap.put("msg", message);
                // Logs the view event with the code and server message before the dialog is built.
                StatisticsUtils.reportView(this, "b_ishbbb3n", "c_4zobz6dy",valueMap);
                builder.setMessage(getString(R.string.passport_token_invalid_please_relogin))
                        .setPositiveButton(R.string.passport_login,
                                (dialog, which) -> onLoginSelected(unlockListener, dialog, which))
                        .setNegativeButton(R.string.passport_cancel, cancelListener);
                break;
            default:
                builder.setMessage(message)
                        .setPositiveButton(R.string.passport_phone_call, unlockListener)
                        .setNegativeButton(R.string.passport_cancel, cancelListener);
                break;
        }
        Dialog dialog = builder.create();
        // Outside taps do not dismiss, but the back key still cancels and reaches onCancel.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void onUnlockSelected(int code, DialogInterface dialog, int which) {
        unlockRequestSubject.onNext(code);
        // Completing the outer subject does not cut off the inner stream; flatMap keeps relaying
        // tokens from UserUnlockFragment until that stream ends.
        unlockRequestSubject.onCompleted();
    }

    public void onUnlockCancelled(int code, String message, DialogInterface dialog, int which) {
        if (code == INVALID_TOKEN) {
            StatisticsUtils.reportClick(this, "b_4v0y6glu", "c_4zobz6dy");
        }
        // The server message travels in the exception so subscribers can show it.
        unlockRequestSubject.onError(new UserUnlockAbortedException(message));
    }

    public void onLoginSelected( DialogInterface.OnClickListener unlockListener, DialogInterface dialog, int which) {
        UserCenter.getInstance(getActivity()).logout();
        StatisticsUtils.reportClick(this, "b_2s9pkzsu", "c_4zobz6dy");
        unlockListener.onClick(dialog, which);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Back-press aborts without a message, unlike the negative buttons.
        unlockRequestSubject.onError(new UserUnlockAbortedException());
    }

    public Observable<String> unlockTokenObservable() {
        return unlockTokenObservable;
    }

    // Maps the lock code chosen in the dialog to the follow-up flow: re-login, unlock page or service call.
    public Observable unlockForCode(Integer code) {
        // For example, 403 with a username yields the unlock fragment's tokens; 403 without one,
        // or any unlisted code, yields an error; 401 yields an empty stream that completes with no
        // token.
        switch (code) {
            case INVALID_TOKEN: {
                Intent intent = new Intent("com.meituan.android.intent.action.login");
                // Limiting the intent to this app's package and checking resolveActivity keeps a
                // missing login screen from throwing; the stream still completes empty.
                intent.setPackage(getActivity().getPackageName());
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    getActivity().startActivity(intent);
                }
            }
            return Observable.empty();

            case USER_LOCKED_MOBILE:
                if (TextUtils.isEmpty(getArguments().getString("username"))){
                    return Observable.error(new UserUnlockAbortedException(getArguments().getString("message")));
                } else {
                    UserUnlockFragment fragment = new UserUnlockFragment();
                    // Copies all arguments so the unlock fragment receives the username and
                    // message too.
                    fragment.setArguments(new Bundle(getArguments()));
                    // commitAllowingStateLoss lets the add go through even if the activity has
                    // already saved its state.
                    getActivity().getSupportFragmentManager().beginTransaction().add(fragment, "unlock").commitAllowingStateLoss();
                    return fragment.getUnlockTokenObservable();
                }

            default:
                callServicePhone();
                return Observable.error(new UserUnlockAbortedException(getArguments().getString("message")));
        }
    }

    private void callServicePhone() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.passport_service_phone_uri)));
            // NEW_TASK lets the dialer or viewer start in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(intent);
            Toast.makeText(getActivity(), R.string.passport_service_phone_time, Toast.LENGTH_LONG).show();
        } catch (ActivityNotFoundException e) {
            // Devices with no handler for the phone URI get a snackbar on the content view instead
            // of a crash.
            SnackbarUtils.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), R.string.passport_device_donot_support_phone_call).show();
        }
    }

    @Deprecated
    public static void handleOutsideUserLockException(Activity activity, int code, String message) {
        // Kept for older callers; all handling is delegated to the shared UserLockHandler.
        UserLockHandler.getInstance().handleUserLock(activity, code, message);
    }

    /**
     * Signals that the user declined or dismissed the unlock flow, optionally carrying the server
     * message.
     */
    public static class UserUnlockAbortedException extends Exception {
        public UserUnlockAbortedException(String detailMessage) {
            super(detailMessage);
        }

        public UserUnlockAbortedException() {
            super();
        }
    }
}
