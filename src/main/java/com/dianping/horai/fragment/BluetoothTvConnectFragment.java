/*
 * Scans for nearby Bluetooth devices, drops those whose names mark them as built-in printers, and
 * lists the rest so the user can connect to a TV. Discovery callbacks from
 * BluetoothServerDiscoverUtils feed newFoundedDevice, which files each device into a named or an
 * unnamed list. Those lists are merged into bluetoothArrayList, then copied into deviceArrayList,
 * which is the list the adapter displays. Connect and disconnect results arrive through the
 * PrinterConnectListener callbacks and through a TvBluetoothConnectedEvent on EventBus. The
 * subscription starts when the view is created and ends in onDestroy.
 */
package com.dianping.horai.fragment;

import android.bluetooth.BluetoothClass;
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
import android.widget.TextView;
import android.widget.Toast;

import com.dianping.edmobile.bluetoothserver.BluetoothServerDevice;
import com.dianping.edmobile.bluetoothserver.listener.OnBluetoothDiscoverListener;
import com.dianping.edmobile.bluetoothserver.utils.BluetoothServerDiscoverUtils;
import com.dianping.horai.adapter.BluetoothTvListAdapter;
import com.dianping.horai.common.R;
import com.dianping.horai.constants.TvConnectEvent;
import com.dianping.horai.dataservice.TvBluetoothConnectedEvent;
import com.dianping.horai.manager.TVUpdateManager;
import com.dianping.horai.mapimodel.OQWQueueVersionResponse;
import com.dianping.horai.printer.PrinterConnectListener;
import com.dianping.horai.utils.DeviceUtils;
import com.dianping.horai.utils.NetUtils;
import com.dianping.horai.utils.tvconnect.TVConnectManager;
import com.dianping.horai.view.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment state lives in the view fields bound by initView and in four device lists that every
 * discovery and status callback rebuilds.
 */
@Keep
public class BluetoothTvConnectFragment extends HoraiBaseFragment implements View.OnClickListener, OnBluetoothDiscoverListener, PrinterConnectListener {

    private View bluetoothClosedLayout;
    private View noFindBluetoothLayout;
    private RecyclerView printerListView;
    private View connectedPrinterLayout;
    private BluetoothTvListAdapter printerListAdapter;
    private TextView connectedPrinterTV, disconnectBtn, searchTV;
    private Button openBluetoothBtn, searchRetryBtn;
    /**
     * Address reported by the most recent onConnectSuccess call.
     */
    private String currentAddress;
    private View searchLayout;
    private ImageView searchIcon;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place, never replaced, so
     * the adapter keeps seeing it.
     */
    private ArrayList<BluetoothServerDevice> deviceArrayList;
    /**
     * Merged discovery result, named devices first, that updatePrinterDevice copies into
     * deviceArrayList.
     */
    private ArrayList<BluetoothServerDevice> bluetoothArrayList;
    private ArrayList<BluetoothServerDevice> nameDeviceArrayList;
    private ArrayList<BluetoothServerDevice> noNameDeviceArrayList;
    private BluetoothServerDiscoverUtils bluetoothDiscoverUtils;
    /**
     * Number of automatic scan restarts since the last retry click; it caps the restarts at four.
     */
    private int discoverRetryTime;
    /**
     * Result of the TV app version check started in onBaseViewCreated.
     */
    private OQWQueueVersionResponse oqwQueueVersionResponse;

    /**
     * The lists are created at construction so that deviceArrayList already exists when
     * onBaseViewCreated passes it to the adapter.
     */
    public BluetoothTvConnectFragment() {
        deviceArrayList = new ArrayList<>();
        bluetoothArrayList = new ArrayList<>();
        nameDeviceArrayList = new ArrayList<>();
        noNameDeviceArrayList = new ArrayList<>();
    }

