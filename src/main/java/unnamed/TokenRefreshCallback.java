package unnamed;

import com.meituan.epassport.base.network.model.RefreshToken;

/**
 * Told how each token refresh of the passport SDK ends (see TokenFetcher). The host registers one
 * through ComponentRegistry.setTokenRefreshCallback. Each on... method answers whether it handled
 * the event; the base class handles none.
 */
public class TokenRefreshCallback {

    /** The refresh failed in a way that retrying won't mend; further refreshes are blocked. */
    public boolean onTokenRefreshBlocking() {
        return false;
    }

    public boolean onTokenRefreshFailed(Throwable th) {
        return false;
    }

    public boolean onTokenRefreshSuccess(RefreshToken refreshToken) {
        return false;
    }

    /** No refresh was sent: no token to refresh, or one is already in flight. */
    public void onRefreshSkipped() {
        EPassportLogger.logInfo("TokenRefreshCallback", "token refresh skipped");
    }

    public final void onTokenRefreshed(RefreshToken refreshToken) {
        onTokenRefreshSuccess(refreshToken);
    }

    public final void onRefreshFailed(Throwable th) {
        onTokenRefreshFailed(th);
    }

    public final void onUnrecoverableError(Throwable th) {
        onTokenRefreshBlocking();
    }
}
