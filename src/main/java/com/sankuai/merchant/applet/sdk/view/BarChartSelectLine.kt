package com.sankuai.merchant.applet.sdk.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.merchant.applet.sdk.R
import com.sankuai.merchant.applet.sdk.model.BarChartItemBean

/**
 * Floating box view for a selected bar: it draws the selected bar's label, its name, the indicator
 * value and an optional ratio line. The box size comes from updateLayout and the text from
 * drawContent, and both read the same selectItem.
 */
class BarChartSelectLine @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LineChartSelectLine(context, attrs, defStyleAttr) {
    /**
     * Defaults to empty, so with no name set the value line reads " : 12.500" for a value of 12.5.
     * setIndicatorName turns null into "".
     */
    private var indicatorName: String = ""
    /**
     * Vertical offset applied in onDraw. It is set to the dp_15 dimension in init and never
     * changed after that.
     */
    private var marginTop: Float = 0f
    /**
     * Horizontal offset applied in onDraw. It stays 0 until setMarginLeft is called.
     */
    private var marginLeft: Float = 0f
    /**
     * Stays null until setData runs. While it is null, updateLayout and drawContent fall back to a
     * value of 0.0 and draw no label, name or ratio.
     */
    private var selectItem: SelectItem? = null

    companion object {
        /**
         * Every method below passes this field to PatchProxy.isSupport. When that call reports
         * support, the method hands its arguments to accessDispatch and skips its own body.
         */
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    init {
        if (PatchProxy.isSupport(
                arrayOf(context, attrs, defStyleAttr),
                this,
                quickRedirect,
                false,
                "944d6b56c869109d24b55d62c5f25a03",
                4611686018427387904L
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf(context, attrs, defStyleAttr),
                this,
                quickRedirect,
                false,
                "944d6b56c869109d24b55d62c5f25a03"
            )
        } else {
            // Runs only when no redirect is taken. In that case marginTop keeps its 0f default.
            marginTop = resources.getDimension(R.dimen.dp_15)
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (PatchProxy.isSupport(
                arrayOf(canvas),
                this,
                quickRedirect,
                false,
                "456e3e2401b17208b64123f9d607992a",
                4611686018427387904L
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf(canvas),
                this,
                quickRedirect,
                false,
                "456e3e2401b17208b64123f9d607992a"
            )
        } else {
            // The translate comes before super.onDraw, so everything the parent draws is shifted
            // right by marginLeft and down by marginTop.
            canvas.translate(marginLeft, marginTop)
            super.onDraw(canvas)
        }
    }

    /**
     * The body is empty, so whatever the parent's version does is not done for this view. Its
     * content arrives only through setData.
     */
    override fun updateData() {}

    fun setData(line: Float, data: SelectItem) {
        if (PatchProxy.isSupport(
                arrayOf(line, data),
                this,
                quickRedirect,
                false,
                "b22fd2dad02f7c5fe717ef690d129eef",
                4611686018427387904L
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf(line, data),
                this,
                quickRedirect,
                false,
                "b22fd2dad02f7c5fe717ef690d129eef"
            )
        } else {
            // selectItem is assigned first, so it is already in place when the parent's select
            // runs with index 0, the given line and false.
            this.selectItem = data
            select(0, line, false)
        }
    }

    override fun updateLayout() {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(),
                this,
                quickRedirect,
                false,
                "6ea8bcb7ba11b3ba54066f3c752563eb",
                4611686018427387904L
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(),
                this,
                quickRedirect,
                false,
                "6ea8bcb7ba11b3ba54066f3c752563eb"
            )
        } else {
            // Rebuilds the same strings that drawContent draws, so the measured widths match the
            // drawn text.
            val tag = selectItem?.itemBean?.label
            val name = selectItem?.name
            val value = selectItem?.itemBean?.value ?: 0.0
            val drawContent =
                "${indicatorName} : ${String.format("%.3f", value)}"
            val ratio = selectItem?.itemBean?.tag
            val drawRatioContent =
                if (ratio.isNullOrBlank()) "" else "${monthOnMonthText} : ${formatPercent(ratio)}"
            // Width takes the widest of the label (when there is one), the value line, the ratio
            // line and the name, plus both paddings. A blank ratio measures as "", which is zero
            // width, so it never widens the box.
            val tagWidth = if (tag.isNullOrBlank()) textPaint.measureText(drawContent) else
                textPaint.measureText(tag).coerceAtLeast(textPaint.measureText(drawContent))
            boxWidth = tagWidth.coerceAtLeast(textPaint.measureText(drawRatioContent))
                .coerceAtLeast(textPaint.measureText(name)) + textLeftPadding + textRightPadding
            // The height depends on which lines appear. With a ratio it is dp_70, and without one
            // it is dp_56. Subtracting dp_14 when there is no label gives dp_56 minus dp_14 for a
            // box holding only the name and value lines.
            val barChartSelectLineBottom = if (drawRatioContent.isBlank()) R.dimen.dp_56 else R.dimen.dp_70
            boxBottom = resources.getDimension(barChartSelectLineBottom)
            if (tag.isNullOrBlank()) {
                boxBottom -= resources.getDimension(R.dimen.dp_14)
            }
            // The flag is set only after boxWidth and boxBottom have been computed.
            drawEnabled = true
        }
    }

