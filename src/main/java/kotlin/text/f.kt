package kotlin.text

/**
 * Utility interface for enum classes that has one integer constant with a bit mask `mask`
 * and the other integer constant with masked value `value`.
 */
interface f {
    val mask: Int
    val value: Int
}
