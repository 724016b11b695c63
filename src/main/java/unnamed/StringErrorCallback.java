/*
 * String value callback that also receives an Exception through a separate error method.
 */
package unnamed;

import android.webkit.ValueCallback;

public interface StringErrorCallback extends ValueCallback<String> {
    void onError(Exception exception);
}
