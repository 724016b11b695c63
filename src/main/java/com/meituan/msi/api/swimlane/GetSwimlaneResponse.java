/*
 * Result returned by getSwimlane and getSwimlaneSync in IGetSwimlaneApi, holding only the url
 * after processing.
 */
package com.meituan.msi.api.swimlane;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public final class GetSwimlaneResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 处理后的链接
     */
    public String url;

    static {
        Paladin.record(4905501731562786660L);
    }
}
