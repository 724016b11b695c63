package com.dianping.shield.feature;

import com.dianping.shield.entity.CellType;
import com.dianping.shield.node.useritem.HoverState;

/**
 * A cell that can dock at the top of the page while the list scrolls: for a cell it gives where
 * docking starts and ends, or null when the cell does not dock.
 */
public interface TopPositionInterface {

    /** When docking starts: once the cell itself reaches the top, or always. */
    enum AutoStartTop {
        SELF,
        ALWAYS
    }

    /** Where docking ends: never, or at the end of the module, the section or the cell. */
    enum AutoStopTop {
        NONE,
        MODULE,
        SECTION,
        CELL
    }

    /** Told when a docked cell's state changes. */
    interface b {
        void a(CellType cellType, int section, int row, HoverState state);
    }

    /** How one cell docks. */
    class a {
        /** Whether the cell docks. */
        public boolean a;
        public AutoStartTop b = AutoStartTop.SELF;
        public AutoStopTop c = AutoStopTop.NONE;
        public b d;
        /** The offset from the top, in px. */
        public int e;
        /** The z order among docked cells. */
        public int f;
    }

    a a(CellType cellType, int section, int row);
}
