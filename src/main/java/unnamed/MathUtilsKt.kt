/*
 * Rounds a Float to the nearest Int, rejecting NaN with IllegalArgumentException.
 */
package unnamed

/**
 * Where Float.roundToInt (DimensionUtilsKt) does its work.
 */
object MathUtilsKt {
    @JvmStatic
    @SinceKotlin("1.2")
    fun roundToInt(value: Float): Int {
        if (value.isNaN()) {
            throw IllegalArgumentException("Cannot round NaN value.")
        }
        // Ties round upward: 2.5f gives 3, while -2.5f gives -2.
        return Math.round(value)
    }
}
