/*
 * Checked exception that carries a printer error code and a message. The raw code is stored as
 * given: getCode maps it through PrinterErrorCode.toOldCode, while getNewCode returns it
 * unchanged.
 */
package com.sankuai.zcm.posprinter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.zcm.posprinter.constant.PrinterErrorCode;

public class PrinterException extends Exception{

    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.b.a("a756ba49d079169e898c444882afa93d");
    }

    private int code;
    private String message;

    public PrinterException(int code, String message) {
        // When PatchProxy.isSupport reports a redirect, the call is dispatched there and returns
        // early, which leaves code and message unset.
        if (PatchProxy.isSupport(new Object[]{code, message}, this, changeQuickRedirect, false, "d5c1bb9c79d0088bb4ce6ae6ac89b4f9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{code, message}, this, changeQuickRedirect, false, "d5c1bb9c79d0088bb4ce6ae6ac89b4f9");
            return;
        }
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "41ed3b99f5faf0bc1e3b6892f4b35718", 4611686018427387904L)) {
            return (Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "41ed3b99f5faf0bc1e3b6892f4b35718");
        }
        return PrinterErrorCode.toOldCode(code);
    }

    public int getNewCode() {
        return code;
    }

    /**
     * The message lives only in this class's own field, because the constructor's implicit super()
     * passes none to Exception, so this override is what exposes it.
     */
    @Override
    public String getMessage() {
        return message;
    }
}