    override fun drawContent(canvas: Canvas?) {
        if (PatchProxy.isSupport(
                arrayOf(canvas),
                this,
                quickRedirect,
                false,
                "3458d4915bbcb312f246bfcb54b1d863",
                4611686018427387904L
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf(canvas),
                this,
                quickRedirect,
                false,
                "3458d4915bbcb312f246bfcb54b1d863"
            )
        } else {
            // The color is reset to the label grey on every call, because the previous draw left
            // the paint in the ratio color.
            textPaint.color = resources.getColor(R.color.applet_color_999999)
            // Set to dp_16 when a label is drawn, pushing the name, value and ratio lines down. The
            // ratio line sits at dp_65 with a label.
            var idx = 0f
            // A null canvas draws nothing, and the paint color stays grey.
            if (canvas != null) {
                if (!selectItem?.itemBean?.label.isNullOrBlank()) {
                    canvas.drawText(
                        selectItem?.itemBean?.label!!,
                        rectLeft + textLeftPadding,
                        resources!!.getDimension(R.dimen.dp_18),
                        textPaint
                    )
                    idx = resources!!.getDimension(R.dimen.dp_16)
                }

                // The name, the value and the ratio prefix all share this color. Only the
                // percentage after the prefix gets a sign color.
                textPaint.color = resources.getColor(R.color.applet_color_666666)
                if (!selectItem?.name.isNullOrBlank()) {
                    canvas.drawText(selectItem?.name!!, rectLeft + textLeftPadding, resources!!.getDimension(R.dimen.dp_18) + idx, textPaint)
                }
                val value = selectItem?.itemBean?.value ?: 0.0
                val drawContent =
                    "${indicatorName} : ${String.format("%.3f", value)}"
                canvas?.drawText(
                    drawContent,
                    rectLeft + textLeftPadding,
                    resources?.getDimension(R.dimen.dp_34)?.plus(idx)!!,
                    textPaint
                )
                val ratio = selectItem?.itemBean?.tag
                // Returns early when the ratio is blank, which matches updateLayout choosing the
                // shorter dp_56 box in that case.
                if (ratio.isNullOrBlank()) return
                // The ratio line sits at dp_65 minus dp_16, shifted down by idx. Without a label
                // it lands just below the value line at dp_34.
                val ratioY = resources!!.getDimension(R.dimen.dp_65) - resources!!.getDimension(R.dimen.dp_16) + idx
                canvas.drawText(
                    "$monthOnMonthText : ",
                    rectLeft + textLeftPadding,
                    ratioY,
                    textPaint
                )
                // Example: ratio "5" formats to "+5%" and takes the FC797A color, "-3" stays "-3%"
                // and takes 3DC6B6, and "0" gives "0%" in the grey.
                textPaint.color = colorFor(formatPercent(ratio!!))
                // The percentage starts right after the prefix. Its x position is measured with
                // the current paint, so it lines up in the same text size.
                canvas.drawText(
                    formatPercent(ratio),
                    rectLeft + textLeftPadding + textPaint.measureText("$monthOnMonthText : "),
                    ratioY,
                    textPaint
                )
            }
        }
    }

