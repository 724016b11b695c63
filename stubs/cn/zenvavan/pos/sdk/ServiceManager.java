/*
 * Stand-in for the WangPOS terminal SDK (cn.zenvavan.pos.sdk), which is not served. Only the
 * members the app calls, under the names it calls them by. This host has no WangPOS terminal.
 */
package cn.zenvavan.pos.sdk;

/** Lists the business service providers on the terminal. */
public interface ServiceManager {
    /** Told the providers of a type, or an error. */
    interface ServiceManagerCallback {
        void onGetProviders(java.util.List providers, int type);

        void onError(String errorMessage);
    }
}
