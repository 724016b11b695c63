package unnamed;

/**
 * The header of a pull-to-refresh list, told how far it is pulled (offset in pixels, fraction of
 * the refresh distance) and each change of state: pulling, past the refresh point, released,
 * refreshing.
 */
public interface RefreshHeader {
    void onPull(float offset, float fraction);

    void onPullToRefresh();

    void onReleaseToRefresh();

    void onRelease(float offset, float fraction);

    void onRefresh();
}
