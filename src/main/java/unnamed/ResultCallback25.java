/*
 * Callback interface that reports a single image code string through onResult.
 */
package unnamed;

public interface ResultCallback25 {
    void onResult(String imageCode);
}
