package com.dianping.shield.node.adapter;

/**
 * Observer notified of changes to the data of a shield adapter.
 */
public interface ShieldAdapterObserver {
    /**
     * Notify any registered observers that the data set has changed.
     * <p>
     * <p>There are two different classes of data change events, item changes and structural
     * changes. Item changes are when a single item has its data updated but no positional
     * changes have occurred. Structural changes are when items are inserted, removed or moved
     * within the data set.</p>
     * <p>
     * <p>This event does not specify what about the data set has changed, forcing
     * any observers to assume that all existing items and structure may no longer be valid.</p>
     */
    void notifyDataSetChanged();

    /**
     * Notify any registered observers that the currently reflected <code>itemCount</code>
     * data items have been changed.
     * <p>
     * <p>This is an item change event.
     *
     * @param positionStart the position
     * @param itemCount     the number of data items which have been changed
     */
    void notifyItemRangeChanged(int positionStart, int itemCount);

    /**
     * Notify any registered observers that the <code>itemCount</code> data items
     * previously located at <code>positionStart</code> have been removed from the
     * data set. The items previously located at and after
     * <code>positionStart + itemCount</code> may now be found at <code>oldPosition - itemCount</code>.
     * <p>
     * <p>This is a structural change event. Representations of other existing items in the
     * data set are still considered up to date and will not be rebound, though their
     * positions may be altered.</p>
     *
     * @param positionStart Previous position of the first item that was removed
     * @param itemCount     Number of items removed from the data set
     */
    void notifyItemRangeRemoved(int positionStart, int itemCount);

    /**
     * Notify any registered observers that the <code>itemCount</code> data items
     * are newly added to the data set.
     * <p>
     * <p>This is a structural change event. Representations of other existing items
     * in the data set are still considered up to date and will not be rebound, though
     * their positions may be altered.</p>
     *
     * @param positionStart Position of the item that was inserted
     * @param itemCount     Number of items inserted into the data set
     */
    void notifyItemRangeInserted(int positionStart, int itemCount);
}
