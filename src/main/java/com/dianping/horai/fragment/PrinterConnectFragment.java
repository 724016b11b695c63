/*
 * Runs the printer connection screen: one RecyclerView lists built-in POS printers and Bluetooth
 * devices found by a scan, and a separate cell shows the connected printer with disconnect, test
 * print, printer type and paper size controls. BluetoothDiscoverUtils reports devices through
 * newFoundedDevice, which sorts them into four lists by Bluetooth class and name. sortPrinterList
 * joins those lists into bluetoothArrayList, and updatePrinterDevice rebuilds deviceArrayList, the
 * list given to the adapter. A numeric status kept in bluetoothDiscoverUtils (0 searching, 1
 * device found, 2 Bluetooth off or unsupported) drives updateView, which also sets isBTopen.
 * onBaseCreateView has to run initView before onBaseViewCreated creates the adapter, because most
 * callbacks use printerListAdapter and bluetoothDiscoverUtils.
 */
package com.dianping.horai.fragment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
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

import com.dianping.horai.adapter.PrinterListAdapter;
import com.dianping.horai.common.R;
import com.dianping.horai.common.event.HDSettingsRefreshEvent;
import com.dianping.horai.manager.config.ConfigManager;
import com.dianping.horai.printer.IHoraiPrintConnectCallback;
import com.dianping.horai.printer.PosDevice;
import com.dianping.horai.printer.PrinterDevice;
import com.dianping.horai.utils.CommonUtilsKt;
import com.dianping.horai.utils.printer.PrinterTestTask;
import com.dianping.horai.view.HoraiToastUtil;
import com.dianping.util.CollectionUtils;
import com.dianping.znct.holy.printer.common.listener.OnPrinterDisvocerListener;
import com.dianping.znct.holy.printer.common.listener.PrintCallback;
import com.dianping.znct.holy.printer.common.utils.BluetoothDiscoverUtils;
import com.dianping.znct.holy.printer.common.utils.BluetoothUtils;
import com.dianping.znct.holy.printer.core.PrinterManager;
import com.dianping.znct.holy.printer.core.listener.DPPosPrintCallback;
import com.dianping.znct.holy.printer.core.model.PrintResult;
import com.dianping.znct.holy.printer.core.utils.PrinterBroadcastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

