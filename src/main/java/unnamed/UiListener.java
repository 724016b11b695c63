/*
 * Four callbacks that each take a string first, for start, progress with two ints, update with a
 * second string, and finish, all marked @UiThread so implementations expect the main thread.
 */
package unnamed;

import android.support.annotation.UiThread;

public interface UiListener {
    @UiThread
    void onFinish(String str);

    @UiThread
    void onProgress(String str, int i, int i2);

    @UiThread
    void onStart(String str);

    @UiThread
    void onUpdate(String str, String str2);
}
