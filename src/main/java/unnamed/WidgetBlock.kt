/*
 * Holds the seven constructor values describing one widget block and gives them value semantics.
 * equals, hashCode and toString each cover all seven properties in declaration order, so two
 * blocks built from the same arguments are equal and hash alike.
 */
package unnamed

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class WidgetBlock(val blockId: Int, val iconViewId: Int, val textViewId: Int, val title: String, val iconRes: Int,
        val scheme: String, val routeType: Int) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-1159800119070296437L)
        }
    }

    /**
     * A registered redirect receives the constructor arguments, but its result is discarded and
     * the properties keep the passed values.
     */
    init {
        if (PatchProxy.isSupport(arrayOf<Any>(blockId, iconViewId, textViewId, title, iconRes, scheme, routeType), this,
                        changeQuickRedirect, 10402794)) {
            PatchProxy.accessDispatch(arrayOf<Any>(blockId, iconViewId, textViewId, title, iconRes, scheme, routeType),
                    this, changeQuickRedirect, 10402794)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any?>(other), this, changeQuickRedirect, 3994812)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(other), this, changeQuickRedirect, 3994812) as Boolean
        }
        // Identity is checked first. Any object that is not a WidgetBlock, including null, is
        // unequal, and title and scheme compare by content.
        if (this === other) return true
        if (other !is WidgetBlock) return false
        return blockId == other.blockId && iconViewId == other.iconViewId && textViewId == other.textViewId && title == other.title && iconRes == other.iconRes && scheme == other.scheme && routeType == other.routeType
    }

    override fun hashCode(): Int {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, 15337762)) {
            return PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, 15337762) as Int
        }
        // This folds the same fields that equals compares using a multiplier of 31, so equal
        // blocks share a hash; the Int arithmetic wraps on overflow.
        var result = blockId
        result = 31 * result + iconViewId
        result = 31 * result + textViewId
        result = 31 * result + title.hashCode()
        result = 31 * result + iconRes
        result = 31 * result + scheme.hashCode()
        result = 31 * result + routeType
        return result
    }

    override fun toString(): String {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, 15117087)) {
            return PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, 15117087) as String
        }
        // Lists every property by name, with title and scheme shown unquoted.
        return "WidgetBlock(blockId=$blockId, iconViewId=$iconViewId, textViewId=$textViewId, title=$title, iconRes=$iconRes, scheme=$scheme, routeType=$routeType)"
    }


}
