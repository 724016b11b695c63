package unnamed;

/**
 * A service's property store: the value kept under a key, or the caller's default.
 */
public interface ResourceItem2 {
    <T> T get(String key, T defaultValue);
}
