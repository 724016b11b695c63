/*
 * Stand-in for the WangPOS terminal SDK (cn.zenvavan.pos.sdk), which is not served. Only the
 * members the app calls, under the names it calls them by. This host has no WangPOS terminal.
 */
package cn.zenvavan.pos.sdk;

/** The terminal's authorization of this app. */
public interface AuthorizationManager {
    /** Told the authorization state. */
    interface AuthorizationCallback {
        void onAuthorizeResult(int authorizeState);
    }
}
