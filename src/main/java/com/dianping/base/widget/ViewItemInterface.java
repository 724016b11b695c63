/*
 * An item view reports its type and is refreshed with data, coordinates and a flag.
 */
package com.dianping.base.widget;

import com.dianping.archive.DPObject;

public interface ViewItemInterface {
    ViewItemType getType();

    void updateData(DPObject data, double latitude, double longitude, boolean flag);
}
