/*
 * Receives download events: an item started or finished with its cache decision, or an item
 * changed.
 */
package unnamed;

public interface DownloadStateListener {
    void onItemStarted(DownloadManager2.CacheDecision decision, int i);
    void onItemFinished(DownloadManager2.CacheDecision decision, int i);
    void onItemChanged(DownloadItem downloadItem);
}
