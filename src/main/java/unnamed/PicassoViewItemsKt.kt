/*
 * Searches the locators in list order and returns the first match, or null when none match or the
 * list is empty.
 */
package unnamed

internal fun List<PicassoViewItemLocator>.findViewItemByIdentifier(identifier: String): DiffViewItem? {
    for (picassoViewItemLocator in this) {
        picassoViewItemLocator.findPicassoViewItemByIdentifier(identifier)?.let { return it }
    }
    return null
}
