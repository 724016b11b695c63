/*
 * Supplies the ViewHeightHolder stored at a given position.
 */
package unnamed;

public interface ItemProvider3 {
    ViewHeightHolder getItemAt(int position);
}
