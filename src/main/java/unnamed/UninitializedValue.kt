package unnamed

/**
 * Marks a lazy value that has not been computed yet (a value of its own, so that null can be a
 * computed value).
 */
internal object UninitializedValue
