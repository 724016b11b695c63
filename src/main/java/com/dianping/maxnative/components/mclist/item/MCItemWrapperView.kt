/*
 * Wraps one list item's native content view in a FrameLayout and ties it to a container chosen by
 * uniqueKey, under the name itemKey. Whenever either key is set to a non-null value, register
 * tries to enrol the wrapper with ContainerManager; this only succeeds once both keys are known.
 * unregister, called by the manager when the view is dropped, does the reverse. bindView and
 * unbindView attach and detach the single contentView. The hierarchy and layout listeners report
 * child heights through ChildrenLayoutDispatcher, both when a child is added with a positive
 * height and on later layout changes while a content view is bound.
 */
package com.dianping.maxnative.components.mclist.item

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.facebook.react.bridge.ReactContext
import com.meituan.android.paladin.a
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import unnamed.ChildrenLayoutDispatcher
import unnamed.ContainerManager
import unnamed.ItemHolder

class MCItemWrapperView(context: ReactContext) : FrameLayout(context),
    View.OnLayoutChangeListener,
    ViewGroup.OnHierarchyChangeListener, ItemHolder<MCItemWrapperView> {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            a.c(5680567250239587709L)
        }
    }

    /**
     * A non-null value calls register. Setting null only clears the field and leaves any earlier
     * registration in place.
     */
    override var itemKey: String? = null
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any?>(value),
                    this,
                    changeQuickRedirect,
                    15496986)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(value), this, changeQuickRedirect, 15496986)
            } else {
                field = value
                if (value != null) {
                    this.register()
                }
            }
        }

    /**
     * Follows the same rule as itemKey: a non-null value calls register, and nothing happens on
     * the container side until both keys are set.
     */
    var uniqueKey: String? = null
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any?>(value),
                    this,
                    changeQuickRedirect,
                    13836050)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(value), this, changeQuickRedirect, 13836050)
            } else {
                field = value
                if (value != null) {
                    this.register()
                }
            }
        }

    override var contentView: View? = null
    /**
     * For the ItemHolder members, holder is this wrapper itself and itemView is whatever
     * contentView is currently bound.
     */
    override val holder: MCItemWrapperView = this
    val reactContext: ReactContext = context

    override val itemView: View?
        get() = contentView

    init {
        if (PatchProxy.isSupport(arrayOf<Any>(context),
                this,
                changeQuickRedirect,
                12323643)) {
            PatchProxy.accessDispatch(arrayOf<Any>(context), this, changeQuickRedirect, 12323643)
        } else {
            // Listening to its own hierarchy lets each child be hooked to layout changes when
            // added and unhooked when removed.
            this.setOnHierarchyChangeListener(this)
        }

    }

    // Registers this wrapper with the container identified by uniqueKey once both keys are known.
    private fun register() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                14868569)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, 14868569)
        } else {
            // The nested lets make this a no-op while either key is null. For example, itemKey set
            // while uniqueKey is still null does nothing until uniqueKey arrives.
            uniqueKey?.let { uniqueKey ->
                itemKey?.let { itemKey ->
                    ContainerManager.Companion.obtain(uniqueKey).registerItemContainer(itemKey, this)
                }
            }
        }
    }

    fun unregister() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                8072784)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, 8072784)
        } else {
            // Uses the keys as they are now. If a key changed after registration, the container is
            // looked up and unregistered with the current pair.
            uniqueKey?.let { uniqueKey ->
                itemKey?.let { itemKey ->
                    ContainerManager.Companion.obtain(uniqueKey).unregisterItemContainer(itemKey, this)
                }
            }
        }
    }

    override fun bindView(view: View) {
        if (PatchProxy.isSupport(arrayOf<Any>(view),
                this,
                changeQuickRedirect,
                1364080)) {
            PatchProxy.accessDispatch(arrayOf<Any>(view), this, changeQuickRedirect, 1364080)
        } else {
            if (contentView != null && contentView != view) {
                StringBuilder().append("add content view to MCItemWrapper ").append(itemKey)
                    .append(" before remove the old one!")
            }

            // This is an identity check. Binding the already bound view again skips addView, which
            // Android rejects for a child that already has a parent.
            if (contentView !== view) {
                this.addView(view)
            }
            contentView = view
        }
    }

    fun unbindView(): View? {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                2193957)) {
            return PatchProxy.accessDispatch(arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                2193957) as View?
        } else {
            val oldView = contentView
            if (oldView != null) {
                // Any Throwable from removeView is swallowed, so contentView is still cleared and
                // the old view is still returned.
                try {
                    this.removeView(oldView)
                } catch (ignored: Throwable) {
                }
                contentView = null
            }

            // Returns null when no view was bound.
            return oldView
        }
    }

    override fun onChildViewAdded(parent: View?, child: View?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(parent,
                child),
                this,
                changeQuickRedirect,
                9579170)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(parent, child), this, changeQuickRedirect, 9579170)
        } else {
            if (child != null) {
                // Every added child is observed, not only contentView, so a layout change of any
                // child reaches onLayoutChange.
                child.addOnLayoutChangeListener(this)
            }
            // A child added with zero height is not reported here. Its height is only reported
            // later through onLayoutChange, and only if a content view is bound by then.
            if (child != null && child.height > 0) {
                // The child's height in pixels is converted to Float for the dispatcher.
                ChildrenLayoutDispatcher.Companion.dispatchChildrenLayout(this, child.height.toFloat())
            }
        }
    }

    override fun onChildViewRemoved(parent: View?, child: View?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(parent,
                child),
                this,
                changeQuickRedirect,
                9791014)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(parent, child), this, changeQuickRedirect, 9791014)
        } else {
            if (child != null) {
                child.removeOnLayoutChangeListener(this)
            }

            // Removing the bound view by any route clears contentView, so itemView stops returning
            // a view that is no longer a child.
            if (child == contentView) {
                contentView = null
            }
        }
    }

    override fun onLayoutChange(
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
        if (PatchProxy.isSupport(arrayOf<Any?>(v,
                left,
                top,
                right,
                bottom,
                oldLeft,
                oldTop,
                oldRight,
                oldBottom),
                this,
                changeQuickRedirect,
                14244116)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom),
                this,
                changeQuickRedirect,
                14244116)
        } else if (this.contentView != null && v != null) {
            // Reports the height of the view that changed, v, which is not necessarily
            // contentView. For example, a child laid out with top 100 and bottom 300 is reported
            // as 200f.
            ChildrenLayoutDispatcher.Companion.dispatchChildrenLayout(this, v.height.toFloat())
        }
    }
}
