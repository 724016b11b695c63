package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;

import com.meituan.msi.api.systeminfo.AppAuthorizeResponse;

/**
 * Builds the answer of getAppAuthorizeSetting: which permissions the app holds now. It only checks
 * (the scene token names the check); it never asks the user.
 */
public final class ResponseHelper {

    private ResponseHelper() {
    }

    public static AppAuthorizeResponse createResponse(MsiContext msiContext, String sceneToken) {
        AppAuthorizeResponse response = new AppAuthorizeResponse();
        Context context = msiContext != null && msiContext.getContext() != null ? msiContext.getContext() : AppContext.getContext();
        if (context == null) {
            return response;
        }
        response.locationAuthorized = granted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || granted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        response.microphoneAuthorized = granted(context, Manifest.permission.RECORD_AUDIO);
        response.cameraAuthorized = granted(context, Manifest.permission.CAMERA);
        response.notificationAuthorized = NotificationManagerCompat.from(context).areNotificationsEnabled();
        response.phoneCalendarAuthorized = granted(context, Manifest.permission.READ_CALENDAR)
                && granted(context, Manifest.permission.WRITE_CALENDAR);
        return response;
    }

    private static boolean granted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
