/*
 * Contract for a buffer that can discard its contents or flush them.
 */
package unnamed;

public interface CacheBuffer {
    void clear();

    void flush();
}
