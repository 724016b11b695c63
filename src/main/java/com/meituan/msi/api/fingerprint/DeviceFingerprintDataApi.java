/*
 * Exposes one MSI API method, getDeviceFingerprintData, which asks MTGuard for the device
 * fingerprint string, wraps it in a FingerprintResponse, reports it through the context's success
 * callback and also returns it.
 */
package com.meituan.msi.api.fingerprint;

import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.MsiContext;

public class DeviceFingerprintDataApi implements IMsiApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-6376819219310980569L);
    }

    @MsiApiMethod(name = "getDeviceFingerprintData", response = FingerprintResponse.class)
    public FingerprintResponse getDeviceFingerprintData(MsiContext context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // If the Robust patch hook has a replacement for this method, the call is dispatched there
        // and its result is returned, so the code below is skipped.
        if (PatchProxy.isSupport(args, this, redirect, 8864984)) {
            return (FingerprintResponse) PatchProxy.accessDispatch(args, this, redirect, 8864984);
        }
        String deviceFingerprintData = MTGuard.deviceFingerprintData(null);
        FingerprintResponse response = new FingerprintResponse();
        response.deviceFingerprintData = deviceFingerprintData;
        context.onSuccess(response);
        return response;
    }
}
