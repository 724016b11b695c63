package unnamed;

/**
 * The host app's statistics channel for the passport screens (EPassportSdkManager.setTrackAdapter).
 * StatisticsTracker hands events here instead of to Statistics when one is set.
 */
public interface EPassportTrackAdapter {

    /** A page went away. */
    void a(String pageInfoKey, String cid);

    /** A module was shown. */
    void b(String pageInfoKey, String bid, String cid);

    /** A page was shown. */
    void c(String pageInfoKey, String cid);

    /** A module was clicked. */
    void d(String pageInfoKey, String bid, String cid);
}
