/*
 * Version-info callback that also receives an exception when an error occurs.
 */
package unnamed;

public interface ErrorListener2 extends VersionInfoCallback {
    void onError(Exception exc);
}
