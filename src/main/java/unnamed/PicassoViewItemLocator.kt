/*
 * Looks up a DiffViewItem by string identifier, with null as a possible result.
 */
package unnamed

interface PicassoViewItemLocator {

    fun findPicassoViewItemByIdentifier(identifier: String): DiffViewItem?

}
