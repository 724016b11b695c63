package unnamed

// Runs the Paladin call when the file class is loaded
private val paladinRegistration = com.meituan.android.paladin.a.c(8076356799028879274L)

/**
 * Exposes the array only as an Iterator, hiding the ArrayIterator type.
 */
fun <T> arrayIterator(array: Array<T>): Iterator<T> = ArrayIterator(array)
