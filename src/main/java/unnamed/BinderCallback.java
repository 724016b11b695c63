/*
 * Callback that receives a key, a value and an IBinder as one result.
 */
package unnamed;

import android.os.IBinder;

public interface BinderCallback {

    void onBinderResult(String key, String value, IBinder binder);
}
