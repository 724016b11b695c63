/*
 * Stand-in for the WangPOS terminal SDK (cn.zenvavan.pos.sdk), which is not served. Only the
 * members the app calls, under the names it calls them by. This host has no WangPOS terminal.
 */
package cn.zenvavan.pos.sdk;

/** The terminal's sonar (sound data) link. */
public interface Sonar {
    /** Told the data received. */
    interface SonarCallback {
        void onReceive(byte[] data);
    }
}