    // Prefixes positive values with "+" and appends "%"
    private fun formatPercent(value: String): String {
        if (PatchProxy.isSupport(
                arrayOf<Any>(value),
                this,
                quickRedirect,
                false,
                "0bfd65edf0471551dcd8f3ed912ecf2d",
                4611686018427387904L
            )
        ) {
            return PatchProxy.accessDispatch(
                arrayOf<Any>(value),
                this,
                quickRedirect,
                false,
                "0bfd65edf0471551dcd8f3ed912ecf2d"
            ) as String
        }
        // Text that does not parse counts as 0.0, so it gets no "+" but still gets "%". For
        // example, "abc" becomes "abc%".
        val v = try {
            value.toDouble()
        } catch (e: Exception) {
            0.0
        }
        val sb = StringBuilder()
        // Zero and negative values get no prefix. A negative value keeps its own '-' from the
        // original text.
        sb.append(if (v > 0) "+" else "")
        sb.append(value)
        sb.append("%")
        return sb.toString()
    }

    // Picks the text color from the sign of a formatted percentage
    private fun colorFor(value: String): Int {
        if (PatchProxy.isSupport(
                arrayOf<Any>(value),
                this,
                quickRedirect,
                false,
                "759616bce5068f2bb5db06007ee062bb",
                4611686018427387904L
            )
        ) {
            return (PatchProxy.accessDispatch(
                arrayOf<Any>(value),
                this,
                quickRedirect,
                false,
                "759616bce5068f2bb5db06007ee062bb"
            ) as Int)
        }
        // Every string from formatPercent ends with "%", so it is never empty and value[0] always
        // exists for these calls.
        return when {
            value[0] == '-' -> resources.getColor(R.color.applet_color_3DC6B6)
            value[0] == '+' -> resources.getColor(R.color.applet_color_FC797A)
            else -> resources.getColor(R.color.applet_color_666666)
        }
    }

    /**
     * Takes effect at the next onDraw, through the canvas translate.
     */
    fun setMarginLeft(marginLeft: Float) {
        this.marginLeft = marginLeft
    }

    fun setIndicatorName(name: String?) {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(name),
                this,
                quickRedirect,
                false,
                "7547a9abf44bfd1fb82aa67d928df0af",
                4611686018427387904L
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(name),
                this,
                quickRedirect,
                false,
                "7547a9abf44bfd1fb82aa67d928df0af"
            )
        } else {
            indicatorName = name ?: ""
        }
    }

    /**
     * Pairs one bar's BarChartItemBean with the name shown above its value. The label, value and
     * tag of itemBean drive the box size and text.
     */
    class SelectItem(val itemBean: BarChartItemBean, val name: String) {
        companion object {
            @JvmField
            var quickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * This init holds only the PatchProxy dispatch, so construction just stores the two
         * properties.
         */
        init {
            if (PatchProxy.isSupport(
                    arrayOf(itemBean, name),
                    this,
                    quickRedirect,
                    false,
                    "f2751bf9c33245041990d9937ab8cde7",
                    4611686018427387904L
                )
            ) {
                PatchProxy.accessDispatch(
                    arrayOf(itemBean, name),
                    this,
                    quickRedirect,
                    false,
                    "f2751bf9c33245041990d9937ab8cde7"
                )
            }
        }
    }
}
