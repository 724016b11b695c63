package com.dianping.horai.adapter.audiolist;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dianping.horai.common.R;
import com.dianping.horai.common.recycler.BaseViewHolder;

/** Shows a speaker's name and address; a tap pairs a speaker that is not paired yet. */
public class AudioDeviceHolder extends BaseViewHolder<AudioDeviceItem> implements View.OnClickListener {
    private TextView nameView;
    private TextView addressView;

    public AudioDeviceHolder(View view) {
        super(view);
    }

    @Override
    public void bindView(View view) {
        nameView = (TextView) view.findViewById(R.id.deviceName);
        addressView = (TextView) view.findViewById(R.id.deviceAddress);
        view.setOnClickListener(this);
    }

    @Override
    public void bindData(AudioDeviceItem data) {
        if (data == null || data.getDevice() == null) {
            return;
        }
        BluetoothDevice device = data.getDevice();
        nameView.setText(TextUtils.isEmpty(device.getName()) ? device.getAddress() : device.getName());
        addressView.setText(device.getAddress());
    }

    @Override
    public void onClick(View v) {
        if (mData != null && mData.getDevice() != null
                && mData.getDevice().getBondState() == BluetoothDevice.BOND_NONE) {
            mData.getDevice().createBond();
        }
    }
}
