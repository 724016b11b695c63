package unnamed

/**
 * Range limits for the desktop widget: an index kept inside a list, chart values capped or given a
 * floor.
 */
object MathUtils3 {

    /** [value] held inside [min]..[max]; below gives [min], above gives [max]. */
    @JvmStatic
    fun clamp(value: Int, min: Int, max: Int): Int {
        if (value < min) return min
        return if (value > max) max else value
    }

    /** [value], but no more than [max]. */
    @JvmStatic
    fun clampMax(value: Float, max: Float): Float = if (value > max) max else value

    /** [value], but no less than [min]. */
    @JvmStatic
    fun clampMin(value: Float, min: Float): Float = if (value < min) min else value
}
