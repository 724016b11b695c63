/*
 * Wraps an inner scroll view and passes its layout and scroll events on to listeners registered
 * here. The constructor builds one callback object. On a layout change it calls each layout
 * listener. On a scroll it first stores y in scrollY and then calls each scroll listener. That
 * callback is handed to a helper chosen by scrollViewType, and scrollTo and release go straight to
 * that helper. When a patch handles construction, no helper is made, so scrollTo and release do
 * nothing and no events arrive.
 */
package unnamed

import android.view.View

import com.dianping.maxnative.components.mcpage.ScrollViewType
import com.dianping.maxnative.components.mcpage.model.OnScrollChangeEventListener
import com.facebook.react.bridge.ReactContext
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class NestedScrollContainer(context: ReactContext, innerScrollView: View, scrollViewType: ScrollViewType) {
    private val layoutChangeListeners: MutableList<View.OnLayoutChangeListener> = ArrayList()
    private val scrollListeners: MutableList<OnScrollChangeEventListener> = ArrayList()
    /**
     * Null only when a patch handled construction; every other path assigns a helper.
     */
    private val scrollDelegate: ListenerBase?

    var scrollY = 0
        private set

    init {
        val patch = changeQuickRedirect
        if (!PatchProxy.isSupport(arrayOf(context, innerScrollView, scrollViewType), this, patch, 16076952)) {
            val impl = object : LayoutListener {
                override fun onLayoutChanged(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    // Listeners must not add or remove listeners from inside this callback. The
                    // loop walks the live ArrayList, whose iterator throws on changes made during
                    // the walk.
                    for (listener in layoutChangeListeners) {
                        listener.onLayoutChange(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
                    }
                }

                override fun onScrollChanged(x: Int, y: Int) {
                    // Set before the listeners run, so a listener that reads scrollY sees the new
                    // y.
                    scrollY = y
                    for (listener in scrollListeners) {
                        listener.onChange(x, y)
                    }
                }
            }
            // This when is an expression with no else branch, so it must cover every
            // ScrollViewType. A new type will not compile until a branch is added here.
            scrollDelegate = when (scrollViewType) {
                ScrollViewType.InnerScroll -> {
                    InnerScrollListener(context, innerScrollView, impl)
                }

                ScrollViewType.ScrollView -> {
                    InnerScrollObserver(context, innerScrollView, impl)
                }
            }

        } else {
            PatchProxy.accessDispatch(arrayOf(context, innerScrollView, scrollViewType), this, changeQuickRedirect, 16076952)
            // scrollDelegate is a val, so each branch must assign it exactly once.
            scrollDelegate = null
        }
    }

    fun addOnLayoutChangeListener(listener: View.OnLayoutChangeListener) {
        val patch = changeQuickRedirect
        if (!PatchProxy.isSupport(arrayOf(listener), this, patch, 8280286)) {
            // Duplicates are kept: a listener added twice is called twice per event.
            layoutChangeListeners.add(listener)
        } else {
            PatchProxy.accessDispatch(arrayOf(listener), this, changeQuickRedirect, 8280286)
        }
    }

    fun addOnScrollChangeListener(listener: OnScrollChangeEventListener) {
        val patch = changeQuickRedirect
        if (!PatchProxy.isSupport(arrayOf(listener), this, patch, 2145539)) {
            scrollListeners.add(listener)
        } else {
            PatchProxy.accessDispatch(arrayOf(listener), this, changeQuickRedirect, 2145539)
        }
    }

    fun release() {
        val patch = changeQuickRedirect
        if (!PatchProxy.isSupport(arrayOfNulls(0), this, patch, 5612124)) {
            // Only the helper is finished. Both listener lists keep their entries.
            scrollDelegate?.onFinish()
        } else {
            PatchProxy.accessDispatch(emptyArray(), this, changeQuickRedirect, 5612124)
        }
    }

    fun removeOnLayoutChangeListener(listener: View.OnLayoutChangeListener) {
        val patch = changeQuickRedirect
        if (!PatchProxy.isSupport(arrayOf(listener), this, patch, 25177)) {
            // Removes only the first matching entry, so a listener added twice needs two removals.
            layoutChangeListeners.remove(listener)
        } else {
            PatchProxy.accessDispatch(arrayOf(listener), this, changeQuickRedirect, 25177)
        }
    }

    fun removeOnScrollChangeListener(listener: OnScrollChangeEventListener) {
        val patch = changeQuickRedirect
        if (!PatchProxy.isSupport(arrayOf(listener), this, patch, 2482526)) {
            scrollListeners.remove(listener)
        } else {
            PatchProxy.accessDispatch(arrayOf(listener), this, changeQuickRedirect, 2482526)
        }
    }

    fun scrollTo(x: Int, y: Int, smooth: Boolean) {
        val patch = changeQuickRedirect
        // the boolean is passed to the patch as a byte
        val args = arrayOf<Any>(x, y, (if (smooth) 1 else 0).toByte())
        if (!PatchProxy.isSupport(args, this, patch, 9245937)) {
            // The target and smooth flag are passed straight to the helper. With a null helper
            // nothing scrolls.
            scrollDelegate?.onProgress(x, y, smooth)
        } else {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9245937)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        init {
            com.meituan.android.paladin.a.c(-1579749201948834051L)
        }
    }
}
