/*
 * Declares how runtime permissions are requested from a platform fragment, a support fragment, an
 * activity, or with no host given. It also declares how permission results are passed back in. The
 * request methods take a request code. The two handle methods take the code, the permissions and
 * the grant results in the shape of the platform permission result callback.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.UiThread;
import android.support.v4.app.Fragment;

/**
 * 描述：权限处理页接口
 */
public interface PermissionRequestHandler {
    void showPermissionDialog(
            @NonNull PermissionRequestQueue requestQueue,
            @NonNull Activity context,
            @NonNull ImageRequestKey request);

    @RequiresApi(api = 23)
    void requestPermissionForNativeFragment(
            android.app.Fragment fragment,
            String[] permissions,
            int requestCode);

    void requestPermissionForFragment(
            Fragment fragment,
            String[] permissions,
            int requestCode);

    /**
     * Must be called on the UI thread, and the activity may be null.
     */
    @UiThread
    void requestPermissionInActivity(
            @Nullable Activity activity,
            String permissions,
            String sceneName,
            @NonNull ResultCallback19 ResultCallback19,
            int requestCode,
            int duration);

    void requestPermission(
            String permissions,
            String sceneName,
            @NonNull ResultCallback19 ResultCallback19,
            int requestCode,
            int duration);

    void handleFragmentResult(android.app.Fragment fragment, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    void handleSupportFragmentResult(Fragment fragment, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
}
