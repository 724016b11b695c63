/*
 * Extends AnimatedBaseView with mutable, Java-visible state for one animated item: its holder,
 * margin params, start and end offsets, an expanded flag, and enter and exit animators. Equality
 * is exact runtime class plus the base class's equals, and the hash is the base class's. The
 * fields declared here are therefore not compared by either method. Initializing the class
 * registers it with AgentRegistry through the companion. Each override first asks PatchProxy
 * whether its id is redirected, and if so returns the dispatched result instead of running its own
 * body.
 */
package unnamed

import android.animation.Animator
import android.view.ViewGroup
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.JvmField

open class AnimatedItemView : AnimatedBaseView() {
    @JvmField
    var holder: ItemHolder2? = null

    @JvmField
    var marginParams: ViewGroup.MarginLayoutParams? = null

    @JvmField
    var startOffset = 0

    @JvmField
    var endOffset = 0

    @JvmField
    var expanded = false

    @JvmField
    var enterAnimator: Animator? = null

    @JvmField
    var exitAnimator: Animator? = null

    override fun equals(other: Any?): Boolean {
        val arguments = arrayOf<Any?>(other)
        return if (PatchProxy.isSupport(
                arguments,
                this,
                changeQuickRedirect,
                16253962
            )
        ) {
            PatchProxy.accessDispatch(
                arguments, this,
                changeQuickRedirect, 16253962
            ) as Boolean
        } else {
            if (this === other) {
                true
            } else if (other == null || javaClass != other.javaClass) {
                false
            } else {
                super.equals(other as AnimatedItemView)
            }
        }
    }

    override fun hashCode(): Int {
        val arguments = arrayOf<Any?>()
        return if (PatchProxy.isSupport(
                arguments,
                this,
                changeQuickRedirect,
                10264356
            )
        ) {
            PatchProxy.accessDispatch(
                arguments, this,
                changeQuickRedirect, 10264356
            ) as Int
        } else {
            super.hashCode()
        }
    }

    companion object AnimatedItemCompanion {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-618428557705490914L)

            // Runs once during class initialization, pairing this class with a new
            // ProcessorProvider4 before any instance is used.
            AgentRegistry.register(AnimatedItemView::class.java, ProcessorProvider4())
        }
    }
}
