/*
 * Holds the settings for a loading view (size, stroke, gap, colors, error text, animation
 * resource, and the style, adapter and controller objects) and creates LoadingState instances from
 * this config. Most fields are plain mutable properties. The constructor and the style and
 * errorText setters first check PatchProxy, and a redirected setter leaves the old value in place.
 */
package unnamed

import android.graphics.Rect
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.merchant.R

open class LoadingConfig {
    public var layoutMode: Int = 0
    public var offsetX: Int = 0
    /**
     * animRes and count are read-only, so every instance keeps these initial values.
     */
    public val animRes: Int = R.anim.shieldc_loading_rotate_anim
    public val count: Int = 0
    public var spacing: Int = 0
    public var textSize: Int = 0
    public var width: Int = 80
    public var height: Int = 80
    public var lineWidth: Int = 15
    public var gapSize: Int = 15
    /**
     * bounds and clipBounds are fixed Rect instances; callers can change their coordinates but
     * cannot replace the objects.
     */
    public val bounds: Rect = Rect()
    public val clipBounds: Rect = Rect()
    public var style: LoadingViewFactory2 = LoadingViewFactory2()
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any?>(value), this, changeQuickRedirect, 8751247)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(value), this, changeQuickRedirect, 8751247)
            } else {
                field = value
            }
        }
    public var colors: IntArray? = null
    public var errorText: String = "加载失败"
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any?>(value), this, changeQuickRedirect, 5365301)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(value), this, changeQuickRedirect, 5365301)
            } else {
                field = value
            }
        }
    public var adapter: Adapter2? = null
    public var controller: Controller? = null
    constructor() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, 8516053)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, 8516053)
        }
    }

    /**
     * Returns a new LoadingState over this config on every call unless patched.
     */
    public open fun createState(): LoadingState {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, 13771048)) {
            // The redirected result must be a LoadingState, or the cast fails at runtime.
            return PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, 13771048) as LoadingState
        } else {
            return LoadingState(this)
        }
    }

    companion object {
        init {
            com.meituan.android.paladin.a.c(-3520121913490994617L)
        }

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
