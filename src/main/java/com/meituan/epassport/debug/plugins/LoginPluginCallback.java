package com.meituan.epassport.debug.plugins;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.base.network.model.TokenBaseModel;

/**
 * The host's hook into the debug login screens: it may take over a login's success or failure, and
 * says so by returning true (the screen then does nothing more itself).
 */
public interface LoginPluginCallback {

    boolean onLoginSuccess(FragmentActivity activity, TokenBaseModel tokenBaseModel);

    boolean onLoginFailure(FragmentActivity activity, Throwable throwable);
}
