/*
 * Forwards a boolean scroll state to the entries of a node adapter: dispatchNodeState calls
 * h(scroll) on every value of the two maps from nodeAdapter.m0() and n0(). The
 * initialScrollPending flag changes what scroll events send. While it is set, movement sends false
 * and only the first idle state sends true, clearing the flag. Once it is cleared, movement sends
 * true and every state change sends false.
 */
package unnamed

import android.support.v7.widget.RecyclerView
import com.dianping.shield.node.adapter.c
import com.meituan.android.paladin.a
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.JvmField

class ShieldScrollListener(nodeAdapter: c) : RecyclerScrollListener {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        init {
            a.c(-4033260108836844553L)
        }
    }


    /**
     * Public and JVM-visible; this class only clears it and never sets it to true.
     */
    @JvmField
    var initialScrollPending=false

    lateinit var nodeAdapter: c

    init {
        if(PatchProxy.isSupport(arrayOf<Any?>(nodeAdapter),this,changeQuickRedirect,395699)){
            PatchProxy.accessDispatch(arrayOf<Any?>(nodeAdapter),this,changeQuickRedirect,395699)
        }else{
            this.nodeAdapter = nodeAdapter
        }
    }


    /**
     * Both maps are walked in full on each call, normal entries first, then hot-zone entries; an
     * empty map adds no calls.
     */
    fun dispatchNodeState(scroll:Boolean){
        if(PatchProxy.isSupport(arrayOf<Any?>((if (scroll) 1 else 0).toByte()),this,changeQuickRedirect,1264421)){
            PatchProxy.accessDispatch(arrayOf<Any?>((if (scroll) 1 else 0).toByte()),this,changeQuickRedirect,1264421)
            return
        }

        val normalEventMap = nodeAdapter.m0() /** 调用c这个类里面的 */
        val hotZoneEventMap = nodeAdapter.n0()
        for(normalEvent in normalEventMap.values){
            normalEvent.h(scroll)
        }
        for(hotZoneEvent in hotZoneEventMap.values){
            hotZoneEvent.h(scroll)
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if(PatchProxy.isSupport(arrayOf<Any?>(recyclerView,newState),this,changeQuickRedirect,12686338)){
            PatchProxy.accessDispatch(arrayOf<Any?>(recyclerView,newState),this,changeQuickRedirect,12686338)
            return
        }
        // Example: with the flag set, DRAGGING sends false, SETTLING sends false, then IDLE sends
        // true and clears the flag, so a later IDLE sends false.
        if (initialScrollPending && newState == RecyclerView.SCROLL_STATE_IDLE) {
            dispatchNodeState(true)
            initialScrollPending = false
        } else {
            dispatchNodeState(false)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if(PatchProxy.isSupport(arrayOf<Any?>(recyclerView,dx,dy),this,changeQuickRedirect,15999455)){
            PatchProxy.accessDispatch(arrayOf<Any?>(recyclerView,dx,dy),this,changeQuickRedirect,15999455)
            return
        }
        // Runs on every offset change, so with the flag cleared each step of movement sends true
        // to all entries again.
        if (!initialScrollPending) {
            dispatchNodeState(true)
        } else {
            dispatchNodeState(false)
        }
    }
}
