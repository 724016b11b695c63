/*
 * Abstract base for YodaResult callbacks that need a host activity. Subclasses supply getActivity
 * and the result and error handling, while this class holds a token that subclasses can read.
 */
package com.meituan.android.yoda.callbacks;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.interfaces.YodaResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class ActivityCallback implements YodaResultCallback<YodaResult> {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected String token;

    public abstract FragmentActivity getActivity();

    public void setToken(String token) {
        Object[] objArr = {token};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b637c90056f59f8d71459c75dc9d1c5c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b637c90056f59f8d71459c75dc9d1c5c");
            return;
        }
        // A null or empty token is ignored, so a token set earlier can never be cleared through
        // this method.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        this.token = token;
    }
}
