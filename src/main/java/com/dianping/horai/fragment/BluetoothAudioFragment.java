/*
 * Lists Bluetooth audio devices on screen: a discovery broadcast receiver fills the found list
 * with audio devices, and the connected list is rebuilt from AudioBluetoothManager whenever it
 * reports a change. Views are bound in onBaseCreateView, and adapters and listeners are created in
 * onActivityCreated; refreshDeviceList reads the adapters, so it can only run after that. onStart
 * registers the receiver and starts a scan one second later on the main thread. onStop cancels the
 * pending scan start, unregisters the receiver and stops any running scan, and onDestroyView drops
 * the manager listener. Devices are compared by address everywhere.
 */
package com.dianping.horai.fragment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dianping.horai.adapter.audiolist.AudioDeviceAdapter;
import com.dianping.horai.adapter.audiolist.AudioDeviceItem;
import com.dianping.horai.common.R;
import com.dianping.horai.sound.a2dp.AudioBluetoothManager;
import com.dianping.horai.manager.config.ShopConfigManager;
import com.dianping.horai.view.SwitchView;
import com.dianping.horai.view.TitleSwitchCellView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

public class BluetoothAudioFragment extends HoraiBaseFragment {
    /**
     * Checked at the top of most methods here. When PatchProxy.isSupport reports a patch,
     * accessDispatch runs it and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shows devices found by discovery that are not connected; it is backed by audioListAdapter.
     */
    private RecyclerView audioListView;
    /**
     * Shows the currently connected devices, which refreshDeviceList rebuilds from
     * AudioBluetoothManager.
     */
    private RecyclerView audioConnectedList;
    /**
     * Spinner visible from DISCOVERY_STARTED until DISCOVERY_FINISHED.
     */
    private ImageView searchingView;
    /**
     * Hidden when the first accepted FOUND device arrives, and shown again if refreshDeviceList
     * removes the last found row.
     */
    private TextView emptyView;
    private TitleSwitchCellView tipSwitchView;
    /**
     * Header above the connected list; it is shown and hidden together with audioConnectedList.
     */
    private View connectedCell;
    private TextView pwdTipTextView;
    private AudioDeviceAdapter audioListAdapter;
    private AudioDeviceAdapter connectedAdapter;
    /**
     * Fetched in onActivityCreated. It is null on hardware without Bluetooth, which is why onStart
     * and onStop check it before use.
     */
    private BluetoothAdapter bluetoothAdapter;

