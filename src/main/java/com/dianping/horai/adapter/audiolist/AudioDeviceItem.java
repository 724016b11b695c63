package com.dianping.horai.adapter.audiolist;

import android.bluetooth.BluetoothDevice;
import android.view.View;

import com.dianping.horai.common.R;
import com.dianping.horai.common.recycler.BaseRecyclerItem;
import com.dianping.horai.common.recycler.BaseViewHolder;

/** One Bluetooth speaker in the speaker lists. */
public class AudioDeviceItem extends BaseRecyclerItem {
    private final BluetoothDevice device;

    public AudioDeviceItem(int type, BluetoothDevice device) {
        super(type);
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    @Override
    public int getLayoutID() {
        return R.layout.horai_audio_device_item;
    }

    @Override
    public BaseViewHolder getViewHolder(View itemView) {
        return new AudioDeviceHolder(itemView);
    }
}
