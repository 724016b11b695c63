/*
 * Runs a Bluetooth printer settings screen: it scans for nearby devices, shows them in a list,
 * shows the printer that is currently connected, and offers disconnect, test-print and
 * printer-type choices. Found devices arrive through newFoundedDevice and are first sorted into
 * four buckets. sortPrinterList then rebuilds the single list the adapter displays, leaving out
 * the connected printer. A three-value status held by BluetoothDiscoverUtils (0 while searching, 1
 * once a device has been found, 2 when Bluetooth is missing or off) decides which layout
 * updateView shows. Connection, discovery and Bluetooth state callbacks all end by refreshing
 * these views and the adapter.
 */
package com.dianping.horai.printer.fragment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import android.widget.Toast;

import com.dianping.horai.R;
import com.dianping.horai.manager.config.ConfigManager;
import com.dianping.horai.printer.phoneprinter.PrinterTestTask;
import com.dianping.horai.utils.CommonUtilsKt;
import com.dianping.horai.utils.LogUtilsKt;
import com.dianping.util.CollectionUtils;
import com.dianping.znct.holy.printer.common.listener.OnPrinterDisvocerListener;
import com.dianping.znct.holy.printer.common.listener.PrintCallback;
import com.dianping.znct.holy.printer.common.utils.BluetoothDiscoverUtils;
import com.dianping.znct.holy.printer.common.utils.BluetoothUtils;
import com.dianping.znct.holy.printer.core.PrinterManager;
import com.dianping.znct.holy.printer.core.listener.DPPosPrintCallback;
import com.dianping.znct.holy.printer.core.utils.PrinterBroadcastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 * Acts as the click and radio listener for its own views, the adapter's connection listener, and
 * the discovery listener handed to BluetoothDiscoverUtils, so events from all of these converge on
 * the shared device lists and views.
 */
public class PrinterConnectFragment extends Fragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, PrinterListAdapter.ConnectStatusListener, OnPrinterDisvocerListener {
    /**
     * Static hook that each method below checks first: when PatchProxy.isSupport accepts the call,
     * PatchProxy.accessDispatch handles it, and methods that return after that dispatch skip their
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private View bluetoothClosedLayout;
    private View notClosedLayout;
    private RecyclerView printerListView;
    private PrinterListAdapter printerListAdapter;

    /**
     * The list the adapter displays. It is only cleared and refilled in place by sortPrinterList
     * and the Bluetooth-off handler and is never reassigned, so the adapter keeps seeing the same
     * instance.
     */
    private ArrayList<BluetoothDevice> deviceArrayList = new ArrayList<>();
    /**
     * Buckets of discovered devices by major Bluetooth class, then by whether a name is present.
     * Their order in sortPrinterList decides the display order: imaging, audio/video, named,
     * unnamed.
     */
    private ArrayList<BluetoothDevice> imageDeviceArrayList = new ArrayList<BluetoothDevice>();
    private ArrayList<BluetoothDevice> audioVideoDeviceArrayList = new ArrayList<BluetoothDevice>();
    private ArrayList<BluetoothDevice> nameDeviceArrayList = new ArrayList<BluetoothDevice>();
    private ArrayList<BluetoothDevice> noNameDeviceArrayList = new ArrayList<BluetoothDevice>();

    private View connectedPrinterLayout;
    private TextView connectedPrinterTV;
    private Button disconnectBtn;
    private Button openBluetoothBtn;
    /**
     * Request code passed to the system enable-Bluetooth dialog from the open button.
     */
    private int REQUEST_ENABLE_BT = 801;
    private int REQUEST_ENABLE_SEARCH = 1074;

    private View searchLayout;
    private TextView searchTV;
    private ImageView searchIcon;
    private Button searchRetryBtn;
    private Button printTestBtn;
    /**
     * Owns the broadcast receiver that feeds the OnPrinterDisvocerListener callbacks below, and
     * holds the status value that updateView switches on.
     */
    private BluetoothDiscoverUtils bluetoothDiscoverUtils;


    private RadioGroup printerTypeSelect;
    private RelativeLayout selectPrinterType;
    private TextView printTestView;

