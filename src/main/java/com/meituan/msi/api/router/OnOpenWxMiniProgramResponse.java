/*
 * Payload of the onOpenWxMiniProgramResp event. code comes from the broadcast's "result" int
 * extra, and extMsg from "extra_message", or "" when that extra is absent.
 */
package com.meituan.msi.api.router;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class OnOpenWxMiniProgramResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int code;
    public String extMsg;

    static {
        Paladin.record(-6978802835340420549L);
    }
}
