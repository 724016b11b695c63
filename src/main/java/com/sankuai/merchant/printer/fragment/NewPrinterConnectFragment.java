/*
 * Screen for choosing, connecting, disconnecting and test-printing a receipt printer, covering the
 * device's built-in printer types and Bluetooth printers found by discovery.
 * BluetoothDiscoverUtils reports Bluetooth state, discovery state and each found device through
 * the listener callbacks here. Found devices are split into named and unnamed lists, which
 * sortPrinterList merges into bluetoothArrayList. updatePrinterDevice then rebuilds
 * deviceArrayList for the adapter, and updateConnectedPrinter refreshes the connected-printer
 * cell. The adapter reports connect results back through PrinterConnectCallback, and two radio
 * groups save the printer type and paper width. onCreateView must bind the views before
 * onActivityCreated builds the adapter and the discovery helper, and onDestroy releases that
 * helper.
 */
package com.sankuai.merchant.printer.fragment;

import android.bluetooth.BluetoothDevice;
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

import com.dianping.znct.holy.printer.common.listener.BluetoothDiscoverListener;
import com.dianping.znct.holy.printer.common.listener.ConnectCallback;
import com.dianping.znct.holy.printer.common.utils.BluetoothDeviceUtils;
import com.dianping.znct.holy.printer.common.utils.BluetoothDiscoverUtils;
import com.dianping.znct.holy.printer.core.DishMerchantPrinterManager;
import com.dianping.znct.holy.printer.core.NewPrinterManager;
import com.dianping.znct.holy.printer.core.PrinterDevice;
import com.dianping.znct.holy.printer.core.PrinterManager;
import com.dianping.znct.holy.printer.core.listener.DPPosPrintCallback;
import com.dianping.znct.holy.printer.core.model.PrintResult;
import com.dianping.znct.holy.printer.core.utils.PrinterBroadcastUtils;
import com.dianping.znct.holy.printer.core.utils.PrinterLog;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.annotation.FragmentUrl;
import com.sankuai.merchant.platform.fast.baseui.BaseFragment;
import com.sankuai.merchant.platform.utils.ToastUtils2;
import com.sankuai.merchant.printer.core.PrinterTypeStore;
import com.sankuai.merchant.printer.core.TestPrintTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Fragment that shows built-in POS printer types and discovered Bluetooth printers in one list,
 * tracks which printer is connected, and lets the user disconnect it or run a test print. Each
 * method first asks PatchProxy.isSupport whether a replacement is registered; if so,
 * PatchProxy.accessDispatch runs that instead and the normal body is skipped.
 */
@FragmentUrl
@Keep
public class NewPrinterConnectFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, BluetoothDiscoverListener, PrinterDeviceAdapter.PrinterConnectCallback {
    /**
     * Passed to every PatchProxy check in this class; the value PatchProxy.isSupport reads to
     * decide whether a method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View bluetoothClosedLayout;
    private BluetoothDiscoverUtils bluetoothDiscoverUtils;
    private RelativeLayout selectPrinterType;
    private TextView disconnectBtn;
    /**
     * Discovered Bluetooth devices in display order, named ones first, with any device whose
     * status is 2 left out; rebuilt by sortPrinterList.
     */
    private ArrayList<PrinterDevice> bluetoothArrayList;
    private RadioGroup printerTypeSelect;
    private View searchLayout;
    private RadioGroup printerPaperTypeSelect;
    private View connectedPrinterLayout;
    private View selectPrinterPaperType;
    private Button openBluetoothBtn;
    private Button printTestBtn;
    private TextView connectedPrinterTV;
    private ImageView searchIcon;
    private Button searchRetryBtn;
    private TextView searchTV;
    private PrinterDeviceAdapter printerListAdapter;
    private View connectPrinterLayout;
    /**
     * Rows given to the adapter, rebuilt from scratch by updatePrinterDevice: section headers of
     * type "-1", unconnected POS types, then bluetoothArrayList.
     */
    private ArrayList<PrinterDevice> deviceArrayList;
    private RecyclerView printerListView;
    private View noFindBluetoothLayout;
    private View notClosedLayout;
    /**
     * Counts automatic discovery restarts in onDiscoverStatusChanger; it starts at 0 and is only
     * ever incremented here.
     */
    private int discoverRetryTime;
    private TextView printTestView;
    /**
     * Newly found devices that count as named; together with noNameDeviceArrayList, this is the
     * source that sortPrinterList merges. Both are cleared when the Bluetooth status becomes 0.
     */
    private ArrayList<PrinterDevice> nameDeviceArrayList;
    private ArrayList<PrinterDevice> noNameDeviceArrayList;
    /**
     * Fixed set of three built-in POS printer types ("3", "5", "4") filled in onActivityCreated;
     * updatePrinterDevice lists those not yet connected and updateConnectedPrinter scans it for
     * status 2.
     */
    private ArrayList<PrinterDevice> posArrayList;

