/*
 * Adds timestamped insert and remove of responses, plus clear, to a request executor.
 */
package unnamed;

public interface EntryStore extends RequestExecutor3<HttpRequest7, HttpResponseInfo> {
    boolean insert(HasUrl request, HttpResponseInfo response, long now);

    boolean remove(HasUrl request, long now);

    void clear();
}
