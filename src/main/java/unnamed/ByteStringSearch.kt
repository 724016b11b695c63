// okio's directory and segments are internal to the okio module
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import okio.SegmentedByteString

fun IntArray.binarySearch(value: Int, fromIndex: Int, toIndex: Int): Int {
    var left = fromIndex
    var right = toIndex - 1
    while (left <= right) {
        val mid = (left + right).ushr(1)
        val midVal = get(mid)
        when {
            midVal < value -> left = mid + 1
            midVal > value -> right = mid - 1
            else -> return mid
        }
    }
    return -(left + 1)
}


// Index of the segment that holds byte [pos]
internal fun SegmentedByteString.segment(pos: Int): Int {
    // directory holds cumulative segment end offsets, so an exact hit on pos + 1 means pos ends
    // that segment; otherwise the insertion point is the holding segment.
    val i = directory.binarySearch(pos + 1, 0, segments.size)
    return if (i >= 0) i else i.inv()
}
