/*
 * Declares a loading indicator that can show, hide and report progress.
 */
package unnamed;

public interface LoadingView2 {
    void show();

    void hide();

    void showProgressDialog(String str);

    int getProgress();
}
