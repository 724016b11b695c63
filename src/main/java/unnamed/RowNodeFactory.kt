/*
 * Builds the display node for one view position within an item section.
 */
package unnamed

interface RowNodeFactory {
    fun createRowNode(viewPosition: Int, rowParent: BaseItemSection): DisplayNode
}
