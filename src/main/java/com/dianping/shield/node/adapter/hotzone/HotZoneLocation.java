package com.dianping.shield.node.adapter.hotzone;

import android.graphics.Rect;

import com.dianping.shield.entity.HotZoneYRange;

/**
 * Where a view lies against the hot zone along the scroll direction. The first half names where
 * the view's leading edge is, the second where its trailing edge is: US before the zone's start,
 * BT between start and end, BE beyond the end. So BT_BT is wholly inside, US_BE covers the zone,
 * US_US is wholly before it and BE_BE wholly after it.
 */
public enum HotZoneLocation {
    US_US,
    US_BT,
    US_BE,
    BT_BT,
    BT_BE,
    BE_BE;

    public enum ScrollOrientation {
        VERTICAL,
        HORIZONTAL
    }

    /** The location of the view's screen bounds against the zone (a range of y, or of x when scrolling sideways). */
    public static HotZoneLocation createFrom(ScrollOrientation orientation, Rect rect, HotZoneYRange zone) {
        int start = orientation == ScrollOrientation.HORIZONTAL ? rect.left : rect.top;
        int end = orientation == ScrollOrientation.HORIZONTAL ? rect.right : rect.bottom;
        int zoneStart = zone == null ? Integer.MIN_VALUE : zone.startY;
        int zoneEnd = zone == null ? Integer.MAX_VALUE : zone.endY;
        if (end < zoneStart) {
            return US_US;
        }
        if (start > zoneEnd) {
            return BE_BE;
        }
        boolean startBefore = start < zoneStart;
        boolean endAfter = end > zoneEnd;
        if (startBefore) {
            return endAfter ? US_BE : US_BT;
        }
        return endAfter ? BT_BE : BT_BT;
    }
}
