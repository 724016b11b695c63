package unnamed;

/**
 * Reports one result: a success flag and the related offline file.
 */
public interface RecceOfflineCallback {
    void onResult(boolean success, com.meituan.android.recce.offline.RecceOfflineFile recceOfflineFile);
}
