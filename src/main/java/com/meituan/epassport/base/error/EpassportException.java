/*
 * Carries two messages for one failure: printMessage for logs, built from a cause's stack trace or
 * given directly, and an optional showMessage for the user, with show telling whether that message
 * is meant to be displayed. Only the (Throwable, String) constructor sets show to true.
 */
package com.meituan.epassport.base.error;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ErrorConverter;

public class EpassportException extends Exception {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String printMessage;
    public String showMessage;
    public boolean show;

    static {
        com.meituan.android.paladin.a.c(-7928825958384109215L);
    }

    /**
     * Exception's no-argument constructor runs implicitly, so getMessage() and getCause() return
     * null; the details live only in printMessage.
     */
    public EpassportException(Throwable throwable) {
        Object[] params = {throwable};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 14416147)) {
            PatchProxy.accessDispatch(params, this, redirect, 14416147);
            return;
        }
        this.printMessage = ErrorConverter.getStackTraceString(throwable);
        this.show = false;
    }

    public EpassportException(Throwable throwable, String showMessage) {
        Object[] params = {throwable, showMessage};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 5172755)) {
            PatchProxy.accessDispatch(params, this, redirect, 5172755);
            return;
        }
        this.printMessage = ErrorConverter.getStackTraceString(throwable);
        this.showMessage = showMessage;
        this.show = true;
    }

    /**
     * showMessage stays null here, which matches show being false.
     */
    public EpassportException(String printMessage) {
        Object[] params = {printMessage};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 11980395)) {
            PatchProxy.accessDispatch(params, this, redirect, 11980395);
            return;
        }
        this.printMessage = printMessage;
        this.show = false;
    }

    public String getPrintMessage() {
        return this.printMessage;
    }

    public String getShowMessage() {
        return this.showMessage;
    }

    public boolean isShow() {
        return this.show;
    }
}
