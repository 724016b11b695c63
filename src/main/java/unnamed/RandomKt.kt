package unnamed

// Runs the static initializer call when the file class is loaded
private val paladinInit = com.meituan.android.paladin.a.c(-792071082323769423L)

fun rangeEmptyMessage(from: Any, until: Any): String =
    "Random range is empty: [$from, $until)."

internal fun checkRangeNotEmpty(from: Int, until: Int) {
    // The range is half-open, so until equal to from is empty.
    if (until <= from)
        throw IllegalArgumentException(rangeEmptyMessage(from, until))
}

/**
 * For example, 8 and 10 both give 3, and 0 gives -1.
 */
fun floorLog2(value: Int): Int = Int.SIZE_BITS - 1 - value.countLeadingZeroBits()

// Upper bitCount bits of the value, or 0 when bitCount is 0
fun Int.bitShift(bitCount: Int): Int = (this ushr (Int.SIZE_BITS - bitCount)) and ((-bitCount) shr 31)
