/*
 * For each row item that is a CellNodeBase, adds an appearance listener to its section row that
 * turns mapped appear and disappear events into lifecycle calls. On appear, the node's attach
 * status manager gets ACT_START, then the container is told, then the bottom and top neighbour
 * cells are reported as going from DETACHED to PARTLY_ATTACHED. On disappear the order mirrors
 * this: container first, then ACT_STOP, then the neighbours go from PARTLY_ATTACHED to DETACHED.
 */
package unnamed

import com.dianping.shield.entity.ScrollDirection
import com.dianping.shield.node.adapter.AttachStatusManager
import com.dianping.shield.node.cellnode.AppearanceEvent
import com.dianping.shield.node.cellnode.AttachStatus

/**
 * 可见性变更回调注入器
 */
class AppearanceCallbackInjector : RowItemProcessor() {

    init {
        com.meituan.android.paladin.a.c(5007033680361322520L)
    }

    /**
     * A listener is added only when the row item is a CellNodeBase, yet the result is false in
     * every case.
     */
    override fun bind(rowItem: RowItem, shieldRow: BaseItemSection): Boolean {
        if (rowItem is CellNodeBase) {
            // Existing listeners are kept and the list is created only when null, so each call
            // appends one more listener instead of replacing the set.
            shieldRow.appearanceListeners = (shieldRow.appearanceListeners ?: ArrayList())
            shieldRow.appearanceListeners?.add(object : AppearanceListener<BaseItemSection> {
                override fun handleAppear(
                    event: AppearanceEvent?,
                    attachEvent: AttachEvent<BaseItemSection>?
                ) {
                    // The event's ordinal is looked up in appearEventMap, and only a mapped value
                    // of 1 acts; a null event, an ordinal missing from the map or any other value
                    // falls to the empty else branch.
                    when (event?.let { AppearanceEventMappings.appearEventMap[it.ordinal] }) {
                        1 -> {
                            // The cast relies on the is check in bind, since this listener is
                            // created only for CellNodeBase items.
                            val cellNode = rowItem as CellNodeBase
                            cellNode.attachStatusManager?.v(AttachStatusManager.Action.ACT_START)
                            // With a null attachEvent the direction falls back to STATIC and null
                            // is passed on.
                            cellNode.container?.onAppear(
                                attachEvent?.scrollDirection ?: ScrollDirection.STATIC,
                                attachEvent
                            )
                            // 上下的cell
                            cellNode.bottomCell?.let { cell ->
                                cell.onAttachStatusChanged(
                                    AttachEvent(
                                        0,
                                        cell,
                                        AttachStatus.DETACHED,
                                        AttachStatus.PARTLY_ATTACHED,
                                        attachEvent?.scrollDirection ?: ScrollDirection.STATIC,
                                        attachEvent?.viewExtraInfo
                                    ),
                                    attachEvent?.target
                                )
                            }
                            // Each neighbour gets a freshly built AttachEvent naming itself, with
                            // 0 as first argument, the incoming direction and view extra info, and
                            // the incoming target; an absent neighbour is skipped.
                            cellNode.topCell?.let { cell ->
                                cell.onAttachStatusChanged(
                                    AttachEvent(
                                        0,
                                        cell,
                                        AttachStatus.DETACHED,
                                        AttachStatus.PARTLY_ATTACHED,
                                        attachEvent?.scrollDirection ?: ScrollDirection.STATIC,
                                        attachEvent?.viewExtraInfo
                                    ),
                                    attachEvent?.target
                                )
                            }
                        }
                        else -> {}
                    }
                }

                override fun handleDisappear(
                    event: AppearanceEvent?,
                    attachEvent: AttachEvent<BaseItemSection>?
                ) {
                    // Uses disappearEventMap, a separate table from the appear path, with the same
                    // rule that only a mapped 1 acts.
                    when (event?.let { AppearanceEventMappings.disappearEventMap[it.ordinal] }) {
                        1 -> {
                            val cellNode = rowItem as CellNodeBase
                            cellNode.container?.onDisappear(
                                attachEvent?.scrollDirection ?: ScrollDirection.STATIC,
                                attachEvent
                            )
                            // ACT_STOP follows onDisappear, the reverse of the appear path where
                            // ACT_START precedes onAppear.
                            cellNode.attachStatusManager?.v(AttachStatusManager.Action.ACT_STOP)
                            // 上下的cell
                            cellNode.bottomCell?.let { cell ->
                                cell.onAttachStatusChanged(
                                    AttachEvent(
                                        0,
                                        cell,
                                        AttachStatus.PARTLY_ATTACHED,
                                        AttachStatus.DETACHED,
                                        attachEvent?.scrollDirection ?: ScrollDirection.STATIC,
                                        attachEvent?.viewExtraInfo
                                    ),
                                    attachEvent?.target
                                )
                            }
                            cellNode.topCell?.let { cell ->
                                cell.onAttachStatusChanged(
                                    AttachEvent(
                                        0,
                                        cell,
                                        AttachStatus.PARTLY_ATTACHED,
                                        AttachStatus.DETACHED,
                                        attachEvent?.scrollDirection ?: ScrollDirection.STATIC,
                                        attachEvent?.viewExtraInfo
                                    ),
                                    attachEvent?.target
                                )
                            }
                        }
                        else -> {}
                    }
                }

                // Empty, so a reset neither removes this listener nor undoes status changes.
                override fun reset(shieldRow: BaseItemSection?) {
                }
            })
        }
        return false
    }

}
