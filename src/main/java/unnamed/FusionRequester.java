/*
 * Extends BaseQueue with requestFusion, which takes a request id and returns an int.
 */
package unnamed;

public interface FusionRequester<T> extends BaseQueue<T> {
    int requestFusion(int requestId);
}
