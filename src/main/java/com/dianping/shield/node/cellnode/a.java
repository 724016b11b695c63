package com.dianping.shield.node.cellnode;

import com.dianping.shield.node.useritem.TopInfo;

/**
 * The top docking of a node, built from the row's TopInfo (j).
 */
public class a extends InnerHoverInfo {
    public TopInfo j;
}
