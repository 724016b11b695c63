/*
 * Recomputes sticky top and bottom hover info and global positions for display nodes on each
 * cell-group update. Row callbacks attach hover info to each row's first display node and key that
 * node by list position in rowNodes, while nodes with an agent go into changedNodes. Both
 * collections are cleared in beforeLoop and passed to the adapter in afterLoop, so they rely on
 * the looper running those callbacks around the row and view-cell walks.
 */
package unnamed

import android.util.SparseArray
import com.dianping.shield.entity.NodeInfo
import com.dianping.shield.node.cellnode.InnerBottomInfo
import com.dianping.shield.node.useritem.BottomInfo
import com.dianping.shield.node.useritem.TopInfo
import java.util.ArrayList
import java.util.HashSet

class ShieldCellManager(shieldDisplayNodeAdapter: com.dianping.shield.node.adapter.c,
                        sectionManager: com.dianping.shield.manager.b,
                        looper: CellLooper,
                        agentGlobalPosition: GlobalPositionProvider) : CellGroupsHandler {

    companion object {
        init { com.meituan.android.paladin.a.c(5283093969186305352L); }
    }

    lateinit var nodeAdapter : com.dianping.shield.node.adapter.c

    lateinit var sectionManager : com.dianping.shield.manager.b

    lateinit var looper : CellLooper

    lateinit var agentGlobalPosition : GlobalPositionProvider

    /**
     * Hover-carrying display nodes keyed by their list position, rebuilt on each update.
     */
    lateinit var rowNodes : SparseArray<DisplayNode>

    /**
     * Agent-bearing nodes to report to the adapter after each update.
     */
    lateinit var changedNodes : HashSet<SheetAnimationState>

    init {
        this.nodeAdapter = shieldDisplayNodeAdapter
        this.sectionManager = sectionManager
        this.looper = looper
        this.agentGlobalPosition = agentGlobalPosition
        this.rowNodes = SparseArray()
        this.changedNodes = HashSet()
    }

    /**
     * Fills the node's top info from its section's TopInfo and returns its list position as
     * section start plus row start: a section at 10 and a row start of 3 give 13, and without a
     * section both parts are -1, giving -2.
     */
    private fun buildTopInfo(node: DisplayNode, rIdx: Int, viewcell: RecyclerItem?): Int {
        val info = com.dianping.shield.node.cellnode.a()

        info.j = node.section?.getTopInfo()

        val secIdx = node.section?.cellNode?.let { sectionManager.n(it) } ?: -1
        val startIdx = node.section?.cellNode?.n()?.getStartPosition(rIdx) ?: -1

        // NODE_TOP starts at the node's own position; LIST_TOP and a missing start type both give
        // -1.
        val startIdxCellTopNode = info.j?.a_4?.let {
            when(it) {
                TopInfo.StartType.NODE_TOP -> startIdx + secIdx
                TopInfo.StartType.LIST_TOP -> -1
            }
        }

        info.b = startIdxCellTopNode ?: -1

        // LIST_BOTTOM ends at the last position of the item's last cell node, CELL_BOTTOM at the
        // last position of this node's cell (start 10 with range 4 gives 13), and NODE_BOTTOM at
        // the node itself; anything unresolved becomes Int.MAX_VALUE.
        val endIdx = info.j?.b?.let {
            when(it) {
                TopInfo.EndType.LIST_BOTTOM -> {
                    val lastCellNode = viewcell?.cellNodes?.let { nodes ->  nodes.getOrNull(nodes.lastIndex) }
                    lastCellNode?.let { sectionManager.n(it) + it.range - 1}  ?: Int.MAX_VALUE
                }
                TopInfo.EndType.CELL_BOTTOM -> {
                    node.section?.cellNode?.let {
                        sectionManager.n(it) + it.range - 1
                    } ?: Int.MAX_VALUE
                }

                TopInfo.EndType.NODE_BOTTOM -> startIdx + secIdx
            }

        } ?: Int.MAX_VALUE

        info.c = endIdx
        info.e = info.j?.e ?: 0
        info.d = info.j?.d ?: false
        info.f = info.j?.f ?: 0
        info.h = info.j?.g
        info.i = info.j?.h
        // Wraps the user's listener so it receives public HoverState values.
        info.g = info.j?.c?.let {
            TopHoverCallback(it)
        }

        node.innerTopInfo = info

        return secIdx + startIdx
    }

    /**
     * Works like buildTopInfo but for BottomInfo, with different defaults: a missing start is
     * Int.MAX_VALUE and a missing end is -1. Cell ends resolve to a cell's first position rather
     * than its last. It returns the same position sum.
     */
    private fun buildBottomInfo(node: DisplayNode, rIdx: Int, viewcell: RecyclerItem?): Int {
        val info = InnerBottomInfo()

        info.k = node.section?.getBottomInfo()

        val secIdx = node.section?.cellNode?.let { sectionManager.n(it) } ?: -1
        val startIdx = node.section?.cellNode?.n()?.getStartPosition(rIdx) ?: -1

        val startIdxCellTopNode = info.k?.a_4?.let {
            when(it) {
                BottomInfo.StartType.NODE_TOP -> startIdx + secIdx
                // CELL_TOP also yields Int.MAX_VALUE.
                BottomInfo.StartType.CELL_TOP -> Int.MAX_VALUE
            }
        }

        info.b = startIdxCellTopNode ?: Int.MAX_VALUE

        val endIdx = info.k?.b?.let {
            when(it) {
                BottomInfo.EndType.LIST_BOTTOM -> {
                    val lastCellNode = viewcell?.cellNodes?.let { nodes ->  nodes.lastOrNull() }
                    if (lastCellNode != null) sectionManager.n(lastCellNode)  else -1
                }
                BottomInfo.EndType.CELL_BOTTOM -> {
                    node.section?.cellNode?.let {
                        sectionManager.n(it)
                    } ?: -1
                }

                BottomInfo.EndType.NODE_BOTTOM -> startIdx + secIdx
            }

        } ?: -1

        info.c = endIdx
        info.e = info.k?.e ?: 0

        // A nonzero e forces OVERLAY mode; zero leaves the mode InnerBottomInfo starts with.
        if (info.e != 0) {
            info.j = InnerBottomInfo.Mode.OVERLAY
        }

        // Unlike top info, d is never copied from BottomInfo.
        info.d = false

        info.f = info.k?.f ?: 0
        info.h = info.k?.g
        info.i = info.k?.h
        info.g = info.k?.c?.let {
            BottomHoverCallback(it)
        }

        node.innerBottomInfo = info

        return startIdx + secIdx
    }


    override fun updateCellGroups(cellGroups: ArrayList<ListItem>) {
        // Cleared first so each update starts from empty.
        looper.beforeLoop {
            rowNodes.clear()
            changedNodes.clear()
        }

        looper.forEachRow { rowIndex, shieldRow ->
            if (shieldRow.getTopInfo() != null) {
                val pg = shieldRow.getDisplayNode(0)
                if (pg != null) {
                    val topPosition = buildTopInfo(pg, rowIndex, shieldRow.cellNode?.b_3)
                    rowNodes.put(topPosition, pg)
                }
            }

            if (shieldRow.getBottomInfo() != null) {
                val pg = shieldRow.getDisplayNode(0)
                if (pg != null) {
                    val bottomPosition = buildBottomInfo(pg, rowIndex, shieldRow.cellNode?.b_3)
                    // A top-info node already at this position wins, and the bottom-info node is
                    // then dropped.
                    if (rowNodes.indexOfKey(bottomPosition) < 0) {
                        rowNodes.put(bottomPosition, pg)
                    }
                }

            }

            // Rows whose node has an agent get lastIndex set to the global position of (agent,
            // section, row) and are marked changed.
            shieldRow.rowNode?.takeIf { it.agent != null }?.let {
                val rowIdx = shieldRow.getRowIndex()
                val secIdx = shieldRow.cellNode?.g() ?: -1

                val globalIdx = agentGlobalPosition.getNodeGlobalPosition(NodeInfo.row(shieldRow.cellNode?.b_3?.agent,
                        secIdx,
                        rowIdx))
                it.lastIndex = globalIdx
                changedNodes.add(it)
            }


        }

        // View-cell nodes with an agent are marked changed without updating their position.
        looper.forEachViewCell { index, shieldViewCell ->
            shieldViewCell.displayNode?.takeIf { it.agent != null }?.let {
                changedNodes.add(it)
            }
        }

        // Handed over only after all rows and view cells are processed.
        looper.afterLoop {
            nodeAdapter.S0(rowNodes)
            nodeAdapter.O0(changedNodes)
        }

    }


    override fun onCellChanged(shieldViewCell: RecyclerItem) {

    }

}
