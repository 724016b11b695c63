package com.meituan.epassport.debug.plugins;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.base.network.model.TokenBaseModel;

/**
 * Lets the host take over the results of the debug login screens: the callback the host set
 * answers first, and without one the registered LoginPlugin (see PluginRegistry) does.
 */
public class DebugPluginManager {

    private static final DebugPluginManager INSTANCE = new DebugPluginManager();

    private static volatile LoginPluginCallback loginCallback;

    public static DebugPluginManager getInstance() {
        return INSTANCE;
    }

    public static void setLoginCallback(LoginPluginCallback callback) {
        loginCallback = callback;
    }

    public boolean interceptLoginSuccess(FragmentActivity activity, TokenBaseModel model) {
        LoginPluginCallback callback = loginCallback;
        if (callback != null) {
            return callback.onLoginSuccess(activity, model);
        }
        return PluginRegistry.getPlugin().handleLogin(activity, model);
    }

    public boolean interceptError(FragmentActivity activity, Throwable error) {
        LoginPluginCallback callback = loginCallback;
        if (callback != null) {
            return callback.onLoginFailure(activity, error);
        }
        return PluginRegistry.getPlugin().handleError(activity, error);
    }
}
