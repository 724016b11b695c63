package com.dianping.horai.adapter.audiolist;

import com.dianping.horai.common.recycler.BaseAdapter;

import java.util.ArrayList;

/** The speaker list: speakers found by the scan, or the ones connected now. */
public class AudioDeviceAdapter extends BaseAdapter<AudioDeviceItem> {

    public AudioDeviceAdapter(ArrayList<AudioDeviceItem> data) {
        super(data);
    }

    public ArrayList<AudioDeviceItem> getItems() {
        return dataList;
    }

    public void setItems(ArrayList<AudioDeviceItem> items) {
        dataList = items == null ? new ArrayList<AudioDeviceItem>() : items;
        notifyDataSetChanged();
    }

    /** A speaker found again (same address) is not added twice. */
    public void addItem(AudioDeviceItem item) {
        if (item == null || item.getDevice() == null) {
            return;
        }
        for (AudioDeviceItem old : dataList) {
            if (old.getDevice() != null && old.getDevice().getAddress().equals(item.getDevice().getAddress())) {
                return;
            }
        }
        dataList.add(item);
        notifyItemInserted(dataList.size() - 1);
    }

    public void removeItem(AudioDeviceItem item) {
        int index = dataList.indexOf(item);
        if (index >= 0) {
            dataList.remove(index);
            notifyItemRemoved(index);
        }
    }
}
