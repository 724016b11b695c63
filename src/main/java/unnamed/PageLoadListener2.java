/*
 * Listener that receives a LoadResult2 through onLoaded, or an onCancel notification.
 */
package unnamed;

public interface PageLoadListener2 {
    void onLoaded(LoadResult2 result);
    void onCancel();
}
