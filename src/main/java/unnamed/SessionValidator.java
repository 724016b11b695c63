package unnamed;

import android.text.TextUtils;

/**
 * Tells whether the host app has a signed-in session: its AppEnvProvider gives a user token.
 */
public final class SessionValidator {

    private SessionValidator() {
    }

    public static boolean isValid(AppEnvProvider provider) {
        return provider != null && !TextUtils.isEmpty(provider.getUserToken());
    }
}
