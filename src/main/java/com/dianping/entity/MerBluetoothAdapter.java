/*
 * Feeds a list of Bluetooth devices to an Android list view, one row per device showing its name
 * and a radio button. Rows are inflated once and then reused through a ViewHolder kept in the
 * view's tag. A row's button is checked only when that device is bonded and its address matches
 * the device reported as selected. The constructor, getCount, getItem and getView first ask
 * PatchProxy whether a replacement is registered under their numeric id, and if so they return its
 * result instead of running their own body.
 */
package com.dianping.entity;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;

import unnamed.ArrayUtils;
import unnamed.BluetoothUtils;

public class MerBluetoothAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Caches a row's child views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public RadioButton deviceButton;
        public TextView deviceNameText;

        public ViewHolder() {
        }
    }

    /**
     * Declares no methods; the adapter only stores the listener that is set on it.
     */
    public interface DeviceSwitchListener {
    }

    /**
     * Shared with the caller rather than copied, so the caller's later changes show up in the
     * list.
     */
    public ArrayList<BluetoothDevice> deviceArrayList;
    public DeviceSwitchListener deviceSwitchListener;
    public Context context;

    static {
        a.c(4204884715798584672L);
    }

    public MerBluetoothAdapter(Context context, ArrayList<BluetoothDevice> arrayList) {
        Object[] objArr = {context, arrayList};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4980385)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4980385);
            return;
        }
        this.context = context;
        this.deviceArrayList = arrayList;
    }

    @Override
    public int getCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 842379)) {
            return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 842379);
        }
        // An empty list reports zero rows, so getView is never asked for a row.
        if (ArrayUtils.isEmpty(this.deviceArrayList)) {
            return 0;
        }
        return this.deviceArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9806401)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9806401);
        }
        // No bounds check is made, so an index outside the list throws.
        return this.deviceArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row returns the same id, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        Object[] objArr = {new Integer(i), view, viewGroup};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10766876)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10766876);
        }
        ViewHolder viewHolder = null;
        // A null view means the list has no recycled row to reuse, so a new one is inflated and
        // its holder is attached.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(a.d(R.layout.item_bluetooth), viewGroup, false);
            ViewHolder viewHolder2 = new ViewHolder();
            viewHolder2.deviceNameText = (TextView) view.findViewById(R.id.deviceName);
            viewHolder2.deviceButton = (RadioButton) view.findViewById(R.id.deviceButton);
            view.setTag(viewHolder2);
            viewHolder = viewHolder2;
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        BluetoothDevice bluetoothDevice = this.deviceArrayList.get(i);
        viewHolder.deviceNameText.setText(BluetoothUtils.getDeviceName(bluetoothDevice));
        BluetoothDevice selectedDevice = BluetoothUtils.getSelectedDevice(this.context);
        boolean z = false;
        // 12 == BluetoothDevice.BOND_BONDED
        if (BluetoothUtils.isDeviceBonded(this.context) && bluetoothDevice.getBondState() == 12) {
            // Address equality picks the selected row, because the selected device and the row's
            // device may be different objects.
            if (selectedDevice.getAddress().equals(bluetoothDevice.getAddress())) {
                z = true;
            }
        }
        // The checked state is set on every call, including false, so a recycled row never keeps
        // the check mark from the device it showed before.
        viewHolder.deviceButton.setChecked(z);
        // Stores the row position on the button, so any code that reads this tag gets the row's
        // index in the device list.
        viewHolder.deviceButton.setTag(Integer.valueOf(i));
        return view;
    }

    public void setDeviceSwitchListener(DeviceSwitchListener deviceSwitchListener2) {
        this.deviceSwitchListener = deviceSwitchListener2;
    }
}
