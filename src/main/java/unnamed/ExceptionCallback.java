/*
 * Callback through which an Exception is reported to its implementer.
 */
package unnamed;

public interface ExceptionCallback {

    void onException(Exception e);
}
