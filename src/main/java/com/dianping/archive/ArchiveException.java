/*
 * A checked exception that carries only a detail message. Its constructor hands the message to
 * Exception first and then lets a registered PatchProxy redirect run with the same argument.
 */
package com.dianping.archive;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/*
 * Custom Exception
 */
public class ArchiveException extends Exception {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final long serialVersionUID = 1487813400896347945L;
    static {
        Paladin.record(6567336152538178938L);
    }

    /**
     * @param detailMessage String
     */
    public ArchiveException(String detailMessage) {
        super(detailMessage);
        // The super call has to come first, so a patch redirect here runs after the message is
        // already stored and cannot replace it.
        if (PatchProxy.isSupport(new Object[]{detailMessage}, this, changeQuickRedirect, 33063)) {
            PatchProxy.accessDispatch(new Object[]{detailMessage}, this, changeQuickRedirect, 33063);
        }
    }
}
