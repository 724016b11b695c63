/*
 * Shows the store's printers and keeps their Bluetooth indicator current. On every onStart the
 * list is fetched through PrinterStatusManager and turned into list items by merchantType, which
 * are then handed to a PrinterListController. Bluetooth state reaches the list from two sources:
 * the system ACTION_STATE_CHANGED broadcast and a PrinterStatusManager listener. Both are
 * registered in onCreate and removed in onDestroy, and both funnel into refreshBluetoothState.
 * Location permission is requested once at creation, and a toast is shown if it is still missing
 * afterwards. The controller's add buttons lead either to Bluetooth printer selection or to a
 * routed page for adding a platform printer.
 */
package com.sankuai.merchant.platform.base.bluetooth.print;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;

import com.meituan.android.mrn.utils.UIThreadUtil;
import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.base.bluetooth.print.bean.TPrinter;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.BasePrinter;
import unnamed.BluetoothPrinterDevice;
import unnamed.ErrorCallback3;
import unnamed.LogUtils8;
import unnamed.NumberedPrinterItem;
import unnamed.PairCallback2;
import unnamed.PermissionHelper2;
import unnamed.PrinterDeviceInfo;
import unnamed.PrinterListController;
import unnamed.SdkConfig2;
import unnamed.ToastUtils8;
import unnamed.UiUtils2;
import unnamed.UriRouter;
import unnamed.ValueUtils;

public class PrintSettingWaiMaiActivity extends BasePrinterSettingsActivity implements PrinterListController.PrinterListener, BasePrinter.ActivityProvider {

    static {
        Paladin.record(258386736248211454L);
    }

    /**
     * Created in onCreate; updateBluetoothState and showPrinters skip their work while it is null.
     */
    public PrinterListController printerListView;

