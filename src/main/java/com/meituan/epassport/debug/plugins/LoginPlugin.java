/*
 * Default login plugin whose two hooks return false for any input and never touch the activity,
 * model or error they receive.
 */
package com.meituan.epassport.debug.plugins;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.robust.ChangeQuickRedirect;

public class LoginPlugin {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("");
    }

    public boolean handleLogin(FragmentActivity activity, TokenBaseModel model) {
        return false;
    }

    public boolean handleError(FragmentActivity activity, Throwable error) {
        return false;
    }
}
