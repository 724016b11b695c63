package unnamed

/**
 * A function with a fixed number of arguments, specified by the [arity] property.
 */
interface ArityFunction<R> : Annotated<R> {
    /**
     * Read-only here; an implementation may back it with a field or getter.
     */
    public val arity: Int
}
