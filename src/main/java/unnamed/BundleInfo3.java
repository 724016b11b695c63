package unnamed;

/**
 * Read-only description of the page a KNB container loads (its web request): the page URL and
 * the knb_* switches of its query (offline bundle, DOM cache, prefetch, title and status bar,
 * plugins, monitoring). KnbWebRequest is the one kind; KnbRequestUtils builds it from a query.
 * The interface declares no setters.
 */
public interface BundleInfo3 {

  String getUrl();

  /** The URL to load first, or empty (then getUrl). */
  String getPrimaryUrl();

  /** The URL to load when the primary one fails, or empty (then getUrl). */
  String getFallbackUrl();

  /** The referrer to send, or empty (then getUrl). */
  String getReferrer();

  /** The page title (also the prerender key), or empty (then getUrl). */
  String getTitle();

  /** The body to post when the page is a request (knb_request), or null. */
  String getRequestBody();

  /** The business the page belongs to (knb_business_tag). */
  String getBusinessTag();

  /** The monitoring project of the page (knb_monitor_id), or empty. */
  String getMonitorId();

  /** The offline bundle id the business maps the page to (knb_offline_id), or empty. */
  String getBundleId();

  /** An offline bundle id that replaces getBundleId when not empty. */
  String getOverrideBundleId();

  /** Whether the page may load from an offline bundle. */
  boolean isOfflineEnabled();

  /** The offline load mode (knb_offline_mode), which OfflineUtils parses. */
  String getLoadStrategyConfig();

  /** Whether the page's DOM may be cached (knb_domcache). */
  boolean isCacheEnabled();

  /** Whether the page may redirect (knb_enable_redirect). */
  boolean isRedirectEnabled();

  /** Whether the page draws under the status bar (knb_no_status_bar). */
  boolean isStatusBarHidden();

  /** Whether the page hides the title bar (knb_no_title_bar, or notitlebar). */
  boolean isTitleBarHidden();

  /** The URL set id the document prefetch matches against (knb_prefetch_id), or empty. */
  String getSetId();

  /** Whether the page asked for no document prefetch (knb_no_prefetch). */
  boolean isPrefetchDisabled();

  /** Whether the page takes the business parameters (knb_business_param). */
  boolean isEnabled();

  /** Whether the page shows the loading view while it loads (knb_loading_enable, on by default). */
  boolean isLoadingEnabled();

  /** The plugins the page enables, '_'-joined (knb_enable_plugins), or empty. */
  String getPluginNames();

  /** The navigation bar is the title bar: isTitleBarHidden. */
  default boolean isNavBarHidden() {
    return isTitleBarHidden();
  }

  /** A page drawn under the status bar has a transparent one: isStatusBarHidden. */
  default boolean isTransparentStatusBar() {
    return isStatusBarHidden();
  }

  /** A page drawn under the status bar needs its height to pad its content. */
  default boolean needStatusBarHeight() {
    return isStatusBarHidden();
  }

  /** The page URL: getUrl. */
  default String getPageUrl() {
    return getUrl();
  }

  /** Whether the page loads from an offline bundle: isOfflineEnabled. */
  default boolean isOffline() {
    return isOfflineEnabled();
  }

  /** Whether the page's document is prefetched: it names a URL set id (getSetId). */
  default boolean isDocPrefetch() {
    return !android.text.TextUtils.isEmpty(getSetId());
  }

  /** The plugins the page enables: getPluginNames. */
  default String getPluginStrategy() {
    return getPluginNames();
  }

  /** Whether the page sets a load strategy (getLoadStrategyConfig). */
  default boolean isPageLoadStrategy() {
    return !android.text.TextUtils.isEmpty(getLoadStrategyConfig());
  }

  /** Whether the page's DOM may be cached: isCacheEnabled. */
  default boolean isDomCache() {
    return isCacheEnabled();
  }
}
