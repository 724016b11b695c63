/*
 * Stand-in for the WangPOS terminal SDK (cn.zenvavan.pos.sdk), which is not served. Only the
 * members the app calls, under the names it calls them by. This host has no WangPOS terminal.
 */
package cn.zenvavan.pos.sdk;

/** The terminal's business data channel. */
public interface DataChannel {
    /** Told the answer to one request. */
    interface DataChannelCallback {
        void onSuccess(String result);

        void onError(String errorMessage);
    }

    /** Told the data the channel pushes. */
    interface DataChannelPushListener {
        void onReceiveData(String data);
    }
}
