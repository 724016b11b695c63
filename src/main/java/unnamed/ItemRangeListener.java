/*
 * Callbacks for an updated item range and for a single removed position.
 */
package unnamed;

public interface ItemRangeListener {

    void onRangeUpdated(int start, int length, boolean refresh);
    void onItemRemoved(int position);
}
