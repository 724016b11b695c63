/*
 * Single-method callback interface; onRefresh takes no arguments and returns nothing.
 */
package unnamed;

public interface RefreshListener {

    void onRefresh();

}
