/*
 * Lets callers start an activity for a result delivered to a callback, and read the host's
 * activity, context and lifecycle state.
 */
package unnamed;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;

public interface ActivityHost {
    void startActivityForResult(int code, Intent intent, ActivityResultCallback callback);
    Activity getActivity();

    Context getContext();

    Lifecycle.State getLifecycleState();
}
