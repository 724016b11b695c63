/*
 * Android screen for choosing, connecting and testing a receipt printer, listing built-in POS
 * printer types and Bluetooth devices in one RecyclerView. Bluetooth scan results arrive through
 * the discovery listener and go into a named and an unnamed list. sortPrinterList merges those two
 * into bluetoothArrayList, and updatePrinterDevice rebuilds the adapter's list in place and
 * refreshes the connected-printer panel. The adapter reports connect results back through the
 * PrinterConnectListener methods, and these re-sort and redraw. Radio groups store the printer
 * mode and paper width, and test prints report back through the print callbacks, which show a
 * toast.
 */
package com.dianping.horai.fragment;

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

import com.dianping.horai.adapter.PrinterListAdapter2;
import com.dianping.horai.common.R;
import com.dianping.horai.common.event.PasswordStateEvent;
import com.dianping.horai.manager.config.ShopConfigManager;
import com.dianping.horai.printer.PrintTestCallback;
import com.dianping.horai.printer.PrinterConnectListener;
import com.dianping.horai.utils.DeviceUtils;
import com.dianping.horai.utils.printer.PrinterTestTask;
import com.dianping.horai.view.ToastUtils2;
import com.dianping.znct.holy.printer.common.listener.BluetoothDiscoverListener;
import com.dianping.znct.holy.printer.common.listener.ConnectCallback;
import com.dianping.znct.holy.printer.common.utils.BluetoothDiscoverUtils;
import com.dianping.znct.holy.printer.common.utils.BluetoothUtils;
import com.dianping.znct.holy.printer.core.DishMerchantPrinterManager;
import com.dianping.znct.holy.printer.core.NewPrinterManager;
import com.dianping.znct.holy.printer.core.PrinterDevice;
import com.dianping.znct.holy.printer.core.PrinterManager;
import com.dianping.znct.holy.printer.core.listener.DPPosPrintCallback;
import com.dianping.znct.holy.printer.core.model.PrintResult;
import com.dianping.znct.holy.printer.core.utils.PrinterBroadcastUtils;
import com.dianping.znct.holy.printer.core.utils.PrinterLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that acts as its own click, radio, connect, discovery and print listener. All view
 * fields are set in initView, so every other method expects the view to have been created first.
 */
@Keep
public class NewPrinterConnectFragment extends HoraiBaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, PrinterConnectListener, BluetoothDiscoverListener, DPPosPrintCallback {
    /**
     * Hot-patch hook: every method first asks PatchProxy whether a replacement is registered here
     * and, if so, hands its arguments over and returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View bluetoothClosedLayout;
    private View connectPrinterLayout;
    private TextView disconnectBtn;
    private View connectedPrinterLayout;
    private TextView connectedPrinterTV;

    private View noFindBluetoothLayout;

    private View notClosedLayout;

    private View searchLayout;
    private TextView searchTV;
    private ImageView searchIcon;
    private Button searchRetryBtn;
    private Button openBluetoothBtn;

    private BluetoothDiscoverUtils bluetoothDiscoverUtils;

    private Button printTestBtn;

    /**
     * Rows the adapter displays. The adapter holds this same list object, so it is only cleared
     * and refilled, never reassigned; a new list would leave the adapter showing stale rows.
     */
    private ArrayList<PrinterDevice> deviceArrayList;

    /**
     * Discovered Bluetooth printers not at status 2, named ones first. sortPrinterList rebuilds it
     * from the two discovery lists.
     */
    private ArrayList<PrinterDevice> bluetoothArrayList;

    /**
     * Fixed catalogue of built-in POS printer types, filled in onBaseViewCreated; its size decides
     * whether updatePrinterDevice adds the POS section.
     */
    private ArrayList<PrinterDevice> posArrayList;


    /**
     * Printer type detected for this device, passed to the adapter so it can treat that entry
     * specially.
     */
    public String autoType;

