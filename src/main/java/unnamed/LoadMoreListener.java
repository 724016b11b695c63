/*
 * Callback contract with one method, onLoadMore, taking no arguments.
 */
package unnamed;

public interface LoadMoreListener {
    void onLoadMore();
}