    /**
     * Request code 222 ties this request to the matching case in onRequestPermissionsResult.
     */
    public static final String[] LOCATION_PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * A toast is shown only for STATE_ON. Every other state, including STATE_TURNING_ON, passes
     * false. STATE_ON itself passes true only when a printer is also connected.
     */
    public BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                // A missing extra defaults to ERROR, which is not STATE_ON, so it takes the false
                // path.
                final int btState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (btState == BluetoothAdapter.STATE_ON) {
                    ToastUtils8.showToast(PrintSettingWaiMaiActivity.this, "已开启蓝牙");
                }
                refreshBluetoothState(PrintSettingWaiMaiActivity.this, btState == BluetoothAdapter.STATE_ON
                        && PrinterStatusManager.Companion.getLazyInstance().isPrinterConnected());
            }
        }
    };

    private void requestLocationPermission() {
        // The permissions are requested only when they are not already held, so no dialog appears
        // once they are granted.
        if (!PermissionHelper2.hasPermissions(this, LOCATION_PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, LOCATION_PERMISSIONS, 222);
        }
    }

    private void loadPrinters() {
        // This progress dialog is closed either by onPrintersLoaded on success or by
        // ResultCallback2 on error or failure.
        showProgressDialog(getString(R.string.loading));
        PrinterStatusManager.Companion.getLazyInstance().getPrinterList(this, ValueUtils.parseLongOrZero(UiUtils2.getPoiId()), (printers) -> {
            onPrintersLoaded(printers);
        }, new ResultCallback2<ApiResponse.Error>());
    }

    private void onPrintersLoaded(List<TPrinter> printers) {
        hideProgressDialog();
        showPrinters(printers);
    }

    private void updateBluetoothState(boolean enabled) {
        if (printerListView != null) {
            printerListView.updatePrinter(SdkConfig2.channel, enabled);
        }
    }

    private void showPrinters(List<TPrinter> printers) {
        // A null or empty result returns before setPrinters runs, so the rows already shown stay
        // on screen and are not cleared.
        if (printers == null || printers.isEmpty()) {
            return;
        }
        LogUtils8.warnFormat("%s %s %s", "PrintSettingWaiMaiActivity", "updatePrintListUI list:", printers);
        List<unnamed.BluetoothPrinter2> items = new ArrayList<>();
        // The shared static counter on NumberedPrinterItem is reset before each new batch of items
        // is built.
        NumberedPrinterItem.instanceCounter = 0;
        for(TPrinter printer: printers) {
            // Type 1 becomes PrinterDeviceInfo, types 2 and 3 become NumberedPrinterItem, and type
            // 4 becomes BluetoothPrinterDevice. Any other type gets no row; for example, types [1,
            // 3, 7] yield two items.
            switch (printer.merchantType) {
                case 1:
                    items.add(new unnamed.PrinterDeviceInfo(printer, this));
                    break;
                case 2:
                case 3:
                    items.add(new unnamed.NumberedPrinterItem(printer, this));
                    break;
                case 4:
                    items.add(new unnamed.BluetoothPrinterDevice(printer, this));
                    break;
            }
        }
        if (printerListView != null) {
            printerListView.setPrinters(items);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller is built before the receiver and listener are registered, so their
        // callbacks find it set.
        printerListView = new PrinterListController(this, findViewById(R.id.printer_container), this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(bluetoothStateReceiver, filter);
        // The key must match the one passed to unregisterListener in onDestroy. Both callbacks
        // post to the UI thread before updating the list.
        PrinterStatusManager.Companion.getLazyInstance().registerListener("PrintSettingWaiMaiActivity", new PairCallback2() {
            @Override
            public void onFirst() {
                UIThreadUtil.runOnUiThread(()->{
                    onBluetoothOn();
                });
            }

            @Override
            public void onSecond() {
                UIThreadUtil.runOnUiThread(()->{
                    onBluetoothOff();
                });
            }
            private void onBluetoothOn() {
                refreshBluetoothState(PrintSettingWaiMaiActivity.this, true);
            }

            private void onBluetoothOff() {
                refreshBluetoothState(PrintSettingWaiMaiActivity.this, false);
            }
        });
        // The result comes back in onRequestPermissionsResult under code 222.
        requestLocationPermission();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registrations in onCreate, so no callback reaches this
        // activity after it is destroyed.
        unregisterReceiver(bluetoothStateReceiver);
        PrinterStatusManager.Companion.getLazyInstance().unregisterListener("PrintSettingWaiMaiActivity");
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 222:
                // This re-checks the same permission array instead of reading grantResults; the
                // toast appears whenever the check fails.
                if (!PermissionHelper2.hasPermissions(this, LOCATION_PERMISSIONS)) {
                    ToastUtils8.showToast(this, "请打开定位权限保证蓝牙打印机可用！！");
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loading in onStart refreshes the list every time the screen becomes visible again, for
        // example after a bind from GprsValidateCodeActivity.
        loadPrinters();
    }

    /**
     * This is the single entry point for both Bluetooth sources. It passes the enabled flag to the
     * controller for SdkConfig2.channel.
     */
    public static void refreshBluetoothState(PrintSettingWaiMaiActivity activity, boolean enabled) {
        activity.updateBluetoothState(enabled);
    }

    @Override
    public int getContentViewLayoutId() {
        return Paladin.trace(R.layout.activity_printer_list);
    }

    /**
     * On error or failure this only closes the loading dialog. The user sees no message, and the
     * list keeps its previous content.
     */
    private class ResultCallback2<T> implements ErrorCallback3<T> {
        @Override
        public void onError(Throwable error) {
            hideProgressDialog();
        }

        @Override
        public void onFail(@Nullable T errorData) {
            hideProgressDialog();
        }
    }

    @Override
    public Activity getCurrentActivity() {
        return this;
    }

    @Override
    public void onAddBluetooth() {
        // This is called by the list controller when the user chooses to add a Bluetooth printer.
        PrinterStatusManager.Companion.getLazyInstance().openPrinterSelection(this);
    }

    @Override
    public void onAddPlatformPrinter() {
        UriRouter.openUriDefault(this, Uri.parse("merchant://e.meituan.com/printer/gprs/add"));
    }

    @NotNull
    @Override
    public String getTitleName() {
        return getResources().getString(R.string.printer_settings_name);
    }
}
