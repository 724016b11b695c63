/*
 * Settings screen for Bluetooth receipt printing. A switch flips a stored print flag in
 * PrintSettings, which shows or hides the config area and the test button. A stepper limited to 1
 * to 10 stores the print count. A device row shows the selected bonded printer and opens the
 * Bluetooth page. A help row opens a web page, and the test button prints a sample receipt when a
 * device is bonded. A receiver registered in onCreate and unregistered in onDestroy follows
 * Bluetooth adapter state. It clears the chosen device when Bluetooth goes off and refreshes the
 * device row.
 */
package com.dianping.my.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dianping.base.activity.MerchantActivity;
import com.dianping.my.widget.SingleTitleItemWithSwitch;
import com.dianping.printer.PrintTextSize;
import com.dianping.widget.NumOperateButton;
import com.dianping.horai.view.SwitchView;
import com.dianping.widget.view.GAHelper;
import com.dianping.widget.view.NewBasicSingleItem;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.BluetoothUtils;
import unnamed.BroadcastUtils;
import unnamed.LayoutCallbacks;
import unnamed.LoadListener2;
import unnamed.PrintSettings;
import unnamed.ReceiptPrintManager;
import unnamed.ReceiptPrinter;

public class PrintSettingsActivity extends MerchantActivity implements View.OnClickListener {
    /**
     * Created in the constructor, registered in onCreate and unregistered in onDestroy, so its
     * lifetime matches the screen.
     */
    public BroadcastReceiver bluetoothReceiver;
    public View configLayout;
    public SingleTitleItemWithSwitch printSwitchItem;
    public NumOperateButton numOperator;
    public Button testButton;
    public NewBasicSingleItem deviceItem;

    static {
        Paladin.register(-7214487495760565122L);
    }

    public NewBasicSingleItem helpItem;

