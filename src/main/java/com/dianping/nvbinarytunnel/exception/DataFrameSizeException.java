/*
 * A checked exception that holds only a message. super(message) runs first, so the message is kept
 * even when a patch takes over the rest of the constructor.
 */
package com.dianping.nvbinarytunnel.exception;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DataFrameSizeException extends Exception {
    public DataFrameSizeException(String message) {
        super(message);
        // The dispatch result is ignored, because a constructor returns nothing and has no later
        // steps to skip.
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, 678475)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, 678475);
        }

    }

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-6759085643059071255L);
    }
}
