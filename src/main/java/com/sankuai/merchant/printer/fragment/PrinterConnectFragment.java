/*
 * Drives a printer-connection screen that lists built-in POS printers and nearby Bluetooth
 * devices, shows which printer is connected, and offers test printing plus printer-type and
 * paper-type choices. onCreateView inflates and wires the views, and onActivityCreated then builds
 * the POS list, the adapter and the BluetoothDiscoverUtils helper. Discovery and connection
 * callbacks from that helper feed found devices into four category buckets, and sortPrinterList
 * merges them into bluetoothArrayList. updatePrinterDevice turns that list into deviceArrayList
 * rows. The helper's integer status (0 searching, 1 devices found, 2 Bluetooth unavailable)
 * decides, through updateView, which layouts are visible.
 */
package com.sankuai.merchant.printer.fragment;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dianping.util.CollectionUtils;
import com.dianping.znct.holy.printer.common.listener.OnPrinterDisvocerListener;
import com.dianping.znct.holy.printer.common.listener.PrintCallback;
import com.dianping.znct.holy.printer.common.utils.BluetoothDiscoverUtils;
import com.dianping.znct.holy.printer.common.utils.BluetoothUtils;
import com.dianping.znct.holy.printer.core.PrinterManager;
import com.dianping.znct.holy.printer.core.listener.DPPosPrintCallback;
import com.dianping.znct.holy.printer.core.model.PrintResult;
import com.dianping.znct.holy.printer.core.utils.PrinterBroadcastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.aspectj.ClickAspect;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;
import com.sankuai.merchant.platform.base.component.ui.BaseFragment;
import com.sankuai.merchant.printer.R;
import com.sankuai.merchant.printer.core.PosDevice;
import com.sankuai.merchant.printer.core.PrinterDeviceItem;
import com.sankuai.merchant.printer.core.PrinterSettings;
import com.sankuai.merchant.printer.core.PrintTask;

import java.util.ArrayList;
import java.util.Iterator;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

@Keep
public class PrinterConnectFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, OnPrinterDisvocerListener, PrinterListAdapter2.PrinterListAdapterListener {
    /**
     * AspectJ join-point static parts, built once in ajc$preClinit. onCheckedChanged and onClick
     * pass them to ClickAspect before doing their own work.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Request code passed to enableBluetooth when the open-Bluetooth button is clicked.
     */
    private int REQUEST_ENABLE_BT;
    private int REQUEST_ENABLE_SEARCH;
    private View bluetoothClosedLayout;
    private View connectPrinterLayout;
    private View connectedPrinterLayout;
    private TextView connectedPrinterTV;
    private BluetoothDiscoverUtils bluetoothDiscoverUtils;
    /**
     * Rows handed to the adapter's constructor. updatePrinterDevice clears and refills this same
     * list object, adding header rows and then POS and Bluetooth device rows.
     */
    private ArrayList<PrinterDeviceItem> deviceArrayList;
    /**
     * Found Bluetooth devices in display order, rebuilt by sortPrinterList from the four buckets.
     * The device PrinterManager currently stores is left out of it.
     */
    private ArrayList<BluetoothDevice> bluetoothArrayList;
    /**
     * Fixed POS printer entries, each carrying a printer-type string. onActivityCreated adds them,
     * and updatePrinterDevice and updateConnectedPrinter read them.
     */
    private ArrayList<PosDevice> posArrayList;
    private TextView disconnectBtn;
    /**
     * Printer type of the active connection, starting as "1", the type that updateConnectedPrinter
     * checks for a Bluetooth printer. A connected POS entry or onConnectSuccess overwrites it, and
     * disconnectPrinter passes it to PrinterManager.
     */
    private String currentPrinterType;
    private View innerPrinterLayout;
    private View noFindBluetoothLayout;
    private View notClosedLayout;
    private Button openBluetoothBtn;
    private RecyclerView printerListView;
    private RadioGroup printerTypeSelect;
    private RadioGroup printerPaperTypeSelect;
    private Button printTestBtn;
    private RelativeLayout selectPrinterType;
    private View selectPrinterPaperType;
    private View searchLayout;
    private TextView searchTV;
    private ImageView searchIcon;
    private Button searchRetryBtn;
    private TextView printTestView;
    private PrinterListAdapter2 printerListAdapter;
    /**
     * Set only in updateView: true for discovery status 0 or 1 and false for status 2. It gates
     * Bluetooth rows in updatePrinterDevice and is passed to every adapter updateBluetoothState
     * call.
     */
    private boolean isBTopen;
    private TextView innetTextView;

    /**
     * Category buckets filled by newFoundedDevice. Each holds a device at most once, and their
     * order (imaging, audio/video, named, unnamed) becomes the list order.
     */
    private ArrayList<BluetoothDevice> imageDeviceArrayList;
    private ArrayList<BluetoothDevice> audioVideoDeviceArrayList;
    private ArrayList<BluetoothDevice> nameDeviceArrayList;
    private ArrayList<BluetoothDevice> noNameDeviceArrayList;

