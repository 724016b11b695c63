package com.dianping.shield.node.cellnode;

import com.dianping.shield.node.useritem.BottomInfo;

/**
 * The bottom docking of a node, built from the row's BottomInfo (k); with an offset it is drawn
 * as an overlay (j).
 */
public class InnerBottomInfo extends InnerHoverInfo {
    public enum Mode {
        NORMAL,
        OVERLAY
    }

    public BottomInfo k;
    public Mode j = Mode.NORMAL;
}
