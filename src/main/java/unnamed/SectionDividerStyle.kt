/*
 * Holds the divider settings used to draw rows and sections, as public fields that callers read
 * and change directly. The row divider and section divider drawables come from a shared holder.
 * The first instance whose holder slot is empty fills that slot, so later instances reuse the same
 * Drawable objects. reset() puts every field back to the construction-time defaults without
 * reloading drawables.
 */
package unnamed

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import com.meituan.android.paladin.a
import com.sankuai.meituan.merchant.R

class SectionDividerStyle(context: Context) {

    companion object {
        init {
            a.c(3631174819109758448L)
        }
    }

    @kotlin.jvm.JvmField
    var context: Context
    @kotlin.jvm.JvmField
    var dividerDrawable: Drawable?
    @kotlin.jvm.JvmField
    var sectionDividerDrawable: Drawable?
    @kotlin.jvm.JvmField
    var dividerPadding: Rect?
    @kotlin.jvm.JvmField
    var sectionPadding: Rect?
    @kotlin.jvm.JvmField
    var leftInset: Int = 0
    @kotlin.jvm.JvmField
    var rightInset: Int = 0
    @kotlin.jvm.JvmField
    var leadingDrawable: Drawable? = null
    @kotlin.jvm.JvmField
    var trailingDrawable: Drawable? = null
    @kotlin.jvm.JvmField
    var loadingDrawable: Drawable? = null
    @kotlin.jvm.JvmField
    var emptyDrawable: Drawable? = null
    @kotlin.jvm.JvmField
    var errorDrawable: Drawable? = null
    @kotlin.jvm.JvmField
    var dividerHeight: Int = 0
    @kotlin.jvm.JvmField
    var sectionDividerHeight: Int = 0
    @kotlin.jvm.JvmField
    var drawDividers: Boolean = false
    @kotlin.jvm.JvmField
    var drawSectionDividers: Boolean = false
    @kotlin.jvm.JvmField
    var skipFirstDivider: Boolean = false

    init {
        this.context = context

        // Shared divider drawables are loaded once and cached in the holder
        val h = DrawableHolder2
        // The holder's leftIcon slot stores the row divider. It is resolved through ContextCompat
        // only while the slot is null.
        var divider = h.leftIcon
        if (divider == null) {
            h.leftIcon = ContextCompat.getDrawable(context, a.d(R.drawable.section_recycler_view_divider))
            divider = h.leftIcon
        }
        this.dividerDrawable = divider
        // Rows get a 15dp left padding, converted to pixels with this instance's context. The
        // other three sides are zero.
        this.dividerPadding = Rect(ScreenUtils3.dpToPx(context, 15f), 0, 0, 0)

        // The section divider uses the holder's rightIcon slot in the same lazy way.
        var sectionDivider = h.rightIcon
        if (sectionDivider == null) {
            h.rightIcon = ContextCompat.getDrawable(context, a.d(R.drawable.section_recycler_view_section_divider))
            sectionDivider = h.rightIcon
        }
        this.sectionDividerDrawable = sectionDivider
        this.sectionPadding = Rect(0, 0, 0, 0)

        this.dividerHeight = 10
        this.sectionDividerHeight = 10
        this.drawDividers = true
        this.drawSectionDividers = true
    }

    /**
     * Reads the drawables straight from the holder slots that init filled instead of loading them
     * again. It also clears the optional drawables and insets, which init leaves at their declared
     * defaults.
     */
    fun reset() {
        val h = DrawableHolder2
        dividerDrawable = h.leftIcon
        // New Rect objects are allocated here, so a Rect that a caller got before reset keeps
        // whatever values it had.
        dividerPadding = Rect(ScreenUtils3.dpToPx(context, 15f), 0, 0, 0)
        sectionDividerDrawable = h.rightIcon
        leadingDrawable = null
        trailingDrawable = null
        sectionPadding = Rect(0, 0, 0, 0)
        dividerHeight = 10
        leftInset = 0
        rightInset = 0
        sectionDividerHeight = 10
        skipFirstDivider = false
        drawDividers = true
        loadingDrawable = null
        drawSectionDividers = true
        emptyDrawable = null
        errorDrawable = null
    }
}
