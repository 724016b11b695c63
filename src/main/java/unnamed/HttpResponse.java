package unnamed;

import java.util.List;

/**
 * A request result that also carries the HTTP status and headers.
 */
public interface HttpResponse extends RequestResult {
    int statusCode();

    List<HeaderPair> headers();

    /** The network layer's own response object that this one was made from. */
    Object getRawResponse();
}
