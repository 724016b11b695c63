/*
 * Checked exception that carries a string error code, a message and an optional chained
 * BaseException. Each constructor keeps these in public fields, and the overridden getters return
 * those fields. Because of this, the combined text passed to the superclass is not what getMessage
 * gives back.
 */
package com.meituan.pos.exception;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Description: 基础异常
 */
public class BaseException extends Exception {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String code;

    public String message;

    public BaseException cause;

    static {
        a.c(-3717958197776056905L);
    }

    /**
     * The superclass receives message then code; for example, message "timeout" and code "E01"
     * give "timeout: E01". When the patch dispatch path is taken, code and message stay unset
     * here.
     */
    public BaseException(String code, String message) {
        super(message + ": " + code);
        Object[] objArr = {code, message};
        ChangeQuickRedirect changeQuickRedirect = BaseException.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9055886)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9055886);
            return;
        }
        this.code = code;
        this.message = message;
    }

    public BaseException(int code, String message, BaseException cause) {
        // The int code becomes its decimal string, so 404 becomes "404". The patch check can only
        // run after this delegation because this(...) must come first, so the fields are already
        // set by then.
        this(code + "", message, cause);
        Object[] objArr = {code, message, cause};
        ChangeQuickRedirect changeQuickRedirect = BaseException.changeQuickRedirect;
        if (!(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15257340))) {
            return;
        }
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15257340);
    }

    public BaseException(String code, String message, BaseException cause) {
        super(message + ": " + code, cause);
        Object[] objArr = {code, message, cause};
        ChangeQuickRedirect changeQuickRedirect = BaseException.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2249328)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2249328);
            return;
        }
        // The cause also goes to the superclass, but getCause reads this field, and the
        // two-argument constructor leaves it null.
        this.cause = cause;
        this.code = code;
        this.message = message;
    }

    /**
     * get cause.
     *
     * @return cause
     *      Cause
     */
    @Override
    public BaseException getCause() {
        return cause;
    }

    /**
     * get code.
     *
     * @return code
     *      Code
     */
    public String getCode() {
        return code;
    }

    /**
     * get message.
     *
     * @return message
     *      Message
     */
    @Override
    public String getMessage() {
        return message;
    }
}
