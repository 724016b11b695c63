package com.meituan.epassport.libcore.modules.loginbyscan;

/**
 * The scan screen as ScanQRPresenter reports to it: the scan's outcome (AppScanView), or a code
 * that is no login code.
 */
public interface ScanQRView extends AppScanView {

    void invalidQrCode(String uuid);
}
