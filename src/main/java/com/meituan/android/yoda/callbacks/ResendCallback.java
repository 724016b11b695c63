/*
 * Triggers a resend by passing the request type to NetworkClient.resend along with the inherited
 * callback. The constructor adds nothing beyond the parent's setup, so an instance is ready as
 * soon as it is built. resend can be called repeatedly, and each call issues its own request.
 */
package com.meituan.android.yoda.callbacks;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.interfaces.YodaResultCallback;
import com.meituan.android.yoda.network.NetworkClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ResendCallback extends ActivityCallback2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG;

    static {
        com.meituan.android.paladin.b.a("da6889f17c12414a6117821f6e92a994");
        TAG = ResendCallback.class.getSimpleName();
    }

    public ResendCallback(FragmentActivity activity, @NonNull YodaResultCallback<YodaResult> callback) {
        super(activity, callback);
        Object[] objArr = {activity, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "312fb0d526532302f312bc99383606ec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "312fb0d526532302f312bc99383606ec");
        }
    }

    public void resend(String requestType) {
        Object[] objArr = {requestType};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e15e88e76d07d14df5cb02d0ac1e616d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e15e88e76d07d14df5cb02d0ac1e616d");
        } else {
            // Runs only when no patch handles the call. The request type is handed through
            // unchanged, with no checks for null or empty values.
            NetworkClient.getInstance().resend(requestType, callback);
        }
    }
}
