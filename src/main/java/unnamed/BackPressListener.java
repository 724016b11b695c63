/*
 * Callbacks for loading progress, closing and back presses, where onBackPressed returns a boolean
 * to its caller.
 */
package unnamed;

public interface BackPressListener {

    void onProgress(int progress);

    void onClose();

    boolean onBackPressed();
}
