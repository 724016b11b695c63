/*
 * Holds the fields of one log write: the text, level, type, tag array and business id. Only
 * logLevel gets an explicit initial value, 0, in the constructor.
 */
package com.meituan.msi.api.Logan;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@MsiSupport
public class WriteParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String logString;
    public int logLevel;
    public int logType;
    public String[] logTags;
    public String logBizId;

    static {
        Paladin.record(-1698005823123150103L);
    }

    public WriteParam() {
        Object[] args = new Object[0];
        // When a patch is registered for this constructor, it runs instead of the body, and
        // logLevel keeps Java's int default, which is also 0.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15561078)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15561078);
        } else {
            logLevel = 0;
        }
    }
}
