/*
 * Integer and float clamping helpers that hold a value at a lower bound, an upper bound or both,
 * plus builders for half-open ascending and step -1 descending integer progressions.
 */
package unnamed

// 类加载时执行
private val classLoadMarker = com.meituan.android.paladin.a.c(-5210837453174198116L)

public infix fun Int.until(to: Int): unnamed.IntRange {
  // An exclusive bound of Int.MIN_VALUE leaves nothing below it, and to - 1 would wrap to
  // Int.MAX_VALUE, so the empty range is returned instead; for example, 0 until 3 gives 0..2.
  if (to <= Int.MIN_VALUE) return unnamed.IntRange.EMPTY
  return unnamed.IntRange(this, to - 1)
}

public fun Float.coerceAtLeast(minimumValue: Float): Float {
  return if (this < minimumValue) minimumValue else this
}

public fun Int.coerceAtLeast(minimumValue: Int): Int {
  return if (this < minimumValue) minimumValue else this
}

public fun Float.coerceAtMost(maximumValue: Float): Float {
  return if (this > maximumValue) maximumValue else this
}

public fun Int.coerceAtMost(maximumValue: Int): Int {
  return if (this > maximumValue) maximumValue else this
}

public fun Int.coerceIn(minimumValue: Int, maximumValue: Int): Int {
  if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
  if (this < minimumValue) return minimumValue
  if (this > maximumValue) return maximumValue
  return this
}

public infix fun Int.downTo(to: Int): unnamed.IntProgression {
  return unnamed.IntProgression.fromClosedRange(this, to, -1)
}
