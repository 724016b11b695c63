/*
 * Notified when a cell node attaches to or detaches from an adapter, along with its section index.
 */
package com.dianping.shield.node.cellnode;

import com.dianping.shield.node.adapter.CellAdapter;

public interface CellAttachListener {
    void onAttach(CellAdapter adapter, int sectionIndex, CellNode cellNode);
    void onDetach(CellAdapter adapter, int sectionIndex, CellNode cellNode);
}
