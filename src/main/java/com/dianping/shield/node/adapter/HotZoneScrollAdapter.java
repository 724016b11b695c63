/*
 * On each scroll, turns the hot-zone positions in the inherited buckets into HotZoneItem2 entries
 * and passes them, with the scroll direction, to the subclass's onHotZonesChanged. Positions are
 * resolved to DisplayNode cells through adapterData. locationFilter decides whether only four
 * HotZoneLocation values are reported. Nothing is dispatched until setEnabled(true) is called,
 * since enabled starts false.
 */
package com.dianping.shield.node.adapter;

import android.util.SparseArray;

import com.dianping.shield.entity.ScrollDirection;
import com.dianping.shield.node.adapter.hotzone.HotZoneLocation;

import java.util.ArrayList;

import unnamed.DisplayNode;
import unnamed.HotZoneItem2;
import unnamed.PageEventCallback;
import unnamed.RectProvider;

public abstract class HotZoneScrollAdapter extends AttachStatusManager2<DisplayNode> {

    public PageEventCallback adapterData;
    public boolean locationFilter = true;
    public boolean enabled;
    public boolean suspended = false;

    public HotZoneScrollAdapter(RectProvider host) {
        super(host);
    }

    @Override
    public void handleScroll(ScrollDirection direction) {
        if (!enabled) {
            return;
        }
        dispatchHotZones(extraInfos.hotZoneMap, direction);
    }

    /**
     * Returns null for a negative or out-of-range position, or when no adapterData is set.
     */
    private DisplayNode getCell(int position) {
        if (position >= 0
                && adapterData != null
                && position < adapterData.size())
            return adapterData.getItem(position);
        return null;
    }

    private void dispatchHotZones(SparseArray<HotZoneLocation> hotZones, ScrollDirection direction) {
        // An empty map produces no callback at all, rather than a call with an empty list.
        if (hotZones.size() == 0) {
            return;
        }
        ArrayList<HotZoneItem2> items = new ArrayList<>();
        // SparseArray iterates its keys in ascending order. With keys 3, 5 and 9 and an adapter of
        // size 6, positions 3 and 5 are handled and 9 ends the loop, and the items already
        // gathered are still reported.
        for (int i = 0; i < hotZones.size(); i++) {
            int position = hotZones.keyAt(i);
            HotZoneLocation location = hotZones.valueAt(i);
            DisplayNode cell = getCell(position);
            if (cell == null) {
                break;
            }
            if (locationFilter) {
                if (location == HotZoneLocation.BT_BE || location == HotZoneLocation.BT_BT ||
                        location == HotZoneLocation.US_BE || location == HotZoneLocation.US_BT) {
                    items.add(new HotZoneItem2(cell, location));
                }
            } else {
                items.add(new HotZoneItem2(cell, location));
            }
        }
        onHotZonesChanged(items, direction);
    }

    public abstract void onHotZonesChanged(ArrayList<HotZoneItem2> hotZones, ScrollDirection direction);

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAdapterData(PageEventCallback adapterData) {
        this.adapterData = adapterData;
    }

    public void setLocationFilter(boolean locationFilter) {
        this.locationFilter = locationFilter;
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }
}
