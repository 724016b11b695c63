package unnamed

/**
 * Base of the comparison helper holders (see [CompareValuesKt]); it adds no members of its own.
 */
abstract class CompareValuesBase
