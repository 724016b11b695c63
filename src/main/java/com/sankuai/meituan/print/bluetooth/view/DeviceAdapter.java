/*
 * Supplies a list view with one row per Bluetooth device, holding the device list and building or
 * reusing a DeviceItemView for each position. The constructor and setDevices both turn a null list
 * into an empty one, so getCount and getView never see null, and setDevices then calls
 * notifyDataSetChanged so the list redraws. getView hands each row its position, the total count
 * and the showUsedTime flag fixed at construction, which the row uses to choose its background and
 * divider. Most members first ask PatchProxy whether to dispatch the call, and if so return that
 * result without running their own body.
 */
package com.sankuai.meituan.print.bluetooth.view;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 * 蓝牙设备列表适配器
 */
public class DeviceAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the caller's own list rather than a copy, and is never null once the constructor or
     * setDevices has run.
     */
    public ArrayList<BluetoothDevice> devices;
    public Context context;
    public boolean showUsedTime;
    public int screenWidth;

    static {
        b.a("");
    }

    public DeviceAdapter(Context context, ArrayList<BluetoothDevice> data, boolean showUsedTime) {
        if (PatchProxy.isSupport(new Object[]{context, data, new Byte(showUsedTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 335441)) {
            PatchProxy.accessDispatch(new Object[]{context, data, new Byte(showUsedTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 335441);
            return;
        }
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        this.devices = (data == null) ? new ArrayList<BluetoothDevice>() : data;
        this.showUsedTime = showUsedTime;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    public void setDevices(ArrayList<BluetoothDevice> devices) {
        if (PatchProxy.isSupport(new Object[]{devices}, this, changeQuickRedirect, 5065557)) {
            PatchProxy.accessDispatch(new Object[]{devices}, this, changeQuickRedirect, 5065557);
            return;
        }
        // Same null rule as the constructor; notifyDataSetChanged must follow the swap or the view
        // keeps showing the old rows.
        this.devices = (devices == null) ? new ArrayList<BluetoothDevice>() : devices;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 486986)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 486986);
        }
        return devices.size();
    }

    public BluetoothDevice getDevice(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, 2537444)) {
            return (BluetoothDevice) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, 2537444);
        }
        // Throws IndexOutOfBoundsException for a position outside 0 to size-1, as ArrayList.get
        // does.
        return devices.get(position);
    }

    @Override
    public Object getItem(int position) {
        // Delegates to getDevice so both calls go through the same lookup.
        return getDevice(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id names a slot in the list, not a particular device.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, 14176640)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, 14176640);
        }

        // A recycled row is cast straight to DeviceItemView, which holds because this adapter only
        // ever returns DeviceItemView rows to the list.
        DeviceItemView itemView = convertView == null ? new DeviceItemView(context) : (DeviceItemView) convertView;
        // The count lets the row tell whether it is last; with 3 devices, position 2 is the last
        // row and position 0 the first.
        itemView.bind(devices.get(position), position, getCount(), showUsedTime);
        return itemView;
    }

}
