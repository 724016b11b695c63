package unnamed;

/**
 * Supplies the "cx" key that ApiCacheManager hands to requests: {@link #get()} is asked on each
 * use, so the value may change over time. BellKit.setCXHelper installs one.
 */
public interface DataProvider {
    String get();
}
