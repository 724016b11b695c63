/*
 * A checked exception that holds only a message. Because super(message) runs before the patch
 * check, the message is set even when a patch handles the constructor.
 */
package com.dianping.nvbinarytunnel.exception;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ChannelIdMisMatchException extends Exception {
    public ChannelIdMisMatchException(String message) {
        super(message);
        // No return follows the dispatch, because nothing in the constructor comes after it.
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, 462365)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, 462365);
        }

    }

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(7467525817450633608L);
    }
}
