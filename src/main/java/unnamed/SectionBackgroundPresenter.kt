/*
 * Keeps a map from each agent's global position to its section's background view holder and hands
 * that map to bgViewManager on the main thread. On a cell-group change, it clears the map and
 * refills it through sectionCellManager, then posts the map; every scroll posts the same map
 * again. sectionCellManager and bgViewManager must be assigned from outside, and onAttach drops
 * both and empties the map. Most methods first offer the call to a Robust patch redirect.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import com.dianping.shield.entity.NodeInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class SectionBackgroundPresenter : CellGroupsListener, RecyclerScrollListener, ScrollCallback {

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-3986498006277135890)
        }
    }
    
    /**
     * While this is null, onCellGroupsChanged does nothing and the previous map stays in place.
     */
    var sectionCellManager: SectionCellManager? = null
    /**
     * Sparse because the keys are global positions, which need not be contiguous.
     */
    lateinit var sectionBgViewMap: SparseArray<ViewHeightHolder>
    /**
     * Bound to the main looper, so setSectionBgViewMap always runs on the UI thread whatever
     * thread delivers the events.
     */
    lateinit var handler: Handler
    lateinit var agentPositionInterface: AgentPositionLookup
    /**
     * While this is null, posted deliveries do nothing.
     */
    var bgViewManager: SectionBgViewMapHost? = null

    constructor(agentGlobalPositionInterface: AgentPositionLookup) {
        val `this` = this
        val os = arrayOf<Any?>(agentGlobalPositionInterface)
        if (PatchProxy.isSupport(os, `this`, changeQuickRedirect, 9375757)) {
            PatchProxy.accessDispatch(os, `this`, changeQuickRedirect, 9375757)
            return
        }
        agentPositionInterface = agentGlobalPositionInterface
        sectionBgViewMap = SparseArray<ViewHeightHolder>()
        handler = Handler(Looper.getMainLooper())
    }

    override fun onCellGroupsChanged(cellGroups: ArrayList<ListItem>) {
        val `this` = this
        val os = arrayOf<Any?>(cellGroups)
        if (PatchProxy.isSupport(os, `this`, changeQuickRedirect, 9903215)) {
            PatchProxy.accessDispatch(os, `this`, changeQuickRedirect, 9903215)
            return
        }
        sectionCellManager?.beforeSections(({ sectionBgViewMap.clear() }))
        sectionCellManager?.forEachSection(({ i, shieldSection ->
            shieldSection.v?.apply {
                if (view != null) {
                    // Two sections whose owners resolve to the same global position share one key,
                    // and the later put wins.
                    val agentGlobalPosition = agentPositionInterface.getNodeGlobalPosition(NodeInfo.agent(shieldSection.cellParent?.owner))
                    sectionBgViewMap.put(agentGlobalPosition, this)
                }
            }
        }))
        // The post carries the live map object, not a snapshot, so any change made before the
        // message runs is visible to the receiver.
        sectionCellManager?.afterSections({ handler.post { bgViewManager?.setSectionBgViewMap(sectionBgViewMap) } })
    }

    override fun onAttach() {
        val `this` = this
        val os = arrayOf<Any?>()
        if (PatchProxy.isSupport(os, `this`, changeQuickRedirect, 8371207)) {
            PatchProxy.accessDispatch(os, `this`, changeQuickRedirect, 8371207)
            return
        }
        // After attach, no map is built or delivered until both collaborators are assigned again.
        sectionCellManager = null
        bgViewManager = null
        sectionBgViewMap.clear()
    }

    override fun onDetach() {
    }

    override fun onViewCellUpdated(shieldViewCell: RecyclerItem): Unit {
        val `this` = this
        val os = arrayOf<Any?>(shieldViewCell)
        if (PatchProxy.isSupport(os, `this`, changeQuickRedirect, 12770817)) {
            PatchProxy.accessDispatch(os, `this`, changeQuickRedirect, 12770817)
            return
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int): Unit {
        val `this` = this
        val os = arrayOf<Any?>(recyclerView, newState)
        if (PatchProxy.isSupport(os, `this`, changeQuickRedirect, 10414827)) {
            PatchProxy.accessDispatch(os, `this`, changeQuickRedirect, 10414827)
            return
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val `this` = this
        val os = arrayOf<Any?>(recyclerView, dx, dy)
        if (PatchProxy.isSupport(os, `this`, changeQuickRedirect, 15169767)) {
            PatchProxy.accessDispatch(os, `this`, changeQuickRedirect, 15169767)
            return
        }
        // Queues one message per scroll callback, even when the map is unchanged.
        handler.post { bgViewManager?.setSectionBgViewMap(sectionBgViewMap) }
    }

}
