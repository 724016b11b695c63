/*
 * Sits between a scroll source and up to three optional client listeners, and remembers the last
 * known scroll offsets. The source calls the inner listeners. innerScrollListener passes offsets
 * to a MotionSampler and forwards only the samples it accepts, with velocities filled in. The end
 * and state listeners copy the remembered offsets onto their events, and on end they also send an
 * onScroll with hasFinish set to true, so scroll clients see the resting position. Clients attach
 * by assigning the public fields, and the has*Listener checks report which fields are set.
 */
package unnamed

import android.view.View
import com.dianping.shield.component.entity.ScrollEventBean
import com.meituan.android.paladin.Paladin
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ScrollListenerHub : ScrollListeners.Provider {

    var scrollListener: ScrollListeners.ScrollListener? = null
    var endListener: ScrollListeners.EndListener? = null
    var stateListener: ScrollListeners.StateListener? = null
    /**
     * Last known offsets, shared by all three inner listeners. Scroll and end events write them,
     * and start and state events copy them onto their beans.
     */
    private var scrollX = 0
    private var scrollY = 0
    val scroller = MotionSampler()

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            Paladin.record(-6437226832935345170L)
        }
    }

    init{
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, 5746009)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, 5746009)
        }
    }

    override fun hasScrollListener(): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, 13391366)) {
            return PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, 13391366) as Boolean
        } else {
            return scrollListener != null
        }
    }

    override fun hasEndListener(): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, 11526084)) {
            return PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, 11526084) as Boolean
        } else {
            return endListener != null
        }
    }

    override fun hasStateListener(): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, 13653421)) {
            return PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, 13653421) as Boolean
        } else {
            return stateListener != null
        }
    }

    override val innerScrollListener: ScrollListeners.ScrollListener = object : ScrollListeners.ScrollListener {
        override fun onScroll(view: View?, scrollEventBean: ScrollEventBean, hasFinish: Boolean) {
            scrollX = scrollEventBean.scrollX
            scrollY = scrollEventBean.scrollY
            // When updateSample returns false, the client gets no callback for this offset, but
            // scrollX and scrollY have already been updated.
            if (scroller.updateSample(scrollX, scrollY, hasFinish)) {
                scrollEventBean.xVelocity = scroller.velocityX
                scrollEventBean.yVelocity = scroller.velocityY
                scrollListener?.onScroll(view, scrollEventBean, hasFinish)
            }
        }
    }

    override val innerEndListener: ScrollListeners.EndListener = object : ScrollListeners.EndListener {
        override fun onStart(view: View?, scrollEventBean: ScrollEventBean) {
            scrollEventBean.scrollX = scrollX
            scrollEventBean.scrollY = scrollY
            endListener?.onStart(view,scrollEventBean)
        }
        override fun onEnd(view: View?, scrollEventBean: ScrollEventBean) {
            // A positive offset from the end bean wins and is remembered; zero falls back to the
            // stored value. For example, an end bean with scrollY 0 after a scroll to 480 is
            // reported as 480.
            if (scrollEventBean.scrollX > 0) {
                scrollX = scrollEventBean.scrollX
            } else {
                scrollEventBean.scrollX = scrollX
            }
            if (scrollEventBean.scrollY > 0) {
                scrollY = scrollEventBean.scrollY
            } else {
                scrollEventBean.scrollY = scrollY
            }
            endListener?.onEnd(view, scrollEventBean)
            // The end listener runs first, then a finishing onScroll, so scroll clients get the
            // settled position even if the sampler dropped the last move.
            scrollListener?.onScroll(view, scrollEventBean, true)
        }
    }

    override val innerStateListener: ScrollListeners.StateListener = object : ScrollListeners.StateListener {
        override fun onStart(view: View?, scrollEventBean: ScrollEventBean) {
            scrollEventBean.scrollX = scrollX
            scrollEventBean.scrollY = scrollY
            stateListener?.onStart(view, scrollEventBean)
        }

        override fun onEnd(view: View?, scrollEventBean: ScrollEventBean) {
            scrollEventBean.scrollX = scrollX
            scrollEventBean.scrollY = scrollY
            // Unlike the end listener, this sends the finishing onScroll before
            // stateListener.onEnd.
            scrollListener?.onScroll(view, scrollEventBean, true)
            stateListener?.onEnd(view, scrollEventBean)
        }
    }
}
