package com.dianping.shield.feature;

import com.dianping.shield.entity.CellType;
import com.dianping.shield.node.useritem.HoverState;

/**
 * A cell that can dock at the bottom of the page: for a cell it gives where docking starts and
 * ends, or null when the cell does not dock.
 */
public interface BottomPositionInterface {

    /** When docking starts: once the cell itself reaches the bottom, or always. */
    enum AutoStartBottom {
        SELF,
        ALWAYS
    }

    /** Where docking ends: never, or at the end of the module, the section or the cell. */
    enum AutoStopBottom {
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
        public AutoStartBottom b = AutoStartBottom.SELF;
        public AutoStopBottom c = AutoStopBottom.NONE;
        public b d;
        /** The offset from the bottom, in px. */
        public int e;
        /** The z order among docked cells. */
        public int f;
    }

    a a(CellType cellType, int section, int row);
}
