package unnamed;

/**
 * Region-dependent settings (for example the Logan upload URLs), looked up by key.
 */
public interface RegionInfoProvider {
    String getValue(String key);
}
