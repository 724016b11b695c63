package unnamed

/**
 * The setter of a mutable property of type R: a function that returns nothing.
 */
interface PropertyAccessor3<R> : FunctionDescriptor<Unit>
