/*
 * Declares the contract for one action and its metadata, and links it to the signed-in user. An
 * action can be prepared, opened on the caller's thread, opened in the background or opened with a
 * callback, and then closed. Its metadata covers category, priority, name, URL and tag, and the
 * user link covers id, name and token. Because it is a ManagedService, implementations can be
 * stored in and fetched from ServiceRegistry.
 */
package com.sankuai.merchant.enviroment.service;

import android.content.Context;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class ActionService implements ManagedService {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract String getCategory();

    public abstract void setResultCode(int i);

    public abstract int getPriority();

    public abstract boolean isAsync();

    public abstract Bundle getArguments();

    public abstract String getActionName();

    public abstract String getActionUrl();

    public abstract void setRetryCount(int i);

    public abstract void prepare(Context context);

    public abstract void open(Context context, Bundle bundle);

    public abstract void openInBackground(Context context, Bundle bundle);

    public abstract void openWithCallback(Context context, Bundle bundle, ActionCallback2 actionCallback2);

    public abstract String getTag();

    public abstract void closeAction(Context context, Bundle bundle);

    public abstract boolean isValid();

    public abstract boolean isCancelable();

    public abstract boolean isEnabled();

    public abstract String getUserId();

    public abstract String getUserName();

    /** The signed-in user's token, as the queueing module sends it with its requests. */
    public abstract String getToken();

    /**
     * Listener for openWithCallback; both the success and the failure path deliver a Bundle.
     */
    public interface ActionCallback2 {
        void onActionSuccess(Bundle bundle);

        void onActionFailure(Bundle bundle);
    }
}
