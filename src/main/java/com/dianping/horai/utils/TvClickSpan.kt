/*
 * Base for clickable text spans drawn in the theme colour with an underline; subclasses still
 * supply onClick.
 */
package com.dianping.horai.utils

import android.text.TextPaint
import android.text.style.ClickableSpan
import com.dianping.horai.common.R

/**
 * ============================================================================
 * TV 点击Span
 * ============================================================================
 *
 * 📌 功能：设置主题色和下划线的可点击文本Span
 */
abstract class TvClickSpan : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Set after super so these values override the defaults it applies.
        ds.color = app().resources!!.getColor(R.color.theme_color)
        ds.isUnderlineText = true // 下划线
    }
}