    /**
     * The show_title_bar flag is read back by initActionBar.
     */
    public static BluetoothTvConnectFragment newInstance(boolean showTitleBar) {
        BluetoothTvConnectFragment fragment = new BluetoothTvConnectFragment();
        Bundle args = new Bundle();
        args.putBoolean("show_title_bar", showTitleBar);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onBaseCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_bluetooth_tv_connect_layout, container, false);
        initView(contentView);
        // The isRegistered guard keeps a recreated view from registering the same subscriber
        // twice, which EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return contentView;
    }

    @Override
    public void initActionBar() {
        // A title bar is added when there are no arguments or when show_title_bar is true (the
        // default).
        if (getArguments() != null ? getArguments().getBoolean("show_title_bar", true) : true) {
            if (DeviceUtils.useCenterActionBar()) {
                addCenterActionBar("连接蓝牙");
            } else {
                addCustomActionbar("连接蓝牙");
            }
        }
    }

    @Override
    public void onBaseViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Requires initView to have run in onBaseCreateView first, because printerListView is
        // bound there.
        printerListAdapter = new BluetoothTvListAdapter(getActivity(), deviceArrayList);
        printerListAdapter.setConnectListener(this);
        printerListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        printerListView.setAdapter(printerListAdapter);
        // A discovery helper left from an earlier view is destroyed before a new one is created,
        // so two helpers never report to this fragment at once.
        if (bluetoothDiscoverUtils != null) {
            bluetoothDiscoverUtils.onDestroy();
        }
        bluetoothDiscoverUtils = new BluetoothServerDiscoverUtils(getContext(), true, this);
        // Only a successful version check is handled, by storing the response; the failure
        // callback does nothing.
        new TVUpdateManager().checkTVAppVersionInfo(new Function1<OQWQueueVersionResponse, Unit>() {
            @Override
            public Unit invoke(OQWQueueVersionResponse oqwQueueVersionResponse) {
                BluetoothTvConnectFragment.this.oqwQueueVersionResponse = oqwQueueVersionResponse;
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                return null;
            }
        });
    }

    @Override
    public void onDestroy() {
        // Expects onBaseViewCreated to have created bluetoothDiscoverUtils.
        bluetoothDiscoverUtils.onDestroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView(View view) {
        bluetoothClosedLayout = view.findViewById(R.id.bluetooth_closed_layout);
        noFindBluetoothLayout = view.findViewById(R.id.bluetooth_closed_nofind_layout);
        printerListView = view.findViewById(R.id.printerListView);
        connectedPrinterLayout = view.findViewById(R.id.connectedPrinterCell);
        connectedPrinterTV = view.findViewById(R.id.connectedPrinterTV);
        disconnectBtn = view.findViewById(R.id.disconnectButton);
        openBluetoothBtn = view.findViewById(R.id.bluetooth_open_btn);
        searchLayout = view.findViewById(R.id.searchCell);
        searchTV = view.findViewById(R.id.searchTV);
        searchIcon = view.findViewById(R.id.searchIcon);
        // The search spinner starts turning as soon as the views are bound, before any scan has
        // reported.
        Animation loadingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.loading_anim);
        searchIcon.startAnimation(loadingAnim);
        searchRetryBtn = view.findViewById(R.id.searchRetryBtn);
        searchRetryBtn.setOnClickListener(this);

        disconnectBtn.setOnClickListener(this);
        openBluetoothBtn.setOnClickListener(this);
    }

    /**
     * Rebuilds bluetoothArrayList from scratch on each call, so a device is never listed twice
     * from one source list, then pushes the result to the screen.
     */
    private void sortPrinterList() {
        //named devices first, then devices without a name
        this.bluetoothArrayList.clear();
        addAll(nameDeviceArrayList);
        addAll(noNameDeviceArrayList);
        updatePrinterDevice();
    }

    private void addAll(ArrayList<BluetoothServerDevice> devices) {
        this.bluetoothArrayList.addAll(devices);
    }

    public void updateConnectedPrinter() {
        // Returns without changes when the fragment is detached or its activity is finishing.
        if (!isActivityAvailable()) return;

        List infoList = NetUtils.getConnectedDevices();
        // With two connected devices, for example, the text reads "已连接 2 台设备". The cell is hidden
        // afterwards in both branches.
        if (infoList.size() > 0) {
            connectedPrinterTV.setText("已连接 " + infoList.size() + " 台设备");
        } else {
            connectedPrinterTV.setText("未连接");
        }
        connectedPrinterLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // A click on any other view, including the disconnect button, matches no branch and does
        // nothing here.
        if (viewId == R.id.bluetooth_open_btn) {
            bluetoothDiscoverUtils.openBluetoothSetting(getActivity());
        } else if (viewId == R.id.searchRetryBtn) {
            // Resetting the counter gives the user's scan another four automatic restarts.
            discoverRetryTime = 0;
            searchIcon.setVisibility(View.VISIBLE);
            bluetoothDiscoverUtils.startDiscoveryDevices();
        }
    }

    /**
     * Called when connecting to a device fails; the message is shown to the user.
     */
    @Override
    public void onConnectFailed(String deviceName, String errorCode) {
        // The error code is used directly as the toast text. The list is then redrawn so that the
        // row's connect state updates.
        ToastUtils2.show(getActivity(), errorCode);
        printerListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onConnectSuccess(String deviceName, String address) {
        // The address is stored even when the fragment is detached; only the refresh of connected
        // devices needs an attached activity.
        this.currentAddress = address;
        if (!isActivityAvailable()) return;

        NetUtils.updateConnectedDevices(getContext());
    }

    /**
     * Called when disconnecting from a device fails.
     */
    @Override
    public void onDisConnectFailed(String deviceName, String errorCode) {
        printerListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDisConnectSuccess(String deviceName, String address) {
        if (!isActivityAvailable()) return;

        // The list is refreshed first, then TVConnectManager is told about the disconnect. Only
        // after that is the disconnect event posted with an empty name and false, and the
        // connected-device record refreshed.
        printerListAdapter.notifyDataSetChanged();
        updatePrinterDevice();

        TVConnectManager.getInstance().onDisconnected(address);
        EventBus.getDefault().post(new TvConnectEvent("event_tv_disconnect", "", address, false));
        NetUtils.updateConnectedDevices(getContext());
    }

    @Override
    public void newFoundedDevice(BluetoothServerDevice newDevice) {
        // A named device is dropped if its name equals "innerprinter" ignoring case, or contains
        // "Printer", "printer" or "内置打印机". For example, "BT Printer 01" is skipped, while an
        // unnamed device passes on to the checks below.
        if (newDevice != null && newDevice.getBluetoothDeivce() != null && !TextUtils.isEmpty(newDevice.getBluetoothDeivce().getName()) &&
                (newDevice.getBluetoothDeivce().getName().equalsIgnoreCase("innerprinter") ||
                        newDevice.getBluetoothDeivce().getName().contains("Printer") ||
                        newDevice.getBluetoothDeivce().getName().contains("printer") ||
                        newDevice.getBluetoothDeivce().getName().contains("内置打印机")
                )) {
            //去掉内置打印机
            return;
        }
        // Only devices not already shown are considered. For those, the list is re-sorted and
        // redrawn even when the device already sat in a source list.
        if (BluetoothServerDiscoverUtils.findDeviceInList(printerListAdapter.getDeviceArrayList(), newDevice) == null) {
            if (newDevice != null && BluetoothServerDiscoverUtils.findDeviceInList(nameDeviceArrayList, newDevice) == null
                    && BluetoothServerDiscoverUtils.findDeviceInList(noNameDeviceArrayList, newDevice) == null) {
                // Only unnamed devices outside the IMAGING and AUDIO_VIDEO major classes go to the
                // unnamed list. An unnamed AUDIO_VIDEO device, like every named one, is placed
                // with the named devices and so is listed first.
                if (newDevice.getBluetoothDeivce().getBluetoothClass().getMajorDeviceClass() != BluetoothClass.Device.Major.IMAGING &&
                        newDevice.getBluetoothDeivce().getBluetoothClass().getMajorDeviceClass() != BluetoothClass.Device.Major.AUDIO_VIDEO
                        && TextUtils.isEmpty(newDevice.getBluetoothDeivce().getName())) {
                    noNameDeviceArrayList.add(newDevice);
                } else {
                    nameDeviceArrayList.add(newDevice);
                }
            }
            sortPrinterList();
        }
    }

    @Override
    public void onBlueToothStatusChanged(int status) {
        switch (status) {
            case 0:
                // The named and unnamed source lists and bluetoothArrayList are cleared. The
                // shown list keeps its entries until the next update.
                nameDeviceArrayList.clear();
                noNameDeviceArrayList.clear();
                bluetoothArrayList.clear();
                printerListView.setVisibility(View.GONE);
                bluetoothClosedLayout.setVisibility(View.VISIBLE);
                break;
            // Hides the closed-Bluetooth layout and redraws the list from whatever
            // bluetoothArrayList holds.
            case 1:
                bluetoothClosedLayout.setVisibility(View.GONE);
                updatePrinterDevice();
                break;
        }
    }

    @Override
    public void onDiscoverStatusChanger(int status) {
        // Every discovery status hides the closed-Bluetooth layout, even a value matched by none
        // of the cases.
        bluetoothClosedLayout.setVisibility(View.GONE);
        switch (status) {
            case 0:
                // Each new scan empties the adapter and shows the searching state with the list
                // visible.
                printerListAdapter.clear();
                searchTV.setVisibility(View.VISIBLE);
                searchTV.setText("正在查找蓝牙设备");
                searchLayout.setVisibility(View.VISIBLE);
                noFindBluetoothLayout.setVisibility(View.GONE);
                printerListView.setVisibility(View.VISIBLE);
                break;
            case 1:
                // Up to four automatic restarts follow a finished scan before the retry button is
                // shown. discoverRetryTime is reset only when the user presses the retry button,
                // which also shows the search icon again.
                if (discoverRetryTime < 4) {
                    discoverRetryTime += 1;
                    bluetoothDiscoverUtils.startDiscoveryDevices();
                } else {
                    // The counter starts at 0, so the first four finished scans each restart
                    // discovery and raise the counter to 1, 2, 3 and 4. The fifth finished scan
                    // reaches this branch and swaps the list for the not-found layout and the
                    // retry button.
                    printerListView.setVisibility(View.GONE);
                    noFindBluetoothLayout.setVisibility(View.VISIBLE);
                    searchTV.setVisibility(View.GONE);
                    searchLayout.setVisibility(View.GONE);
                    searchIcon.setVisibility(View.GONE);
                    searchRetryBtn.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                // Redraws the list from the current merged result.
                updatePrinterDevice();
                break;
        }
    }

    @Override
    public void onConnectStatusChanged(int status) {
        // The status value is not read; any change redraws the rows and the connected-device text.
        printerListAdapter.notifyDataSetChanged();
        updatePrinterDevice();
    }

    /**
     * Whether the fragment is attached to a running activity.
     */
    private boolean isActivityAvailable() {
        return getActivity() != null && !getActivity().isFinishing() && isAdded();
    }

    private void updatePrinterDevice() {
        // With an empty merged list, the shown list ends up empty. updateConnectedPrinter then
        // refreshes the count text.
        deviceArrayList.clear();
        if (bluetoothArrayList.size() > 0) {
            deviceArrayList.addAll(bluetoothArrayList);
        }
        printerListAdapter.notifyDataSetChanged();
        updateConnectedPrinter();
    }

    /**
     * Runs on the main thread because it updates the adapter and shows a toast. It marks the row
     * for the event's address as connected and then closes the screen through callFinish. Only
     * after that does it refresh the connected-device record.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TvBluetoothConnectedEvent event) {
        printerListAdapter.onAddressConnected(event.getAddress());
        Toast.makeText(getContext(), "连接成功", Toast.LENGTH_SHORT).show();
        callFinish();
        NetUtils.updateConnectedDevices(getContext());
    }
}
