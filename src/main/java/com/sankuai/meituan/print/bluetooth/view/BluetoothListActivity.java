/*
 * Shows a screen for picking a Bluetooth printer. A list header holds the connected printer and
 * the recently used devices, and the list below it holds newly discovered devices. onCreate builds
 * the views, gets the adapter and registers two receivers; onStart and pull-to-refresh call
 * startScan, which clears both lists and starts discovery. discoveryReceiver puts each found
 * device into commonDevices or foundDevices, depending on whether its address is in addressOrder.
 * statusReceiver redraws the views on connect or disconnect and closes the screen once PrintQueue
 * reports state 3. Each method first lets PatchProxy dispatch to a registered replacement and
 * return early.
 */
package com.sankuai.meituan.print.bluetooth.view;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.android.privacy.interfaces.MtBluetoothAdapter;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.print.bluetooth.refreshview.PullToRefreshView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.ActivityTrace;
import unnamed.ConfigHelper;
import unnamed.LocalBroadcastHelper;
import unnamed.Logger14;
import unnamed.PrintQueue;
import unnamed.PrintSdk;
import unnamed.PrinterConfig;
import unnamed.RecentBluetoothDevices;
import unnamed.SnackbarBuilder;

public class BluetoothListActivity extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView adapterNameText;
    public TextView adapterMacText;
    public TextView connectStatusText;
    public LinearLayout headerContent;
    public LinearLayout connectedDeviceInfo;
    public MtBluetoothAdapter bluetoothAdapter;
    public ListView deviceListView;
    public DeviceAdapter deviceAdapter;
    public View emptyView;
    public PullToRefreshView refreshView;
    public LinearLayout titleLayout;
    public LinearLayout commonDeviceInfo;
    public LinearLayout commonDeviceList;
    /**
     * Addresses of recently used devices, loaded once in onCreate. A device's index here decides
     * both whether it joins the common list and where it sits in it.
     */
    public List<String> addressOrder;
    public TextView deviceTitleText;
    public ImageView backIcon;

    /**
     * Discovered devices whose address is not in addressOrder, with named devices ahead of unnamed
     * ones.
     */
    public ArrayList<BluetoothDevice> foundDevices;
    /**
     * Recently used devices seen in the current scan, kept sorted by their addressOrder index.
     * Each addition replaces this with a newly sorted list instead of changing it in place.
     */
    public ArrayList<BluetoothDevice> commonDevices;
    /**
     * Number of named devices at the front of foundDevices; it is also the index where the next
     * named device is inserted. startScan resets it to zero together with the lists.
     */
    public int foundCount;

    /**
     * Registered through LocalBroadcastHelper, so it hears only the two status actions sent inside
     * the app.
     */
    public BroadcastReceiver statusReceiver;

    /**
     * Registered with the system through registerReceiver, so it receives ACTION_FOUND broadcasts
     * from Bluetooth discovery.
     */
    public BroadcastReceiver discoveryReceiver;

    static {
        a.c(4917627967374302463L);
    }

    public BluetoothListActivity() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 11162586)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 11162586);
            return;
        }
        foundDevices = new ArrayList<>();
        commonDevices = new ArrayList<>();

        // 打印机连接状态变化监听
        statusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String intentAction = intent.getAction();
                // A connect records the default address from PrinterConfig as a recent device
                // before the views are redrawn. A disconnect only redraws. Both then check whether
                // the screen should close.
                if ("com.sankuai.meituan.meituanwaimaibusiness.action_bluetooth_status_connected".equals(intentAction)
                        || "com.sankuai.meituan.meituanwaimaibusiness.action_bluetooth_status_disconnect".equals(intentAction)) {
                    if ("com.sankuai.meituan.meituanwaimaibusiness.action_bluetooth_status_connected".equals(intentAction)) {
                        RecentBluetoothDevices.addRecentDevice(PrinterConfig.getDefaultBluetoothAddress(context));
                    }
                    refreshViews();
                    finishIfPrinterConnected();
                }
            }
        };

        // 蓝牙发现监听
        discoveryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                    // 搜索发现设备时，取得设备的信息；注意，这里有可能重复搜索到同一设备
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // The broadcast is ignored when the device extra is missing or the list
                    // adapter has not been created.
                    if (device != null && deviceAdapter != null) {
                        // 将设备加入列表
                        if (addressOrder.contains(device.getAddress()) && !commonDevices.contains(device)) {
                            // 最近使用过的其他设备，加入最近使用列表
                            ArrayList<BluetoothDevice> newList = new ArrayList<>(commonDevices);
                            newList.add(device);
                            // Sorts by position in addressOrder, most recent first. Example:
                            // addressOrder [A, B, C], commonDevices [C], B found → newList [C, B]
                            // → indexes 2 and 1 → [B, C].
                            Collections.sort(newList, new Comparator<BluetoothDevice>() {
                                // 按最近使用过的次序排列
                                @Override
                                public int compare(BluetoothDevice a, BluetoothDevice b) {
                                    int i1 = addressOrder.indexOf(a.getAddress());
                                    int i2 = addressOrder.indexOf(b.getAddress());
                                    // Both indexes are non-negative, because every device in
                                    // newList passed the addressOrder.contains check before it was
                                    // added.
                                    return i1 - i2;
                                }
                            });
                            commonDevices = newList;
                            updateCommonDevices();
                        } else if (!addressOrder.contains(device.getAddress()) && !foundDevices.contains(device)) {
                            // Example: X named, then U unnamed, then Y named → [X] with count 1,
                            // then [X, U], then Y inserted at 1 → [X, Y, U] with count 2.
                            if (TextUtils.isEmpty(device.getName())) {
                                // 无名称设备放在列表最后
                                foundDevices.add(device);
                            } else {
                                // 其他发现设备，放到无名称设备前面
                                foundDevices.add(foundCount++, device);
                            }
                            updateFoundDevices();
                        }
                        // Runs whichever branch was taken, including when the device was a
                        // duplicate and nothing changed.
                        updateEmptyView();
                    }
                }
            }
        };
    }

    /**
     * Closes the screen when PrintQueue is in state 3, which the code here treats as connected. It
     * is called after each status broadcast.
     */
    private void finishIfPrinterConnected() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 1712010)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 1712010);
            return;
        }
        // 打印机连接成功的时候关闭本界面
        if (PrintQueue.getInstance().getState() == 3) {
            finish();
        }
    }

    /**
     * Starts a fresh discovery, or asks the system to turn Bluetooth on and returns without
     * scanning. The lists and the common-device rows are emptied and redrawn before discovery
     * starts.
     */
    private void startScan() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 15374533)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 15374533);
            return;
        }
        // 蓝牙不可用时不搜索
        if (bluetoothAdapter == null) {
            return;
        }
        // 判断蓝牙状态，并尝试打开蓝牙
        if (!bluetoothAdapter.isEnabled()) {
            // Request code 100 is handled in onActivityResult. A successful enable there does not
            // start discovery, so scanning waits for the next call to startScan.
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, 100);
            SnackbarBuilder.makeForActivity(this, "正在打开蓝牙", -1).show();
        } else {
            // A discovery already running is cancelled first, so the new one reports into lists
            // that have just been cleared.
            if (bluetoothAdapter.isDiscovering()) bluetoothAdapter.cancelDiscovery();
            foundDevices.clear();
            commonDevices.clear();
            foundCount = 0;
            // The rows are removed here because updateCommonDevices only ever adds rows and
            // rebinds them by index.
            commonDeviceList.removeAllViews();
            // 刷新已发现设备
            updateFoundDevices();
            updateEmptyView();
            // 刷新常用设备
            updateCommonDevices();

            // 正式开启搜索
            bluetoothAdapter.startDiscovery();
            SnackbarBuilder.makeForActivity(this, "正在搜索蓝牙设备", -1).show();
        }
    }

    /**
     * Redraws every section from the current state without scanning; used by onStart and by each
     * status broadcast.
     */
    private void refreshViews() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 2122384)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 2122384);
            return;
        }
        updateConnectedInfo();
        updateFoundDevices();
        updateCommonDevices();
        updateEmptyView();
    }

    /**
     * Shows the recently used section only when commonDevices is non-empty. Rows are reused by
     * index, and missing ones are added first.
     */
    private void updateCommonDevices() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 14928071)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 14928071);
            return;
        }
        if (commonDevices.size() == 0) {
            commonDeviceInfo.setVisibility(View.GONE);
        } else {
            commonDeviceInfo.setVisibility(View.VISIBLE);

            // Example: 3 common devices and 2 existing rows → diff 1, so one new DeviceItemView is
            // appended. A negative diff adds nothing.
            int diff = commonDevices.size() - commonDeviceList.getChildCount();
            for (int i = 0; i < diff; i++) {
                DeviceItemView deviceItemView = new DeviceItemView(this);
                commonDeviceList.addView(deviceItemView);
            }

            // Row i is rebound to device i. Passing the index and size lets bind choose rounded
            // corners for the first and last rows.
            for (int i = 0; i < commonDevices.size(); i++) {
                BluetoothDevice device = commonDevices.get(i);
                DeviceItemView view = (DeviceItemView) commonDeviceList.getChildAt(i);
                view.bind(device, i, commonDevices.size(), true);
            }
        }
    }

    /**
     * The connected-printer block is visible only when PrinterConfig has a default Bluetooth
     * device and PrintQueue is in state 3. It then shows the stored name and address.
     */
    private void updateConnectedInfo() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 5385705)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 5385705);
            return;
        }
        if (PrinterConfig.hasDefaultBluetooth(this, bluetoothAdapter) && PrintQueue.getInstance().getState() == 3) {
            connectedDeviceInfo.setVisibility(View.VISIBLE);

            adapterNameText.setText(PrinterConfig.getDefaultBluetoothName(this));
            adapterMacText.setText(PrinterConfig.getDefaultBluetoothAddress(this));
            // The click listener set in initListener on this text disconnects the printer and
            // scans again.
            connectStatusText.setText("断开连接");
        } else {
            connectedDeviceInfo.setVisibility(View.GONE);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the hint's space in the layout.
     */
    private synchronized void updateEmptyView() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 13550475)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 13550475);
            return;
        }
        // The hint appears only when both lists are empty and the printer is not in state 3.
        boolean showEmptyID = foundDevices.size() == 0 && commonDevices.size() == 0
                && PrintQueue.getInstance().getState() != 3;
        emptyView.setVisibility(showEmptyID ? View.VISIBLE : View.INVISIBLE);
    }

    private void updateFoundDevices() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 16355562)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 16355562);
            return;
        }
        // Hands foundDevices to the list adapter and hides the section title while the list is
        // empty.
        deviceAdapter.setDevices(foundDevices);
        if (foundDevices.size() == 0) {
            deviceTitleText.setVisibility(View.GONE);
        } else {
            deviceTitleText.setVisibility(View.VISIBLE);
        }
    }

    private void initListener() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 9689623)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 9689623);
            return;
        }
        connectStatusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 断开打印机
                PrintQueue.getInstance().disconnect();
                // 自动扫描一次
                startScan();
            }
        });
        // Tapping the hint starts a header refresh unless one is running. That reaches startScan
        // through the listener set in onCreate.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!refreshView.isRefreshing()) {
                    refreshView.startHeaderRefresh();
                }
            }
        });
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Finds the activity views and the header views, then styles them from PrintSdk values.
     */
    private void initView() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 14436142)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 14436142);
            return;
        }
        backIcon = (ImageView) findViewById(R.id.iv_back);
        titleLayout = (LinearLayout) findViewById(R.id.ll_title);
        LayoutInflater inflater = LayoutInflater.from(this);
        // The header is inflated with no parent and then attached to the ListView as its header.
        View headerView = inflater.inflate(a.d(R.layout.layout_sdk_print_header), null);
        headerContent = (LinearLayout) headerView.findViewById(R.id.print_header_content);
        connectedDeviceInfo = (LinearLayout) headerView.findViewById(R.id.ll_connected_device_info);
        adapterNameText = (TextView) headerView.findViewById(R.id.txt_adapter_bluetooth_name);
        adapterMacText = (TextView) headerView.findViewById(R.id.txt_adapter_bluetooth_mac);
        connectStatusText = (TextView) headerView.findViewById(R.id.txt_adapter_bluetooth_device_connect_status);
        commonDeviceInfo = (LinearLayout) headerView.findViewById(R.id.ll_common_device_info);
        commonDeviceList = (LinearLayout) headerView.findViewById(R.id.ll_common_device_list);
        deviceTitleText = (TextView) headerView.findViewById(R.id.txt_device_title);
        deviceListView = (ListView) findViewById(R.id.list_near_bluetooth_device);
        emptyView = findViewById(R.id.empty_view);
        refreshView = (PullToRefreshView) findViewById(R.id.refresh);
        // initView runs before setAdapter in onCreate, which keeps addHeaderView ahead of
        // setAdapter as older ListView versions require.
        deviceListView.addHeaderView(headerView);

        // Color.parseColor throws IllegalArgumentException for an unparsable string. The exception
        // is logged, and the styling steps after the failing one are skipped while the screen
        // still opens.
        try {
            if (!TextUtils.isEmpty(PrintSdk.getInstance().getAppId())) {
                titleLayout.setBackgroundColor(Color.parseColor(PrintSdk.getInstance().getAppId()));
            }
            // Each of these two values is applied only when it differs from -1.
            if (PrintSdk.getInstance().getPaperWidth() != -1) {
                backIcon.setBackgroundResource(PrintSdk.getInstance().getPaperWidth());
            }
            if (PrintSdk.getInstance().getColor() != -1) {
                refreshView.setBackgroundColor(PrintSdk.getInstance().getColor());
                headerContent.setBackgroundColor(PrintSdk.getInstance().getColor());
            }
        } catch (Exception e) {
            Logger14.logException(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ActivityTrace.begin is paired with an end call on both exits from this method.
        ActivityTrace.begin();
        Object[] params = {requestCode, resultCode, data};
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 2318518)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 2318518);
            ActivityTrace.end();
            return;
        }
        // 100 is the request code startScan uses for the enable-Bluetooth request.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                // 开启成功就更新UI
                updateConnectedInfo();
            } else {
                // 没有打开蓝牙就提示用户并关闭
                SnackbarBuilder.makeForActivity(this, "蓝牙打开失败", -1).show();
                // Finishes about one second later, leaving the snackbar on screen in the meantime.
                emptyView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        ActivityTrace.end();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] params = {savedInstanceState};
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 9525821)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 9525821);
            return;
        }
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(a.d(R.layout.activity_bluetooth_list));
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // 最近使用过的设备地址
        addressOrder = RecentBluetoothDevices.getRecentDevices();

        // initView must come first, because initListener and the adapter setup below use the views
        // it finds.
        initView();
        initListener();

        // setEmptyView also lets the ListView show or hide emptyView from the adapter's item
        // count, alongside updateEmptyView.
        deviceAdapter = new DeviceAdapter(this, null, false);
        deviceListView.setAdapter(deviceAdapter);
        deviceListView.setEmptyView(emptyView);

        // 获取蓝牙适配器
        bluetoothAdapter = Privacy.createBluetoothAdapter(ConfigHelper.getConfigValue());
        // With no adapter, the activity still registers its receivers and finishes one second
        // later. startScan returns early while bluetoothAdapter is null.
        if (bluetoothAdapter == null) {
            // 获取不到蓝牙就提示用户并关闭
            SnackbarBuilder.makeForActivity(this, "蓝牙不可用", -1).show();
            emptyView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        }

        // 注册发现监听器
        IntentFilter filter = new IntentFilter();
        // 发现蓝牙设备广播
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        // Unregistered with unregisterReceiver in onDestroy, which matches this system
        // registration.
        registerReceiver(discoveryReceiver, filter);

        // 注册连接状态监听器
        IntentFilter statusFilter = new IntentFilter();
        statusFilter.addAction("com.sankuai.meituan.meituanwaimaibusiness.action_bluetooth_status_connected");
        statusFilter.addAction("com.sankuai.meituan.meituanwaimaibusiness.action_bluetooth_status_disconnect");
        LocalBroadcastHelper.getInstance(this).registerReceiver(statusReceiver, statusFilter);

        SnackbarBuilder.makeForActivity(this, "下拉以自动搜索蓝牙", -1).show();

        // 初始化刷新控件
        refreshView.setHeaderRefreshable(true);
        // resetHeader is called as soon as startScan returns, so the pull header does not wait for
        // discovery results.
        refreshView.setOnHeaderRefreshListener(new PullToRefreshView.HeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView pullToRefreshView) {
                startScan();
                refreshView.resetHeader();
            }
        });
        refreshView.setFooterRefreshale(false);
    }

    @Override
    public void onDestroy() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 16048415)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 16048415);
            return;
        }
        super.onDestroy();
        // 关闭Discovery
        if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
        // Each receiver is unregistered through the same mechanism that registered it.
        unregisterReceiver(discoveryReceiver);
        LocalBroadcastHelper.getInstance(this).unregisterReceiver(statusReceiver);
    }

    @Override
    public void onStart() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 7979637)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 7979637);
            return;
        }
        super.onStart();
        refreshViews();
        // Runs on every start, so returning to the screen scans again with cleared lists.
        startScan();
    }
}
