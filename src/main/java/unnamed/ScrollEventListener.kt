/*
 * Gives any implementer default handlers for five scroll phases of an MRN wrapper view. Each
 * handler takes an untyped event, ignores anything that is not a ScrollEventBean, and passes the
 * bean with the matching React ScrollEventType to one private helper. That helper builds the React
 * scroll event from the view id, the bean and the type, then hands it to the view. Every method
 * checks PatchProxy first, with null as the receiver and the listener itself as the first
 * argument, because the redirect field lives in the interface's companion object and all
 * implementers share it.
 */
package unnamed

import com.dianping.gcmrnmodule.wrapperviews.MRNModuleBaseWrapperView
import com.dianping.shield.component.entity.ScrollEventBean
import com.facebook.react.views.scroll.ScrollEventType
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

interface ScrollEventListener {
    fun onScroll(event: Any?, view: MRNModuleBaseWrapperView<*>) {
        if (PatchProxy.isSupport(arrayOf<Any?>(this, event, view), null, changeQuickRedirect, 1985317)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(this, event, view), null, changeQuickRedirect, 1985317)
            return
        }
        // Other event objects, including null, are dropped without any dispatch.
        if (event is ScrollEventBean) {
            dispatchScrollEvent(event, ScrollEventType.SCROLL, view)
        }
    }

    /**
     * The begin-drag, end-drag and two momentum handlers follow the same steps as onScroll and
     * differ only in the ScrollEventType they pass.
     */
    fun onScrollBeginDrag(event: Any?, view: MRNModuleBaseWrapperView<*>) {
        if (PatchProxy.isSupport(arrayOf<Any?>(this, event, view), null, changeQuickRedirect, 6545669)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(this, event, view), null, changeQuickRedirect, 6545669)
            return
        }
        if (event is ScrollEventBean) {
            dispatchScrollEvent(event, ScrollEventType.BEGIN_DRAG, view)
        }
    }

    fun onScrollEndDrag(event: Any?, view: MRNModuleBaseWrapperView<*>) {
        if (PatchProxy.isSupport(arrayOf<Any?>(this, event, view), null, changeQuickRedirect, 5273102)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(this, event, view), null, changeQuickRedirect, 5273102)
            return
        }
        if (event is ScrollEventBean) {
            dispatchScrollEvent(event, ScrollEventType.END_DRAG, view)
        }
    }

    fun onMomentumScrollBegin(event: Any?, view: MRNModuleBaseWrapperView<*>) {
        if (PatchProxy.isSupport(arrayOf<Any?>(this, event, view), null, changeQuickRedirect, 6219534)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(this, event, view), null, changeQuickRedirect, 6219534)
            return
        }
        if (event is ScrollEventBean) {
            dispatchScrollEvent(event, ScrollEventType.MOMENTUM_BEGIN, view)
        }
    }

    fun onMomentumScrollEnd(event: Any?, view: MRNModuleBaseWrapperView<*>) {
        if (PatchProxy.isSupport(arrayOf<Any?>(this, event, view), null, changeQuickRedirect, 9606897)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(this, event, view), null, changeQuickRedirect, 9606897)
            return
        }
        if (event is ScrollEventBean) {
            dispatchScrollEvent(event, ScrollEventType.MOMENTUM_END, view)
        }
    }

    private fun dispatchScrollEvent(bean: ScrollEventBean, type: ScrollEventType, view: MRNModuleBaseWrapperView<*>) {
        if (PatchProxy.isSupport(arrayOf<Any?>(this, bean, type, view), null, changeQuickRedirect, 11953034)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(this, bean, type, view), null, changeQuickRedirect, 11953034)
            return
        }
        // The event carries view.id, so it targets the same view that then receives it.
        val reactScrollEvent = ScrollEvent2.obtain(
            view.id,
            bean,
            type
        )
        view.p(reactScrollEvent)
    }

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
