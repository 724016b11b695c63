/*
 * Two-outcome callback: a RecyclableResource result, or an Exception.
 */
package unnamed;

public interface ResponseCallback {
    void onResponse(RecyclableResource<?> result);

    void onException(Exception e);
}
