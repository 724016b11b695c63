/*
 * Handles named user actions by mapping each action string to a UserManager call. The name-change
 * and bind-phone actions register callbacks against the session's context, the refresh action
 * reloads user info, and the debug-env action sets the environment from the session arguments.
 * Both entry points return null.
 */
package com.sankuai.merchant.user;

import android.os.Bundle;
import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ActionHandler;
import unnamed.PageSession;

@Keep
public class UserActions implements ActionHandler {
    /**
     * openAction reacts only to these four strings; any other action does nothing.
     */
    public static final String ACTIONS_CHANG_NAME = "action_change_name";
    public static final String ACTIONS_BIND_PHONE = "action_bind_phone";
    public static final String ACTIONS_REFRESH_USERINFO = "action_refresh_userinfo";
    public static final String ACTIONS_SET_DEBUG_ENV_ENABLE = "action_set_debug_env_enable";
    public static ChangeQuickRedirect changeQuickRedirect;static{a.c(7460415586405935783L);}
    @Override
    public Bundle openAction(String action, PageSession session) {
        Object[] objArr = {action, session};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11707857)) {
            return (Bundle) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11707857);
        }
        // 65535 matches no branch below, so an unknown action does no work and returns null; a
        // null action throws NullPointerException, since a switch on a String dereferences it.
        char c = 65535;
        // The switch only turns the string into an index; the if-chain below does the work.
        switch (action) {
            case ACTIONS_BIND_PHONE:
                c = 3;
                break;
            case ACTIONS_CHANG_NAME:
                c = 0;
                break;
            case ACTIONS_REFRESH_USERINFO:
                c = 1;
                break;
            case ACTIONS_SET_DEBUG_ENV_ENABLE:
                c = 2;
                break;
        }
        if (c == 0) {
            // Needs a session whose contextRef still yields a context; otherwise the action is
            // ignored.
            if (!(session == null || session.contextRef.get() == null)) {
                UserManager.getInstance().registerNameChangeCallback(session.contextRef.get());
            }
        } else if (c == 1) {
            // Needs no session, so it runs even when session is null.
            UserManager.getInstance().refreshUserInfo();
        } else if (c == 2) {
            setDebugEnvEnable(session);
        } else if (c == 3 && session != null && session.contextRef.get() != null) {
            UserManager.getInstance().registerBizChangeCallback(session.contextRef.get());
        }
        return null;
    }

    @Override
    public Bundle openActionInBackground(String action, PageSession session) {
        // Background requests are not handled; this always returns null.
        return null;
    }

    private void setDebugEnvEnable(PageSession session) {
        Object[] objArr = {session};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3520472)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3520472);
            return;
        }
        if (session != null) {
            Bundle bundle = session.args;
            if (bundle != null) {
                // Reads the int "enable" from the session arguments, defaulting to 4 when the key
                // is missing; with no session or no args the environment is left as is.
                UserManager.getInstance().setEnv(bundle.getInt("enable", 4));
            }
        }
    }
}
