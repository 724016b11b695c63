package unnamed;

/**
 * Read-only description of one bundle: identity, download data and state flags. The interface
 * declares no setters.
 */
public interface BundleInfo3 {

  String getTag();

  String getName();

  String getVersion();

  String getDescription();

  String getAuthor();

  String getChannel();

  boolean isPreload();

  boolean isHidden();

  boolean isForceUpdate();

  boolean isRequired();

  boolean isInstalled();

  boolean isLoaded();

  boolean isEncrypted();

  String getUrl();

  String getMd5();

  String getSignature();

  String getPath();

  boolean isDelta();

  boolean isDebug();

  boolean isAutoUpdate();

  String getExtra();

  /** The business the page belongs to (knb_business_tag). */
  String getBusinessTag();

  /** The monitoring project of the page (knb_monitor_id), or empty. */
  String getMonitorId();

  /** The offline bundle id the business maps the page to (knb_bundle_id), or empty. */
  String getBundleId();

  /** An offline bundle id that replaces getBundleId when not empty. */
  String getOverrideBundleId();

  /** Whether the page may load from an offline bundle. */
  boolean isOfflineEnabled();
}
