/*
 * Exposes a "scanCode" bridge method that passes each scan request and its callback to a camera
 * scanner. The scanner is created on the first call and reused for later ones. A hotfix redirect
 * check runs first and can take over the whole call.
 */
package com.sankuai.meituan.ditto.base.bridges.api.msi;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.scancode.ScanCodeApiParam;
import com.meituan.msi.api.scancode.ScanCodeApiResponse;
import com.meituan.msi.bean.MsiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.ditto.base.bridges.impl.camera.scanner.CameraScanner;

public class MsiScanCodeApi implements IMsiApi {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until the first scan call creates it; being public, it can also be set from
     * outside beforehand.
     */
    public CameraScanner scanner;

    static {
        Paladin.register(3469027431911403658L);
    }

    @MsiApiMethod(name = "scanCode", request = ScanCodeApiParam.class, response = ScanCodeApiResponse.class)
    public void scan(final ScanCodeApiParam param, final MsiCallback iCallback) {
        Object[] args = {param, iCallback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Hand the call to an installed hotfix patch if one is present
        if (PatchProxy.isSupport(args, this, redirect, 11673750)) {
            PatchProxy.accessDispatch(args, this, redirect, 11673750);
            return;
        }
        if (scanner == null) {
            scanner = new CameraScanner();
        }
        // The callback is passed on unchanged, so any response reaches the caller through the
        // scanner, not through this method.
        scanner.startScan(param, iCallback);
    }
}
