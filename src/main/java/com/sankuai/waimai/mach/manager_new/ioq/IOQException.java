/*
 * Checked exception that carries an integer error type next to its message, and
 * BUNDLE_FILE_CORRUPTED is the only code defined here.
 */
package com.sankuai.waimai.mach.manager_new.ioq;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IOQException extends Exception {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int BUNDLE_FILE_CORRUPTED = 10001;
    static {
        Paladin.record(-523837627463472904L);
    }

    public int errorType;

    public IOQException(int errorType, String message) {
        // The message is set before the patch check because the super call must come first, so it
        // is set even when a patch takes over.
        super(message);
        if (PatchProxy.isSupport(new Object[]{new Integer(errorType), message}, this, changeQuickRedirect, 3987861)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(errorType), message}, this, changeQuickRedirect, 3987861);
        } else {
            this.errorType = errorType;
        }

    }

    /**
     * Callers compare this value with codes such as BUNDLE_FILE_CORRUPTED.
     */
    public int getErrorType() {
        return this.errorType;
    }
}
