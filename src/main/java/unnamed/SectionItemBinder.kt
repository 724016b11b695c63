/*
 * Copies per-section settings into a com.dianping.shield.node.useritem.a, picking fields by which
 * extra interfaces the SectionCellInterface implements. The Context kept by the constructor is
 * later passed to ScreenUtils3.pxToDp for header and footer heights. The three type checks in c
 * are independent, so an object implementing several fills every matching field, and fields tied
 * to an unimplemented interface keep their earlier values.
 */
package unnamed

import android.content.Context
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class SectionItemBinder(context: Context) : DividerStyleBase() {
    @JvmField
    var context: Context? = null

    /**
     * When PatchProxy handles construction, this.context is never assigned and stays null for
     * later pxToDp calls.
     */
    init {
        if (PatchProxy.isSupport(
                arrayOf(context),
                this,
                changeQuickRedirect,
                4113716
            )
        ) {
            PatchProxy.accessDispatch(arrayOf(context), this, changeQuickRedirect, 4113716)
        } else {
            this.context = context
        }
    }

    /**
     * Every path through the body returns false; results travel only through the fields set on
     * sectionItem.
     */
    override fun c(
        sci: SectionCellInterface,
        sectionItem: com.dianping.shield.node.useritem.a,
        section: Int
    ): Boolean {
        if (PatchProxy.isSupport(
                arrayOf(sci, sectionItem, section),
                this,
                changeQuickRedirect,
                12975021
            )
        ) {
            return PatchProxy.accessDispatch(
                arrayOf(sci, sectionItem, section),
                this,
                changeQuickRedirect,
                12975021
            ) as Boolean
        }
        // f and g take linkPrevious and linkNext for this section index as returned.
        if (sci is SectionMetrics) {
            sectionItem.f =
                (sci as SectionMetrics).linkPrevious(section)
            sectionItem.g = (sci as SectionMetrics).linkNext(
                section
            )
            (sci as SectionMetrics).getSectionHeaderHeight(section).let {
                // A negative header height leaves i untouched, so returning -1 keeps the existing
                // value; zero or more is converted.
                if (it >= 0) {
                    sectionItem.i = ScreenUtils3.pxToDp(
                        context,
                        it.toFloat()
                    )
                }
            }
            (sci as SectionMetrics).getSectionFooterHeight(section).let {
                // Same rule for the footer height stored in l.
                if (it >= 0) {
                    sectionItem.l = ScreenUtils3.pxToDp(
                        context,
                        it.toFloat()
                    )
                }
            }
        }
        if (sci is DrawableProvider3) {
            sectionItem.j =
                (sci as DrawableProvider3).getPrimaryDrawable(section)
            sectionItem.m =
                (sci as DrawableProvider3).getSecondaryDrawable(section)
        }
        if (sci is SectionTitleProvider) {
            sectionItem.e =
                (sci as SectionTitleProvider).getSectionTitle(section)
        }
        return false
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-3261963188515408895L)
        }
    }
}
