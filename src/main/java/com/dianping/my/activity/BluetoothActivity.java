/*
 * Lets the user pick the Bluetooth device used for printing from two lists: bonded devices and
 * devices found by discovery. A receiver registered in onCreate routes discovery results, bond
 * changes and adapter on/off changes to onDeviceFound, onBondStateChanged and
 * onAdapterStateChanged, which call refreshDeviceLists when they change the lists. Choosing a row
 * stores it through BluetoothUtils.setSelectedDevice, then either closes the screen or, for an
 * unbonded device, asks the user to pair in system settings. onResume asks to turn Bluetooth on at
 * most once until the adapter turns off, and closes the screen once the selected device has
 * bonded.
 */
package com.dianping.my.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dianping.base.activity.MerchantActivity;
import com.dianping.base.widget.MeasuredListView;
import com.dianping.entity.MerBluetoothAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;

import unnamed.ActivityTrace;
import unnamed.ArrayUtils;
import unnamed.BroadcastUtils;
import unnamed.BluetoothUtils;

public class BluetoothActivity extends MerchantActivity implements View.OnClickListener, MerBluetoothAdapter.DeviceSwitchListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(455392279869888619L);
    }

    /**
     * The values set in the constructor, 801 and 1074, are the literals requestEnableBluetooth is
     * called with and that onActivityResult compares against, so they must stay in step.
     */
    public int enableRequestCode;
    public int scanRequestCode;

    public ArrayList<BluetoothDevice> bondedDevices;
    public ArrayList<BluetoothDevice> foundDevices;
    public MeasuredListView bondedList;
    public MeasuredListView foundList;
    public View bondedLayout;
    public View foundLayout;
    public MerBluetoothAdapter bondedAdapter;
    public MerBluetoothAdapter foundAdapter;
    /**
     * Set by onBondStateChanged; when true, the next onResume finishes the activity.
     */
    public boolean paired;
    /**
     * Stops onResume from opening the enable prompt again each time it returns, since the prompt
     * itself pauses and resumes this activity.
     */
    public boolean enableRequested;
    public View tipsView;
    public BroadcastReceiver bluetoothReceiver;
    /**
     * Title captured in initView before discovery renames it, restored when discovery finishes.
     */
    private CharSequence idleTitle;

    public BluetoothActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13068658)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13068658);
            return;
        }
        this.enableRequestCode = 801;
        this.scanRequestCode = 1074;
        this.paired = false;
        this.enableRequested = false;
        this.bluetoothReceiver = new BroadcastReceiver() {

            @Override // android.content.BroadcastReceiver
            public void onReceive(Context context, Intent intent) {
                // getAction() is dereferenced directly, so every delivered intent must carry an
                // action; only the four actions registered in onCreate are handled, others fall
                // through.
                if (intent.getAction().equals(BluetoothDevice.ACTION_FOUND)) {
                    BluetoothDevice newDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    onDeviceFound(newDevice);
                } else if (intent.getAction().equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
                    showToast("搜索完成");
                    setTitle(idleTitle);
                } else if (intent.getAction().equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                    BluetoothDevice paireddevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    onBondStateChanged(paireddevice);
                } else if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                    // A missing state extra yields BluetoothAdapter.ERROR, which
                    // onAdapterStateChanged ignores.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    onAdapterStateChanged(state);
                }
            }
        };
    }

    private void refreshDeviceLists() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 721419)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 721419);
            return;
        }
        // The bonded list is rebuilt from scratch each time, while foundDevices is kept and only
        // pruned.
        bondedDevices.clear();
        bondedDevices.addAll(BluetoothUtils.getBondedDevices());
        if (ArrayUtils.isEmpty(bondedDevices)) {
            bondedLayout.setVisibility(View.GONE);
        } else {
            bondedLayout.setVisibility(View.VISIBLE);
            // The bonded adapter is only notified when the list is non-empty; the found adapter is
            // notified in every case.
            bondedAdapter.notifyDataSetChanged();
        }
        // Devices that became bonded leave the found list. Example: bonded {A}, found {A, B}
        // leaves found {B}; BluetoothDevice equality is by address.
        foundDevices.removeAll(bondedDevices);
        if (ArrayUtils.isEmpty(foundDevices)) {
            foundLayout.setVisibility(View.GONE);
        } else {
            foundLayout.setVisibility(View.VISIBLE);
        }
        foundAdapter.notifyDataSetChanged();
        // The tip shows only when both lists are empty.
        if (ArrayUtils.isEmpty(bondedDevices) && ArrayUtils.isEmpty(foundDevices)) {
            tipsView.setVisibility(View.VISIBLE);
        } else {
            tipsView.setVisibility(View.GONE);
        }
    }

    private void showPairingDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7337912)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7337912);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(BluetoothActivity.this);
        // The message names the currently selected device, so this must only run after a device
        // has been selected.
        builder.setMessage("本机与设备\"" + BluetoothUtils.getDeviceName(BluetoothUtils.getSelectedDevice(BluetoothActivity.this)) + "\"的蓝牙没有配对，无法打印，请先去设置页面配对");
        builder.setTitle("提示");
        builder.setPositiveButton("配对", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                // Opens the system Bluetooth settings screen, where the user pairs manually;
                // bonding there arrives back as ACTION_BOND_STATE_CHANGED.
                intent.setAction("android.settings.BLUETOOTH_SETTINGS");
                BluetoothActivity.this.startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                return;
            }
        });
        builder.create().show();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15975108)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15975108);
            return;
        }
        bondedLayout = findViewById(R.id.bondedLayout);
        foundLayout = findViewById(R.id.foundLayout);
        tipsView = findViewById(R.id.tipsText);

        // The tip starts hidden if a bonded device is already selected; refreshDeviceLists decides
        // it afterwards.
        if (BluetoothUtils.isDeviceBonded(this)) {
            tipsView.setVisibility(View.GONE);
        }

        bondedList = (MeasuredListView) findViewById(R.id.bondedList);
        bondedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position indexes bondedDevices, the same list handed to bondedAdapter, so
                // both must hold the same rows.
                BluetoothUtils.setSelectedDevice(BluetoothActivity.this, bondedDevices.get(position));
                BluetoothActivity.this.refreshAfterSwitch();
            }
        });
        foundList = (MeasuredListView) findViewById(R.id.foundList);
        foundList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                BluetoothUtils.setSelectedDevice(BluetoothActivity.this, foundDevices.get(position));
                BluetoothActivity.this.refreshAfterSwitch();
            }
        });

        // The lists are created here, so refreshDeviceLists and the receiver callbacks that touch
        // them must not run before initView.
        bondedDevices = new ArrayList<BluetoothDevice>();
        foundDevices = new ArrayList<BluetoothDevice>();

        bondedAdapter = new MerBluetoothAdapter(this, bondedDevices);
        bondedAdapter.setDeviceSwitchListener(this);
        foundAdapter = new MerBluetoothAdapter(this, foundDevices);
        foundAdapter.setDeviceSwitchListener(this);
        bondedList.setAdapter(bondedAdapter);
        foundList.setAdapter(foundAdapter);

        // The title must be saved before updateScanTitle, which may replace it with the searching
        // text.
        idleTitle = getTitle();
        updateScanTitle();
    }

    public void onAdapterStateChanged(int state) {
        if (PatchProxy.isSupport(new Object[]{new Integer(state)}, this, changeQuickRedirect, 3123188)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(state)}, this, changeQuickRedirect, 3123188);
            return;
        }
        switch (state) {
            // When Bluetooth comes on, the bonded list is loaded and a new discovery starts, which
            // covers the scan-button path after enabling.
            case BluetoothAdapter.STATE_ON:
                refreshDeviceLists();
                updateScanTitle();
                break;
            case BluetoothAdapter.STATE_OFF:
            case BluetoothAdapter.STATE_TURNING_OFF:
                foundDevices.clear();
                bondedDevices.clear();
                // Turning off clears both lists and the selection, and resets enableRequested so
                // the next onResume prompts again.
                BluetoothUtils.setSelectedDevice(this, null);
                enableRequested = false;
                refreshDeviceLists();
                break;
        }
    }

    public void refreshAfterSwitch() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6822827)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6822827);
            return;
        }
        bondedAdapter.notifyDataSetChanged();
        foundAdapter.notifyDataSetChanged();
        // An unbonded selection keeps the screen open and asks to pair; a bonded selection, or
        // none, closes the screen.
        if (BluetoothUtils.getSelectedDevice(this) != null && BluetoothUtils.getSelectedDevice(this).getBondState() == BluetoothDevice.BOND_NONE) {
            showPairingDialog();
        } else {
            finish();
        }
    }

    public void requestEnableBluetooth(int requestCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, 13418738)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, 13418738);
            return;
        }
        Intent enableBluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBluetoothIntent, requestCode);
    }

    public void onBondStateChanged(BluetoothDevice paireddevice) {
        if (PatchProxy.isSupport(new Object[]{paireddevice}, this, changeQuickRedirect, 11186672)) {
            PatchProxy.accessDispatch(new Object[]{paireddevice}, this, changeQuickRedirect, 11186672);
            return;
        }
        BluetoothDevice btdevice = BluetoothUtils.getSelectedDevice(this);
        // Marks paired only when the event's device is now bonded and has the same address as the
        // selected one; the selection is then replaced with the bonded instance. Any other bond
        // event clears paired.
        if (btdevice != null && paireddevice.getBondState() == BluetoothDevice.BOND_BONDED && btdevice.getAddress().equals(paireddevice.getAddress())) {
            BluetoothUtils.setSelectedDevice(this, paireddevice);
            paired = true;
        } else {
            paired = false;
        }
        refreshDeviceLists();
    }

    public void onDeviceFound(BluetoothDevice newDevice) {
        if (PatchProxy.isSupport(new Object[]{newDevice}, this, changeQuickRedirect, 10095946)) {
            PatchProxy.accessDispatch(new Object[]{newDevice}, this, changeQuickRedirect, 10095946);
            return;
        }
        // Skips devices whose address is already in either list, so repeated ACTION_FOUND
        // broadcasts for one device add it once.
        if (BluetoothUtils.findByAddress(foundDevices, newDevice) == null
                && BluetoothUtils.findByAddress(bondedDevices, newDevice) == null) {
            foundDevices.add(newDevice);
            refreshDeviceLists();
        }
    }

    public void updateScanTitle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13240267)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13240267);
            return;
        }
        // The title changes only when discovery actually starts; it is restored on
        // ACTION_DISCOVERY_FINISHED.
        if (BluetoothUtils.startDiscovery()) {
            setTitle("设备搜索中...");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ActivityTrace.begin is matched by end on both the dispatch path and the normal path.
        ActivityTrace.begin();
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, 14414989)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, 14414989);
            ActivityTrace.end();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result acts; a refused enable request leaves the lists as they are.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 801) {
                // 已启用蓝牙
                refreshDeviceLists();
            } else if (requestCode == 1074) {
                // 执行搜索
                updateScanTitle();
            }
        }
        ActivityTrace.end();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 11945238)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 11945238);
            return;
        }
        if (v.getId() == R.id.scanButton) {
            // With Bluetooth off, the enable prompt uses the scan request code.
            if (!BluetoothUtils.isBluetoothEnabled()) {
                requestEnableBluetooth(1074);
                // 搜索在ACTION_STATE_CHANGED状态改变的时候执行
            } else {
                updateScanTitle();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 11942622)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 11942622);
            return;
        }
        super.onCreate(savedInstanceState);
        // The receiver is registered before initView, and onDestroy unregisters it.
        setContentView(com.meituan.android.paladin.a.d(R.layout.activity_bluetooth));
        BroadcastUtils.registerReceiver(this, bluetoothReceiver,
                BluetoothDevice.ACTION_FOUND,
                BluetoothAdapter.ACTION_DISCOVERY_FINISHED,
                BluetoothDevice.ACTION_BOND_STATE_CHANGED,
                BluetoothAdapter.ACTION_STATE_CHANGED);
        initView();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13872797)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13872797);
            return;
        }
        // Discovery is cancelled before the receiver goes away, so no scan keeps running after
        // this screen closes.
        BluetoothUtils.cancelDiscovery();
        super.unregisterReceiver(bluetoothReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6202047)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6202047);
            return;
        }
        super.onResume();
        // Returning from system settings after the selected device bonded closes the screen.
        if (paired) {
            finish();
            return;
        }
        // If Bluetooth is on, the lists are refreshed on every resume; if it is off, the enable
        // prompt is shown only once until enableRequested is reset.
        if (BluetoothUtils.isBluetoothEnabled()) {
            refreshDeviceLists();
        } else if (!enableRequested) {
            enableRequested = true;
            requestEnableBluetooth(801);
        }
    }
}
