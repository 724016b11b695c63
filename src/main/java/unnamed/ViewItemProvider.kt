/*
 * Maps a view position to the ViewItem shown there.
 */
package unnamed

interface ViewItemProvider {
    fun getViewItem(viewPosition: Int): ViewItem
}