    public BluetoothAudioFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d847e83d743be4ebe92d5f1583995e45", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d847e83d743be4ebe92d5f1583995e45");
            return;
        }
        // Created here so that it already exists when onStart registers it. It reacts to the
        // discovery start, finish and found actions and returns without action for anything else.
        discoveryReceiver = new BroadcastReceiver() {
            // Each anonymous class carries its own patch hook, checked in the same way as the
            // outer class's hook.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (PatchProxy.isSupport(new Object[] { context, intent }, this, changeQuickRedirect, false, "89a46f8f9942c842af6e9b6979896927", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[] { context, intent }, this, changeQuickRedirect, false, "89a46f8f9942c842af6e9b6979896927");
                    return;
                }
                // Null intents or actions are dropped so that the string matching below never
                // dereferences null.
                if (intent == null || intent.getAction() == null) {
                    return;
                }
                String action = intent.getAction();
                // Starts at a value that no case uses, so an action that matches none of the three
                // strings falls to default and does nothing.
                char c = 65535;
                // Branches on the action string's hash first and confirms with equals, because
                // different strings can share a hash. For example, DISCOVERY_STARTED must pass
                // both the middle hash check and equals before c becomes 0.
                int hashCode = action.hashCode();
                if (hashCode != -1780914469) {
                    if (hashCode != 6759640) {
                        if (hashCode == 1167529923 && action.equals("android.bluetooth.device.action.FOUND")) {
                            c = 2;
                        }
                    } else if (action.equals("android.bluetooth.adapter.action.DISCOVERY_STARTED")) {
                        c = 0;
                    }
                } else if (action.equals("android.bluetooth.adapter.action.DISCOVERY_FINISHED")) {
                    c = 1;
                }
                switch (c) {
                    case 0:
                        BluetoothAudioFragment.this.showSearchingAnimation();
                        return;
                    case 1:
                        BluetoothAudioFragment.this.hideSearchingAnimation();
                        return;
                    case 2:
                        // Only devices that AudioBluetoothManager.isAudioDevice accepts are
                        // listed, and the empty-state text is hidden as soon as one arrives.
                        BluetoothDevice bluetoothDevice = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                        // isDeviceListed skips addresses already in either list, so repeated FOUND
                        // broadcasts for one device add only one row.
                        if (AudioBluetoothManager.isAudioDevice(bluetoothDevice) && !isDeviceListed(bluetoothDevice)) {
                            emptyView.setVisibility(View.GONE);
                            audioListAdapter.addItem(new AudioDeviceItem(1, bluetoothDevice));
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        };
    }

    /**
     * Registered in onStart and unregistered in onStop, which ties it to the fragment's started
     * period.
     */
    private BroadcastReceiver discoveryReceiver;

    /**
     * Bound to the main looper so the delayed scan start runs on the UI thread. onStop clears it,
     * so a start still pending when the fragment stops never fires.
     */
    private final Handler discoveryHandler = new Handler(Looper.getMainLooper());

    @Override
    public View onBaseCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "0b7441a92210ec79b40ecfe3c518d1a8", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "0b7441a92210ec79b40ecfe3c518d1a8");
        }
        View inflate = layoutInflater.inflate(R.layout.fragment_audio_connect_layout, viewGroup, false);
        this.audioListView = (RecyclerView) inflate.findViewById(R.id.audioListView);
        this.audioListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.audioConnectedList = (RecyclerView) inflate.findViewById(R.id.audioConnectedList);
        this.audioConnectedList.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.searchingView = (ImageView) inflate.findViewById(R.id.searchingView);
        this.emptyView = (TextView) inflate.findViewById(R.id.emptyView);
        this.tipSwitchView = (TitleSwitchCellView) inflate.findViewById(R.id.tipSwitchView);
        this.connectedCell = inflate.findViewById(R.id.connectedCell);
        this.pwdTipTextView = (TextView) inflate.findViewById(R.id.pwdTipTextView);
        return inflate;
    }

    @Override
    public void initActionBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4bb4f0617d6850235726654b62f116a8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4bb4f0617d6850235726654b62f116a8");
        } else {
            addActionBar("音箱连接");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "a195355f0c0120c0054001261e522725", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "a195355f0c0120c0054001261e522725");
            return;
        }
        super.onActivityCreated(bundle);
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // In this hint the spans cover indices 4 and 9, the two 或 characters, and render them at
        // half size so the three PINs stand out.
        SpannableString spannableString = new SpannableString("1688或1234或0000");
        spannableString.setSpan(new RelativeSizeSpan(0.5f), 4, 5, 17);
        spannableString.setSpan(new RelativeSizeSpan(0.5f), 9, 10, 17);
        this.pwdTipTextView.setText(spannableString);
        // The switch starts from the stored setting. Each toggle updates the view and also writes
        // the new value back to ShopConfigManager.
        this.tipSwitchView.setOpened(ShopConfigManager.getInstance().isTipSwitchOpened());
        this.tipSwitchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void toggleToOn(@NotNull SwitchView switchView) {
                if (PatchProxy.isSupport(new Object[]{switchView}, this, changeQuickRedirect, false, "f2de27ce8303a542b894374dc8122556", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{switchView}, this, changeQuickRedirect, false, "f2de27ce8303a542b894374dc8122556");
                    return;
                }
                tipSwitchView.setOpened(true);
                ShopConfigManager.getInstance().setTipSwitchOpened(true);
            }

            @Override
            public void toggleToOff(@NotNull SwitchView switchView) {
                if (PatchProxy.isSupport(new Object[]{switchView}, this, changeQuickRedirect, false, "5e1245ddb9a4136d15aa5b7b57634238", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{switchView}, this, changeQuickRedirect, false, "5e1245ddb9a4136d15aa5b7b57634238");
                    return;
                }
                tipSwitchView.setOpened(false);
                ShopConfigManager.getInstance().setTipSwitchOpened(false);
            }
        });
        // Both adapters start empty, and they must exist before refreshDeviceList runs, because it
        // calls audioListAdapter.getItems().
        this.audioListAdapter = new AudioDeviceAdapter(null);
        this.audioListView.setAdapter(this.audioListAdapter);
        this.connectedAdapter = new AudioDeviceAdapter(null);
        this.audioConnectedList.setAdapter(this.connectedAdapter);
        refreshDeviceList();
        // Every change the manager reports rebuilds the connected list through refreshDeviceList;
        // onDestroyView clears this listener.
        AudioBluetoothManager.getInstance().setDeviceScanListener(new AudioBluetoothManager.DeviceScanListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDevicesChanged() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "065179ab6fb13d62a10c41a10fbaede1", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "065179ab6fb13d62a10c41a10fbaede1");
                } else {
                    BluetoothAudioFragment.this.refreshDeviceList();
                }
            }
        });
        // Called last, after the adapters and the listener already exist.
        AudioBluetoothManager.getInstance().loadConnectedDevices();
    }

    /**
     * 对列表进行刷新，检查连上的蓝牙是否也在列表中，保证不会同时出现
     */
    private void refreshDeviceList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d05b123bb684e96c6cd65b4757ce859d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d05b123bb684e96c6cd65b4757ce859d");
            return;
        }
        ArrayList<AudioDeviceItem> arrayList = new ArrayList<>();
        ArrayList<BluetoothDevice> connectedDevices = AudioBluetoothManager.getInstance().getConnectedDevices();
        ArrayList<AudioDeviceItem> listItems = this.audioListAdapter.getItems();
        // With no connected devices, the header and the list are hidden. connectedAdapter keeps
        // whatever items it already had; only visibility changes.
        if (connectedDevices != null && connectedDevices.size() > 0) {
            for (BluetoothDevice bluetoothDevice : connectedDevices) {
                if (listItems != null && listItems.size() > 0) {
                    Iterator<AudioDeviceItem> it = listItems.iterator();
                    while (it.hasNext()) {
                        AudioDeviceItem next = it.next();
                        // Matching compares addresses, not BluetoothDevice object identity.
                        if (next.getDevice().getAddress().equals(bluetoothDevice.getAddress())) {
                            this.audioListAdapter.removeItem(next);
                            if (this.audioListAdapter.getItems().size() == 0) {
                                this.emptyView.setVisibility(View.VISIBLE);
                            }
                            // Stops at the first match, so at most one found row is removed per
                            // connected address. The loop does not go on over the list it has just
                            // changed.
                            break;
                        }
                    }
                }
                // Added whether or not the device was in the found list, using the same type value
                // 1 that the receiver uses for found rows.
                arrayList.add(new AudioDeviceItem(1, bluetoothDevice));
            }
            this.connectedCell.setVisibility(View.VISIBLE);
            this.audioConnectedList.setVisibility(View.VISIBLE);
            // Replaces all connected rows on every refresh rather than merging with the old ones.
            this.connectedAdapter.setItems(arrayList);
            return;
        }
        this.connectedCell.setVisibility(View.GONE);
        this.audioConnectedList.setVisibility(View.GONE);
    }

    private void showSearchingAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f1263af08d155f667b6ad0800e4a53c4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f1263af08d155f667b6ad0800e4a53c4");
            return;
        }
        // The animation is loaded and started again on every DISCOVERY_STARTED, so each new scan
        // restarts the spinner.
        Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_anim);
        this.searchingView.startAnimation(loadAnimation);
        this.searchingView.setVisibility(View.VISIBLE);
    }

    private void hideSearchingAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f22ef989d9f21782cd63ed2f527a4429", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f22ef989d9f21782cd63ed2f527a4429");
        } else {
            this.searchingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eb8f642c44862a3b569b40bf557268f5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eb8f642c44862a3b569b40bf557268f5");
            return;
        }
        super.onStart();
        // Registered before the scan is scheduled, so the DISCOVERY_STARTED broadcast from the
        // delayed start reaches the receiver.
        registerDiscoveryReceiver();
        // A scan is scheduled only when an adapter exists and is enabled. Otherwise the receiver
        // is still registered, but the lists stay as they are.
        if (this.bluetoothAdapter != null && this.bluetoothAdapter.isEnabled()) {
            // Runs one second after onStart; if onStop comes within that second, it removes this
            // runnable before it runs.
            this.discoveryHandler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f3506d485ea53e4fe80190f5eeb50eae", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f3506d485ea53e4fe80190f5eeb50eae");
                        return;
                    }
                    // Cancelling a scan that is already running first means each onStart begins a
                    // fresh scan.
                    if (BluetoothAudioFragment.this.bluetoothAdapter.isDiscovering()) {
                        BluetoothAudioFragment.this.bluetoothAdapter.cancelDiscovery();
                    }
                    BluetoothAudioFragment.this.bluetoothAdapter.startDiscovery();
                }
            }, 1000L);
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4a409e19788df5f95611c3c19827ce70", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4a409e19788df5f95611c3c19827ce70");
            return;
        }
        super.onStop();
        // Removes a scan start that is still pending from onStart.
        this.discoveryHandler.removeCallbacksAndMessages(null);
        // unregisterReceiver throws for a receiver that is not registered, so the failure is
        // logged instead of crashing the stop.
        try {
            getActivity().unregisterReceiver(this.discoveryReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a scan that is still running is cancelled; a missing or idle adapter needs nothing.
        if (this.bluetoothAdapter == null || !this.bluetoothAdapter.isDiscovering()) {
            return;
        }
        this.bluetoothAdapter.cancelDiscovery();
    }

    @Override
    public void onDestroyView() {
        // Cleared before the views are released, so the manager no longer calls refreshDeviceList,
        // which touches those views.
        AudioBluetoothManager.getInstance().setDeviceScanListener(null);
        super.onDestroyView();
    }

    /**
     * Returns true if the address is already a found row or belongs to a connected device. Either
     * list may be null, in which case it is skipped.
     */
    private boolean isDeviceListed(BluetoothDevice device) {
        ArrayList<AudioDeviceItem> items = this.audioListAdapter.getItems();
        if (items != null) {
            for (AudioDeviceItem item : items) {
                if (item.getDevice().getAddress().equals(device.getAddress())) {
                    return true;
                }
            }
        }
        ArrayList<BluetoothDevice> connected = AudioBluetoothManager.getInstance().getConnectedDevices();
        if (connected != null) {
            for (BluetoothDevice d : connected) {
                if (d.getAddress().equals(device.getAddress())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Listens on the host activity for discovery start, finish and found-device actions, plus
     * bond-state changes; onStop unregisters it.
     */
    private void registerDiscoveryReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3c2c147a082711fb9fb9b6ff067fca27", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3c2c147a082711fb9fb9b6ff067fca27");
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.bluetooth.adapter.action.DISCOVERY_STARTED");
        intentFilter.addAction("android.bluetooth.adapter.action.DISCOVERY_FINISHED");
        intentFilter.addAction("android.bluetooth.device.action.FOUND");
        intentFilter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
        getActivity().registerReceiver(this.discoveryReceiver, intentFilter);
    }
}