    /**
     * Each method first asks PatchProxy.isSupport with its arguments and a per-method number. When
     * that answers true, accessDispatch handles the call and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public PrintSettingsActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 855695)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 855695);
            return;
        }
        bluetoothReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only adapter state changes are handled. A missing state extra defaults to ERROR,
                // which matches no case in handleBluetoothState.
                if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                    handleBluetoothState(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR));
                }
            }
        };
    }

    private void refreshPrintViews() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 827708)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 827708);
            return;
        }
        // The switch is set from the stored flag, so the screen shows what was saved rather than
        // the last tap.
        boolean isPrintEnabled = PrintSettings.getPrintPermission(this);
        printSwitchItem.getSwitchView().setOpened(isPrintEnabled);
        if (isPrintEnabled) {
            configLayout.setVisibility(View.VISIBLE);
            testButton.setVisibility(View.VISIBLE);
        } else {
            configLayout.setVisibility(View.GONE);
            testButton.setVisibility(View.GONE);
        }
    }

    private void tryTestPrint() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4090434)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4090434);
        } else if (BluetoothUtils.isDeviceBonded(this)) {
            printTestPage();
        } else {
            showShortToast("打印机未连接，请打开手机蓝牙，检测是否打开打印机再尝试连接打印机");
        }
    }

    private void toggleBluetoothPrint() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13643276)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13643276);
            return;
        }
        // The new value is the negation of the stored one, not read from the switch.
        // refreshPrintViews then sets the switch and the two views to match storage.
        PrintSettings.setPrintPermission(this, !PrintSettings.getPrintPermission(this));
        refreshPrintViews();
    }

    public void handleBluetoothState(int state) {
        Object[] objArr = {new Integer(state)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6069268)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6069268);
            return;
        }
        // TURNING_OFF and OFF clear the selected device, then fall through to refresh the
        // subtitle. ON only refreshes. TURNING_ON and any other state leave the row as it is.
        switch (state) {
            case BluetoothAdapter.STATE_TURNING_OFF:
            case BluetoothAdapter.STATE_OFF:
                BluetoothUtils.setSelectedDevice(this, null);
                // fall through
            case BluetoothAdapter.STATE_ON:
                refreshDeviceSubtitle();
                break;
        }
    }

    public void refreshDeviceSubtitle() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8053103)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8053103);
        } else if (BluetoothUtils.isDeviceBonded(this)) {
            BluetoothDevice device = BluetoothUtils.getSelectedDevice(this);
            deviceItem.setSubTitle(BluetoothUtils.getDeviceName(device));
        } else {
            deviceItem.setSubTitle("未连接");
        }
    }

    @Override
    public void onClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11889439)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11889439);
        } else if (v == testButton) {
            tryTestPrint();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14863792)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14863792);
            return;
        }
        super.onCreate(savedInstanceState);
        // The page name is set before the layout.
        setPageName("setprint");
        setContentView(Paladin.resolve(R.layout.activity_printsettings));

        // Registered through BroadcastUtils for adapter state changes only; onDestroy undoes this.
        BroadcastUtils.registerReceiver(this, bluetoothReceiver, BluetoothAdapter.ACTION_STATE_CHANGED);

        configLayout = findViewById(R.id.printConfigLayout);

        printSwitchItem = (SingleTitleItemWithSwitch) findViewById(R.id.print_switch_item);
        printSwitchItem.setTitleText("是否打印");
        // Both directions call the same helper, which inverts the stored flag, so each state
        // change flips storage once.
        printSwitchItem.getSwitchView().setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOff(SwitchView switchView) {
                onSwitchToggled(PrintSettingsActivity.this);
            }

            @Override
            public void toggleToOn(SwitchView switchView) {
                onSwitchToggled(PrintSettingsActivity.this);
            }
        });

        numOperator = (NumOperateButton) findViewById(R.id.printNumOperator);
        // The stepper accepts values from 1 to 10. Both listeners store the count only when the
        // step reports success, so a rejected step leaves the saved count unchanged.
        numOperator.setNumValueRange(1, 10);
        numOperator.setNumOperateListener(new NumOperateButton.NumOperateListener() {
            @Override
            public void addResult(boolean success, int resultNum) {
                if (success) {
                    PrintSettings.setPrintCount(PrintSettingsActivity.this, resultNum);
                }
            }

            @Override
            public void subtractResult(boolean success, int resultNum) {
                if (success) {
                    PrintSettings.setPrintCount(PrintSettingsActivity.this, resultNum);
                }
            }
        });

        helpItem = (NewBasicSingleItem) findViewById(R.id.print_help_item);
        helpItem.setTitle("打印帮助");
        helpItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GAHelper.instance().contextStatisticsEvent(PrintSettingsActivity.this, "printhelp", null, "tap");
                // Opens the help page through the app's in-app web scheme, with the page address
                // passed as the "url" extra.
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://newweb"));
                myIntent.putExtra("url", "https://h5.merchant.example/merchant-platform/help/bluetooth-print.html");
                startActivity(myIntent);
            }
        });

        deviceItem = (NewBasicSingleItem) findViewById(R.id.print_device_item);
        deviceItem.setTitle("选择打印机");
        // The initial subtitle depends only on whether the hardware supports Bluetooth. onResume
        // replaces it with the device state when Bluetooth is available.
        if (BluetoothUtils.isBluetoothAvailable()) {
            deviceItem.setSubTitle("未连接");
        } else {
            deviceItem.setSubTitle("本机不支持蓝牙打印");
        }
        deviceItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GAHelper.instance().contextStatisticsEvent(PrintSettingsActivity.this, "chooseprint", null, "tap");
                // Bluetooth availability is checked again at tap time: with Bluetooth the
                // Bluetooth page opens through the base activity's string overload, and without it
                // a toast is shown.
                if (BluetoothUtils.isBluetoothAvailable()) {
                    startActivity("dpmer://bluetooth");
                } else {
                    showShortToast("本机不支持蓝牙打印");
                }
            }
        });

        testButton = (Button) findViewById(R.id.printTestButton);
        // testButton must be assigned before this call, because refreshPrintViews sets its
        // visibility along with configLayout and the switch.
        refreshPrintViews();
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13248235)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13248235);
            return;
        }
        // The receiver is unregistered before the base class tears down.
        super.unregisterReceiver(bluetoothReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7763050)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7763050);
            return;
        }
        // The count, and the device subtitle when Bluetooth is available, are re-read from storage
        // each time the page comes back to the front, so they follow changes made elsewhere.
        numOperator.setCurrentValue(PrintSettings.getPrintCount(this));
        // The device row is left alone on hardware without Bluetooth, keeping its not-supported
        // text.
        if (BluetoothUtils.isBluetoothAvailable()) {
            refreshDeviceSubtitle();
        }
        super.onResume();
    }

    /**
     * Static bridge through which the anonymous switch listener reaches the private toggle.
     */
    public static void onSwitchToggled(PrintSettingsActivity paramPrintSettingsActivity) {
        paramPrintSettingsActivity.toggleBluetoothPrint();
    }

    private void printTestPage() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12002488)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12002488);
        } else {
            // The callbacks pass one normal-size welcome line, five feed units and a flush to the
            // printer. The output listener reports the result, and the last argument is an action
            // string handed to the print manager.
            ReceiptPrintManager.print(this, new LayoutCallbacks() {
                @Override
                public ReceiptPrinter apply(ReceiptPrinter draw) {
                    draw
                            .appendText("欢迎使用经营宝打印功能!", PrintTextSize.NORMAL)
                            .feed(5)
                            .flush();
                    return draw;
                }

                @Override
                public LoadListener2 getOutput() {
                    return new LoadListener2() {

                        @Override
                        public void onAccept(String s) {
                            // Success uses a short toast; failure uses showToast instead.
                            showShortToast("测试打印成功");
                        }

                        @Override
                        public void onReject(String reason) {
                            showToast("测试打印失败");
                        }
                    };
                }
            }, "com.dianping.dpmerchant.action.push.TEST");
        }
    }
}
