/*
 * Stand-in for the WangPOS terminal SDK (cn.zenvavan.pos.sdk), which is not served. Only the
 * members the app calls, under the names it calls them by. This host has no WangPOS terminal.
 */
package cn.zenvavan.pos.sdk;

/** Calls business services that other apps on the terminal provide. */
public interface BizServiceInvoker {
    /** Told the services' answers and the outcome of a subscription. */
    interface BizServiceInvokerCallback {
        void onResponse(String action, String fromSite, byte[] data);

        void onFinishSubscribeService(boolean successed, String errorMessage);
    }
}
