/*
 * Exposes one MSI method, dttOpenCameraWithScanner, whose CameraScannerParams request and
 * MsiContext2 are passed unchanged to a CameraScannerModule.
 */
package com.sankuai.meituan.ditto.base.bridges.api.msi;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.ditto.base.bridges.impl.camera.camerascanner.CameraScannerParams;

import unnamed.CameraScannerModule;
import unnamed.MsiContext2;

public class MsiDttOpenCameraWithScanner implements IMsiCustomApi {
    public static ChangeQuickRedirect changeQuickRedirect;
    public CameraScannerModule cameraScannerImpl;

    static {
        a.c(5602520398777802539L);
    }

    @MsiApiMethod(name = "dttOpenCameraWithScanner", request = CameraScannerParams.class, scope = "mtkdb")
    public void openCameraWithScanner(CameraScannerParams params, MsiContext2 msiContext){
        Object[] args = {params, msiContext};
        // A registered patch for this method id takes over the call, and the delegation below then
        // does not run.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14398210)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14398210);
            return;
        }
        // The module is created once, on first use, and kept in the field for later calls.
        if(cameraScannerImpl == null){
            cameraScannerImpl = new CameraScannerModule();
        }
        cameraScannerImpl.handle(params, msiContext);
    }
}
