/*
 * Describes a text segment with its value, range and a nullable next segment.
 */
package unnamed

interface TextSegment {
    fun getValue(): String
    fun next(): TextSegment?
    fun getRange(): IntRange2
}