    /**
     * 头部区域
     */
    private View titleBar;
    private View backView;

    static {
        PaladinResolver.register("17df20102c1b93ee9ca31cbd8a7d14f1");
    }

    /**
     * Builds the fragment with its title-bar flag stored under "show_title_bar", which
     * initActionBar reads later. The flag is passed to PatchProxy as a byte, 1 for true and 0 for
     * false.
     */
    public static NewPrinterConnectFragment newInstance(boolean showTitleBar) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(showTitleBar ? (byte)1 : 0)}, (Object)null, changeQuickRedirect, true, "1d09ce6528a2ad5d96d48bd6a1c61d60", 4611686018427387904L)) {
            return (NewPrinterConnectFragment) PatchProxy.accessDispatch(new Object[]{Byte.valueOf(showTitleBar ? (byte)1 : 0)}, (Object)null, changeQuickRedirect, true, "1d09ce6528a2ad5d96d48bd6a1c61d60");
        } else {
            NewPrinterConnectFragment fragment = new NewPrinterConnectFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("show_title_bar", showTitleBar);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    /**
     * Creates all five device lists up front, so the list-handling methods never see a null list
     * even before onActivityCreated runs.
     */
    public NewPrinterConnectFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5141278b28800396be4e486b249fbcd9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5141278b28800396be4e486b249fbcd9");
        } else {
            this.deviceArrayList = new ArrayList();
            this.bluetoothArrayList = new ArrayList();
            this.posArrayList = new ArrayList();
            this.nameDeviceArrayList = new ArrayList();
            this.noNameDeviceArrayList = new ArrayList();
        }

    }

    @Override
    public int getContentViewLayoutId() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "70962d8d47c7f5477c9ef21e62ecfb42", 4611686018427387904L) ? (Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "70962d8d47c7f5477c9ef21e62ecfb42") : PaladinResolver.resolve(R.layout.fragment_printer_connect);
    }

    /**
     * Inflates the layout through BaseFragment, then binds the views with initView;
     * onActivityCreated relies on these views already being set.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "7615c183f025b72836778d03eba38e44", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "7615c183f025b72836778d03eba38e44");
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        this.initView(view);
        return view;
    }

    /**
     * Shows the title bar only when the "show_title_bar" argument is true. It must run after
     * initView, because titleBar and backView are read here.
     */
    public void initActionBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "df026552b2526968b9468a71deeda6c8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "df026552b2526968b9468a71deeda6c8");
        } else {
            // Missing arguments, for example when the no-argument constructor is used directly,
            // count as false, so the title bar keeps its layout visibility.
            boolean showTitleBar = this.getArguments() != null ? this.getArguments().getBoolean("show_title_bar", false) : false;
            if (showTitleBar) {
                this.titleBar.setVisibility(View.VISIBLE);
                // The back button finishes the host activity, but only while the fragment is still
                // attached to an activity.
                this.backView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "147dab9b64670bd61487ae53503618f0", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "147dab9b64670bd61487ae53503618f0");
                        } else if (NewPrinterConnectFragment.this.getActivity() != null && NewPrinterConnectFragment.this.isAdded()) {
                            NewPrinterConnectFragment.this.getActivity().finish();
                        }

                    }
                });
            }

        }
    }

    /**
     * Sets up the list once the views exist. It seeds the POS types, builds the adapter and list,
     * replaces any earlier discovery helper, and then does a first full rebuild with
     * updatePrinterDevice.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "11781274eb944acdcecf4c6d157c6c1c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "11781274eb944acdcecf4c6d157c6c1c");
        } else {
            super.onActivityCreated(savedInstanceState);
            this.initActionBar();
            // Cleared before seeding so that a repeated call leaves exactly three POS entries
            // instead of six.
            this.posArrayList.clear();
            this.posArrayList.add(new PrinterDevice("3", "商米POS"));
            this.posArrayList.add(new PrinterDevice("5", "美团智能POS"));
            this.posArrayList.add(new PrinterDevice("4", "旺POS"));
            this.connectPrinterLayout.setVisibility(View.VISIBLE);
            Iterator iterator = this.posArrayList.iterator();

            while(iterator.hasNext()) {
                PrinterDevice btPrinterDevice = (PrinterDevice)iterator.next();
                // Only POS types that PrinterManager does not report as connected become rows.
                // updatePrinterDevice repeats this filtering when it rebuilds the list.
                if (!PrinterManager.hasConnectedPrinter(btPrinterDevice.getPrinterType())) {
                    this.deviceArrayList.add(new PrinterDevice(btPrinterDevice.getPrinterType(), btPrinterDevice.getName()));
                }
            }

            // The adapter is created before the discovery helper because the discovery callbacks
            // call printerListAdapter.
            this.printerListAdapter = new PrinterDeviceAdapter(this.getActivity(), this.deviceArrayList, "");
            this.printerListAdapter.setConnectListener(this);
            this.printerListView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
            this.printerListView.setAdapter(this.printerListAdapter);
            // Destroys the previous helper first so that two helpers never report to this fragment
            // at the same time.
            if (this.bluetoothDiscoverUtils != null) {
                this.bluetoothDiscoverUtils.destroy();
            }
            // This fragment is the discovery listener, so every Bluetooth and discovery event from
            // this point on comes back through the callbacks below.
            this.bluetoothDiscoverUtils = new BluetoothDiscoverUtils(this.getContext(), this);
            this.updatePrinterDevice();
        }

    }

    /**
     * Releases the discovery helper before the base class tears down. The helper is created in
     * onActivityCreated, so this call assumes that method has run.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8640cf7552c2d90282d2bb2a039a549d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8640cf7552c2d90282d2bb2a039a549d");
        } else {
            this.bluetoothDiscoverUtils.destroy();
            super.onDestroy();
        }

    }

    /**
     * Binds every view, starts the search spinner animation, and wires the click and check
     * listeners. The radio buttons are restored from the stored printer type and paper width. A
     * null root view skips all binding.
     */
    private void initView(View contentView) {
        if (PatchProxy.isSupport(new Object[]{contentView}, this, changeQuickRedirect, false, "af77cca9afe962a9d5c0bfb671900656", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{contentView}, this, changeQuickRedirect, false, "af77cca9afe962a9d5c0bfb671900656");
        } else if (contentView != null) {
            this.titleBar = contentView.findViewById(R.id.titlebar);
            this.backView = contentView.findViewById(R.id.back);
            this.connectPrinterLayout = contentView.findViewById(R.id.connect_printer_layout);
            this.bluetoothClosedLayout = contentView.findViewById(R.id.bluetooth_closed_layout);
            this.notClosedLayout = contentView.findViewById(R.id.not_closed_layout);
            this.noFindBluetoothLayout = contentView.findViewById(R.id.bluetooth_closed_nofind_layout);
            this.printerListView = (RecyclerView)contentView.findViewById(R.id.printerListView);
            this.connectedPrinterLayout = contentView.findViewById(R.id.connectedPrinterCell);
            this.connectedPrinterTV = (TextView)contentView.findViewById(R.id.connectedPrinterTV);
            this.disconnectBtn = (TextView)contentView.findViewById(R.id.disconnectButton);
            this.openBluetoothBtn = (Button)contentView.findViewById(R.id.bluetooth_open_btn);
            this.searchLayout = contentView.findViewById(R.id.searchCell);
            this.searchTV = (TextView)contentView.findViewById(R.id.searchTV);
            this.searchIcon = (ImageView)contentView.findViewById(R.id.searchIcon);
            // The loading animation starts at bind time, so the search icon is already spinning
            // when discovery status 0 makes it visible.
            Animation operatingAnim = AnimationUtils.loadAnimation(this.getContext(), R.anim.loading_anim);
            this.searchIcon.startAnimation(operatingAnim);
            this.searchRetryBtn = (Button)contentView.findViewById(R.id.searchRetryBtn);
            this.searchRetryBtn.setOnClickListener(this);
            this.disconnectBtn.setOnClickListener(this);
            this.openBluetoothBtn.setOnClickListener(this);
            this.printTestBtn = (Button)contentView.findViewById(R.id.printTest);
            this.printTestBtn.setOnClickListener(this);
            this.selectPrinterType = (RelativeLayout)contentView.findViewById(R.id.selectPrinterType);
            this.selectPrinterPaperType = contentView.findViewById(R.id.selectPrinterPaperType);
            this.printerTypeSelect = (RadioGroup)contentView.findViewById(R.id.printerTypeSelect);
            this.printerTypeSelect.setOnCheckedChangeListener(this);
            // Any stored printer type other than 2 selects the first button, so a stored 1 and a
            // stored 5 both show printerType1.
            int printerType = PrinterTypeStore.loadPrinterType(this.getActivity());
            this.printerTypeSelect.check(printerType == 2 ? R.id.printerType2 : R.id.printerType1);
            this.printerPaperTypeSelect = (RadioGroup)contentView.findViewById(R.id.printerPaperTypeSelect);
            this.printerPaperTypeSelect.setOnCheckedChangeListener(this);
            int printerPaperType = DishMerchantPrinterManager.getPrinterPaperType(this.getActivity());
            // Paper width 0 selects the 58 button and any other value selects the 80 button,
            // mirroring the values written in onCheckedChanged.
            this.printerPaperTypeSelect.check(printerPaperType == 0 ? R.id.printerPaperType58 : R.id.printerPaperType80);
            this.printTestView = (TextView)contentView.findViewById(R.id.printTestView);
            this.printTestView.setOnClickListener(this);
        }

    }

    /**
     * Saves a radio choice as soon as it changes. The listeners are attached before initView calls
     * check(), so a check that changes the selection also comes through here and writes the value
     * back.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (PatchProxy.isSupport(new Object[]{group, checkedId}, this, changeQuickRedirect, false, "db45f516d7154b349b3363b01b5c697e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{group, checkedId}, this, changeQuickRedirect, false, "db45f516d7154b349b3363b01b5c697e");
        } else {
            int printType;
            if (group == this.printerTypeSelect) {
                // printerType2 maps to 2 and any other button maps to 1; initView reads these same
                // values back.
                printType = checkedId == R.id.printerType2 ? 2 : 1;
                PrinterTypeStore.savePrinterType(this.getActivity(), printType);
            } else if (group == this.printerPaperTypeSelect) {
                // Paper width: the 80 button stores 1 and any other button stores 0, so 58 gives
                // 0.
                printType = checkedId == R.id.printerPaperType80 ? 1 : 0;
                DishMerchantPrinterManager.setPrinterPaperType(this.getActivity(), printType);
            }
        }

    }

    /**
     * Rebuilds bluetoothArrayList from scratch with named devices before unnamed ones, each in
     * discovery order, then rebuilds the whole list. For example, named [A] and unnamed [B, C]
     * give [A, B, C], minus any device whose status is 2.
     */
    private void sortPrinterList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "260787846a40220f50bb2ffbc4490baa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "260787846a40220f50bb2ffbc4490baa");
        } else {
            // Cleared first because addAll only appends; without this, every re-sort would
            // duplicate the earlier entries.
            this.bluetoothArrayList.clear();
            this.addAll(this.nameDeviceArrayList);
            this.addAll(this.noNameDeviceArrayList);
            this.updatePrinterDevice();
        }

    }

    /**
     * Appends devices to bluetoothArrayList, keeping their order.
     */
    private void addAll(ArrayList<PrinterDevice> deviceArrayList) {
        if (PatchProxy.isSupport(new Object[]{deviceArrayList}, this, changeQuickRedirect, false, "b7bf7780e122d5b8079a51b90360343f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{deviceArrayList}, this, changeQuickRedirect, false, "b7bf7780e122d5b8079a51b90360343f");
        } else {
            Iterator iterator = deviceArrayList.iterator();

            while(iterator.hasNext()) {
                PrinterDevice printerDevice = (PrinterDevice)iterator.next();
                // Devices with status 2 are skipped, so they drop out of the Bluetooth section on
                // the next sort.
                if (printerDevice.getStatus() != 2) {
                    this.bluetoothArrayList.add(printerDevice);
                }
            }

        }
    }

    /**
     * Fills the connected-printer cell. A connected POS entry is checked first; otherwise it looks
     * for a connected and bonded Bluetooth printer; if neither is found, all four related views
     * are hidden. It does nothing once the fragment is detached or its activity is finishing.
     */
    public void updateConnectedPrinter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "01399de8de3bef85a260687dee405931", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "01399de8de3bef85a260687dee405931");
        } else if (this.isActivityAvailable()) {
            boolean hasFound = false;
            Iterator iterator = this.posArrayList.iterator();

            while(iterator.hasNext()) {
                PrinterDevice printerDevice = (PrinterDevice)iterator.next();
                // The first POS entry with status 2 wins, and the loop stops there because of the
                // break below.
                if (printerDevice.getStatus() == 2) {
                    hasFound = true;
                    // A connected POS entry with an empty name hides the cell and both selectors
                    // but leaves printTestView as it was.
                    if (!TextUtils.isEmpty(printerDevice.getName())) {
                        this.connectedPrinterTV.setText(printerDevice.getName() + "(已连接)");
                        this.connectedPrinterLayout.setVisibility(View.VISIBLE);
                        this.selectPrinterType.setVisibility(View.GONE);
                        // Only POS type "3" shows the paper-width choice; other POS types hide it.
                        // The printer-type choice is always hidden for POS printers.
                        if (printerDevice.getPrinterType().equals("3")) {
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
                    break;
                }
            }

            // Falls back to Bluetooth type "1". The printer counts as connected only if
            // PrinterManager reports type "1" and the connected device is bonded.
            if (!hasFound) {
                if (PrinterManager.hasConnectedPrinter("1")) {
                    BluetoothDevice device = BluetoothDeviceUtils.getConnectedDevice(this.getActivity());
                    // 12 is BluetoothDevice.BOND_BONDED, so a device that is connected but not yet
                    // fully paired is treated as not connected. For a bonded Bluetooth printer,
                    // both the printer-type and paper-width choices are shown.
                    if (device != null && device.getBondState() == 12) {
                        this.connectedPrinterTV.setText(device.getName() + "(已连接)");
                        this.connectedPrinterLayout.setVisibility(View.VISIBLE);
                        this.selectPrinterType.setVisibility(View.VISIBLE);
                        this.selectPrinterPaperType.setVisibility(View.VISIBLE);
                        this.printTestView.setVisibility(View.VISIBLE);
                    } else {
                        this.connectedPrinterLayout.setVisibility(View.GONE);
                        this.selectPrinterType.setVisibility(View.GONE);
                        this.selectPrinterPaperType.setVisibility(View.GONE);
                        this.printTestView.setVisibility(View.GONE);
                    }
                } else {
                    this.connectedPrinterLayout.setVisibility(View.GONE);
                    this.selectPrinterType.setVisibility(View.GONE);
                    this.selectPrinterPaperType.setVisibility(View.GONE);
                    this.printTestView.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Routes the clickable views. The test-print button and the test-print text both start the
     * same test print; the open and retry buttons go straight to the discovery helper.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "f26f4f5ebf84c622b1c6987c32839f52", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "f26f4f5ebf84c622b1c6987c32839f52");
        } else {
            int id = v.getId();
            if (id == R.id.bluetooth_open_btn) {
                this.bluetoothDiscoverUtils.openBluetooth(this.getActivity());
            } else if (id == R.id.disconnectButton) {
                this.disconnectPrinter();
            } else if (id == R.id.printTest) {
                this.printTestTask();
            } else if (id == R.id.searchRetryBtn) {
                this.bluetoothDiscoverUtils.startDiscovery();
            } else if (id == R.id.printTestView) {
                this.printTestTask();
            }
        }

    }

    /**
     * Disconnects only the first printer in NewPrinterManager's connected list; a null or empty
     * list does nothing. The result arrives later through onDisConnectSuccess or
     * onDisConnectFailed.
     */
    private void disconnectPrinter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "67bae17a8fe25bce3a69e9c50a2831fc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "67bae17a8fe25bce3a69e9c50a2831fc");
        } else {
            List<PrinterDevice> printerDeviceList = NewPrinterManager.getConnectePrinterDeviceList();
            if (printerDeviceList != null && printerDeviceList.size() > 0) {
                // With more than one connected printer, only index 0 is disconnected by this call.
                PrinterDevice printerDevice = printerDeviceList.get(0);
                printerDevice.disconnect(this.getContext(), new ConnectCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(String type, String deviceName) {
                        if (PatchProxy.isSupport(new Object[]{type, deviceName}, this, changeQuickRedirect, false, "69670b3df3fc3c9eb32b190dde1bf107", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{type, deviceName}, this, changeQuickRedirect, false, "69670b3df3fc3c9eb32b190dde1bf107");
                        } else {
                            NewPrinterConnectFragment.this.onDisConnectSuccess(type, deviceName);
                        }

                    }

                    @Override
                    public void onFailed(String code, String printerId, String message) {
                        if (PatchProxy.isSupport(new Object[]{code, printerId, message}, this, changeQuickRedirect, false, "32a6d8ad75a155d585790131a3c02a6c", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{code, printerId, message}, this, changeQuickRedirect, false, "32a6d8ad75a155d585790131a3c02a6c");
                        } else {
                            NewPrinterConnectFragment.this.onDisConnectFailed(code, message);
                        }

                    }
                });
            }

            // Runs right away, before the asynchronous disconnect callback arrives, so the rows
            // redraw with the state as it is at this moment.
            this.printerListAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Sends a test page through TestPrintTask and toasts success or failure. Only results with
     * print index 0 show a toast, so a job that reports several results toasts at most once per
     * outcome.
     */
    private void printTestTask() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "06312ef493c832e61fe7b562c6c59e29", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "06312ef493c832e61fe7b562c6c59e29");
        } else {
            (new TestPrintTask(this.getActivity(), new DPPosPrintCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPrePrint(long printerId) {
                }

                @Override
                public void onPrintSuccess(long printerId, PrintResult printResult) {
                    if (PatchProxy.isSupport(new Object[]{printerId, printResult}, this, changeQuickRedirect, false, "255bab107d781b6db5f9cfe2311fd646", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{printerId, printResult}, this, changeQuickRedirect, false, "255bab107d781b6db5f9cfe2311fd646");
                    } else if (printResult.getPrintIndex() == 0) {
                        if (!NewPrinterConnectFragment.this.isActivityAvailable()) {
                            return;
                        }

                        ToastUtils2.showToast(NewPrinterConnectFragment.this.getActivity(), "测试打印成功");
                    }

                }

                @Override
                public void onPrintFinished(long printerId, PrintResult printResult) {
                }

                @Override
                public void onPrintFailed(long printerId, PrintResult printResult) {
                    if (PatchProxy.isSupport(new Object[]{printerId, printResult}, this, changeQuickRedirect, false, "77ce4bf05a8ea53be6324cbd7db0b224", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{printerId, printResult}, this, changeQuickRedirect, false, "77ce4bf05a8ea53be6324cbd7db0b224");
                    } else if (printResult.getPrintIndex() == 0) {
                        if (!NewPrinterConnectFragment.this.isActivityAvailable()) {
                            return;
                        }

                        ToastUtils2.showToast(NewPrinterConnectFragment.this.getActivity(), "测试打印失败");
                    }

                }

                @Override
                public void onPrintLog(long printerId, String log) {
                }
            })).print();
        }

    }

    /**
     * Adapter callback for a failed connection: shows a toast and redraws the rows so that the
     * failed row's state refreshes.
     */
    @Override
    public void onConnectFailed(String type, String deviceName) {
        if (PatchProxy.isSupport(new Object[]{type, deviceName}, this, changeQuickRedirect, false, "7ec29d5cb7f3fd18c53491891d0d6670", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{type, deviceName}, this, changeQuickRedirect, false, "7ec29d5cb7f3fd18c53491891d0d6670");
        } else {
            ToastUtils2.showToast(this.getActivity(), "连接失败，请检查打印机是否正常开启");
            this.printerListAdapter.notifyDataSetChanged();
        }

    }

    /**
     * After a successful connect, it broadcasts the printer-connected action and then re-sorts.
     * The re-sort drops any device now at status 2 from the Bluetooth section and rebuilds the
     * list, including the connected cell. Nothing happens once the screen is gone.
     */
    @Override
    public void onConnectSuccess(String type, String deviceName) {
        if (PatchProxy.isSupport(new Object[]{type, deviceName}, this, changeQuickRedirect, false, "e929b2379ff2a2c168f8654dc65d5ccc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{type, deviceName}, this, changeQuickRedirect, false, "e929b2379ff2a2c168f8654dc65d5ccc");
        } else if (this.isActivityAvailable()) {
            // The broadcast is sent before the re-sort, so listeners elsewhere in the app hear
            // about the new printer even though this screen's rebuild comes after.
            PrinterBroadcastUtils.sendBroadcast(this.getActivity(), "com.horai.PRINTER_CONNECTED", null);
            this.sortPrinterList();
            this.printerListAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Only redraws the rows; the connection state is left as it is.
     */
    @Override
    public void onDisConnectFailed(String type, String deviceName) {
        if (PatchProxy.isSupport(new Object[]{type, deviceName}, this, changeQuickRedirect, false, "f9def4dddd9858ce67494434589c36db", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{type, deviceName}, this, changeQuickRedirect, false, "f9def4dddd9858ce67494434589c36db");
        } else {
            this.printerListAdapter.notifyDataSetChanged();
        }

    }

    /**
     * After a successful disconnect, it re-sorts, sends the printer-disconnected broadcast, and
     * redraws. The re-sort lets a device whose status is no longer 2 return to the Bluetooth
     * section.
     */
    public void onDisConnectSuccess(String type, String deviceName) {
        if (PatchProxy.isSupport(new Object[]{type, deviceName}, this, changeQuickRedirect, false, "a4c291663925dd36e4a1941060bf4027", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{type, deviceName}, this, changeQuickRedirect, false, "a4c291663925dd36e4a1941060bf4027");
        } else if (this.isActivityAvailable()) {
            this.sortPrinterList();
            PrinterBroadcastUtils.sendBroadcast(this.getActivity(), "com.horai.PRINTER_DISCONNECTED", null);
            this.printerListAdapter.notifyDataSetChanged();
            this.updatePrinterDevice();
        }

    }

    /**
     * Handles each device reported by discovery. Devices named as the built-in printer in either
     * language, devices already in the adapter, and null reports are ignored. A new device is
     * filed as named or unnamed, and then the list is re-sorted.
     */
    @Override
    public void newFoundedDevice(PrinterDevice newPrinterDevice) {
        if (PatchProxy.isSupport(new Object[]{newPrinterDevice}, this, changeQuickRedirect, false, "154e1ea44da0b7e5e38b952685c04e91", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{newPrinterDevice}, this, changeQuickRedirect, false, "154e1ea44da0b7e5e38b952685c04e91");
        } else if (newPrinterDevice != null && !TextUtils.equals("内置打印机", newPrinterDevice.getName()) && !TextUtils.equals("InnerPrinter", newPrinterDevice.getName())) {
            // Checks the adapter's current rows, so a device reported twice during one scan is
            // added only once.
            PrinterDevice printerDevice = BluetoothDiscoverUtils.findDevice(this.printerListAdapter.getDevices(), newPrinterDevice);
            if (printerDevice == null) {
                // 1536 and 1024 are BluetoothClass.Device.Major IMAGING and AUDIO_VIDEO. A device
                // goes to the unnamed list only if it is in neither class and has an empty name.
                // An unnamed imaging device therefore still counts as named and is listed first.
                if (newPrinterDevice.getBluetoothDeivce().getBluetoothClass().getMajorDeviceClass() != 1536 && newPrinterDevice.getBluetoothDeivce().getBluetoothClass().getMajorDeviceClass() != 1024 && TextUtils.isEmpty(newPrinterDevice.getBluetoothDeivce().getName())) {
                    this.noNameDeviceArrayList.add(newPrinterDevice);
                } else {
                    this.nameDeviceArrayList.add(newPrinterDevice);
                }

                // Re-sorts only when a device was actually added; duplicates and filtered devices
                // leave the list unchanged.
                this.sortPrinterList();
            }
        }
    }

    /**
     * Reacts to Bluetooth state reports; statuses other than 0 and 1 are ignored.
     */
    @Override
    public void onBlueToothStatusChanged(int status) {
        if (PatchProxy.isSupport(new Object[]{status}, this, changeQuickRedirect, false, "14da9aba5e55ba2e8dca640e8b2e04cc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{status}, this, changeQuickRedirect, false, "14da9aba5e55ba2e8dca640e8b2e04cc");
        } else {
            switch(status) {
                // Status 0 forgets every found device, shows the Bluetooth-closed layout and hides
                // the search cell. The re-sort then leaves only the POS rows and the Bluetooth
                // header.
                case 0:
                    this.nameDeviceArrayList.clear();
                    this.noNameDeviceArrayList.clear();
                    this.bluetoothClosedLayout.setVisibility(View.VISIBLE);
                    this.searchLayout.setVisibility(View.GONE);
                    this.sortPrinterList();
                    break;
                case 1:
                    this.bluetoothClosedLayout.setVisibility(View.GONE);
                    this.sortPrinterList();
            }

        }
    }

    /**
     * Reacts to discovery progress. Any report first hides the Bluetooth-closed layout and shows
     * the normal layout, then: 0 starts a fresh search view, 1 retries or gives up, and 2 rebuilds
     * the list.
     */
    @Override
    public void onDiscoverStatusChanger(int status) {
        if (PatchProxy.isSupport(new Object[]{status}, this, changeQuickRedirect, false, "19f07fd9031b77437cefcbbb37384903", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{status}, this, changeQuickRedirect, false, "19f07fd9031b77437cefcbbb37384903");
        } else {
            PrinterLog.d("onDiscoverStatusChanger : " + status);
            this.bluetoothClosedLayout.setVisibility(View.GONE);
            this.notClosedLayout.setVisibility(View.VISIBLE);
            switch(status) {
                // A new scan empties the adapter's rows through clearDevices and shows the spinner
                // and the searching text.
                case 0:
                    this.printerListAdapter.clearDevices();
                    this.searchTV.setVisibility(View.VISIBLE);
                    this.searchTV.setText("正在查找打印机");
                    this.searchLayout.setVisibility(View.VISIBLE);
                    this.searchIcon.setVisibility(View.VISIBLE);
                    this.noFindBluetoothLayout.setVisibility(View.GONE);
                    this.printerListView.setVisibility(View.VISIBLE);
                    break;
                // Status 1 restarts discovery while discoverRetryTime is below 4. Counts 0 through
                // 3 each trigger a restart and return early. The fifth report, at count 4, shows
                // the not-found layout and the retry button.
                case 1:
                    // retry discovery a few times before showing the not-found view
                    if (this.discoverRetryTime < 4) {
                        ++this.discoverRetryTime;
                        this.bluetoothDiscoverUtils.startDiscovery();
                        return;
                    }

                    this.noFindBluetoothLayout.setVisibility(View.VISIBLE);
                    this.searchTV.setVisibility(View.GONE);
                    this.searchLayout.setVisibility(View.GONE);
                    this.searchIcon.setVisibility(View.GONE);
                    this.searchRetryBtn.setVisibility(View.VISIBLE);
                    break;
                // Status 2 rebuilds the list, which also refreshes the connected-printer cell.
                case 2:
                    this.updatePrinterDevice();
            }

        }
    }

    /**
     * Any connection status change redraws the rows and rebuilds the list, whatever the status
     * value is.
     */
    @Override
    public void onConnectStatusChanged(int status) {
        if (PatchProxy.isSupport(new Object[]{status}, this, changeQuickRedirect, false, "f2b9a95936652e52b6950b498e80ef52", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{status}, this, changeQuickRedirect, false, "f2b9a95936652e52b6950b498e80ef52");
        } else {
            this.printerListAdapter.notifyDataSetChanged();
            this.updatePrinterDevice();
        }

    }

    /**
     * True only while the fragment is attached to an activity that is not finishing; async
     * callbacks use it before touching views or showing toasts.
     */
    private boolean isActivityAvailable() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e98448f02dc07d17db6b43150fe42015", 4611686018427387904L) ? (Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e98448f02dc07d17db6b43150fe42015") : this.getActivity() != null && !this.getActivity().isFinishing() && this.isAdded();
    }

    /**
     * Rebuilds the adapter rows. If any POS types exist, it adds the built-in header and the
     * unconnected POS types, then the Bluetooth header and the sorted Bluetooth devices. Finally
     * it redraws and updates the connected cell. With no POS type connected and two Bluetooth
     * devices, that gives 1 + 3 + 1 + 2 = 7 rows.
     */
    private void updatePrinterDevice() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cf3e5abdcf337445e1a9f01e0bf89f72", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cf3e5abdcf337445e1a9f01e0bf89f72");
        } else {
            this.deviceArrayList.clear();
            // The built-in section, header included, appears only when posArrayList has entries;
            // after onActivityCreated it always holds three.
            if (this.posArrayList.size() > 0) {
                this.deviceArrayList.add(new PrinterDevice("-1", "内置打印机（仅适用于POS设备）"));
                Iterator iterator = this.posArrayList.iterator();

                while(iterator.hasNext()) {
                    PrinterDevice btPrinterDevice = (PrinterDevice)iterator.next();
                    if (!PrinterManager.hasConnectedPrinter(btPrinterDevice.getPrinterType())) {
                        this.deviceArrayList.add(new PrinterDevice(btPrinterDevice.getPrinterType(), btPrinterDevice.getName()));
                    }
                }
            }

            // The Bluetooth header row is always added, even when no devices have been found.
            this.deviceArrayList.add(new PrinterDevice("-1", "蓝牙打印机（适用于支持蓝牙功能的设备）"));
            if (this.bluetoothArrayList.size() > 0) {
                this.deviceArrayList.addAll(this.bluetoothArrayList);
            }

            // Redraws before updateConnectedPrinter so that the rows and the connected cell
            // reflect the same rebuilt state.
            this.printerListAdapter.notifyDataSetChanged();
            this.updateConnectedPrinter();
        }
    }
}
