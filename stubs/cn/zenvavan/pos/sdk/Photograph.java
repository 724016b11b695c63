/*
 * Stand-in for the WangPOS terminal SDK (cn.zenvavan.pos.sdk), which is not served. Only the
 * members the app calls, under the names it calls them by. This host has no WangPOS terminal.
 */
package cn.zenvavan.pos.sdk;

/** The terminal's camera. */
public interface Photograph {
    /** Told a photo (success 1) or an error message. */
    interface PhotographCallback {
        void onResult(int isSuccess, byte[] photo, String errorMessage);
    }
}
