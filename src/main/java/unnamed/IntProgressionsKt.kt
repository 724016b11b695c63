package unnamed

import kotlin.PublishedApi

// Runs when this file's class is loaded
private val paladinRecord = com.meituan.android.paladin.a.c(-1486353003726267207L)

/**
 * Calculates the final element of a not-empty arithmetic progression with the given start, end of inclusive range
 * and non-zero step.
 */
@PublishedApi
internal fun getProgressionLastElement(start: Int, end: Int, step: Int): Int {
    if (step > 0) {
        return when {
            // For a non-empty progression this means start == end. Otherwise, for example, start
            // 0, end 10, step 3 gives 10 - 1 = 9.
            start >= end -> end
            else -> end - differenceModulo(end, start, step)
        }
    }
    else if (step < 0) {
        return when {
            // For example, start 10, end 0, step -3 gives 0 + differenceModulo(10, 0, 3) = 1,
            // which is the sequence 10, 7, 4, 1.
            start <= end -> end
            else -> end + differenceModulo(start, end, -step)
        }
    }
    else {
        throw IllegalArgumentException("Step is zero.")
    }
}

/**
 * Calculates modulo reduction of the difference between `a` and `b`, ensuring the result fits in the range `[0, c - 1]`.
 *
 * The reduction is performed by normalizing `a` and `b` to the range `[0, c - 1]` before calculating their difference.
 *
 * @param a The dividend of the first modulo operation.
 * @param b The dividend of the second modulo operation.
 * @param c The common modulus of the operations.
 * @return The result of the reduction in the range `[0, c - 1]`.
 */
private fun differenceModulo(a: Int, b: Int, c: Int): Int {
    // Reducing each operand first keeps the subtraction within (-c, c), so it cannot overflow as a
    // - b could.
    return positiveMod(positiveMod(a, c) - positiveMod(b, c), c)
}

/**
 * Calculates the remainder of the integer division `x / y` and ensures that the result is always non-negative.
 *
 * When `x / y` results in a negative remainder, the given divisor `y` is added to obtain the positive equivalent
 * in the range `[0, y-1]`.
 *
 * @param x The dividend of the integer division.
 * @param y The divisor of the integer division.
 * @return The non-negative result of the adjusted modulo operation.
 */
private fun positiveMod(x: Int, y: Int): Int {
    val remainder = x % y
    // Kotlin % takes the sign of the dividend, so -7 % 3 is -1, which becomes 2 here; y must be
    // positive.
    return if (remainder < 0) remainder + y else remainder
}