     /**
      * Builds the fragment with its title-bar flag in the arguments, where initActionBar reads it
      * back under "show_title_bar".
      */
     public static NewPrinterConnectFragment newInstance(boolean showTitleBar) {
        if (PatchProxy.isSupport(new Object[]{new Byte(showTitleBar?(byte)1:(byte)0)}, null, changeQuickRedirect, true, "48eddf533218ed144cd4a2c2b451013a", 4611686018427387904L)){
            return (NewPrinterConnectFragment)PatchProxy.accessDispatch(new Object[]{new Byte(showTitleBar?(byte)1:(byte)0)},null,changeQuickRedirect,true,"48eddf533218ed144cd4a2c2b451013a");
        }

        NewPrinterConnectFragment fragment = new NewPrinterConnectFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_title_bar", showTitleBar);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Creates every list before any view exists, since the adapter and the discovery callbacks use
     * them later and expect them to be non-null.
     */
    public NewPrinterConnectFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bd1cdd10c5248b95369e6d2c7cd32cd3", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0], this,changeQuickRedirect, false, "bd1cdd10c5248b95369e6d2c7cd32cd3");
            return;
        }
        deviceArrayList = new ArrayList<>();
        bluetoothArrayList = new ArrayList<>();
        posArrayList = new ArrayList<>();
        autoType = NewPrinterManager.getAutoDetectPrinterType(DeviceUtils.getAppContext());
        nameDeviceArrayList = new ArrayList<>();
        noNameDeviceArrayList = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onBaseCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "31b1b3a0ed2c0a5e0c8565ba6d871ad0", 4611686018427387904L)){
            return (View)PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this,changeQuickRedirect, false, "31b1b3a0ed2c0a5e0c8565ba6d871ad0");
        }

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_printer_connect_layout,container,false);

        // Views are looked up here, before onBaseViewCreated runs, which uses printerListView and
        // connectPrinterLayout.
        initView(view);
        return view;
    }

    /**
     * Shows a title bar unless the arguments say otherwise; without arguments the default is true,
     * so a plain constructor call still gets a title.
     */
    @Override
    public void initActionBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "37e327dc25f649a188cffc841eada58a", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0], this,changeQuickRedirect, false, "37e327dc25f649a188cffc841eada58a");
            return;
        }

        boolean showTitleBar = true;
        if (getArguments() != null) {
            showTitleBar = getArguments().getBoolean("show_title_bar", true);
        }
        if (showTitleBar) {
            if (DeviceUtils.useCenterActionBar()) {
                addCenterActionBar("打印机设置");
            } else {
                addCustomActionbar("打印机设置");
            }
        }
    }
    /**
     * Sets up the POS catalogue, the adapter and a fresh Bluetooth discoverer, then draws the
     * first list. Discovery results start calling back into this fragment once the discoverer
     * exists.
     */
    @Override
    public void onBaseViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "13ac4996de9fd7a75f7037dee92ec2c1", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this,changeQuickRedirect, false, "13ac4996de9fd7a75f7037dee92ec2c1");
            return;
        }

         // Cleared first so a recreated view does not append the three POS entries a second time.
         posArrayList.clear();
         posArrayList.add(new PrinterDevice("3", "商米POS/商米一体机"));
         posArrayList.add(new PrinterDevice("5", "Acme智能POS"));
         posArrayList.add(new PrinterDevice("4", "旺POS"));

        connectPrinterLayout.setVisibility(View.VISIBLE);
        // Copies of POS types without a connection are added here; updatePrinterDevice at the end
        // clears and rebuilds deviceArrayList with the same filter plus the section captions.
        for (PrinterDevice device: posArrayList) {

            if (!PrinterManager.hasConnectedPrinter(device.getPrinterType())) {
                deviceArrayList.add(new PrinterDevice(device.getPrinterType(), device.getName()));
            }
        }
        // The adapter receives deviceArrayList itself, which is why later code mutates that list
        // and then calls notifyDataSetChanged.
        printerListAdapter = new PrinterListAdapter2(getActivity(),deviceArrayList,autoType);

        printerListAdapter.setConnectListener(this);

        printerListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        printerListView.setAdapter(printerListAdapter);

        // A discoverer left from an earlier view is destroyed before being replaced, so two
        // instances never report to this fragment.
        if (bluetoothDiscoverUtils != null) {
            bluetoothDiscoverUtils.destroy();
        }
        bluetoothDiscoverUtils = new BluetoothDiscoverUtils(getContext(),this);
        updatePrinterDevice();
    }

    /**
     * Stops the Bluetooth discoverer created in onBaseViewCreated before the fragment goes away.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "62d42aeb9d1651e0e1f2577283348384", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0], this,changeQuickRedirect, false, "62d42aeb9d1651e0e1f2577283348384");
            return;
        }

        bluetoothDiscoverUtils.destroy();
        super.onDestroy();

    }

    /**
     * Adapter over deviceArrayList; this fragment is its connect listener, so connect and
     * disconnect results come back to the on*Connect* methods.
     */
    private PrinterListAdapter2 printerListAdapter;
    private TextView printTestView;
    private RecyclerView printerListView;
    private RadioGroup printerTypeSelect;
    private RadioGroup printerPaperTypeSelect;

    private View selectPrinterPaperType;
    private RelativeLayout selectPrinterType;

    /**
     * Binds every view field and wires the click and radio listeners. Each radio group's listener
     * is registered before its initial check, so restoring the saved choice can also trigger
     * onCheckedChanged.
     */
    private void initView(View view){
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "350a877dfd2256b7c78cde9e1acd6380", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{view}, this,changeQuickRedirect, false, "350a877dfd2256b7c78cde9e1acd6380");
            return;
        }

        connectPrinterLayout = view.findViewById(R.id.connect_printer_layout);

        bluetoothClosedLayout = view.findViewById(R.id.bluetooth_closed_layout);
        notClosedLayout = view.findViewById(R.id.not_closed_layout);
        noFindBluetoothLayout = view.findViewById(R.id.bluetooth_closed_nofind_layout);
        printerListView = (RecyclerView)view.findViewById(R.id.printerListView);
        connectedPrinterLayout = view.findViewById(R.id.connectedPrinterCell);
        connectedPrinterTV =(TextView) view.findViewById(R.id.connectedPrinterTV);
        disconnectBtn = (TextView) view.findViewById(R.id.disconnectButton);
        openBluetoothBtn = (Button) view.findViewById(R.id.bluetooth_open_btn);
        searchLayout = view.findViewById(R.id.searchCell);
        searchTV = (TextView) view.findViewById(R.id.searchTV);
        searchIcon = (ImageView) view.findViewById(R.id.searchIcon);
        // The search icon spins from the start; onDiscoverStatusChanged shows or hides it rather
        // than stopping the animation.
        Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_anim);
        searchIcon.startAnimation(loadAnimation);
        searchRetryBtn = (Button) view.findViewById(R.id.searchRetryBtn);
        searchRetryBtn.setOnClickListener(this);

        disconnectBtn.setOnClickListener(this);
        openBluetoothBtn.setOnClickListener(this);

        printTestBtn = (Button)view.findViewById(R.id.printTest);
        printTestBtn.setOnClickListener(this);
        selectPrinterType = (RelativeLayout) view.findViewById(R.id.selectPrinterType);
        selectPrinterPaperType = view.findViewById(R.id.selectPrinterPaperType);
        printerTypeSelect = (RadioGroup)view.findViewById(R.id.printerTypeSelect);
        printerTypeSelect.setOnCheckedChangeListener(this);
        // A stored value of 2 selects the second button and any other value the first. If this
        // changes the checked button, the listener set above writes it back as 1 or 2; a stored 0,
        // for example, is saved again as 1.
        int printerType = ShopConfigManager.getInstance().getChildPrinterType();
        printerTypeSelect.check(printerType == 2?R.id.printerType2:R.id.printerType1);
        printerPaperTypeSelect = (RadioGroup)view.findViewById(R.id.printerPaperTypeSelect);
        printerPaperTypeSelect.setOnCheckedChangeListener(this);
        int paperType = DishMerchantPrinterManager.getPrinterPaperType(DeviceUtils.getAppContext());
        // Paper type 0 selects the 58 button and any other value the 80 button, which
        // onCheckedChanged stores as 1.
        printerPaperTypeSelect.check(paperType == 0?R.id.printerPaperType58:R.id.printerPaperType80);

        printTestView = (TextView)view.findViewById(R.id.printTestView);
        printTestView.setOnClickListener(this);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if(PatchProxy.isSupport(new Object[]{group, new Integer(checkedId)}, this, changeQuickRedirect, false, "40da3f737a1f1ee045639f0c123c97f5", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{group, new Integer(checkedId)}, this, changeQuickRedirect, false, "40da3f737a1f1ee045639f0c123c97f5");
            return;
        }

        if (group == printerTypeSelect) {
            // Maps the buttons to 2 or 1; any id other than the second type button counts as 1.
            int printerType = checkedId == R.id.printerType2 ? 2 : 1;
            ShopConfigManager.getInstance().setChildPrinterType(printerType);
        } else if (group == printerPaperTypeSelect) {
            // The 80 button stores 1 and anything else stores 0, the reverse of the mapping used
            // when initView restores it.
            int paperType = checkedId == R.id.printerPaperType80 ? 1 : 0;
            DishMerchantPrinterManager.setPrinterPaperType(DeviceUtils.getAppContext(), paperType);
        }

    }

    /**
     * Discovery results split by newFoundedDevice: devices with a name or one of two major classes
     * go first, the rest after.
     */
    private ArrayList<PrinterDevice> nameDeviceArrayList;
    private ArrayList<PrinterDevice> noNameDeviceArrayList;

    /**
     * Rebuilds bluetoothArrayList with named devices ahead of unnamed ones, then redraws the whole
     * list through updatePrinterDevice.
     */
    private void sortPrinterList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "709201aa05c7a7d5dca12dee77932a52", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0], this,changeQuickRedirect, false, "709201aa05c7a7d5dca12dee77932a52");
            return;
        }

        bluetoothArrayList.clear();
        addAll(nameDeviceArrayList);
        addAll(noNameDeviceArrayList);
        updatePrinterDevice();
    }

    /**
     * Adds every device except those at status 2, the status updateConnectedPrinter shows as
     * connected, so a connected printer drops out of the list.
     */
    private void addAll(ArrayList<PrinterDevice> bluetoothArray){
        if (PatchProxy.isSupport(new Object[]{bluetoothArray}, this, changeQuickRedirect, false, "4fb02dff4f429b6d6073d8a6f1b8d1e3", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{bluetoothArray}, this,changeQuickRedirect, false, "4fb02dff4f429b6d6073d8a6f1b8d1e3");
            return;
        }
        for (PrinterDevice printerDevice: bluetoothArray) {
            if (printerDevice.getStatus() != 2){
                bluetoothArrayList.add(printerDevice);
            }
        }
    }

    /**
     * Fills the connected-printer panel. A POS entry at status 2 wins; otherwise a Bluetooth
     * connection of type "1" counts only when the bonded device can be read. Returns early when
     * the fragment is detached, since views may be gone.
     */
    public void updateConnectedPrinter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "185d5a80ca7cf1878113cfbcb913de53", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0], this,changeQuickRedirect, false, "185d5a80ca7cf1878113cfbcb913de53");
            return;
        }

        if (!isActivityAvailable()) {
            return;
        }
        boolean isPosPrinterConnected = false;
        // Only the first POS entry at status 2 is shown; the break stops at it.
        for (PrinterDevice printerDevice: posArrayList) {
            if (printerDevice.getStatus() == 2) {
                isPosPrinterConnected  = true;
                if (!TextUtils.isEmpty(printerDevice.getName())) {
                    connectedPrinterTV.setText(printerDevice.getName() + "(已连接)");
                    connectedPrinterLayout.setVisibility(View.VISIBLE);
                    selectPrinterType.setVisibility(View.GONE);
                    // The paper-width selector appears only for POS type "3"; the printer-mode
                    // selector is hidden for every POS printer.
                    if (printerDevice.getPrinterType().equals("3")){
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

        if (!isPosPrinterConnected)
        {
            boolean connected = PrinterManager.hasConnectedPrinter("1");
            if (connected) {
                // A connection that is reported but whose device is missing or not bonded is shown
                // the same as no connection.
                BluetoothDevice bluetoothDevice = BluetoothUtils.getBluetoothDevice(getActivity());
                if (bluetoothDevice != null && bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                    connectedPrinterTV.setText(bluetoothDevice.getName() + "(已连接)");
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
            }else {
                connectedPrinterLayout.setVisibility(View.GONE);
                selectPrinterType.setVisibility(View.GONE);
                selectPrinterPaperType.setVisibility(View.GONE);
                printTestView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        if(PatchProxy.isSupport(new Object[]{v}, this,changeQuickRedirect, false, "6830d1eb338ae48324dacca3e8077584", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "6830d1eb338ae48324dacca3e8077584");
            return;
        }

        int id = v.getId();
        if (id == R.id.bluetooth_open_btn) {
            bluetoothDiscoverUtils.openBluetooth(getActivity());
        } else if (id == R.id.disconnectButton) {
            disconnectPrinter();
        } else if (id == R.id.printTest) {
            printTestTask();
        } else if (id == R.id.searchRetryBtn) {
            bluetoothDiscoverUtils.startDiscovery();
        } else if (id == R.id.printTestView) {
            printTestTask();
        }
    }

    /**
     * Disconnects only the first entry in the connected-device list; an empty or null list does
     * nothing except the adapter refresh below. Both outcomes also post a PasswordStateEvent on
     * the default EventBus.
     */
    private void disconnectPrinter() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a24b2b06f66023fd9d701f97d8008144", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a24b2b06f66023fd9d701f97d8008144");
            return;
        }

        List<PrinterDevice> devices =  NewPrinterManager.getConnectePrinterDeviceList();
        if ( devices!= null && devices.size() > 0) {
            devices.get(0).disconnect(getContext(), new ConnectCallback() {
                @Override
                public void onSuccess(String address, String printerType) {
                    if (PatchProxy.isSupport(new Object[]{address, printerType}, this, changeQuickRedirect, false, "53492ee29517dbe3ffda39db798e7d1d", 4611686018427387904L)){
                        PatchProxy.accessDispatch(new Object[]{address, printerType}, this, changeQuickRedirect, false, "53492ee29517dbe3ffda39db798e7d1d");
                        return;
                    }
                    onDisConnectSuccess(address, printerType);
                    EventBus.getDefault().post(new PasswordStateEvent());

                }

                @Override
                public void onFailed(String address, String printerType, String msg) {
                    if (PatchProxy.isSupport(new Object[]{address, printerType, msg}, this, changeQuickRedirect, false, "33a987333434fe6c6584fb98aebb711d", 4611686018427387904L)){
                        PatchProxy.accessDispatch(new Object[]{address, printerType, msg}, this, changeQuickRedirect, false, "33a987333434fe6c6584fb98aebb711d");
                        return;
                    }
                    // onDisConnectFailed's second parameter receives the failure message here, not
                    // the printer type.
                    onDisConnectFailed(address, msg);
                    EventBus.getDefault().post(new PasswordStateEvent());
                }
            });
        }

        // Runs straight away, before the disconnect callback arrives, which refreshes the list
        // again.
        printerListAdapter.notifyDataSetChanged();
    }

    /**
     * Starts a test print on the current activity with this fragment handed to PrintTestCallback.
     */
    private void printTestTask() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a170627d547c8978a6d727ade7105864", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a170627d547c8978a6d727ade7105864");
            return;
        }

        PrinterTestTask printTestTask = new PrinterTestTask(getActivity(),new PrintTestCallback(this));
        printTestTask.print();
    }

    @Override
    public void onPrePrint(long l) {

    }

    @Override
    public void onPrintSuccess(long l, PrintResult printerResult) {
        if (PatchProxy.isSupport(new Object[]{new Long(l), printerResult}, this, changeQuickRedirect, false, "6384cd87e3c0b3b82cb7d529e81c9ebd", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{new Long(l), printerResult}, this, changeQuickRedirect, false, "6384cd87e3c0b3b82cb7d529e81c9ebd");
            return;
        }

        // Only a result whose print index is 0 raises a toast; results with any other index are
        // ignored.
        if (printerResult.getPrintIndex() == 0) {
            if (!isActivityAvailable()) {
                return;
            }
            ToastUtils2.show(getActivity(), "测试打印成功");
        }
    }

    @Override
    public void onPrintFailed(long l, PrintResult printerResult) {
        if (PatchProxy.isSupport(new Object[]{new Long(l), printerResult}, this, changeQuickRedirect, false, "43adb22d5ef5ebf5f56934b06e3c46c7", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{new Long(l), printerResult}, this, changeQuickRedirect, false, "43adb22d5ef5ebf5f56934b06e3c46c7");
            return;
        }

        if (printerResult.getPrintIndex() == 0) {
            if (!isActivityAvailable()) {
                return;
            }
            ToastUtils2.show(getActivity(), "测试打印失败");
        }
    }


    @Override
    public void onPrintFinished(long l, PrintResult printerResult) {

    }

    @Override
    public void onPrintLog(long l, String s) {

    }


    /**
     * Shows a failure toast and redraws rows so the adapter can drop any in-progress state; there
     * is no activity check here, unlike the success path.
     */
    @Override
    public void onConnectFailed(String address, String printerType) {
        if (PatchProxy.isSupport(new Object[]{address, printerType}, this, changeQuickRedirect, false, "436ec83073ea4aa2af22a26111df2d5e", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{address, printerType}, this, changeQuickRedirect, false, "436ec83073ea4aa2af22a26111df2d5e");
            return;
        }
        ToastUtils2.show(getActivity(), "连接失败，请检查打印机是否正常开启");
        printerListAdapter.notifyDataSetChanged();

    }

    /**
     * Announces the connection with a local broadcast, then moves the connected device out of the
     * Bluetooth section by re-sorting. Nothing runs if the fragment is detached.
     */
    @Override
    public void onConnectSuccess(String address, String printerType) {
        if(PatchProxy.isSupport(new Object[]{address, printerType}, this,changeQuickRedirect, false, "db50852a26f0db18a5676b5a9620b118", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{address, printerType}, this, changeQuickRedirect, false, "db50852a26f0db18a5676b5a9620b118");
            return;
        }
        if (!isActivityAvailable()){
            return;
        }
        PrinterBroadcastUtils.sendBroadcast(this.getActivity(), "com.horai.PRINTER_CONNECTED", null);

        sortPrinterList();
        printerListAdapter.notifyDataSetChanged();
    }
    /**
     * Only redraws; the connection state is left as the printer manager reports it.
     */
    @Override
    public void onDisConnectFailed(String address, String printerType) {
        if(PatchProxy.isSupport(new Object[]{address, printerType}, this,changeQuickRedirect, false, "04677f8d54d9b997a22f54d1c55cffb4", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{address, printerType}, this, changeQuickRedirect, false, "04677f8d54d9b997a22f54d1c55cffb4");
            return;
        }
        printerListAdapter.notifyDataSetChanged();
    }

    /**
     * Re-sorting puts the disconnected Bluetooth device back in the list, since addAll filters
     * only status 2; the broadcast then tells other screens.
     */
    @Override
    public void onDisConnectSuccess(String address, String printerType) {
        if (PatchProxy.isSupport(new Object[]{address, printerType}, this,changeQuickRedirect, false, "95de77ec0fc3422cd999a9ce0edfe354", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{address, printerType}, this, changeQuickRedirect, false, "95de77ec0fc3422cd999a9ce0edfe354");
            return;
        }

        if (!this.isActivityAvailable()){
            return;
        }
        sortPrinterList();
        PrinterBroadcastUtils.sendBroadcast(this.getActivity(), "com.horai.PRINTER_DISCONNECTED", null);
        printerListAdapter.notifyDataSetChanged();
        updatePrinterDevice();
    }

    /**
     * 发现新的蓝牙
     */
    @Override
    public void newFoundedDevice(final PrinterDevice printerDevice) {
        // Handles one discovered device. Devices already in the adapter's list are ignored, so
        // repeated scan reports add no duplicates; each new one is filed as named or unnamed and
        // the list is redrawn.
        if(PatchProxy.isSupport(new Object[]{printerDevice}, this,changeQuickRedirect, false, "e1b7d029fa11ca9aa3718e36521914f5", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{printerDevice}, this,changeQuickRedirect, false, "e1b7d029fa11ca9aa3718e36521914f5");
            return;
        }

        // The built-in printer can show up in a Bluetooth scan. It is dropped by name because it
        // is already offered as a POS entry. A null device is dropped too.
        if (printerDevice == null || TextUtils.equals("内置打印机", printerDevice.getName())|| TextUtils.equals("InnerPrinter",printerDevice.getName())){
            return;
        }
        // Looks the device up in the adapter's current rows, which include caption and POS rows as
        // well as Bluetooth ones.
        PrinterDevice deviceFound = BluetoothDiscoverUtils.findDevice(printerListAdapter.getDevices(),printerDevice);
        if (deviceFound== null){
            // A device counts as named when its major class is 1536 or 1024 even without a name,
            // or when it has any name; for example, an unnamed device of class 1024 still goes in
            // the first group.
            if (printerDevice.getBluetoothDeivce().getBluetoothClass().getMajorDeviceClass() == 1536 || printerDevice.getBluetoothDeivce().getBluetoothClass().getMajorDeviceClass() == 1024
                    || !TextUtils.isEmpty(printerDevice.getBluetoothDeivce().getName())){
                nameDeviceArrayList.add(printerDevice);
            }else {
                noNameDeviceArrayList.add(printerDevice);
            }
            sortPrinterList();
        }
    }

    /**
     * Status 0 clears the discovered devices and shows the bluetooth-closed layout; status 1 hides
     * it; other values are ignored. Both handled cases rebuild the list, so the Bluetooth section
     * empties when status 0 arrives.
     */
    @Override
    public void onBlueToothStatusChanged(int status) {
        if(PatchProxy.isSupport(new Object[]{status}, this,changeQuickRedirect, false, "d1ee2ecdca7ba4553538727d7f33eff9", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{status}, this, changeQuickRedirect, false, "d1ee2ecdca7ba4553538727d7f33eff9");
            return;
        }

        switch (status) {
            case 0:
                nameDeviceArrayList.clear();
                noNameDeviceArrayList.clear();
                bluetoothClosedLayout.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);
                sortPrinterList();
                break;
            case 1:
                bluetoothClosedLayout.setVisibility(View.GONE);
                sortPrinterList();
                break;
            default:
                break;
        }
    }

    /**
     * Number of automatic discovery restarts triggered by status 1; starts at 0.
     */
    private int discoverRetryTime;

    /**
     * Reacts to scan progress. Every status first hides the bluetooth-closed layout and shows the
     * main area, then status 0 shows the searching state, 2 redraws and 1 retries or gives up.
     */
    @Override
    public void onDiscoverStatusChanger(int discoverStatus) {
        if (PatchProxy.isSupport(new Object[]{discoverStatus}, this,changeQuickRedirect, false, "d1f8d455aa7a6ce03b04c2f6c3bd1b99", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{discoverStatus}, this, changeQuickRedirect, false, "d1f8d455aa7a6ce03b04c2f6c3bd1b99");
            return;
        }
        PrinterLog.d("onDiscoverStatusChanger : " + discoverStatus);
        bluetoothClosedLayout.setVisibility(View.GONE);
        notClosedLayout.setVisibility(View.VISIBLE);
        switch (discoverStatus) {

            case 0:
                // Tells the adapter a scan began before the search row becomes visible.
                printerListAdapter.onDiscoverStart();
                searchTV.setVisibility(View.VISIBLE);
                searchTV.setText("正在查找打印机");
                searchLayout.setVisibility(View.VISIBLE);
                searchIcon.setVisibility(View.VISIBLE);
                noFindBluetoothLayout.setVisibility(View.GONE);
                printerListView.setVisibility(View.VISIBLE);
                break;
            case 2:
                updatePrinterDevice();
                break;
            case 1:
                // The counter goes 0 to 4, so four status-1 reports restart the scan and the fifth
                // shows the not-found layout and the retry button.
                if (discoverRetryTime < 4) {
                    discoverRetryTime++;
                    bluetoothDiscoverUtils.startDiscovery();
                } else {
                    noFindBluetoothLayout.setVisibility(View.VISIBLE);
                    searchTV.setVisibility(View.GONE);
                    searchLayout.setVisibility(View.GONE);
                    searchIcon.setVisibility(View.GONE);
                    searchRetryBtn.setVisibility(View.VISIBLE);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Redraws rows and the connected panel when any device's connection changes; the changed type
     * is not used.
     */
    @Override
    public void onConnectStatusChanged(int changedDeviceType) {

        if(PatchProxy.isSupport(new Object[]{changedDeviceType}, this, changeQuickRedirect, false, "0c5702eb1ef2c2f23292a43ae15e96be", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{changedDeviceType}, this, changeQuickRedirect, false, "0c5702eb1ef2c2f23292a43ae15e96be");
            return;
        }
        printerListAdapter.notifyDataSetChanged();
        updatePrinterDevice();
    }

    /**
     * True only while the fragment is added to an activity that is not finishing; callbacks check
     * it before touching views or showing toasts.
     */
    private boolean isActivityAvailable() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fa10f95b6f189d31fe5a0dc9bcdda877", 4611686018427387904L)){
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fa10f95b6f189d31fe5a0dc9bcdda877");
        }
        return getActivity() != null && !getActivity().isFinishing() && isAdded();
    }

    /**
     * Rebuilds deviceArrayList in place: a POS caption and the unconnected POS types, then a
     * Bluetooth caption and the Bluetooth devices. With no discoveries and no connections this
     * gives five rows: two captions and three POS types.
     */
    private void updatePrinterDevice() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8ab5344ceff7cc7db6ffe55f2ce46ab8", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0], this,changeQuickRedirect, false, "8ab5344ceff7cc7db6ffe55f2ce46ab8");
            return;
        }

        this.deviceArrayList.clear();
        if (posArrayList.size() > 0) {
            // Caption rows use type "-1", which no real printer type in this class uses.
            this.deviceArrayList.add(new PrinterDevice("-1", "内置打印机（仅适用于POS/一体机设备）"));
            for (PrinterDevice printerDevice: posArrayList){
                if (!PrinterManager.hasConnectedPrinter(printerDevice.getPrinterType())){
                    this.deviceArrayList.add(new PrinterDevice(printerDevice.getPrinterType(), printerDevice.getName()));
                }
            }
        }

        // The Bluetooth caption is always added, even when bluetoothArrayList is empty.
        this.deviceArrayList.add(new PrinterDevice("-1", "蓝牙打印机（适用于支持蓝牙功能的设备）"));
        if (bluetoothArrayList.size() > 0) {
            this.deviceArrayList.addAll(bluetoothArrayList);
        }

        printerListAdapter.notifyDataSetChanged();

        // The connected-printer panel is refreshed on every rebuild, so callers need not call
        // updateConnectedPrinter themselves.
        updateConnectedPrinter();
    }


}
