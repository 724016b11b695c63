/*
 * Holds one message string behind a no-arg constructor and a getter and setter. @Keep stops code
 * shrinking from removing or renaming the class.
 */
package com.sankuai.merchant.selfsettled.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class SettleSuccessMessage {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This stays null until setMessage is called.
     */
    private String message;

    public SettleSuccessMessage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e5a9db69278eb72efa71a124c38ee8ab", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e5a9db69278eb72efa71a124c38ee8ab", new Class[0], Void.TYPE);
        }
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
