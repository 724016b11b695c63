/*
 * Keeps authentication state in one process-wide object: a map from appKey to its AuthResponse,
 * the latest non-null access token, and a device session id. saveAuthResponse fills the map and
 * the token, and hasValidAuth and isAuthorized read them back for an appKey. isSessionChanged and
 * clearSessionId work on the stored session id. Each method first asks PatchProxy.isSupport
 * whether to redirect; if so, it returns what accessDispatch gives instead of running its own
 * body.
 */
package unnamed

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.ditto.base.platform.player.data.request.net.bean.AuthResponse

object AuthManager {

    init {
        com.meituan.android.paladin.a.c(-4503637982335639208L)
    }

    /**
     * Keyed by appKey; a later save for the same key replaces the earlier response, and nothing in
     * this object removes entries.
     */
    private val authResponses = HashMap<String, AuthResponse>()

    /**
     * 鉴权token
     */
    var accessToken: String = ""
        /**
         * Only saveAuthResponse writes it, so it holds the token of the most recent response that
         * carried one, whatever appKey that was.
         */
        private set

    /**
     * 设备session id
     */
    var sessionId: String? = ""
        get() {
            if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, 8249451)) {
                return PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, 8249451) as String
            }
            // A stored null reads back as an empty string, so callers of this getter never receive
            // null.
            return field ?: ""
        }

    /**
     * 检查appKey对应的鉴权信息是否有效
     * 鉴权信息距过期超过10分钟
     */
    fun hasValidAuth(appKey: String): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any?>(appKey), this, changeQuickRedirect, 1708179)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(appKey), this, changeQuickRedirect, 1708179) as Boolean
        } else {
            val expireTimeMillis: Long? = authResponses[appKey]?.expireTimeMillis?.takeIf { it > 0 }
            // More than 600000 ms (10 minutes) must remain: an expiry 11 minutes ahead gives true,
            // 5 minutes ahead gives false, and a missing entry or a non-positive expiry gives
            // false.
            return expireTimeMillis?.let { (it - System.currentTimeMillis()) > 60 * 1000 * 10 } ?: false
        }
    }

    /**
     * 设备的session是否改变
     */
    fun isSessionChanged(sessionId: String?): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any?>(sessionId), this, changeQuickRedirect, 5538391)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(sessionId), this, changeQuickRedirect, 5538391) as Boolean
        } else {

            if (sessionId.isNullOrEmpty()) return true //session id为输入id为空
            if (AuthManager.sessionId.isNullOrEmpty()) return false //AuthManager的sessionId为空，不做鉴权
            // Both ids are non-empty here, so any difference in their text counts as a change.
            return sessionId != AuthManager.sessionId
        }
    }

    /**
     * 保存给定appKey对应的鉴权信息
     */
    fun saveAuthResponse(appKey: String, authResponse: AuthResponse?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(appKey, authResponse), this, changeQuickRedirect, 11298323)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(appKey, authResponse), this, changeQuickRedirect, 11298323)
        } else {
            if (authResponse == null) return
            authResponses[appKey] = authResponse
            // A response without a token is still stored but leaves the previous accessToken in
            // place.
            authResponse.accessToken?.let {
                accessToken = it
            }
        }
    }

    /**
     * 清空sessionId
     */
    fun clearSessionId() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, 1548267)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, 1548267)
        } else {
            sessionId = ""
        }
    }

    /**
     * 检查appKey对应的鉴权信息是否存在(类似:是否登录，查询是否存在鉴权信息)
     */
    fun isAuthorized(appKey: String): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any?>(appKey), this, changeQuickRedirect, 1941960)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(appKey), this, changeQuickRedirect, 1941960) as Boolean
        } else {
            // The token check is global, so a key with a stored response counts as authorized as
            // long as any earlier save has set a token.
            return authResponses[appKey] != null && accessToken.length > 0
        }
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
