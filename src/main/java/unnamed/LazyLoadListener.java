package unnamed;

import java.util.List;

/** The list view a lazy-load controller feeds: it learns of item changes and where to scroll. */
public interface LazyLoadListener extends ListVisibilityProvider {
    /** Positions of the items removed, added and changed, in that order. */
    void onItemsChanged(List<Integer> removed, List<Integer> added, List<Integer> changed);

    /** Scrolls to absolute offset, which lies offsetInItem into the item at position. */
    void scrollToItem(int offset, int position, int offsetInItem);

    /** Whether the list is moving (dragged or flung) now. */
    boolean isScrolling();
}
