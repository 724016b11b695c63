/*
 * Declares a single callback that receives the new int index.
 */
package unnamed;

public interface IndexListener {
    void onIndexChanged(int index);
}
