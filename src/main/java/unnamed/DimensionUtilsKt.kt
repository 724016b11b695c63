/*
 * Adds Float.roundToInt, handing the value to MathUtilsKt.roundToInt.
 */
package unnamed

import kotlin.SinceKotlin

@SinceKotlin("1.2")
inline fun Float.roundToInt(): Int = MathUtilsKt.roundToInt(this)
