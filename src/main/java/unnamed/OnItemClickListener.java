package unnamed;

/**
 * Told which entry of a drop-down list was picked; the entry is the item object the list was
 * filled with.
 */
public interface OnItemClickListener {
    void onItemClick(Object item);
}
