/*
 * Extends TopHeaderFlag with primary and fallback CounterHolder lookups by resource id.
 */
package unnamed;

public interface ResourceProvider extends TopHeaderFlag {
    CounterHolder getPrimary(int resourceId);

    CounterHolder getFallback(int resourceId);
}
