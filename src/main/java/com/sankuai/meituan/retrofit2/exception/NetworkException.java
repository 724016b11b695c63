/*
 * An IOException for network failures that carries a Range2 object along with either a message or
 * a cause, exposed through getSubCodeModel.
 */
package com.sankuai.meituan.retrofit2.exception;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

import unnamed.Range2;

public class NetworkException extends IOException {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null when a PatchProxy redirect handles the constructor instead of the body.
     */
    public Range2 model;

    public NetworkException(String message, Range2 model) {
        super(message);
        Object[] objArr = {message, model};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The super call has already stored the message, so a redirect here only affects the model
        // field.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9738277)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9738277);
        } else {
            this.model = model;
        }
    }

    public NetworkException(Throwable cause, Range2 model) {
        super(cause);
        Object[] objArr = {cause, model};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9770344)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9770344);
        } else {
            this.model = model;
        }
    }

    /**
     * Returns the object given to the constructor, unchanged.
     */
    public Range2 getSubCodeModel() {
        return this.model;
    }
}
