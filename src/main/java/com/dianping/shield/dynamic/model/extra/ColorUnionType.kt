package com.dianping.shield.dynamic.model.extra

/**
 * A colour a module sets in its config: a plain colour string, or a gradient from one colour to
 * another in a direction (null when the config gives none).
 */
sealed class ColorUnionType {
    data class StringColor(val color: String) : ColorUnionType()

    data class GradientColorInfo(
        val startColor: String,
        val endColor: String,
        val orientation: Int?
    ) : ColorUnionType()
}
