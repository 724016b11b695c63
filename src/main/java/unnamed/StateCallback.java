package unnamed;

/**
 * Hook that may rewrite an outgoing URL before it is sent, for example to add the common
 * parameters and sign it; returns the URL to use.
 */
public interface StateCallback {
    String intercept(String url);
}
