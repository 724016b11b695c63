/*
 * Wraps the passed ConstraintLayout, looking up its description text and two buttons once in the
 * constructor so that setButtonsVisible can later show or hide those buttons. Both members first
 * ask PatchProxy.isSupport whether the call is redirected. If it is, PatchProxy.accessDispatch
 * runs with the same arguments and the local body is skipped, so after a redirected constructor
 * the lateinit views stay unset and reading them throws.
 */
package unnamed

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.merchant.R
import com.sankuai.merchant.platform.fast.widget.MerchantButton

class DigitalDishEmptyViewHolder(emptyBlock: ConstraintLayout) {
    companion object {

        init {
            com.meituan.android.paladin.a.c(9031619509310726625L)
        }

        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    lateinit var root: ConstraintLayout
        private set
    lateinit var descText: TextView
        private set
    lateinit var primaryButton: MerchantButton
        private set
    lateinit var secondaryButton: MerchantButton
        private set

    /**
     * The casts run here, so a missing id (a null result) or a view of another type throws during
     * construction rather than on later use.
     */
    init {
        if (!PatchProxy.isSupport(arrayOf<Any>(emptyBlock), this, changeQuickRedirect, 12311661)) {
            root = emptyBlock
            descText = emptyBlock.findViewById<View>(R.id.digital_dish_empty_desc) as TextView
            primaryButton = root.findViewById<View>(R.id.digital_dish_empty_btn_major) as MerchantButton
            secondaryButton = root.findViewById<View>(R.id.digital_dish_empty_btn_normal) as MerchantButton
        } else {
            PatchProxy.accessDispatch(arrayOf<Any>(emptyBlock), this, changeQuickRedirect, 12311661)
        }
    }

    /**
     * Sets each button on its own; a hidden button becomes GONE rather than INVISIBLE, so it gives
     * up its layout space instead of leaving a gap.
     */
    fun setButtonsVisible(showPrimary: Boolean, showSecondary: Boolean) {
        // Booleans go to PatchProxy as the bytes 1 and 0, the same encoding used in the
        // accessDispatch call.
        if (!PatchProxy.isSupport(arrayOf<Any>(if (showPrimary) 1.toByte() else 0.toByte(), if (showSecondary) 1.toByte() else 0.toByte()), this, changeQuickRedirect, 8943611)) {
            primaryButton.visibility= if (showPrimary) View.VISIBLE else View.GONE
            secondaryButton.visibility= if (showSecondary) View.VISIBLE else View.GONE
        } else {
            PatchProxy.accessDispatch(arrayOf<Any>(if (showPrimary) 1.toByte() else 0.toByte(), if (showSecondary) 1.toByte() else 0.toByte()), this, changeQuickRedirect, 8943611)
        }
    }
}
