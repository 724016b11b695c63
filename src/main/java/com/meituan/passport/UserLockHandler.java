package com.meituan.passport;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.meituan.passport.dialogs.UserLockDialogFragment;

/**
 * Answers a locked, banned or signed-out account (the codes of {@link UserLockDialogFragment}) by
 * showing the lock dialog over the activity, which then leads to unlocking, signing in again or
 * calling the service line.
 */
public class UserLockHandler {

    static final String TAG_LOCK_DIALOG = "user_lock";

    private static final UserLockHandler INSTANCE = new UserLockHandler();

    public static UserLockHandler getInstance() {
        return INSTANCE;
    }

    /** Shows the lock dialog for code and message; an activity that is gone or shows none already gets nothing. */
    public void handleUserLock(Activity activity, int code, String message) {
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return;
        }
        FragmentActivity host = (FragmentActivity) activity;
        if (host.getSupportFragmentManager().findFragmentByTag(TAG_LOCK_DIALOG) != null) {
            return;
        }
        Bundle args = new Bundle();
        args.putInt("code", code);
        args.putString("message", message);
        UserLockDialogFragment dialog = new UserLockDialogFragment();
        dialog.setArguments(args);
        // Committed now, so that a second report right after this one finds the dialog by its tag.
        host.getSupportFragmentManager().beginTransaction().add(dialog, TAG_LOCK_DIALOG).commitNowAllowingStateLoss();
    }
}
