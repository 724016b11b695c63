/*
 * Internal open subclass of StringsHolder that adds no members of its own.
 */
package unnamed

internal open class DefaultPlaceholder : StringsHolder()
