package unnamed;

/**
 * A key of the shared player cache; a key that is not enabled does not share its player.
 */
public interface CacheKey2 {
    boolean isEnabled();
}
