package unnamed;

/**
 * A layout manager that can tell the adapter positions of its first and last visible items, whatever its
 * layout (linear, grid or staggered), so that sticky headers and item decorations can work on any of them.
 */
public interface LinearLayoutManagerCompat {

    int findFirstVisibleItemPosition();

    int findLastVisibleItemPosition();
}
