/*
 * Callback pair: onData receives a stream with its length, and onFail signals failure.
 */
package unnamed;

import java.io.InputStream;

public interface StreamCallback2 {

    void onData(InputStream in, int length);

    void onFail();
}
