/*
 * Callbacks for open, close and error, each carrying an integer code.
 */
package unnamed;

public interface StatusListener {
    void onClose(int code);

    void onError(int code, String message);

    void onOpen(int code);
}
