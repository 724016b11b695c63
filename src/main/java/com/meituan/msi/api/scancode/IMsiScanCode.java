package com.meituan.msi.api.scancode;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.context.f;

/**
 * Scans a code with the host's own scanner; the host implements it.
 */
public interface IMsiScanCode extends IMsiApi {
    @MsiApiMethod(name = "mtScanCode", request = ScanCodeApiParam.class, response = ScanCodeApiResponse.class, isExtendable = true)
    void mtScan(ScanCodeApiParam param, f msiContext);
}
