/*
 * A React view group that ties its children to a ContainerManager looked up by uniqueKey. Setting
 * the key swaps the manager, each added MCReuseItemWrapperView with an itemKey is registered on
 * it, and onDrop destroys it.
 */
package com.dianping.maxnative.components.mclist.reuse

import android.view.View
import android.view.ViewGroup
import com.facebook.react.bridge.ReactContext
import com.facebook.react.views.view.ReactViewGroup
import com.meituan.android.paladin.a
import unnamed.ContainerManager

class MCReuseNativeView(context: ReactContext) : ReactViewGroup(context), ViewGroup.OnHierarchyChangeListener {

    init {
        setOnHierarchyChangeListener(this)
    }

    var uniqueKey: String? = null
        set(value) {
            // Setting the same key does nothing. A changed key destroys the old manager first, and
            // a null key leaves no manager.
            if (field != value) {
                reuseCache?.destroy()
                reuseCache = null
                field = value
                if (value != null) {
                    reuseCache = ContainerManager.Companion[value]
                }
            }
        }

    var reuseCache: ContainerManager? = null

    override fun onChildViewAdded(parent: View?, child: View?) {
        if (child is MCReuseItemWrapperView) {
            child.itemKey?.let {
                reuseCache?.registerReuseContainer(it, child)
            }
        }
    }

    override fun onChildViewRemoved(parent: View?, child: View?) {

    }

    fun onDrop() {
        reuseCache?.destroy()
        reuseCache = null
    }

    companion object {
        init {
            a.c(-3352314196634829730);
        }
    }
}
