package com.dianping.shield.node.useritem;

import com.dianping.shield.entity.CellType;

/**
 * How a row docks at the top of the list while it scrolls: from where it starts to dock (a_4),
 * where docking ends (b), the callback told of each hover state change (c), whether it docks
 * at all times (d), its offset (e) and z order (f), and the views it hands on (g, h).
 */
public class TopInfo {
    public enum StartType {
        SELF,
        ALWAYS
    }

    public enum EndType {
        NONE,
        MODULE,
        SECTION,
        CELL
    }

    /**
     * Told when the docked row's hover state changes.
     */
    public interface a {
        void a(Object adapter, CellType cellType, int section, int row, HoverState state);
    }

    public StartType a_4 = StartType.SELF;
    public EndType b = EndType.NONE;
    public a c;
    public boolean d;
    public int e;
    public int f;
    public Object g;
    public Object h;
}
