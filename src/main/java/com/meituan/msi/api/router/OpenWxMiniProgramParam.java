/*
 * Request for openWxMiniProgram. miniProgramId is required and becomes the WeChat request's
 * userName. type must be 0 to 2, and path is forwarded unchanged.
 */
package com.meituan.msi.api.router;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class OpenWxMiniProgramParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    @MsiParamChecker(required = true)
    public String miniProgramId;
    public int type;
    public String path;

    static {
        Paladin.record(7732409637606531897L);
    }
}
