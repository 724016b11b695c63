/*
 * Requires both size and step to be positive and throws IllegalArgumentException otherwise.
 */
package unnamed

object SizeStepValidator {
    init {
        com.meituan.android.paladin.a.c(-1673582140536063202L)
    }

    @JvmStatic
    fun checkSizeAndStep(size: Int, step: Int) {
        // The message names only size when the two values are equal, as with (0, 0); (0, 5) names
        // both.
        if (size <= 0 || step <= 0) {
            throw IllegalArgumentException("${
            if (size != step) {
                "Both size $size and step $step must be greater than zero."
            } else {
                "size $size must be greater than zero."
            }
            }")
        }
    }
}
