package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

/**
 * Push-side app settings. So far it holds the app signature lookup that AppEnvironment2 caches.
 */
public class AppConfig12 {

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
