/*
 * Extends LoadingView3 with callbacks for hiding, setting loading, empty and error states.
 */
package unnamed;

public interface PageLoadView extends LoadingView3 {
    void hideLoading2();

    void setLoading(boolean z);

    void showEmpty();

    void showError(Throwable th);
}
