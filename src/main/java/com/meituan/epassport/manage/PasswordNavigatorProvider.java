/*
 * Supplies one DialogRouter whose open call starts the find-password flow and whose getters name
 * the classes for the change-password dialog (WeakPasswordFragment), the bind-phone screen and the
 * forced-change dialog (SensitiveModifyFragment). Callers receive classes, not instances, so
 * creating them is left to the caller.
 */
package com.meituan.epassport.manage;

import android.app.Activity;
import android.content.Context;

import com.meituan.epassport.base.SimpleDialogFragment;
import com.meituan.epassport.manage.loginbind.EPassportLoginBindPhoneActivity;

import unnamed.AccountNavigator;
import unnamed.DialogRouter;

public class PasswordNavigatorProvider {


    /**
     * Each call builds a new anonymous router; it holds no state, so separate instances behave the
     * same.
     */
    public static DialogRouter createNavigator() {
        return new DialogRouter() {
            @Override
            public void open(Context context, int gravity) {
                AccountNavigator.startFindPassword( context, gravity);
            }

            @Override
            public Class<? extends SimpleDialogFragment> getChangePasswordDialog() {
                return WeakPasswordFragment.class;
            }

            @Override
            public Class<? extends Activity> getBindPhoneActivityClass() {
                return EPassportLoginBindPhoneActivity.class;
            }

            @Override
            public Class<? extends SimpleDialogFragment> getNeedChangeDialog() {
                return SensitiveModifyFragment.class;
            }
        };



    }
}
