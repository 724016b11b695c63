package unnamed;

/**
 * Source of items accessed by position.
 *
 * @param <T> The type of the provided items.
 */
public interface ItemProvider2<T> {
    /**
     * @return the total number of items that can be provided by this {@link
     * ItemProvider2}.
     */
    int getItemCount();

    /**
     * Get an item.
     *
     * @param position the position of the item.
     * @return the item.
     */
    T getItem(int position);
}
