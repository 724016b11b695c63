/*
 * Permission result callback that also reports a step name with an integer result.
 */
package unnamed;

import com.meituan.android.privacy.interfaces.PermissionResultCallback;

public interface ResultCallback19 extends PermissionResultCallback {
    void onResult(String step, int result);
}
