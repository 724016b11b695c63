/*
 * Pools skeleton placeholder views per identifier so they can be reused instead of rebuilt.
 * updateViewNames registers which skeleton name each identifier draws. obtainView hands out a
 * pooled view or builds a new MrnSkeletonDrawerView for that name, and recycleView returns views
 * to the identifier's pool. viewMap, shared by all three, is the only state. An identifier must be
 * registered before obtainView or recycleView does anything for it.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.meituan.android.mrn.component.skeleton.MrnSkeletonDrawerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class SkeletonViewPool {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-803014620163819183L)
        }
    }

    lateinit var context: Context

    // Key: identifier, value: the view name with its pooled views
    lateinit var viewMap: HashMap<String, SkeletonViewEntry>

    constructor(context: Context) {
        val iArr = arrayOf<Any?>(context)
        val changeQuickRedirect: ChangeQuickRedirect? = changeQuickRedirect
        if (PatchProxy.isSupport(iArr, this, changeQuickRedirect, 13000673)) {
            PatchProxy.accessDispatch(iArr, this, changeQuickRedirect, 13000673)
            return
        }
        this.context = context
        viewMap = HashMap<String, SkeletonViewEntry>()
    }

    private fun setViewName(identifier: String?, viewName: String?) {
        val iArr = arrayOf<Any?>(identifier, viewName)
        val changeQuickRedirect: ChangeQuickRedirect? = changeQuickRedirect
        if (PatchProxy.isSupport(iArr, this, changeQuickRedirect, 7532854)) {
            PatchProxy.accessDispatch(iArr, this, changeQuickRedirect, 7532854)
        } else if (!identifier.isNullOrEmpty()) {
            if (!viewName.isNullOrEmpty()) {
                val entry = viewMap[identifier]
                // A new or renamed identifier gets a fresh empty pool, which drops views drawn for
                // the old name, while the same name keeps its pooled views. For example, switching
                // "a" from "card" to "list" empties its pool.
                if (entry == null || !TextUtils.equals(entry.getName(), viewName)) {
                    viewMap[identifier] = SkeletonViewEntry(viewName, ArrayList())
                }
            }
        }
    }

    fun obtainView(identifier: String?): View? {
        val iArr = arrayOf<Any?>(identifier)
        val changeQuickRedirect: ChangeQuickRedirect? = changeQuickRedirect
        if (PatchProxy.isSupport(iArr, this, changeQuickRedirect, 6854663)) {
            return PatchProxy.accessDispatch(iArr, this, changeQuickRedirect, 6854663) as View?
        }
        // Null, empty and unregistered identifiers all yield null.
        if (identifier == null || identifier.isEmpty()) {
            return null
        }
        val entry = viewMap[identifier]
        if (entry != null) {
            return if (entry.getViews().isNotEmpty()) {
                // Views are taken from the front of the list, so the earliest recycled view is
                // reused first.
                entry.getViews().removeAt(0)
            } else {
                MrnSkeletonDrawerView(context).apply {
                    // A new view is drawn for the entry's name and joins the pool only when
                    // recycleView is called with it.
                    setData(entry.getName(), true)
                }
            }
        }
        return null
    }

    fun recycleView(identifier: String?, view: View?) {
        val iArr = arrayOf<Any?>(identifier, view)
        val changeQuickRedirect: ChangeQuickRedirect? = changeQuickRedirect
        if (PatchProxy.isSupport(iArr, this, changeQuickRedirect, 7588070)) {
            PatchProxy.accessDispatch(iArr, this, changeQuickRedirect, 7588070)
        } else if (!identifier.isNullOrEmpty() && view != null) {
            // A view for an unregistered identifier is dropped, not pooled.
            viewMap[identifier]?.getViews()?.add(view)
        }
    }

    fun updateViewNames(map: Map<String, *>?) {
        val iArr = arrayOf<Any?>(map)
        val changeQuickRedirect: ChangeQuickRedirect? = changeQuickRedirect
        if (PatchProxy.isSupport(iArr, this, changeQuickRedirect, 1807054)) {
            PatchProxy.accessDispatch(iArr, this, changeQuickRedirect, 1807054)
            return
        }
        // A null map clears every entry along with its pooled views.
        if (map == null) {
            viewMap.clear()
            return
        }
        // Only String values register names and other values are skipped. Identifiers missing from
        // the map keep their existing entries.
        for ((key, body) in map) {
            if (body is String) {
                setViewName(key, body)
            }
        }
    }
}
