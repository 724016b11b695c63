/*
 * Declares an IPreDownload implementation that adds no members of its own; loading the class only
 * records it with Paladin.
 */
package com.meituan.android.mercury.msc.adaptor.core;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.ipredownload.IPreDownload;

public class MSCAdaptorPreload implements IPreDownload {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-2928400884069864763L);
    }
}
