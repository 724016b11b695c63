/*
 * Extends DisplayNode with animation bookkeeping for a sheet: layout params, a start offset, enter
 * and exit animators with a running flag, and references to an owner, a callback and a listener.
 * Every field is public and written directly by callers. reset clears only node references, so the
 * animation state declared here survives a reset.
 */
package unnamed

import android.animation.Animator
import android.widget.FrameLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class SheetAnimationState : DisplayNode() {
    @JvmField
    var ownerSheet: NodeLoadListener? = null

    @JvmField
    var layoutParams: FrameLayout.LayoutParams? = null

    @JvmField
    var startX = 0

    @JvmField
    var startY = 0

    @JvmField
    var isAnimating = false

    @JvmField
    var enterAnimator: Animator? = null

    @JvmField
    var exitAnimator: Animator? = null

    @JvmField
    var callback: LayoutParamsListener.LayoutParamsCallback? = null

    @JvmField
    var listener: RecyclerItem? = null

    /**
     * The constructor sets this to -1 instead of the declaration, so it stays 0 when a patch
     * intercepts construction.
     */
    @JvmField
    var lastIndex = 0

    init {
        val args = arrayOf<Any?>()
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15521918)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15521918)
        } else {
            lastIndex = -1
        }
    }

    /**
     * Nulls the listener and the node references inherited from DisplayNode; ownerSheet, callback,
     * layoutParams, the animators, isAnimating, the start offset and lastIndex keep their values.
     */
    override fun reset() {
        val args = arrayOf<Any?>()
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2250486)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2250486)
            return
        }
        listener = null
        owner = null
        rootView = null
        contentView = null
        parentView = null
        data = null
        extra = null
        viewItem = null
        parentNode = null
        itemCallback = null
        payload = null
        tag = null
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(6150354662828623771L)
        }
    }
}