@Keep
public class PrinterConnectFragment extends HoraiBaseFragment implements View.OnClickListener, RadioGroup
        .OnCheckedChangeListener, IHoraiPrintConnectCallback, OnPrinterDisvocerListener {

    /**
     * Request code sent with the system enable-Bluetooth intent when the open-Bluetooth button is
     * clicked.
     */
    private int REQUEST_ENABLE_BT = 801;
    private int REQUEST_ENABLE_SEARCH = 1074;
    private View connectPrinterLayout, searchLayout, connectedPrinterLayout;
    private View innerPrinterLayout, bluetoothClosedLayout, notClosedLayout, noFindBluetoothLayout, selectPrinterPaperType;
    private RadioGroup printerTypeSelect, printerPaperTypeSelect;
    private RecyclerView printerListView;
    /**
     * Rows the adapter displays: a POS header, POS brand rows, a Bluetooth header and Bluetooth
     * device rows; updatePrinterDevice clears and refills it in place rather than reassigning it.
     */
    private ArrayList<PrinterDevice> deviceArrayList = new ArrayList<>();
    /**
     * Merged Bluetooth devices in display order; sortPrinterList rebuilds it from the four bucket
     * lists and leaves out the currently selected device's address.
     */
    private ArrayList<BluetoothDevice> bluetoothArrayList = new ArrayList<>();
    /**
     * Filled in onBaseViewCreated with three POS brands; each brand code is passed to
     * PrinterManager.hasConnectedPrinter to see whether that built-in printer is connected.
     */
    private ArrayList<PosDevice> posArrayList = new ArrayList<>();
    private RelativeLayout selectPrinterType;
    private TextView connectedPrinterTV, disconnectBtn, searchTV, innetTextView;
    private TextView printTestView;
    private Button openBluetoothBtn, searchRetryBtn, printTestBtn;
    private ImageView searchIcon;
    private PrinterListAdapter printerListAdapter;
    /**
     * Printer type passed to PrinterManager when disconnecting; starts as "1", which
     * updateConnectedPrinter treats as the Bluetooth printer, and is replaced by a connected POS
     * brand code or by the type given to onConnectSuccess.
     */
    private String currentPrinterType = "1";
    /**
     * Set only by updateView from the discovery status, passed to every adapter refresh, and
     * required to be true before Bluetooth rows are added in updatePrinterDevice.
     */
    private boolean isBTopen = false;
    private BluetoothDiscoverUtils bluetoothDiscoverUtils;
    /**
     * The four bucket lists hold discovered devices by category, and sortPrinterList reads them in
     * declaration order, so imaging devices are listed first and unnamed devices last.
     */
    private ArrayList<BluetoothDevice> imageDeviceArrayList = new ArrayList<>();
    private ArrayList<BluetoothDevice> audioVideoDeviceArrayList = new ArrayList<>();
    private ArrayList<BluetoothDevice> nameDeviceArrayList = new ArrayList<>();
    private ArrayList<BluetoothDevice> noNameDeviceArrayList = new ArrayList<>();

    public PrinterConnectFragment() {

    }

    /**
     * Appends every device in arrayList to bluetoothArrayList except the one whose address equals
     * address, so the selected printer is not offered again; duplicates are not checked here and
     * rely on addDevice keeping each bucket unique.
     */
    private void addAll(String address, ArrayList<BluetoothDevice> arrayList) {
        int count = arrayList.size();
        for (int i = 0; i < count; i++) {
            BluetoothDevice device = arrayList.get(i);
            if (!device.getAddress().equals(address)) {
                bluetoothArrayList.add(device);
            }
        }
    }

    /**
     * Adds the device only when BluetoothUtils.findDeviceInList finds no match, so a device
     * reported more than once by the scan stays in its bucket once.
     */
    private void addDevice(ArrayList<BluetoothDevice> arrayList, BluetoothDevice device) {
        if (BluetoothUtils.findDeviceInList(arrayList, device) == null) {
            arrayList.add(device);
        }
    }

    /**
     * Both disconnect outcomes go to this fragment's own callbacks and then post
     * HDSettingsRefreshEvent so other settings screens refresh; the adapter refresh after the call
     * runs as soon as the request is issued and does not wait for either callback.
     */
    private void disconnectPrinter() {
        PrinterManager.disconnectPrinter(getContext(), currentPrinterType, new PrintCallback() {
            @Override
            public void onFailed(String type, String code, String reason) {
                onDisConnectFailed(type, reason);
                EventBus.getDefault().post(new HDSettingsRefreshEvent());
            }

            @Override
            public void onSuccess(String type, String address) {
                onDisConnectSuccess(type, address);
                EventBus.getDefault().post(new HDSettingsRefreshEvent());
            }
        });
        printerListAdapter.notifyDataSet(isBTopen);
    }

    /**
     * Binds views, starts the looping loading animation on the search icon, attaches click
     * listeners, and presets both radio groups from stored settings.
     */
    private void initView(View v) {
        connectPrinterLayout = v.findViewById(R.id.connect_printer_layout);
        innerPrinterLayout = v.findViewById(R.id.inner_printer_layout);
        bluetoothClosedLayout = v.findViewById(R.id.bluetooth_closed_layout);
        notClosedLayout = v.findViewById(R.id.not_closed_layout);
        noFindBluetoothLayout = v.findViewById(R.id.bluetooth_closed_nofind_layout);
        printerListView = (RecyclerView) v.findViewById(R.id.printerListView);
        connectedPrinterLayout = v.findViewById(R.id.connectedPrinterCell);
        connectedPrinterTV = (TextView) v.findViewById(R.id.connectedPrinterTV);
        disconnectBtn = (TextView) v.findViewById(R.id.disconnectButton);
        openBluetoothBtn = (Button) v.findViewById(R.id.bluetooth_open_btn);
        searchLayout = v.findViewById(R.id.searchCell);
        searchTV = (TextView) v.findViewById(R.id.searchTV);
        searchIcon = (ImageView) v.findViewById(R.id.searchIcon);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_anim);
        searchIcon.startAnimation(animation);
        searchRetryBtn = (Button) v.findViewById(R.id.searchRetryBtn);
        searchRetryBtn.setOnClickListener(this);
        disconnectBtn.setOnClickListener(this);
        openBluetoothBtn.setOnClickListener(this);
        printTestBtn = (Button) v.findViewById(R.id.printTest);
        printTestBtn.setOnClickListener(this);
        selectPrinterType = (RelativeLayout) v.findViewById(R.id.selectPrinterType);
        selectPrinterPaperType = v.findViewById(R.id.selectPrinterPaperType);
        printerTypeSelect = (RadioGroup) v.findViewById(R.id.printerTypeSelect);
        printerTypeSelect.setOnCheckedChangeListener(this);
        // The change listener is attached before check(), so when the preset changes the checked
        // button it passes through onCheckedChanged and writes the loaded value back; a stored
        // type of 2 selects type 2, any other value selects type 1.
        printerTypeSelect.check(ConfigManager.INSTANCE.loadPrinterType(CommonUtilsKt.app()) == 2 ? R.id.printerType2 : R.id.printerType1);
        printerPaperTypeSelect = (RadioGroup) v.findViewById(R.id.printerPaperTypeSelect);
        printerPaperTypeSelect.setOnCheckedChangeListener(this);
        // A stored paper type of 0 selects the 58 button and any other value selects 80, which
        // matches onCheckedChanged mapping 80 to 1 and everything else to 0.
        printerPaperTypeSelect.check(PrinterManager.getPrinterPaperType(CommonUtilsKt.app()) == 0 ? R.id.printerPaperType58 : R
                .id.printerPaperType80);
        printTestView = (TextView) v.findViewById(R.id.printTestView);
        printTestView.setOnClickListener(this);
        innetTextView = (TextView) v.findViewById(R.id.inner_printer_text_view);
    }

    /**
     * Guard for callbacks that can arrive after the fragment has left the screen; it is false when
     * there is no activity, the activity is finishing, or the fragment is not added.
     */
    private boolean isActivityAvailable() {
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return false;
        }
        return true;
    }

    /**
     * The show_title_bar flag is read back in initActionBar, where a missing flag counts as true.
     */
    public static PrinterConnectFragment newInstance(boolean showActionBar) {
        PrinterConnectFragment fragment = new PrinterConnectFragment();
        Bundle args = new Bundle();
        args.putBoolean("show_title_bar", showActionBar);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs a test print through PrinterTestTask; a toast is shown only for a result with print
     * index 0 and only while the activity is available, and a failure outside that index shows
     * nothing.
     */
    private void printTestTask() {
        PrinterTestTask printerTestTask = new PrinterTestTask(getActivity(), new DPPosPrintCallback() {
            @Override
            public void onPrePrint() {

            }

            @Override
            public void onPrintFailed(PrintResult mPrintResult) {
                if (mPrintResult.getPrintIndex() == 0 && isActivityAvailable()) {
                    HoraiToastUtil.showShort(getActivity(), "测试打印失败");
                }
            }

            @Override
            public void onPrintFinished(PrintResult mPrintResult) {

            }

            @Override
            public void onPrintSuccess(PrintResult mPrintResult) {
                if (mPrintResult.getPrintIndex() == 0 && isActivityAvailable()) {
                    HoraiToastUtil.showShort(getActivity(), "测试打印成功");
                }
            }
        });
        printerTestTask.print();
    }

    /**
     * Rebuilds bluetoothArrayList from the buckets without the selected device, then rebuilds the
     * adapter rows. Example: imaging A, named B and unnamed C, with B selected, gives [A, C].
     */
    private void sortPrinterList() {
        bluetoothArrayList.clear();
        String currentSelectAdr = "";
        if (PrinterManager.getBluetoothDevice(getContext()) != null) {
            currentSelectAdr = PrinterManager.getBluetoothDevice(getContext()).getAddress();
        }
        addAll(currentSelectAdr, imageDeviceArrayList);
        addAll(currentSelectAdr, audioVideoDeviceArrayList);
        addAll(currentSelectAdr, nameDeviceArrayList);
        addAll(currentSelectAdr, noNameDeviceArrayList);
        updatePrinterDevice();
    }

    /**
     * Stops any running scan before starting a new one and resets the status to 0, so the next
     * updateView shows the searching state and not an earlier result.
     */
    private void startDiscoveryDevices() {
        BluetoothUtils.stopFindDevices();
        bluetoothDiscoverUtils.setStatus(0);
        BluetoothUtils.startFindDevices();
    }

    /**
     * Example: three POS brands with brand "3" connected and Bluetooth on with two devices gives
     * six rows: POS header, "5", "4", Bluetooth header, then the two devices. A connected POS
     * brand is left out of the rows and recorded as currentPrinterType instead. The Bluetooth
     * header is always added, even when Bluetooth is off.
     */
    private void updatePrinterDevice() {
        deviceArrayList.clear();

        if (posArrayList.size() > 0) {
            deviceArrayList.add(new PrinterDevice("内置打印机（仅适用于POS设备）"));
            for (PosDevice item : posArrayList) {
                //如果已连接
                if (PrinterManager.hasConnectedPrinter(item.getDeviceBrand())) {
                    currentPrinterType = item.getDeviceBrand();
                } else {
                    deviceArrayList.add(new PrinterDevice(1, item));
                }
            }
        }
        deviceArrayList.add(new PrinterDevice("蓝牙打印机（适用于支持蓝牙功能的设备）"));
        if (isBTopen && bluetoothArrayList.size() > 0) {
            for (BluetoothDevice item : bluetoothArrayList) {
                deviceArrayList.add(new PrinterDevice(0, item));
            }
        }
        printerListAdapter.notifyDataSet(isBTopen);
    }

    /**
     * Shows the layouts for the current discovery status; any status other than 0, 1 or 2 leaves
     * the views unchanged. Only case 2 rebuilds the rows, and it sets isBTopen to false first so
     * updatePrinterDevice drops the Bluetooth rows.
     */
    private void updateView() {
        switch (bluetoothDiscoverUtils.getStatus()) {
            case 0:
                isBTopen = true;
                bluetoothClosedLayout.setVisibility(View.GONE);
                notClosedLayout.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.VISIBLE);
                searchTV.setVisibility(View.VISIBLE);
                searchTV.setText("正在查找打印机");
                searchRetryBtn.setVisibility(View.GONE);
                noFindBluetoothLayout.setVisibility(View.GONE);
                searchIcon.setVisibility(View.VISIBLE);
                printerListView.setVisibility(View.VISIBLE);
                printerListAdapter.notifyDataSet(isBTopen);
                updateConnectedPrinter();
                break;
            case 2:
                isBTopen = false;
                bluetoothClosedLayout.setVisibility(View.VISIBLE);
                noFindBluetoothLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.GONE);
                searchTV.setVisibility(View.GONE);
                printerListAdapter.notifyDataSet(isBTopen);
                updatePrinterDevice();
                updateConnectedPrinter();
                break;
            case 1:
                isBTopen = true;
                bluetoothClosedLayout.setVisibility(View.GONE);
                notClosedLayout.setVisibility(View.VISIBLE);
                // An empty list here shows the not-found layout with a retry button. This can
                // happen even after a device was found, for example when the only device reported
                // is the selected printer, which sortPrinterList leaves out.
                if (CollectionUtils.isNonEmpty(bluetoothArrayList)) {
                    searchTV.setVisibility(View.VISIBLE);
                    searchTV.setText("正在查找打印机");
                    searchLayout.setVisibility(View.VISIBLE);
                    noFindBluetoothLayout.setVisibility(View.GONE);
                } else {
                    noFindBluetoothLayout.setVisibility(View.VISIBLE);
                    searchTV.setVisibility(View.GONE);
                    searchLayout.setVisibility(View.GONE);
                    searchIcon.setVisibility(View.GONE);
                    searchRetryBtn.setVisibility(View.VISIBLE);
                }
                printerListView.setVisibility(View.VISIBLE);
                printerListAdapter.notifyDataSet(isBTopen);
                updateConnectedPrinter();
                break;
        }
    }

    /**
     * Opens the system dialog that asks the user to turn Bluetooth on, tagged with the given
     * request code.
     */
    public void enableBluetooth(int code) {
        Intent enableBTIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBTIntent, code);
    }

    /**
     * Adds the title bar only when the argument is true or absent, centered on big screens and as
     * a custom bar on other screens.
     */
    @Override
    public void initActionBar() {
        Bundle args = getArguments();
        boolean showActionBar = args != null ? args.getBoolean("show_title_bar", true) : true;
        if (showActionBar) {
            if (CommonUtilsKt.isBigScreen()) {
                addCenterActionBar("打印机设置");
            } else {
                addCustomActionbar("打印机设置");
            }
        }
    }

    /**
     * Skips devices already in bluetoothArrayList. A new device goes into the imaging or
     * audio/video bucket by its major class, and any other device into the named or unnamed bucket
     * by its name. The list is then re-sorted and the status set to 1. The selected printer is
     * never in bluetoothArrayList, so each repeat report of it re-sorts and redraws, while
     * addDevice keeps its bucket unchanged.
     */
    @Override
    public void newFoundedDevice(BluetoothDevice device) {
        if (BluetoothUtils.findDeviceInList(bluetoothArrayList, device) == null) {
            if (!bluetoothArrayList.contains(device)) {
                if (device.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING) {
                    addDevice(imageDeviceArrayList, device);
                } else if (device.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device
                        .Major.AUDIO_VIDEO) {
                    addDevice(audioVideoDeviceArrayList, device);
                } else {
                    if (!TextUtils.isEmpty(device.getName())) {
                        addDevice(nameDeviceArrayList, device);
                    } else {
                        addDevice(noNameDeviceArrayList, device);
                    }
                }

                sortPrinterList();
            }
            bluetoothDiscoverUtils.setStatus(1);
            updateView();
        }
    }

    /**
     * Tells the rest of the app that no printer is connected and refreshes the list and other
     * settings screens, skipped once the fragment is gone.
     */
    @Override
    public void onAutoConnectFailed() {
        if (isActivityAvailable()) {
            PrinterBroadcastUtils.sendBroadcast(getActivity(), "com.horai.PRINTER_DISCONNECTED", null);
            printerListAdapter.notifyDataSet(isBTopen);
            EventBus.getDefault().post(new HDSettingsRefreshEvent());
        }
    }

    /**
     * Same as the failure path but announces the connection, shows a success toast and redraws the
     * connected-printer cell.
     */
    @Override
    public void onAutoConnectSuccess() {
        if (isActivityAvailable()) {
            PrinterBroadcastUtils.sendBroadcast(getActivity(), "com.horai.PRINTER_CONNECTED", null);
            HoraiToastUtil.showShort(getActivity(), "打印机连接成功");
            updateConnectedPrinter();
            printerListAdapter.notifyDataSet(isBTopen);
            EventBus.getDefault().post(new HDSettingsRefreshEvent());
        }
    }

    /**
     * Layout inflation and view binding happen here so that the fields exist before
     * onBaseViewCreated uses them.
     */
    @Nullable
    @Override
    public View onBaseCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_printer_connect_layout, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onBaseViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // POS brands have to be listed before the loop below and before the adapter is built,
        // because both read posArrayList.
        posArrayList.add(new PosDevice("商米POS", "3"));
        posArrayList.add(new PosDevice("示例智能POS", "5"));
        posArrayList.add(new PosDevice("旺POS", "4"));

        bluetoothDiscoverUtils = new BluetoothDiscoverUtils(getContext(), this);
        bluetoothDiscoverUtils.startDiscoveryDevices();

        connectPrinterLayout.setVisibility(View.VISIBLE);

        // Fills the first rows without headers; they stay this way until updatePrinterDevice runs,
        // which happens in updateView only for status 2 or after a device is found.
        for (PosDevice item : posArrayList) {
            //如果已连接
            if (PrinterManager.hasConnectedPrinter(item.getDeviceBrand())) {
                currentPrinterType = item.getDeviceBrand();
            } else {
                deviceArrayList.add(new PrinterDevice(1, item));
            }
        }
        printerListAdapter = new PrinterListAdapter(getActivity(), deviceArrayList, currentPrinterType);
        printerListAdapter.setConnectListener(this);
        printerListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        printerListView.setAdapter(printerListAdapter);
        // When Bluetooth is missing or disabled, status 2 makes updateView show the closed layout
        // and rebuild the list without Bluetooth rows.
        if (BluetoothUtils.ifSupportBluetooth() && BluetoothUtils.ifBluetoothEnable()) {
            startDiscoveryDevices();
        } else {
            bluetoothDiscoverUtils.setStatus(2);
        }
        updateView();
    }

    /**
     * A connected Bluetooth link changes the adapter's row state and the connected-printer cell,
     * so both are redrawn.
     */
    @Override
    public void onBluetoothStateConnected() {
        printerListAdapter.notifyDataSet(isBTopen);
        updateView();
    }

    @Override
    public void onBluetoothStateConnecting() {
        printerListAdapter.notifyDataSet(isBTopen);
    }

    /**
     * A new scan starts only when no devices are listed, so an existing list is kept after a
     * printer drops its link.
     */
    @Override
    public void onBluetoothStateDisconnected() {
        printerListAdapter.notifyDataSet(isBTopen);
        if (bluetoothArrayList == null || bluetoothArrayList.size() == 0) {
            bluetoothDiscoverUtils.startDiscoveryDevices();
        }
    }

    @Override
    public void onBluetoothStateOff() {
        updateView();
    }

    /**
     * Restarting discovery sets status 0 before updateView, so the screen switches from the closed
     * layout to the searching state.
     */
    @Override
    public void onBluetoothStateOn() {
        startDiscoveryDevices();
        updateView();
    }

    @Override
    public void onBluetoothStateTurningOff() {
        // The buckets and the displayed list are emptied, so devices reported again after
        // Bluetooth returns are added back.
        bluetoothArrayList.clear();
        imageDeviceArrayList.clear();
        audioVideoDeviceArrayList.clear();
        nameDeviceArrayList.clear();
        noNameDeviceArrayList.clear();
    }

    /**
     * Printer type goes to both PrinterManager and ConfigManager, the source initView reads on the
     * next open. Paper size goes only to PrinterManager, which is also where initView reads it.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (group == printerTypeSelect) {
            int type = checkedId == R.id.printerType2 ? 2 : 1;
            PrinterManager.setPrinterChildType(type);
            ConfigManager.INSTANCE.saveChildPrinterType(CommonUtilsKt.app(), type);
        } else if (group == printerPaperTypeSelect) {
            int type = checkedId == R.id.printerPaperType80 ? 1 : 0;
            PrinterManager.setPrinterPaperType(CommonUtilsKt.app(), type);
        }
    }

    /**
     * The printTest button and printTestView both start the same test print; retry restarts the
     * scan and redraws at once so the searching state appears straight away.
     */
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.bluetooth_open_btn) {
            enableBluetooth(REQUEST_ENABLE_BT);
        } else if (vId == R.id.disconnectButton) {
            disconnectPrinter();
        } else if (vId == R.id.printTest) {
            printTestTask();
        } else if (vId == R.id.searchRetryBtn) {
            startDiscoveryDevices();
            updateView();
        } else if (vId == R.id.printTestView) {
            printTestTask();
        }
    }

    /**
     * Unlike the success path this has no availability check, so it assumes the fragment is still
     * attached when the failure arrives.
     */
    @Override
    public void onConnectFailed(String type, String reason) {
        HoraiToastUtil.showShort(getActivity(), "连接失败，请检查打印机是否正常开启");
        printerListAdapter.notifyDataSet(isBTopen);
    }

    /**
     * Records the connected type so a later disconnect targets it, then re-sorts so the newly
     * selected device leaves the list and appears in the connected cell.
     */
    @Override
    public void onConnectSuccess(String type, String address) {
        if (!isActivityAvailable()) {
            return;
        }
        currentPrinterType = type;
        PrinterBroadcastUtils.sendBroadcast(getActivity(), "com.horai.PRINTER_CONNECTED", null);
        updateConnectedPrinter();
        sortPrinterList();
        printerListAdapter.notifyDataSet(isBTopen);
    }

    /**
     * Releases the discovery helper before the fragment is torn down.
     */
    @Override
    public void onDestroy() {
        bluetoothDiscoverUtils.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDisConnectFailed(String type, String reason) {
        printerListAdapter.notifyDataSet(isBTopen);
    }

    /**
     * Redraws the connected cell, re-sorts the list, announces the disconnect and clears the
     * adapter's stored address before the final redraw, so no row stays marked as connected.
     */
    @Override
    public void onDisConnectSuccess(String type, String address) {
        if (isActivityAvailable()) {
            updateConnectedPrinter();
            sortPrinterList();
            PrinterBroadcastUtils.sendBroadcast(getActivity(), "com.horai.PRINTER_DISCONNECTED", null);
            printerListAdapter.clearAddress();
            printerListAdapter.notifyDataSet(isBTopen);
            updateView();
        }
    }

    /**
     * Redraws when the scan ends so the found or not-found layout matches the final list.
     */
    @Override
    public void onDiscoveryFinished() {
        updateView();
    }

    /**
     * Forwards the pause to the discovery helper, and onResume below forwards the resume, keeping
     * its work tied to the fragment's visible lifetime.
     */
    @Override
    public void onPause() {
        super.onPause();
        bluetoothDiscoverUtils.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        bluetoothDiscoverUtils.onResume();
    }

    /**
     * POS brands are checked first and the first connected one wins; paper size is offered only
     * for brand "3". With no POS printer connected, type "1" shows the Bluetooth printer from
     * BluetoothUtils, but only when it is bonded, and then both type and paper controls are shown.
     * In every other case the connected cell and its controls are hidden.
     */
    public void updateConnectedPrinter() {
        if (!isActivityAvailable()) {
            return;
        }
        boolean hasInnerPrinter = false;
        for (PosDevice item : posArrayList) {
            if (PrinterManager.hasConnectedPrinter(item.getDeviceBrand())) {
                hasInnerPrinter = true;
                if (item != null && !TextUtils.isEmpty(item.getName())) {
                    connectedPrinterTV.setText(item.getName() + "(已连接)");
                    connectedPrinterLayout.setVisibility(View.VISIBLE);
                    selectPrinterType.setVisibility(View.GONE);
                    if (item.getDeviceBrand().equals("3")) {
                        selectPrinterPaperType.setVisibility(View.VISIBLE);
                    } else {
                        selectPrinterPaperType.setVisibility(View.GONE);
                    }
                    printTestView.setVisibility(View.VISIBLE);
                } else {
                    connectedPrinterLayout.setVisibility(View.GONE);
                    selectPrinterType.setVisibility(View.GONE);
                    selectPrinterPaperType.setVisibility(View.GONE);
                }
                break;
            }
        }
        if (!hasInnerPrinter) {
            if (PrinterManager.hasConnectedPrinter("1")) {
                BluetoothDevice device = BluetoothUtils.getBluetoothDevice(getActivity());
                if (device != null && device.getBondState() == BluetoothDevice.BOND_BONDED) {
                    connectedPrinterTV.setText(device.getName() + "(已连接)");
                    connectedPrinterLayout.setVisibility(View.VISIBLE);
                    selectPrinterType.setVisibility(View.VISIBLE);
                    selectPrinterPaperType.setVisibility(View.VISIBLE);
                    printTestView.setVisibility(View.VISIBLE);
                } else {
                    connectedPrinterLayout.setVisibility(View.GONE);
                    selectPrinterType.setVisibility(View.GONE);
                    selectPrinterPaperType.setVisibility(View.GONE);
                    printTestView.setVisibility(View.GONE);
                }
            } else {
                connectedPrinterLayout.setVisibility(View.GONE);
                selectPrinterType.setVisibility(View.GONE);
                selectPrinterPaperType.setVisibility(View.GONE);
                printTestView.setVisibility(View.GONE);
            }
        }

    }
}
