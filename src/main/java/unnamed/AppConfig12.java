package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

/**
 * Push-side app settings. So far it holds the app signature lookup that AppEnvironment2 caches.
 */
public class AppConfig12 {

    private static final String PREFS_NAME = "push_config";
    private static final String KEY_RAW_MESSAGE = "raw_message";

    /**
     * Keeps the raw payload of the push the app was opened from (a null payload clears it).
     */
    public static void setRawMessage(Context context, String rawMessage) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, 0).edit();
        if (rawMessage == null) {
            editor.remove(KEY_RAW_MESSAGE);
        } else {
            editor.putString(KEY_RAW_MESSAGE, rawMessage);
        }
        editor.apply();
    }

    /**
     * MD5 hex of the first signing certificate of the running package, or "" when it can't be read.
     */
    public static String getSignature(Context context) {
        if (context == null) {
            return "";
        }
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures != null) {
                for (Signature signature : signatures) {
                    String hex = Md5Util.md5Hex(signature.toByteArray());
                    if (hex != null) {
                        return hex;
                    }
                }
            }
        } catch (Exception e) {
            // no signature available
        }
        return "";
    }
}
