package unnamed

interface PropertyInfo2<R> : DeclarationDescriptor<R> {

    /**
     * `true` if the property is declared with the `lateinit` modifier.
     */
    val isLateinit: Boolean

    /**
     * `true` if the property is declared with the `const` modifier.
     */
    val isConst: Boolean

    /**
     * Getter is covariant in R, so it only produces values of R.
     */
    interface Getter<R> : FunctionDescriptor<R> {
    }

}
