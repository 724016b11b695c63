/*
 * Builds a DividerStyle from a SeparatorLineInfo and an integer style code. The code selects the
 * style type. Each color or margin present on the info then overwrites the matching field of a
 * fresh DividerStyle, and absent values leave that field as constructed. A registered PatchProxy
 * redirect replaces the whole build.
 */
package unnamed

import android.content.Context
import android.graphics.Rect
import com.dianping.shield.dynamic.model.vc.SeparatorLineInfo
import com.dianping.shield.node.useritem.DividerStyle
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class DividerStyles {

    companion object DividerStyleFactory {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(2216815679541857785L)
        }

        /**
         * 创建 DividerStyle
         *
         * @param separatorLineStyle    Dynamic分割线样式类型，对应 DividerStyle.StyleType
         */
        fun createDividerStyle(
            context: Context?,
            separatorLineInfo: SeparatorLineInfo?,
            separatorLineStyle: Int? = -1
        ): DividerStyle {
            val arguments = arrayOf<Any?>(context, separatorLineInfo, separatorLineStyle)
            return if (PatchProxy.isSupport(arguments, this, changeQuickRedirect, 1974521)) {
                PatchProxy.accessDispatch(
                    arguments, this, changeQuickRedirect, 1974521
                ) as DividerStyle
            } else {
                val dividerStyle = DividerStyle()

                // Codes 0 to 4 pick NONE, TOP, MIDDLE, BOTTOM and SINGLE. The default -1, a null
                // code and any other value all give AUTO; for example, 7 gives AUTO.
                dividerStyle.g =
                    when (separatorLineStyle) {
                        -1 -> DividerStyle.StyleType.AUTO
                        0 -> DividerStyle.StyleType.NONE
                        1 -> DividerStyle.StyleType.TOP
                        2 -> DividerStyle.StyleType.MIDDLE
                        3 -> DividerStyle.StyleType.BOTTOM
                        4 -> DividerStyle.StyleType.SINGLE
                        else -> DividerStyle.StyleType.AUTO
                    }
                // With a null info, only the style type is set.
                separatorLineInfo?.also { dynamicDiv ->
                    dynamicDiv.topLineColor?.also {
                        // Each color is parsed only when its string is non-null: the top color
                        // goes into i, the middle into l, and the bottom into o.
                        dividerStyle.i = ColorParser4.parseColor(it)
                    }
                    dynamicDiv.middleLineColor?.also {
                        dividerStyle.l = ColorParser4.parseColor(it)
                    }
                    dynamicDiv.bottomLineColor?.also {
                        dividerStyle.o = ColorParser4.parseColor(it)
                    }
                    // A new Rect is created when either margin is present; its top and bottom stay
                    // 0.
                    if (dynamicDiv.leftSeparatorMargin != null || dynamicDiv.rightSeparatorMargin != null) {
                        dividerStyle.k = Rect()
                        // A missing side is still converted, using -1f. For example, left 12 with
                        // no right gives dpToPx(12f) for left and dpToPx(-1f) for right.
                        dividerStyle.k.left = ScreenUtils3.dpToPx(
                            context,
                            dynamicDiv.leftSeparatorMargin?.toFloat() ?: -1f
                        )
                        dividerStyle.k.right = ScreenUtils3.dpToPx(
                            context, dynamicDiv.rightSeparatorMargin?.toFloat() ?: -1f
                        )
                    }
                }

                dividerStyle
            }
        }
    }
}
