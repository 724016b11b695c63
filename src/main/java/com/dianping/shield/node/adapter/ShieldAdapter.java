/*
 * Adapter contract that acts as a StatusSource of CellNode items and accepts ShieldAdapterObserver
 * registrations for data-change notices.
 */
package com.dianping.shield.node.adapter;

import com.dianping.shield.node.adapter.status.StatusSource;
import com.dianping.shield.node.cellnode.CellNode;

public interface ShieldAdapter extends StatusSource<CellNode> {
    void registerObserver(ShieldAdapterObserver observer);
}
