/*
 * Contract for a cached Trace holder that can report whether it is empty or expired.
 */
package unnamed;

public interface Cacheable {
    Trace getData();

    boolean isEmpty();

    boolean isExpired();
}
