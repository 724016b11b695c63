/*
 * Receives a token refresh's outcome, either the new RefreshToken or the error, on top of
 * LoadingView3.
 */
package unnamed;

import com.meituan.epassport.base.network.model.RefreshToken;

public interface RefreshTokenCallback extends LoadingView3 {
    void onRefreshSuccess(RefreshToken refreshBean);

    void onRefreshError(Throwable throwable);
}