    public PrinterConnectFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0848b7c4bb6880ee821cebea985014d1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0848b7c4bb6880ee821cebea985014d1", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c5a18d2ae688737c14762865e1e6eb5d", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c5a18d2ae688737c14762865e1e6eb5d", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "7139efad1066471c300195d8a37d467d", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "7139efad1066471c300195d8a37d467d", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // The inflated view is passed to initView right away, so every view field is bound before
        // onActivityCreated uses printerListView.
        super.onCreateView(inflater, container, savedInstanceState);
        final View view = inflater.inflate(R.layout.fragment_printer_connect, container, false);
        initView(view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "f84a1558aa534ae644409e5b2b5154a5", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "f84a1558aa534ae644409e5b2b5154a5", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "15c1344e9b3bd853a5f86728150766e0", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "15c1344e9b3bd853a5f86728150766e0", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onActivityCreated(savedInstanceState);

        // Order matters here. The discovery helper must exist before updateView reads its status.
        // The receiver is registered and the adapter attached before any scan starts, so
        // device-found callbacks have a list and adapter to update.
        bluetoothDiscoverUtils = new BluetoothDiscoverUtils(getContext(), this);
        bluetoothDiscoverUtils.registerBroadcast();

        // The adapter is handed the deviceArrayList instance itself; later changes become visible
        // through notifyDataSetChanged.
        printerListAdapter = new PrinterListAdapter(getActivity(), deviceArrayList);
        printerListAdapter.setConnectListener(this);
        printerListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        printerListView.setAdapter(printerListAdapter);

        // A device without Bluetooth and a device with Bluetooth turned off both get status 2,
        // which shows the Bluetooth-closed layout; only when Bluetooth is enabled does a scan
        // start, with status 0.
        if (BluetoothUtils.ifSupportBluetooth()) {
            if (BluetoothUtils.ifBluetoothEnable()) {
                startDiscoveryDevices();
            } else {
                bluetoothDiscoverUtils.setStatus(2);
            }
        } else {
            bluetoothDiscoverUtils.setStatus(2);
        }

        updateView();
        LogUtilsKt.LogView(this, "queue_bluetooth_setting_page");
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2767ed6d37ff460d19825a06947e1d8b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2767ed6d37ff460d19825a06947e1d8b", new Class[0], Void.TYPE);
            return;
        }
        // Mirrors onActivityCreated: the scan is stopped and the receiver registered there is
        // unregistered, so no callbacks reach this fragment after it is destroyed.
        BluetoothUtils.stopFindDevices();
        bluetoothDiscoverUtils.unregisterReceiver();
        super.onDestroy();
    }


    private void initView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "692b08497083586694735d999906f282", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "692b08497083586694735d999906f282", new Class[]{View.class}, Void.TYPE);
            return;
        }
        bluetoothClosedLayout = view.findViewById(R.id.bluetooth_closed_layout);
        notClosedLayout = view.findViewById(R.id.not_closed_layout);
        printerListView = (RecyclerView) view.findViewById(R.id.printerListView);

        connectedPrinterLayout = view.findViewById(R.id.connectedPrinterCell);
        connectedPrinterTV = (TextView) view.findViewById(R.id.connectedPrinterTV);
        disconnectBtn = (Button) view.findViewById(R.id.disconnectButton);
        openBluetoothBtn = (Button) view.findViewById(R.id.bluetooth_open_btn);

        searchLayout = view.findViewById(R.id.searchCell);
        searchTV = (TextView) view.findViewById(R.id.searchTV);
        searchIcon = (ImageView) view.findViewById(R.id.searchIcon);
        // The loading animation starts once here. updateView later only toggles the icon's
        // visibility and never restarts the animation.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_anim);
        searchIcon.startAnimation(animation);
        searchRetryBtn = (Button) view.findViewById(R.id.searchRetryBtn);
        searchRetryBtn.setOnClickListener(this);

        disconnectBtn.setOnClickListener(this);
        openBluetoothBtn.setOnClickListener(this);

        printTestBtn = (Button) view.findViewById(R.id.printTest);
        printTestBtn.setOnClickListener(this);

        selectPrinterType = (RelativeLayout) view.findViewById(R.id.selectPrinterType);
        printerTypeSelect = (RadioGroup) view.findViewById(R.id.printerTypeSelect);
        // The listener is attached before check() is called, so the initial selection may fire
        // onCheckedChanged and save the type back. For example, a stored type of 0 selects
        // printerType1, which is then saved as 1.
        printerTypeSelect.setOnCheckedChangeListener(this);
        // Only a stored type of exactly 2 selects printerType2; every other value falls back to
        // printerType1.
        int result = ConfigManager.INSTANCE.getPrinterType() == 2 ? R.id.printerType2 : R.id.printerType1;
        printerTypeSelect.check(result);
        printTestView = (TextView) view.findViewById(R.id.printTestView);
        printTestView.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (PatchProxy.isSupport(new Object[]{group, new Integer(checkedId)}, this, changeQuickRedirect, false, "ecd784f5ccf90e1025a625f2fbdedec7", 4611686018427387904L, new Class[]{RadioGroup.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{group, new Integer(checkedId)}, this, changeQuickRedirect, false, "ecd784f5ccf90e1025a625f2fbdedec7", new Class[]{RadioGroup.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Maps the radio choice back to the stored value: printerType2 gives 2, any other id gives
        // 1, the same rule initView uses in reverse.
        int type = checkedId == R.id.printerType2 ? 2 : 1;
        ConfigManager.INSTANCE.savePrinterType(CommonUtilsKt.app(), type);
    }

    /**
     * Rebuilds the displayed list from the four buckets, leaving out the printer PrinterManager
     * reports as connected. For example, with buckets [A], [B], [C, D], [E] and C connected, the
     * list becomes A, B, D, E.
     */
    private void sortPrinterList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "be0c3763499aef5438803b0c064adaa3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "be0c3763499aef5438803b0c064adaa3", new Class[0], Void.TYPE);
            return;
        }
        deviceArrayList.clear();
        String address = "";
        // PrinterManager.getBluetoothDevice is called twice; the address is read only when the
        // first call returns a device.
        if (PrinterManager.getBluetoothDevice(getContext()) != null) {
            address = PrinterManager.getBluetoothDevice(getContext()).getAddress();
        }

        addAll(address, imageDeviceArrayList);
        addAll(address, audioVideoDeviceArrayList);
        addAll(address, nameDeviceArrayList);
        addAll(address, noNameDeviceArrayList);
    }

    /**
     * Appends into the field deviceArrayList, not into the parameter. Every device in the given
     * bucket is kept in its original order, except the one whose address equals the given address.
     */
    private void addAll(String address, ArrayList<BluetoothDevice> deviceArrayList1) {
        if (PatchProxy.isSupport(new Object[]{address, deviceArrayList1}, this, changeQuickRedirect, false, "64127edca7bc4191c2b79a78bf8d0f54", 4611686018427387904L, new Class[]{String.class, ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{address, deviceArrayList1}, this, changeQuickRedirect, false, "64127edca7bc4191c2b79a78bf8d0f54", new Class[]{String.class, ArrayList.class}, Void.TYPE);
            return;
        }
        for (BluetoothDevice device : deviceArrayList1) {
            if (!device.getAddress().equals(address)) {
                deviceArrayList.add(device);
            }
        }
    }

    /**
     * Chooses the layout from the discovery status. Status 0 shows the searching cell with the
     * spinner. Status 1 shows the list, plus a retry cell only when the list is empty. Status 2
     * shows only the Bluetooth-closed layout. Any other value changes nothing.
     */
    private void updateView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "471e15e3e9ad6205576fa9d08b9e1f0a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "471e15e3e9ad6205576fa9d08b9e1f0a", new Class[0], Void.TYPE);
            return;
        }
        switch (bluetoothDiscoverUtils.getStatus()) {
            case 0:
                bluetoothClosedLayout.setVisibility(View.GONE);
                notClosedLayout.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.VISIBLE);
                searchTV.setText("正在查找打印机");
                searchRetryBtn.setVisibility(View.GONE);
                searchIcon.setVisibility(View.VISIBLE);
                printerListView.setVisibility(View.VISIBLE);
                printerListAdapter.notifyDataSetChanged();
                updateConnectedPrinter();
                break;
            case 1:
                bluetoothClosedLayout.setVisibility(View.GONE);
                notClosedLayout.setVisibility(View.VISIBLE);
                // While devices are listed, the search cell is hidden. The text is still reset so
                // that it reads "searching for printer" if the cell is shown again.
                if (CollectionUtils.isNonEmpty(deviceArrayList)) {
                    searchTV.setText("正在查找打印机");
                    searchLayout.setVisibility(View.GONE);
                } else {
                    // With an empty list after a scan, the cell shows "no printer recognized",
                    // hides the spinner and offers searchRetryBtn, which restarts discovery
                    // through onClick.
                    searchTV.setText("未识别到打印机");
                    searchLayout.setVisibility(View.VISIBLE);
                    searchIcon.setVisibility(View.GONE);
                    searchRetryBtn.setVisibility(View.VISIBLE);
                }
                printerListView.setVisibility(View.VISIBLE);
                printerListAdapter.notifyDataSetChanged();
                updateConnectedPrinter();
                break;
            // The status 2 branch does not notify the adapter or touch the connected cell; those
            // views sit inside notClosedLayout, which is hidden here.
            case 2:
                bluetoothClosedLayout.setVisibility(View.VISIBLE);
                notClosedLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Shows the connected cell and the printer-type selector together, and only when
     * BluetoothUtils holds a non-empty connect address and the device it returns is bonded. In
     * every other case, both are hidden.
     */
    public void updateConnectedPrinter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "acd6ca19fd3176e570167ba5f8940307", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "acd6ca19fd3176e570167ba5f8940307", new Class[0], Void.TYPE);
            return;
        }
        // When the fragment is detached or its activity is finishing, nothing is changed and both
        // views keep their previous visibility.
        if (isActivityAvailable()) {
            if (!TextUtils.isEmpty(BluetoothUtils.getConnectBluetoothDeviceAddress(getActivity()))) {
                BluetoothDevice bluetoothDevice = BluetoothUtils.getBluetoothDevice(getActivity());
                if (bluetoothDevice != null && bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                    // The label is the device name followed by the "(connected)" marker.
                    connectedPrinterTV.setText(bluetoothDevice.getName() + "(已连接)");
                    connectedPrinterLayout.setVisibility(View.VISIBLE);
                    selectPrinterType.setVisibility(View.VISIBLE);
                    LogUtilsKt.LogView(this, "queue_bluetooth_setting_page");
                } else {
                    connectedPrinterLayout.setVisibility(View.GONE);
                    selectPrinterType.setVisibility(View.GONE);
                }
            } else {
                connectedPrinterLayout.setVisibility(View.GONE);
                selectPrinterType.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Any running scan is stopped first so that the scan restarts. Status 0 is set before the new
     * scan starts, so a following updateView shows the searching state.
     */
    private void startDiscoveryDevices() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fd39ece54354c4187e9938d38124aa8c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fd39ece54354c4187e9938d38124aa8c", new Class[0], Void.TYPE);
            return;
        }
        BluetoothUtils.stopFindDevices();
        bluetoothDiscoverUtils.setStatus(0);
        BluetoothUtils.startFindDevices();
    }


    /**
     * Opens the system dialog that asks the user to turn Bluetooth on, using the given request
     * code. When Bluetooth turns on, discovery is restarted by onBluetoothStateOn.
     */
    public void enableBluetooth(int requestCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "367e687b07b160c761e9a210b9a8b359", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "367e687b07b160c761e9a210b9a8b359", new Class[]{int.class}, Void.TYPE);
            return;
        }
        Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableIntent, requestCode);
    }


    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "98de67fe1b5426b57649b5784818de8c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "98de67fe1b5426b57649b5784818de8c", new Class[]{View.class}, Void.TYPE);
            return;
        }
        int id = v.getId();
        if (id == R.id.bluetooth_open_btn) {
            enableBluetooth(REQUEST_ENABLE_BT);
        } else if (id == R.id.disconnectButton) {
            // The disconnect callbacks pass their deviceName argument on as the address parameter
            // of onDisConnectSuccess and onDisConnectFailed.
            PrinterManager.disconnectPrinter(getContext(), new PrintCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(String deviceName) {
                    if (PatchProxy.isSupport(new Object[]{deviceName}, this, changeQuickRedirect, false, "5263fe85b78f6f1b31afe7461cb84390", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{deviceName}, this, changeQuickRedirect, false, "5263fe85b78f6f1b31afe7461cb84390", new Class[]{String.class}, Void.TYPE);
                        return;
                    }
                    PrinterConnectFragment.this.onDisConnectSuccess(deviceName);
                }

                @Override
                public void onFailed(String deviceName, String msg) {
                    if (PatchProxy.isSupport(new Object[]{deviceName, msg}, this, changeQuickRedirect, false, "134465ba2ccd148d0196c7e3a6d0ed6b", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{deviceName, msg}, this, changeQuickRedirect, false, "134465ba2ccd148d0196c7e3a6d0ed6b", new Class[]{String.class, String.class}, Void.TYPE);
                        return;
                    }
                    PrinterConnectFragment.this.onDisConnectFailed(deviceName);
                }

            });
            // The adapter is refreshed as soon as the disconnect request is made, before either
            // callback reports the result.
            printerListAdapter.notifyDataSetChanged();
        } else if (id == R.id.printTest) {
            printTestTask();
        } else if (id == R.id.searchRetryBtn) {
            // A retry restarts discovery and redraws the view at once, so the retry cell turns
            // back into the searching cell.
            startDiscoveryDevices();
            updateView();
        } else if (id == R.id.printTestView) {
            printTestTask();
            LogUtilsKt.LogClick(this,
                    "queue_bluetooth_setting_page",
                    "queue_bluetooth_setting_page_test_btn_click");
        }
    }

    /**
     * Sends a test page through PrinterManager. A toast appears only when the reported result code
     * is 0 and the activity is still usable; any other code produces no message.
     */
    private void printTestTask() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a0a5f6dae9c9de94063ba44cd22ef0fa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a0a5f6dae9c9de94063ba44cd22ef0fa", new Class[0], Void.TYPE);
            return;
        }
        PrinterManager.print(new PrinterTestTask(new DPPosPrintCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPrePrint() {
            }

            @Override
            public void onPrintFailed(int printResult) {
                if (PatchProxy.isSupport(new Object[]{new Integer(printResult)}, this, changeQuickRedirect, false, "87e4a1762e1196902da94749a51e3785", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(printResult)}, this, changeQuickRedirect, false, "87e4a1762e1196902da94749a51e3785", new Class[]{Integer.TYPE}, Void.TYPE);
                    return;
                }
                // A result code of 0 on the failure path shows "test print failed"; other codes
                // pass silently.
                if (printResult == 0 && isActivityAvailable()) {
                    Toast.makeText(getActivity(), "测试打印失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPrintSuccess(int printResult) {
                if (PatchProxy.isSupport(new Object[]{new Integer(printResult)}, this, changeQuickRedirect, false, "6337e40f81ea1bbe5965ef78ee71b655", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(printResult)}, this, changeQuickRedirect, false, "6337e40f81ea1bbe5965ef78ee71b655", new Class[]{Integer.TYPE}, Void.TYPE);
                    return;
                }
                // The success toast has the same guard: result code 0 and a usable activity.
                if (printResult == 0 && isActivityAvailable()) {
                    Toast.makeText(getActivity(), "测试打印成功", Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }

    /**
     * Handles one device reported by the scan. A device that is new to the displayed list is put
     * into a bucket and the list is rebuilt. The status then becomes 1 so the view switches from
     * searching to the list.
     */
    @Override
    public void newFoundedDevice(BluetoothDevice device) {
        if (PatchProxy.isSupport(new Object[]{device}, this, changeQuickRedirect, false, "cf6e26a7e370ec230e3835768da48de3", 4611686018427387904L, new Class[]{BluetoothDevice.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{device}, this, changeQuickRedirect, false, "cf6e26a7e370ec230e3835768da48de3", new Class[]{BluetoothDevice.class}, Void.TYPE);
            return;
        }
        // The connected printer is never in deviceArrayList, so a repeat report of it passes this
        // check again. addDevice repeats the lookup on the target bucket before adding.
        if (BluetoothUtils.findDeviceInList(deviceArrayList, device) == null) {
            if (!deviceArrayList.contains(device)) {
                // Major class is checked before the name: a named imaging device goes to the
                // imaging bucket, and only devices outside these two classes are split by name.
                if (device.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING) {
                    addDevice(imageDeviceArrayList, device);
                } else if (device.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.AUDIO_VIDEO) {
                    addDevice(audioVideoDeviceArrayList, device);
                } else if (!TextUtils.isEmpty(device.getName())) {
                    addDevice(nameDeviceArrayList, device);
                } else {
                    addDevice(noNameDeviceArrayList, device);
                }
                sortPrinterList();
            }
            bluetoothDiscoverUtils.setStatus(1);
            updateView();
        }
    }

    /**
     * Adds the device to a bucket unless BluetoothUtils.findDeviceInList already finds it there.
     */
    private void addDevice(ArrayList<BluetoothDevice> list, BluetoothDevice device) {
        if (PatchProxy.isSupport(new Object[]{list, device}, this, changeQuickRedirect, false, "d2a31662709e91ef49566fd4f1b37c19", 4611686018427387904L, new Class[]{ArrayList.class, BluetoothDevice.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list, device}, this, changeQuickRedirect, false, "d2a31662709e91ef49566fd4f1b37c19", new Class[]{ArrayList.class, BluetoothDevice.class}, Void.TYPE);
            return;
        }
        if (BluetoothUtils.findDeviceInList(list, device) == null)
            list.add(device);
    }

    @Override
    public void onAutoConnectFailed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d4c112578851d79f25dee830d1004faa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d4c112578851d79f25dee830d1004faa", new Class[0], Void.TYPE);
            return;
        }
        // Auto-connect results may arrive after the fragment is gone, so the broadcast and the
        // refresh both need a live activity.
        if (isActivityAvailable()) {
            // Tells other components that the printer is disconnected, and redraws the rows so
            // their connection state can change.
            PrinterBroadcastUtils.sendBroadcast(getActivity(), "com.horai.PRINTER_DISCONNECTED", null);
            printerListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAutoConnectSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a8d5e26ad2daabaafa534360b83be7ff", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a8d5e26ad2daabaafa534360b83be7ff", new Class[0], Void.TYPE);
            return;
        }
        if (isActivityAvailable()) {
            // On success, the connected broadcast is sent, a "printer connected" toast is shown,
            // and the connected cell is refreshed before the list.
            PrinterBroadcastUtils.sendBroadcast(getActivity(), "com.horai.PRINTER_CONNECTED", null);
            Toast.makeText(getContext(), "打印机连接成功", Toast.LENGTH_SHORT).show();
            updateConnectedPrinter();
            printerListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws for whatever status the discovery helper holds once the scan ends; with status 1 and
     * an empty list, this is where the retry cell appears.
     */
    @Override
    public void onDiscoveryFinished() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "18d8d8be055c35881b8d5f5d55308ba5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "18d8d8be055c35881b8d5f5d55308ba5", new Class[0], Void.TYPE);
            return;
        }
        updateView();
    }

    /**
     * Only redraws. The lists were already emptied in onBluetoothStateTurningOff, and the status
     * read by updateView comes from the discovery helper.
     */
    @Override
    public void onBluetoothStateOff() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "940ea93a2d58398b44852df6d8c780a4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "940ea93a2d58398b44852df6d8c780a4", new Class[0], Void.TYPE);
            return;
        }
        updateView();
    }

    @Override
    public void onBluetoothStateTurningOff() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "edb5bbc8e68ca15cae8e08f327b2c11a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "edb5bbc8e68ca15cae8e08f327b2c11a", new Class[0], Void.TYPE);
            return;
        }
        // The buckets and deviceArrayList are emptied, so devices reported again after Bluetooth
        // returns are added back.
        deviceArrayList.clear();
        imageDeviceArrayList.clear();
        audioVideoDeviceArrayList.clear();
        nameDeviceArrayList.clear();
        noNameDeviceArrayList.clear();
        printerListAdapter.notifyDataSetChanged();
    }

    /**
     * Bluetooth coming back restarts the scan, which sets status 0, so the redraw shows the
     * searching state.
     */
    @Override
    public void onBluetoothStateOn() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d344cb3ce6d6908015191d184aaa4fac", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d344cb3ce6d6908015191d184aaa4fac", new Class[0], Void.TYPE);
            return;
        }
        startDiscoveryDevices();
        updateView();
    }

    /**
     * A failed connection only refreshes the rows; the list contents and the connected cell are
     * left unchanged.
     */
    @Override
    public void onConnectFailed(String deviceAddress) {
        if (PatchProxy.isSupport(new Object[]{deviceAddress}, this, changeQuickRedirect, false, "a85fc728a1a782d153e55e9aa6c33469", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{deviceAddress}, this, changeQuickRedirect, false, "a85fc728a1a782d153e55e9aa6c33469", new Class[]{String.class}, Void.TYPE);
            return;
        }
        printerListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onConnectSuccess(String deviceAddress) {

        if (PatchProxy.isSupport(new Object[]{deviceAddress}, this, changeQuickRedirect, false, "8ae76f859ddc6422ed9cae6a46422a36", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{deviceAddress}, this, changeQuickRedirect, false, "8ae76f859ddc6422ed9cae6a46422a36", new Class[]{String.class}, Void.TYPE);
            return;
        }

        // updateConnectedPrinter runs before sortPrinterList. The rebuild then drops the newly
        // connected printer from the list, and the connected cell shows it instead.
        if (isActivityAvailable()) {
            PrinterBroadcastUtils.sendBroadcast(getActivity(), "com.horai.PRINTER_CONNECTED", null);
            updateConnectedPrinter();
            sortPrinterList();
            printerListAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onDisConnectFailed(String deviceAddress) {
        if (PatchProxy.isSupport(new Object[]{deviceAddress}, this, changeQuickRedirect, false, "f6c3c459548bb5a9b598b6fd4f103075", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{deviceAddress}, this, changeQuickRedirect, false, "f6c3c459548bb5a9b598b6fd4f103075", new Class[]{String.class}, Void.TYPE);
            return;
        }
        printerListAdapter.notifyDataSetChanged();
    }


    @Override
    public void onDisConnectSuccess(String deviceAddress) {
        if (PatchProxy.isSupport(new Object[]{deviceAddress}, this, changeQuickRedirect, false, "0e0fa93b2747766ef9f9217f8a974a94", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{deviceAddress}, this, changeQuickRedirect, false, "0e0fa93b2747766ef9f9217f8a974a94", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Rebuilding the list after a disconnect returns the former printer to it once
        // PrinterManager no longer reports it as connected. The final updateView also re-evaluates
        // the retry cell against the new list.
        if (isActivityAvailable()) {
            updateConnectedPrinter();
            sortPrinterList();
            PrinterBroadcastUtils.sendBroadcast(getActivity(), "com.horai.PRINTER_DISCONNECTED", null);
            printerListAdapter.notifyDataSetChanged();
            updateView();
        }
    }

    /**
     * True only when the fragment has an activity, that activity is not finishing, and the
     * fragment is added. The callbacks use this check before touching views, toasts or broadcasts.
     */
    private boolean isActivityAvailable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8fdd3eb79033bd77d7cd8946b564dce5", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8fdd3eb79033bd77d7cd8946b564dce5", new Class[0], Boolean.TYPE);
        }
        return getActivity() != null && !getActivity().isFinishing() && isAdded();
    }

}
