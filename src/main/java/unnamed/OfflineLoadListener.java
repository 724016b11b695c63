/*
 * Callback that receives a loaded offline file together with a boolean flag.
 */
package unnamed;

public interface OfflineLoadListener {
    void onLoaded(com.meituan.android.recce.offline.RecceOfflineFile recceOfflineFile, boolean z);
}
