/*
 * Base node that ties a row item to a view container and tracks attach status for its items.
 * bindContainer stores the container and, when it is not null, hands it the list built by
 * buildLocationProcessors. That method creates one AttachStatusManager over the container's edge
 * rect, gives it a data source that reads this node's items and callbacks, and returns it as the
 * only processor. The callbacks list is built in the init block, so it already exists when binding
 * happens. Each method first offers the call to PatchProxy and runs its own body only when no
 * dispatch applies.
 */
package unnamed

import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import com.dianping.shield.node.adapter.AttachStatusManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

abstract class CellNodeBase  : RowItem(){

    /**
     * Passed to every PatchProxy check in this class, together with a fixed number for each
     * method.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    var label: String? = null
    var background: GradientDrawable? = null

    var identifier: String? = null

    /**
     * Set only inside this class, by buildLocationProcessors on the first bind; later binds reuse
     * the same manager.
     */
    var attachStatusManager: AttachStatusManager<ViewItem>? = null
        get() {
            return field
        }
        private set

    var currentCell: ViewItem? = null

    open var container: ViewLocationAware? = null

    var topCell: ViewItem? = null
    var bottomCell: ViewItem? = null


    private fun buildLocationProcessors(container: ViewLocationAware, screenVisibleExposeEdge: RectProvider2?) : ArrayList<com.dianping.shield.node.adapter.g<*>>{
        val os = arrayOf<Any?>(container, screenVisibleExposeEdge)
        return if (PatchProxy.isSupport(os, this, changeQuickRedirect, 5303153)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 5303153) as ArrayList<com.dianping.shield.node.adapter.g<*>>
        } else {



            // Created once, so a later bind to a different container keeps a manager built around
            // the first container's edge rect.
            if (attachStatusManager == null) {
                attachStatusManager = AttachStatusManager<ViewItem>(ContainerEdgeRectProvider(container))
            }

            attachStatusManager?.let {
                it.x(object : SectionDataSource<ViewItem> {
                    override fun getSections(): ArrayList<ExposeCallback<ViewItem>> {
                        return callbacks
                    }

                    override fun getItem(position: Int): ViewItem {
                        // A null items list gives a new empty ViewItem rather than null.
                        return items?.get(position) ?: ViewItem()
                    }

                    override fun size(): Int {
                        // Returns 0 when items is null, which matches the fallback in getItem.
                        return items?.size ?: 0
                    }
                })
            }

            attachStatusManager?.let { it.E(screenVisibleExposeEdge) }

            arrayListOf<com.dianping.shield.node.adapter.g<*>>().apply {
                attachStatusManager?.let {
                    add(it)
                }
            }
        }
    }

    /**
     * lateinit, and assigned only on the non-dispatched path of init; reading it when it was never
     * assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var callbacks: ArrayList<ExposeCallback<ViewItem>>

    init {
        val os = arrayOf<Any?>()
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 11393843)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 11393843)
        } else {
            callbacks = arrayListOf<ExposeCallback<ViewItem>>().apply {
                add(object : ExposeCallback<ViewItem> {
                    override fun onAttachStatusChanged(attachEvent: AttachEvent<ViewItem>) {
                        // The row passed on is the shieldRow of currentCell's payload when that
                        // payload is a ShieldRowHolder, and null otherwise.
                        attachEvent.item.attach(attachEvent, (currentCell?.payload as? ShieldRowHolder)?.shieldRow)
                        attachEvent.item.detach(attachEvent, (currentCell?.payload as? ShieldRowHolder)?.shieldRow)
                    }
                })
            }
        }
    }


    /**
     * Runs the base reset first, then clears the neighbour cells and the identifier. The
     * container, currentCell, label, background and manager are kept.
     */
    override fun clearState() {
        val os = arrayOf<Any?>()
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 12013871)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 12013871)
        } else {
            super.clearState()
            topCell = null
            bottomCell = null
            identifier = null
        }
    }



    /**
     * Reads the container's edge rect on every call, so the manager always sees the current
     * bounds.
     */
    class ContainerEdgeRectProvider(private val container: ViewLocationAware) : RectProvider {
        override fun getRect(): Rect {
            return container.getContainerEdgeRect()
        }
    }

    /**
     * A null container is stored, but no processors are built or set for it.
     */
    fun bindContainer(container: ViewLocationAware?, screenVisibleExposeEdge: RectProvider2?) {
        val os = arrayOf<Any?>(container, screenVisibleExposeEdge)
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 1656698)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 1656698)
        } else {
            this.container = container
            this.container?.let { it.setViewLocationProcessors(buildLocationProcessors(it, screenVisibleExposeEdge)) }
        }

    }
}
