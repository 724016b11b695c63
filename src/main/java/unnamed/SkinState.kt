/*
 * Models the current skin as either Idle or Active, where Active holds a SkinBundle, so callers
 * can handle both cases exhaustively through the sealed type. Two Active values are equal exactly
 * when their bundles are equal, and hashCode and toString also follow the bundle. Each initializer
 * and each override first asks PatchProxy for a replacement under its own id before running its
 * own body.
 */
package unnamed

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.merchant.protocol.skin.model.SkinBundle

sealed class SkinState {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    object Idle : SkinState() {
        /**
         * Idle's own redirect field; the init below resolves to this field, not to the SkinState
         * companion's.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Runs once, when the Idle singleton is first accessed.
         */
        init {
            val arrayOfNulls = arrayOfNulls<Any>(0)
            if (PatchProxy.isSupport(arrayOfNulls, this, changeQuickRedirect, 11237773)) {
                PatchProxy.accessDispatch(arrayOfNulls, this, changeQuickRedirect, 11237773)
            }
        }
    }

    data class Active(val skinBundle: SkinBundle) : SkinState() {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        init {
            val arrayOfNulls = arrayOfNulls<Any>(1)
            arrayOfNulls[0] = skinBundle
            if (PatchProxy.isSupport(arrayOfNulls, this, changeQuickRedirect, 13328515)) {
                PatchProxy.accessDispatch(arrayOfNulls, this, changeQuickRedirect, 13328515)
            }
        }

        /**
         * A patched result is cast to Boolean? and forced with !!, so a patch that returns null
         * throws NullPointerException.
         */
        override fun equals(other: Any?): Boolean {
            val arrayOfNulls = arrayOfNulls<Any>(1)
            arrayOfNulls[0] = other
            return if (PatchProxy.isSupport(
                    arrayOfNulls,
                    this,
                    changeQuickRedirect,
                    15340665
                )
            ) {
                (PatchProxy.accessDispatch(
                    arrayOfNulls,
                    this,
                    changeQuickRedirect,
                    15340665
                ) as Boolean?)!!
            } else if (this === other) {
                true
            } else {
                // Any value that is not Active, including Idle and null, is unequal; for example,
                // two Active values built from equal bundles compare equal.
                if (other is Active) {
                    if (this.skinBundle == other.skinBundle) {
                        return true
                    }
                }
                return false
            }
        }

        override fun hashCode(): Int {
            val arrayOfNulls = arrayOfNulls<Any>(0)
            return if (PatchProxy.isSupport(arrayOfNulls, this, changeQuickRedirect, 11366975)) {
                (PatchProxy.accessDispatch(
                    arrayOfNulls,
                    this,
                    changeQuickRedirect,
                    11366975
                ) as Int?)!!.toInt()
            } else {
                // Matches equals: equal bundles give equal hash codes, so Active can serve as a
                // map key or a set element.
                this.skinBundle.hashCode()
            }
        }

        override fun toString(): String {
            val arrayOfNulls = arrayOfNulls<Any>(0)
            return if (PatchProxy.isSupport(arrayOfNulls, this, changeQuickRedirect, 4332274)) {
                PatchProxy.accessDispatch(arrayOfNulls, this, changeQuickRedirect, 4332274) as String
            } else {
                "Active(skinBundle=" + this.skinBundle + ")"
            }
        }
    }
}
