package unnamed;

/**
 * A list's layout manager that reports its visible item positions, either those partly shown or
 * only those shown completely.
 */
public interface ListFeature {
    int findFirstVisibleItemPosition(boolean completelyVisible);

    int findLastVisibleItemPosition(boolean completelyVisible);
}
