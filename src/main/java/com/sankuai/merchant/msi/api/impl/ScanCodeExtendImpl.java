/*
 * Implements the scan-code API by building a VIEW intent for a scanner URI restricted to one
 * package and handing it to the context with a callback. The callback turns the returned intent's
 * "scan_result" extra into a scan response, or reports an error on the same context.
 */
package com.sankuai.merchant.msi.api.impl;

import android.content.Intent;
import android.net.Uri;

import com.meituan.android.paladin.b;
import com.meituan.msi.api.ApiResponse;
import com.meituan.msi.api.p;
import com.meituan.msi.api.scancode.IMsiScanCode;
import com.meituan.msi.api.scancode.ScanCodeApiParam;
import com.meituan.msi.api.scancode.ScanCodeApiResponse;
import com.meituan.msi.context.f;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScanCodeExtendImpl implements IMsiScanCode {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(-3574230424810634624L);
    }

    @Override
    public void mtScan(ScanCodeApiParam scanCodeApiParam, final f msiContext) {
        Object[] objArr = {scanCodeApiParam, msiContext};
        ChangeQuickRedirect changeQuickRedirect = ScanCodeExtendImpl.changeQuickRedirect;
        // If PatchProxy supports this method, the call is dispatched there and the flow below is
        // skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4517134)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4517134);
            return;
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(android.net.Uri.parse("merchant://merchant.example/commonQRReader"));
        // Setting the package lets only activities in that package resolve this intent.
        intent.setPackage(com.meituan.msi.a.h().getPackageName());
        msiContext.a(intent, new com.meituan.msi.context.b() {
            @Override
            public void a(int i, Intent intent) {
                // -1 equals Activity.RESULT_OK, so a null intent or any other result code gets
                // error 10011.
                if (intent != null && i == -1) {
                    ScanCodeApiResponse scanCodeApiResponse = new ScanCodeApiResponse();
                    scanCodeApiResponse.result = intent.getStringExtra("scan_result");
                    msiContext.a(scanCodeApiResponse);
                } else {
                    msiContext.a(ApiResponse.API_EXCEPTION, "onActivityResult invalid", p.b(10011));
                }
            }

            @Override
            public void a(int i, String str) {
                // Both arguments are ignored, and the error always carries code 10010.
                msiContext.a(ApiResponse.API_EXCEPTION, "scanCode failed", p.b(10010));
            }
        });
    }
}
