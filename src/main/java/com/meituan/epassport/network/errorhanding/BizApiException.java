/*
 * Carries a failed business call as a checked exception holding the underlying cause and an
 * integer code, plus an optional user-facing text that callers set after construction.
 * getShowMessage(String) returns that text when it is present and otherwise the caller's fallback,
 * so display code gets a usable message without checking first.
 */
package com.meituan.epassport.network.errorhanding;

import android.text.TextUtils;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BizApiException extends Exception {


    public static ChangeQuickRedirect changeQuickRedirect;
    private int code;
    private String showMessage;
    private String ticket;

    static {
        PaladinResolver.record("75867c619ea21b01c24841bbaf138f68");
    }

    public BizApiException(Throwable cause, int code) {
        super(cause);
        Object[] objArr = {cause, new Integer(code)};
        // When PatchProxy reports a replacement for this constructor, the arguments are dispatched
        // there and the assignment below is skipped, leaving code at its default of 0.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1ee850f14542c2d8e153dd6d7e425dec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1ee850f14542c2d8e153dd6d7e425dec");
            return;
        }
        this.code = code;
    }

    public String getShowMessage(String message) {
        Object[] objArr = {message};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f7fe0ca441871a89b32c97c371f66364", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f7fe0ca441871a89b32c97c371f66364");
        }
        // TextUtils.isEmpty treats null and "" alike, so getShowMessage("Network error") returns
        // "Network error" until setShowMessage stores a non-empty text.
        return TextUtils.isEmpty(this.showMessage) ? message : this.showMessage;
    }

    public String getShowMessage() {
        return this.showMessage;
    }

    public void setShowMessage(String showMessage) {
        this.showMessage = showMessage;
    }

    public int getCode() {
        return this.code;
    }

    public String getTicket() {
        return ticket;
    }
}
