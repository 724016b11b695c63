/*
 * Pairs a string value with an IntRange; as a data class it compares by value.
 */
package unnamed

data class MatchGroup (val value: String, val range: IntRange)
