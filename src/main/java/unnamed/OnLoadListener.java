package unnamed;

/**
 * Told by EpassportRefreshLayout when the list is pulled past its end and the next page should load.
 */
public interface OnLoadListener {
    void onLoad();
}