    static {
        // Most methods below start with this PatchProxy guard. When isSupport returns true, the
        // call goes to accessDispatch and the rest of the body does not run.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d811255bb9b366a9089d289e78cd994e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d811255bb9b366a9089d289e78cd994e", new Class[0], Void.TYPE);
        } else {
            // Builds the AspectJ static parts before any instance method can use them.
            ajc$preClinit();
        }
    }

    public PrinterConnectFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9afffd6470d55e5bee93bd06fc430fa5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9afffd6470d55e5bee93bd06fc430fa5", new Class[0], Void.TYPE);
            return;
        }
        // Field setup done here runs after the patch guard, so a redirected constructor leaves
        // these fields unset.
        this.REQUEST_ENABLE_BT = 801;
        this.REQUEST_ENABLE_SEARCH = 1074;
        this.deviceArrayList = new ArrayList<>();
        this.bluetoothArrayList = new ArrayList<>();
        this.posArrayList = new ArrayList<>();
        this.currentPrinterType = "1";
        this.isBTopen = false;
        this.imageDeviceArrayList = new ArrayList<>();
        this.audioVideoDeviceArrayList = new ArrayList<>();
        this.nameDeviceArrayList = new ArrayList<>();
        this.noNameDeviceArrayList = new ArrayList<>();
    }

    /**
     * Appends each device from dList to bluetoothArrayList unless its address equals curAddress.
     * Callers clear bluetoothArrayList first, so the result follows the bucket order.
     */
    private void addAll(String curAddress, ArrayList<BluetoothDevice> dList) {
        if (PatchProxy.isSupport(new Object[]{curAddress, dList}, this, changeQuickRedirect, false, "285cb73edbe76ad54b27ce549eb80abd", 4611686018427387904L, new Class[]{String.class, ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{curAddress, dList}, this, changeQuickRedirect, false, "285cb73edbe76ad54b27ce549eb80abd", new Class[]{String.class, ArrayList.class}, Void.TYPE);
            return;
        }
        for (BluetoothDevice device : dList) {
            if (!device.getAddress().equals(curAddress)) {
                this.bluetoothArrayList.add(device);
            }
        }
    }

    /**
     * Adds device only when BluetoothUtils.findDeviceInList reports no match in list, which keeps
     * a bucket free of repeats when discovery reports a device again.
     */
    private void addDevice(ArrayList<BluetoothDevice> list, BluetoothDevice device) {
        if (PatchProxy.isSupport(new Object[]{list, device}, this, changeQuickRedirect, false, "60805f1e8965e983512efd7844ea7363", 4611686018427387904L, new Class[]{ArrayList.class, BluetoothDevice.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list, device}, this, changeQuickRedirect, false, "60805f1e8965e983512efd7844ea7363", new Class[]{ArrayList.class, BluetoothDevice.class}, Void.TYPE);
        } else if (BluetoothUtils.findDeviceInList(list, device) == null) {
            list.add(device);
        }
    }

    /**
     * Asks PrinterManager to disconnect the printer of currentPrinterType. The anonymous callback
     * routes the result to onDisConnectSuccess or onDisConnectFailed, which do the real screen
     * update.
     */
    private void disconnectPrinter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "feae4b63c6454d929e645891b9cf1667", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "feae4b63c6454d929e645891b9cf1667", new Class[0], Void.TYPE);
            return;
        }
        PrinterManager.disconnectPrinter(getContext(), this.currentPrinterType, new PrintCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String printerType, String msg) {
                if (PatchProxy.isSupport(new Object[]{printerType, msg}, this, changeQuickRedirect, false, "c8b949d8645b3c3099a279fe45b0223a", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{printerType, msg}, this, changeQuickRedirect, false, "c8b949d8645b3c3099a279fe45b0223a", new Class[]{String.class, String.class}, Void.TYPE);
                } else {
                    PrinterConnectFragment.this.onDisConnectSuccess(printerType, msg);
                }
            }

            @Override
            public void onFailed(String printerType, String code, String msg) {
                if (PatchProxy.isSupport(new Object[]{printerType, code, msg}, this, changeQuickRedirect, false, "9ebb1bc5e9a38d7b87e8060e04dd9061", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{printerType, code, msg}, this, changeQuickRedirect, false, "9ebb1bc5e9a38d7b87e8060e04dd9061", new Class[]{String.class, String.class, String.class}, Void.TYPE);
                } else {
                    PrinterConnectFragment.this.onDisConnectFailed(printerType, msg);
                }
            }
        });
        // Refreshes the adapter right after issuing the request. The result callbacks refresh it
        // again when they run.
        this.printerListAdapter.updateBluetoothState(this.isBTopen);
    }

    /**
     * Binds every view field and sets this fragment as the click and checked-change listener. It
     * must run, through onCreateView, before onActivityCreated, which uses printerListView and
     * connectPrinterLayout.
     */
    private void initView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "b2e25139b5b5dd8779ae96bf3a199a2c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "b2e25139b5b5dd8779ae96bf3a199a2c", new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.connectPrinterLayout = view.findViewById(R.id.connect_printer_layout);
        this.innerPrinterLayout = view.findViewById(R.id.inner_printer_layout);
        this.bluetoothClosedLayout = view.findViewById(R.id.bluetooth_closed_layout);
        this.notClosedLayout = view.findViewById(R.id.not_closed_layout);
        this.noFindBluetoothLayout = view.findViewById(R.id.bluetooth_closed_nofind_layout);
        this.printerListView = (RecyclerView) view.findViewById(R.id.printerListView);
        this.connectedPrinterLayout = view.findViewById(R.id.connectedPrinterCell);
        this.connectedPrinterTV = (TextView) view.findViewById(R.id.connectedPrinterTV);
        this.disconnectBtn = (TextView) view.findViewById(R.id.disconnectButton);
        this.openBluetoothBtn = (Button) view.findViewById(R.id.bluetooth_open_btn);
        this.searchLayout = view.findViewById(R.id.searchCell);
        this.searchTV = (TextView) view.findViewById(R.id.searchTV);
        this.searchIcon = (ImageView) view.findViewById(R.id.searchIcon);
        // The loading animation starts once here. updateView only shows or hides searchIcon and
        // never restarts it.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_anim);
        this.searchIcon.startAnimation(animation);
        this.searchRetryBtn = (Button) view.findViewById(R.id.searchRetryBtn);
        this.searchRetryBtn.setOnClickListener(this);
        this.disconnectBtn.setOnClickListener(this);
        this.openBluetoothBtn.setOnClickListener(this);
        this.printTestBtn = (Button) view.findViewById(R.id.printTest);
        this.printTestBtn.setOnClickListener(this);
        this.selectPrinterType = (RelativeLayout) view.findViewById(R.id.selectPrinterType);
        this.selectPrinterPaperType = view.findViewById(R.id.selectPrinterPaperType);
        this.printerTypeSelect = (RadioGroup) view.findViewById(R.id.printerTypeSelect);
        this.printerTypeSelect.setOnCheckedChangeListener(this);
        // The listener is set before check, so check can invoke onCheckedChanged, which writes the
        // same stored child type back. A stored value of 2 selects printerType2, and any other
        // value selects printerType1.
        this.printerTypeSelect.check(PrinterSettings.getPrinterChildType(getActivity()) == 2 ? R.id.printerType2 : R.id.printerType1);
        this.printerPaperTypeSelect = (RadioGroup) view.findViewById(R.id.printerPaperTypeSelect);
        this.printerPaperTypeSelect.setOnCheckedChangeListener(this);
        // A stored paper type of 0 selects the 58 option and any other value selects 80, matching
        // onCheckedChanged, which stores 1 for 80 and 0 otherwise.
        this.printerPaperTypeSelect.check(PrinterManager.getPrinterPaperType(getActivity()) == 0 ? R.id.printerPaperType58 : R.id.printerPaperType80);
        this.printTestView = (TextView) view.findViewById(R.id.printTestView);
        this.printTestView.setOnClickListener(this);
        this.innetTextView = (TextView) view.findViewById(R.id.inner_printer_text_view);
    }

    /**
     * Guards callbacks that can arrive after the fragment has left its activity. It is true only
     * when an activity exists, is not finishing, and the fragment is added.
     */
    private boolean isActivityAvailable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d1f6977f82165a7933f764f5521c446b", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d1f6977f82165a7933f764f5521c446b", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return getActivity() != null && !getActivity().isFinishing() && isAdded();
    }

    /**
     * Runs a PrintTask against the current printer and reports the outcome with a toast.
     * onPrePrint and onPrintFinished are left empty.
     */
    private void printTestTask() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2bc86466dee03fbdbdc915694fbbb288", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2bc86466dee03fbdbdc915694fbbb288", new Class[0], Void.TYPE);
        } else {
            new PrintTask(getActivity(), new DPPosPrintCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPrePrint() {
                }

                @Override
                public void onPrintFailed(PrintResult printResult) {
                    if (PatchProxy.isSupport(new Object[]{printResult}, this, changeQuickRedirect, false, "3654f1928e25d691441d9a3f216bcb41", 4611686018427387904L, new Class[]{PrintResult.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{printResult}, this, changeQuickRedirect, false, "3654f1928e25d691441d9a3f216bcb41", new Class[]{PrintResult.class}, Void.TYPE);
                    } else if (printResult.getPrintIndex() == 0 && PrinterConnectFragment.this.isActivityAvailable()) {
                        ToastUtils2.showToast(PrinterConnectFragment.this.getActivity(), "测试打印失败");
                    }
                }

                @Override
                public void onPrintSuccess(PrintResult printResult) {
                    if (PatchProxy.isSupport(new Object[]{printResult}, this, changeQuickRedirect, false, "80780ea9fecbcc408d10e305740c47e2", 4611686018427387904L, new Class[]{PrintResult.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{printResult}, this, changeQuickRedirect, false, "80780ea9fecbcc408d10e305740c47e2", new Class[]{PrintResult.class}, Void.TYPE);
                    } else if (printResult.getPrintIndex() == 0 && PrinterConnectFragment.this.isActivityAvailable()) {
                        ToastUtils2.showToast(PrinterConnectFragment.this.getActivity(), "测试打印成功");
                    }
                }

                @Override
                public void onPrintFinished(PrintResult printResult) {
                }
            }).execute();
        }
    }

    /**
     * Rebuilds bluetoothArrayList from the buckets, leaving out the device PrinterManager stores,
     * then rebuilds the rows. Example: with stored address A, imaging bucket [A, B] and named
     * bucket [C], the result is [B, C].
     */
    private void sortPrinterList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5660d112b5a0e27d606453bdf4fe3bfc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5660d112b5a0e27d606453bdf4fe3bfc", new Class[0], Void.TYPE);
            return;
        }
        this.bluetoothArrayList.clear();
        String curAddress = "";
        // When PrinterManager has no stored device, curAddress is not replaced.
        if (PrinterManager.getBluetoothDevice(getContext()) != null) {
            curAddress = PrinterManager.getBluetoothDevice(getContext()).getAddress();
        }
        addAll(curAddress, this.imageDeviceArrayList);
        addAll(curAddress, this.audioVideoDeviceArrayList);
        addAll(curAddress, this.nameDeviceArrayList);
        addAll(curAddress, this.noNameDeviceArrayList);
        // Keeps deviceArrayList in step with the new bluetoothArrayList.
        updatePrinterDevice();
    }

    /**
     * Stops any running scan, marks the helper as searching (status 0) and starts a new scan.
     * Callers then run updateView to show the searching state.
     */
    private void startDiscoveryDevices() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "797f0fbdce8f6efa6f838a572af463d0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "797f0fbdce8f6efa6f838a572af463d0", new Class[0], Void.TYPE);
            return;
        }
        BluetoothUtils.stopFindDevices();
        // Status 0 must be set before the scan starts so that updateView shows the searching
        // layout rather than a stale found or closed state.
        this.bluetoothDiscoverUtils.setStatus(0);
        BluetoothUtils.startFindDevices();
    }

    /**
     * Builds the adapter rows in this order: a built-in printer header with each unconnected POS
     * entry, then a Bluetooth header with the found devices. A connected POS entry is not listed;
     * it sets currentPrinterType instead.
     */
    private void updatePrinterDevice() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "af444b421bc47122d58645cbc5b476f4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "af444b421bc47122d58645cbc5b476f4", new Class[0], Void.TYPE);
            return;
        }
        this.deviceArrayList.clear();
        // With the three entries added in onActivityCreated, this block always adds a header; an
        // empty posArrayList would omit both the header and the POS rows.
        if (this.posArrayList.size() > 0) {
            this.deviceArrayList.add(new PrinterDeviceItem("内置打印机（仅适用于POS设备）"));
            for (PosDevice item : this.posArrayList) {
                // Example: if PrinterManager reports type "4" as connected, the rows are the
                // header plus the entries for "3" and "5", and currentPrinterType becomes "4".
                if (!PrinterManager.hasConnectedPrinter(item.getPrinterType())) {
                    this.deviceArrayList.add(new PrinterDeviceItem(1, item));
                } else {
                    this.currentPrinterType = item.getPrinterType();
                }
            }
        }
        this.deviceArrayList.add(new PrinterDeviceItem("蓝牙打印机（适用于支持蓝牙功能的设备）"));
        // The Bluetooth header is always added, but device rows appear only while isBTopen is
        // true. When Bluetooth is off, only the header shows.
        if (this.isBTopen && this.bluetoothArrayList.size() > 0) {
            for (BluetoothDevice bluetoothDevice : this.bluetoothArrayList) {
                this.deviceArrayList.add(new PrinterDeviceItem(0, bluetoothDevice));
            }
        }
        // Rows are rebuilt before this call, so the adapter refreshes with the new contents.
        this.printerListAdapter.updateBluetoothState(this.isBTopen);
    }

    /**
     * Applies the discovery status to the layouts and to isBTopen, then refreshes the adapter and
     * the connected-printer area. Statuses other than 0, 1 and 2 change nothing.
     */
    private void updateView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "baa6bf083565ef0889bf4e22f2c93897", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "baa6bf083565ef0889bf4e22f2c93897", new Class[0], Void.TYPE);
            return;
        }
        switch (this.bluetoothDiscoverUtils.getStatus()) {
            // Status 0, searching: Bluetooth counts as on, the search row with spinner and text is
            // shown, and the retry button and not-found layout are hidden.
            case 0:
                this.isBTopen = true;
                this.bluetoothClosedLayout.setVisibility(View.GONE);
                this.notClosedLayout.setVisibility(View.VISIBLE);
                this.searchLayout.setVisibility(View.VISIBLE);
                this.searchTV.setVisibility(View.VISIBLE);
                this.searchTV.setText("正在查找打印机");
                this.searchRetryBtn.setVisibility(View.GONE);
                this.noFindBluetoothLayout.setVisibility(View.GONE);
                this.searchIcon.setVisibility(View.VISIBLE);
                this.printerListView.setVisibility(View.VISIBLE);
                this.printerListAdapter.updateBluetoothState(this.isBTopen);
                updateConnectedPrinter();
                return;
            // Status 1, set by newFoundedDevice: Bluetooth counts as on, and the layout depends on
            // whether any device is listed.
            case 1:
                this.isBTopen = true;
                this.bluetoothClosedLayout.setVisibility(View.GONE);
                this.notClosedLayout.setVisibility(View.VISIBLE);
                // With devices listed the search row stays visible. With none, the not-found
                // layout and retry button replace it and the spinner is hidden.
                if (CollectionUtils.isNonEmpty(this.bluetoothArrayList)) {
                    this.searchTV.setVisibility(View.VISIBLE);
                    this.searchTV.setText("正在查找打印机");
                    this.searchLayout.setVisibility(View.VISIBLE);
                    this.noFindBluetoothLayout.setVisibility(View.GONE);
                } else {
                    this.noFindBluetoothLayout.setVisibility(View.VISIBLE);
                    this.searchTV.setVisibility(View.GONE);
                    this.searchLayout.setVisibility(View.GONE);
                    this.searchIcon.setVisibility(View.GONE);
                    this.searchRetryBtn.setVisibility(View.VISIBLE);
                }
                this.printerListView.setVisibility(View.VISIBLE);
                this.printerListAdapter.updateBluetoothState(this.isBTopen);
                updateConnectedPrinter();
                return;
            // Status 2, Bluetooth unavailable: the closed layout is shown and the search and
            // not-found layouts are hidden.
            case 2:
                this.isBTopen = false;
                this.bluetoothClosedLayout.setVisibility(View.VISIBLE);
                this.noFindBluetoothLayout.setVisibility(View.GONE);
                this.searchLayout.setVisibility(View.GONE);
                this.searchTV.setVisibility(View.GONE);
                this.printerListAdapter.updateBluetoothState(this.isBTopen);
                // Only this case rebuilds the rows, so that with isBTopen now false the Bluetooth
                // device rows drop out and just the header remains.
                updatePrinterDevice();
                updateConnectedPrinter();
                return;
            default:
                return;
        }
    }

    /**
     * Starts the platform's request-enable-Bluetooth activity for a result under requestCode.
     */
    public void enableBluetooth(int requestCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "0e15142b5276a662bfc98c65dd271877", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "0e15142b5276a662bfc98c65dd271877", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), requestCode);
        }
    }

    /**
     * Handles a device reported by discovery, files it in a bucket and re-sorts the list. A device
     * already in bluetoothArrayList is ignored entirely, and neither the status nor the view
     * changes.
     */
    @Override
    public void newFoundedDevice(BluetoothDevice device) {
        if (PatchProxy.isSupport(new Object[]{device}, this, changeQuickRedirect, false, "af6f538b284c2aeb6bbc901db25a4f9b", 4611686018427387904L, new Class[]{BluetoothDevice.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{device}, this, changeQuickRedirect, false, "af6f538b284c2aeb6bbc901db25a4f9b", new Class[]{BluetoothDevice.class}, Void.TYPE);
        } else if (BluetoothUtils.findDeviceInList(this.bluetoothArrayList, device) == null) {
            if (!this.bluetoothArrayList.contains(device)) {
                // 1536 and 1024 are the platform's imaging and audio/video major device classes.
                // Other devices are split by whether they report a name.
                if (device.getBluetoothClass().getMajorDeviceClass() == 1536) {
                    addDevice(this.imageDeviceArrayList, device);
                } else if (device.getBluetoothClass().getMajorDeviceClass() == 1024) {
                    addDevice(this.audioVideoDeviceArrayList, device);
                } else if (!TextUtils.isEmpty(device.getName())) {
                    addDevice(this.nameDeviceArrayList, device);
                } else {
                    addDevice(this.noNameDeviceArrayList, device);
                }
                // Rebuilds bluetoothArrayList and the rows so that the new device appears in
                // bucket order.
                sortPrinterList();
            }
            // Any newly reported device moves discovery to status 1, and updateView picks the
            // found layout.
            this.bluetoothDiscoverUtils.setStatus(1);
            updateView();
        }
    }

    /**
     * Second setup phase, after initView: it creates the POS list, the discovery helper and the
     * adapter, then picks the starting discovery status. The order matters because the adapter
     * receives currentPrinterType, which the POS loop may change.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "b92f00229528fb8cd653569bd4a99ad0", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "b92f00229528fb8cd653569bd4a99ad0", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Each entry pairs a display name with a printer-type string that
        // PrinterManager.hasConnectedPrinter checks.
        this.posArrayList.add(new PosDevice("商米POS", "3"));
        this.posArrayList.add(new PosDevice("示例智能POS", "5"));
        this.posArrayList.add(new PosDevice("旺POS", "4"));
        // Registers this fragment as the helper's listener, so the discovery and Bluetooth state
        // callbacks below start arriving from here on.
        this.bluetoothDiscoverUtils = new BluetoothDiscoverUtils(getContext(), this);
        this.bluetoothDiscoverUtils.startDiscoveryDevices();
        this.connectPrinterLayout.setVisibility(View.VISIBLE);
        for (PosDevice item : this.posArrayList) {
            if (!PrinterManager.hasConnectedPrinter(item.getPrinterType())) {
                this.deviceArrayList.add(new PrinterDeviceItem(1, item));
            } else {
                this.currentPrinterType = item.getPrinterType();
            }
        }
        // Before the first updatePrinterDevice, the list holds only the unconnected POS entries
        // and no header rows.
        this.printerListAdapter = new PrinterListAdapter2(getActivity(), this.deviceArrayList, this.currentPrinterType);
        this.printerListAdapter.setListener(this);
        this.printerListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.printerListView.setAdapter(this.printerListAdapter);
        // Bluetooth that is both supported and enabled starts a fresh scan (status 0). Otherwise
        // status 2 makes updateView show the closed layout.
        if (BluetoothUtils.ifSupportBluetooth() && BluetoothUtils.ifBluetoothEnable()) {
            startDiscoveryDevices();
        } else {
            this.bluetoothDiscoverUtils.setStatus(2);
        }
        updateView();
    }

    /**
     * Announces a disconnected printer to other components by broadcast and refreshes the adapter,
     * but only while attached.
     */
    @Override
    public void onAutoConnectFailed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "45373d90121ce2b5c9fdf91c73c43b00", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "45373d90121ce2b5c9fdf91c73c43b00", new Class[0], Void.TYPE);
        } else if (isActivityAvailable()) {
            PrinterBroadcastUtils.sendBroadcast(getActivity(), "com.horai.PRINTER_DISCONNECTED", null);
            this.printerListAdapter.updateBluetoothState(this.isBTopen);
        }
    }

    /**
     * Announces the connection by broadcast, shows a success toast and redraws the
     * connected-printer area, but only while attached.
     */
    @Override
    public void onAutoConnectSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2c509317c3b114ee4b0e03eeb1b48259", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2c509317c3b114ee4b0e03eeb1b48259", new Class[0], Void.TYPE);
        } else if (isActivityAvailable()) {
            PrinterBroadcastUtils.sendBroadcast(getActivity(), "com.horai.PRINTER_CONNECTED", null);
            ToastUtils2.showToast(getActivity(), "打印机连接成功");
            updateConnectedPrinter();
            this.printerListAdapter.updateBluetoothState(this.isBTopen);
        }
    }

    /**
     * Refreshes the adapter and then re-renders from the helper's current status.
     */
    @Override
    public void onBluetoothStateConnected() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f46a122ec5e0a79950344dfbf0098c05", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f46a122ec5e0a79950344dfbf0098c05", new Class[0], Void.TYPE);
            return;
        }
        this.printerListAdapter.updateBluetoothState(this.isBTopen);
        updateView();
    }

    @Override
    public void onBluetoothStateConnecting() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d16de4784f6c50218e22f360ac607e3a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d16de4784f6c50218e22f360ac607e3a", new Class[0], Void.TYPE);
        } else {
            this.printerListAdapter.updateBluetoothState(this.isBTopen);
        }
    }

    /**
     * Restarts the helper's own discovery only when no Bluetooth device is listed. This call does
     * not reset the status to 0 as the private startDiscoveryDevices does.
     */
    @Override
    public void onBluetoothStateDisconnected() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f4dbc0f4589b7bcbd04b6b5ebdd7f55c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f4dbc0f4589b7bcbd04b6b5ebdd7f55c", new Class[0], Void.TYPE);
            return;
        }
        this.printerListAdapter.updateBluetoothState(this.isBTopen);
        if (this.bluetoothArrayList == null || this.bluetoothArrayList.size() == 0) {
            this.bluetoothDiscoverUtils.startDiscoveryDevices();
        }
    }

    /**
     * Re-renders from whatever status the helper now reports. This method does not set status 2
     * itself.
     */
    @Override
    public void onBluetoothStateOff() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "78bcc454ea83151a50b854d14cc17c05", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "78bcc454ea83151a50b854d14cc17c05", new Class[0], Void.TYPE);
        } else {
            updateView();
        }
    }

    /**
     * Starts a fresh scan, which sets status 0, and then shows the searching layout.
     */
    @Override
    public void onBluetoothStateOn() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "49308479c7d5e23e55ef0f858a78d13f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "49308479c7d5e23e55ef0f858a78d13f", new Class[0], Void.TYPE);
            return;
        }
        startDiscoveryDevices();
        updateView();
    }

    @Override
    public void onBluetoothStateTurningOff() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c0966ff72f3347ec21690a6fb7346051", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c0966ff72f3347ec21690a6fb7346051", new Class[0], Void.TYPE);
            return;
        }
        // Clears the buckets and bluetoothArrayList, so devices reported again after Bluetooth
        // returns are added back.
        this.bluetoothArrayList.clear();
        this.imageDeviceArrayList.clear();
        this.audioVideoDeviceArrayList.clear();
        this.nameDeviceArrayList.clear();
        this.noNameDeviceArrayList.clear();
    }

    /**
     * Stores the choice made in either radio group after notifying ClickAspect.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (PatchProxy.isSupport(new Object[]{group, new Integer(checkedId)}, this, changeQuickRedirect, false, "3390b81f2b9271070cfc7234c057fd14", 4611686018427387904L, new Class[]{RadioGroup.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{group, new Integer(checkedId)}, this, changeQuickRedirect, false, "3390b81f2b9271070cfc7234c057fd14", new Class[]{RadioGroup.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The join point wraps this call's target and arguments so the aspect sees the group and
        // the checked id.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, group, Conversions.intObject(checkedId));
        ClickAspect.aspectOf().beforeCheckedChanged(joinPoint, group, checkedId);
        if (group == this.printerTypeSelect) {
            // Example: checking printerType2 stores 2 in both PrinterManager and PrinterSettings,
            // and any other id stores 1. initView reads the PrinterSettings value back.
            int cType = checkedId == R.id.printerType2 ? 2 : 1;
            PrinterManager.setPrinterChildType(cType);
            PrinterSettings.setPrinterChildType(getActivity(), cType);
        } else if (group == this.printerPaperTypeSelect) {
            // Checking printerPaperType80 stores 1 and any other id stores 0, the same mapping
            // initView uses when reading the value back.
            PrinterManager.setPrinterPaperType(getActivity(), checkedId == R.id.printerPaperType80 ? 1 : 0);
        }
    }

    /**
     * Dispatches clicks by view id after notifying ClickAspect. The printTest button and
     * printTestView both run the same test print.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "925120d7f0dc9272deeb659345c26ce0", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "925120d7f0dc9272deeb659345c26ce0", new Class[]{View.class}, Void.TYPE);
            return;
        }
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, v);
        ClickAspect.aspectOf().beforeClick(joinPoint, v);
        int id = v.getId();
        if (id == R.id.bluetooth_open_btn) {
            // Opens the system request to enable Bluetooth with request code 801.
            enableBluetooth(this.REQUEST_ENABLE_BT);
        } else if (id == R.id.disconnectButton) {
            disconnectPrinter();
        } else if (id == R.id.printTest) {
            printTestTask();
        } else if (id == R.id.searchRetryBtn) {
            // Retry starts a fresh scan, which sets status 0, so updateView hides the retry button
            // and shows the spinner again.
            startDiscoveryDevices();
            updateView();
        } else if (id == R.id.printTestView) {
            printTestTask();
        }
    }

    /**
     * Shows a toast asking the user to check that the printer is on, and refreshes the adapter.
     * Unlike the success path, it does not check isActivityAvailable first.
     */
    @Override
    public void onConnectFailed(String printerType, String msg) {
        if (PatchProxy.isSupport(new Object[]{printerType, msg}, this, changeQuickRedirect, false, "17508b90df248393225b91d79f7d52ec", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{printerType, msg}, this, changeQuickRedirect, false, "17508b90df248393225b91d79f7d52ec", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        ToastUtils2.showToast(getActivity(), "连接失败，请检查打印机是否正常开启");
        this.printerListAdapter.updateBluetoothState(this.isBTopen);
    }

    /**
     * Records the connected type, broadcasts the connection and redraws the screen, but only while
     * attached.
     */
    @Override
    public void onConnectSuccess(String printerType, String msg) {
        if (PatchProxy.isSupport(new Object[]{printerType, msg}, this, changeQuickRedirect, false, "b772a17cbdccdd02010afb126d6bd8ce", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{printerType, msg}, this, changeQuickRedirect, false, "b772a17cbdccdd02010afb126d6bd8ce", new Class[]{String.class, String.class}, Void.TYPE);
        } else if (isActivityAvailable()) {
            this.currentPrinterType = printerType;
            PrinterBroadcastUtils.sendBroadcast(getActivity(), "com.horai.PRINTER_CONNECTED", null);
            updateConnectedPrinter();
            // Re-sorting after the connection drops the newly stored device from the Bluetooth
            // list, since it now appears in the connected area.
            sortPrinterList();
            this.printerListAdapter.updateBluetoothState(this.isBTopen);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "3cf3f9ca6726ab8f1cc36dbab3b4f53b", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "3cf3f9ca6726ab8f1cc36dbab3b4f53b", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
        }
    }

    /**
     * Inflates the layout without attaching it and binds its views. initView must finish here,
     * before onActivityCreated uses those views.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "1e149c6d6d48c5ed07efc845b8043da2", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "1e149c6d6d48c5ed07efc845b8043da2", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_printer_connect, container, false);
        initView(view);
        return view;
    }

    /**
     * Releases the discovery helper before the fragment is destroyed. This relies on
     * onActivityCreated having created the helper.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "906535e2ec255641ce0f1755226fbefd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "906535e2ec255641ce0f1755226fbefd", new Class[0], Void.TYPE);
            return;
        }
        this.bluetoothDiscoverUtils.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDisConnectFailed(String printerType, String msg) {
        if (PatchProxy.isSupport(new Object[]{printerType, msg}, this, changeQuickRedirect, false, "8a29232b8580dc29ed553575d56af103", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{printerType, msg}, this, changeQuickRedirect, false, "8a29232b8580dc29ed553575d56af103", new Class[]{String.class, String.class}, Void.TYPE);
        } else {
            this.printerListAdapter.updateBluetoothState(this.isBTopen);
        }
    }

    /**
     * Redraws the connected area and re-sorts the list with the device PrinterManager now reports,
     * broadcasts the disconnect, and clears the adapter's connected entry before refreshing it.
     */
    @Override
    public void onDisConnectSuccess(String printerType, String msg) {
        if (PatchProxy.isSupport(new Object[]{printerType, msg}, this, changeQuickRedirect, false, "2a9f44b95f10f2a0ea82f02107051e45", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{printerType, msg}, this, changeQuickRedirect, false, "2a9f44b95f10f2a0ea82f02107051e45", new Class[]{String.class, String.class}, Void.TYPE);
        } else if (isActivityAvailable()) {
            updateConnectedPrinter();
            sortPrinterList();
            PrinterBroadcastUtils.sendBroadcast(getActivity(), "com.horai.PRINTER_DISCONNECTED", null);
            // Clearing before updateBluetoothState means the refresh no longer shows the old
            // printer as connected.
            this.printerListAdapter.clearConnectedPrinter();
            this.printerListAdapter.updateBluetoothState(this.isBTopen);
            updateView();
        }
    }

    /**
     * Re-renders from the helper's status once a scan ends.
     */
    @Override
    public void onDiscoveryFinished() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6d37aed14e923d362aa57bed1317b7fa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6d37aed14e923d362aa57bed1317b7fa", new Class[0], Void.TYPE);
        } else {
            updateView();
        }
    }

    /**
     * Forwards the pause to the helper after the base class has paused.
     */
    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "60028ac904164564268fa7b7a1271e5a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "60028ac904164564268fa7b7a1271e5a", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        this.bluetoothDiscoverUtils.onPause();
    }

    /**
     * Forwards the resume to the helper after the base class has resumed.
     */
    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "45383aa178a1e7b973c8e8ee1fde1cad", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "45383aa178a1e7b973c8e8ee1fde1cad", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        this.bluetoothDiscoverUtils.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "dd184c59dd04387592013a8a5cfc6950", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "dd184c59dd04387592013a8a5cfc6950", new Class[]{View.class, Bundle.class}, Void.TYPE);
        } else {
            super.onViewCreated(view, savedInstanceState);
        }
    }

    /**
     * Shows the connected printer's name and matching options, checking POS types first and then
     * Bluetooth type "1". It does nothing while detached.
     */
    public void updateConnectedPrinter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3f06a2fd211e4084d74f5cdbf9e16493", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3f06a2fd211e4084d74f5cdbf9e16493", new Class[0], Void.TYPE);
        } else if (isActivityAvailable()) {
            boolean found = false;
            Iterator<PosDevice> it = this.posArrayList.iterator();
            // Stops at the first POS entry PrinterManager reports as connected, so if two were
            // connected, the earlier entry in posArrayList is shown.
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                PosDevice device = it.next();
                if (PrinterManager.hasConnectedPrinter(device.getPrinterType())) {
                    if (device != null && !TextUtils.isEmpty(device.getName())) {
                        this.connectedPrinterTV.setText(device.getName() + "(已连接)");
                        this.connectedPrinterLayout.setVisibility(View.VISIBLE);
                        this.selectPrinterType.setVisibility(View.GONE);
                        // Of the POS entries, only type "3" shows the paper-size selector. The
                        // printer-type selector is hidden for every POS printer.
                        if (device.getPrinterType().equals("3")) {
                            this.selectPrinterPaperType.setVisibility(View.VISIBLE);
                        } else {
                            this.selectPrinterPaperType.setVisibility(View.GONE);
                        }
                        this.printTestView.setVisibility(View.VISIBLE);
                    } else {
                        this.connectedPrinterLayout.setVisibility(View.GONE);
                        this.selectPrinterType.setVisibility(View.GONE);
                        this.selectPrinterPaperType.setVisibility(View.GONE);
                    }
                    found = true;
                    break;
                }
            }
            // Without a connected POS printer, the Bluetooth printer is shown only if type "1" is
            // connected and its device is bonded. Otherwise every connected-printer view is
            // hidden.
            if (!found) {
                if (PrinterManager.hasConnectedPrinter("1")) {
                    BluetoothDevice bluetoothDevice = BluetoothUtils.getBluetoothDevice(getActivity());
                    // 12 is the platform's bonded bond state. A bonded Bluetooth printer shows its
                    // name together with both the type and paper selectors.
                    if (bluetoothDevice != null && bluetoothDevice.getBondState() == 12) {
                        this.connectedPrinterTV.setText(bluetoothDevice.getName() + "(已连接)");
                        this.connectedPrinterLayout.setVisibility(View.VISIBLE);
                        this.selectPrinterType.setVisibility(View.VISIBLE);
                        this.selectPrinterPaperType.setVisibility(View.VISIBLE);
                        this.printTestView.setVisibility(View.VISIBLE);
                        return;
                    }
                    this.connectedPrinterLayout.setVisibility(View.GONE);
                    this.selectPrinterType.setVisibility(View.GONE);
                    this.selectPrinterPaperType.setVisibility(View.GONE);
                    this.printTestView.setVisibility(View.GONE);
                    return;
                }
                // No printer of any kind is connected, so the connected row, both selectors and
                // the test-print link are hidden.
                this.connectedPrinterLayout.setVisibility(View.GONE);
                this.selectPrinterType.setVisibility(View.GONE);
                this.selectPrinterPaperType.setVisibility(View.GONE);
                this.printTestView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Creates the AspectJ factory and the two method-execution static parts for onCheckedChanged
     * and onClick. It runs once, from the static initializer, unless the patch guard takes over.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("PrinterConnectFragment.java", PrinterConnectFragment.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onCheckedChanged", "com.sankuai.merchant.printer.fragment.PrinterConnectFragment", "android.widget.RadioGroup:int", "group:checkedId", "", "void"), 193);
        ajc$tjp_1 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.printer.fragment.PrinterConnectFragment", "android.view.View", "v", "", "void"), 354);
    }
}
