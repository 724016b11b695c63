/*
 * Single-method interface for asking for the next batch of data, starting at a given offset.
 */
package unnamed;

public interface PagingLoader {

    void loadNextData(int offset);
}
