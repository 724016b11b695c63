/*
 * Supplies an optional integer priority through getPriority, which may return null.
 */
package unnamed

interface PriorityProvider {

    fun getPriority():Int?
}
