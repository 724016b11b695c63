package unnamed

/**
 * A callable declaration (a function or a property) that yields R.
 */
interface DeclarationDescriptor<out R> {
    /**
     * `true` if the declaration is a suspend function.
     */
    val isSuspend: Boolean
}
