package com.dianping.shield.entity;

/**
 * A band of the screen, from startY to endY in screen pixels, where cells count as being in the
 * hot zone.
 */
public class HotZoneYRange {
    public int startY;
    public int endY;

    public HotZoneYRange() {
    }

    public HotZoneYRange(int startY, int endY) {
        this.startY = startY;
        this.endY = endY;
    }
}
