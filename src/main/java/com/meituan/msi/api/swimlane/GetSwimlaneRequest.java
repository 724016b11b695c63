/*
 * Request for the swimlane calls. Its only field, url, is marked required through MsiParamChecker.
 */
package com.meituan.msi.api.swimlane;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public final class GetSwimlaneRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 需要处理的链接
     */
    @MsiParamChecker(required = true)
    public String url;

    static {
        Paladin.record(3976410545707772482L);
    }
}
