/*
 * Runs one Wi-Fi scan for the SPI. It builds a ScanRequest from the caller's timeout and onlyFresh
 * flag, starts a new WifiScanner on the app context, and relays the success list or failure to the
 * IScanCallback. The outcome arrives later through the listener, not as a return value.
 */
package com.meituan.android.pin.bosswifi.spi;

import com.meituan.android.pin.bosswifi.WifiScanListener;
import com.meituan.android.pin.bosswifi.model.WifiError;
import com.meituan.android.pin.bosswifi.model.request.ScanRequest;
import com.meituan.android.pin.bosswifi.scanner.WifiScanner;
import com.meituan.android.pin.bosswifi.spi.model.IScanCallback;
import com.meituan.android.pin.bosswifi.spi.model.WifiModel;
import com.meituan.android.pin.bosswifi.utils.ContextUtils;
import com.meituan.android.pin.bosswifi.utils.JsonUtils;
import com.meituan.android.pin.bosswifi.utils.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class WifiScanSpiImpl implements IWifiSpi {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a(-1724040183905643152L);
    }

    @Override
    public void scan(long timeout, boolean onlyFresh, IScanCallback listener) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, so that it fits the Object
        // array PatchProxy takes.
        Object[] os = {new Long(timeout), new Byte(onlyFresh ? (byte) 1 : (byte) 0), listener};
        ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect1, 12889594)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect1, 12889594);
            return;
        }
        ScanRequest.Builder builder = new ScanRequest.Builder();
        // Both open flags are false on every scan started here; only timeout and onlyFresh come
        // from the caller.
        builder.setOpenWifi(false);
        builder.setOpenLoc(false);
        builder.setTimeout(timeout);
        builder.setOnlyFresh(onlyFresh);

        // A new scanner is created on each call, so the listener set below belongs to this scan
        // only.
        WifiScanner scanner = new WifiScanner(ContextUtils.getContext());
        scanner.setScanListener(new WifiScanListener() {
            @Override
            public void onScanSuccess(final List<WifiModel> list) {
                LogUtils.info("driver", "onScanSuccess = " + JsonUtils.toJson(list));
                if (listener != null) {
                    listener.onScanSuccess(list);
                }
            }

            @Override
            public void onScanFail(WifiError wifiError) {
                LogUtils.info("driver", "onScanFail = " + wifiError);
                if (listener != null) {
                    // The WifiError is split into its code and message for the callback; when
                    // listener is null, the result is still logged but not delivered.
                    listener.onScanFail(wifiError.getCode(), wifiError.getMessage());
                }
            }
        });
        scanner.startScan(builder.build());
    }
}
