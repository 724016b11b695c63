/*
 * Callback pair reporting, by URL, whether a load was accepted or rejected.
 */
package unnamed;

public interface LoadListener2 {
    void onAccept(String url);

    void onReject(String url);
}
