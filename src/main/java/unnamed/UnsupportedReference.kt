/*
 * Supplies a function that always throws UnsupportedOperationException for local property
 * references.
 */
package unnamed

public fun unsupportedReference(): Nothing {
    throwUnsupported()
}

private fun throwUnsupported(): Nothing {
    throw UnsupportedOperationException("Not supported for local property reference.")
}
