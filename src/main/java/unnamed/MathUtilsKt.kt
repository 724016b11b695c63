package unnamed

@SinceKotlin("1.2")
fun Float.roundToInt(): Int {
    // Math.round would quietly return 0 for NaN.
    if (isNaN()) {
        throw IllegalArgumentException("Cannot round NaN value.")
    }
    return Math.round(this)
}
