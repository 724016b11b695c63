/*
 * Receives the outcome of an authentication request: either a possibly null AuthResponse or an
 * error message string.
 */
package unnamed

import com.sankuai.meituan.ditto.base.platform.player.data.request.net.bean.AuthResponse

public interface AuthCallback {
    public abstract fun onAuthResult(authResponse: AuthResponse?)
    public abstract fun onAuthError(errorMsg: String)
}
