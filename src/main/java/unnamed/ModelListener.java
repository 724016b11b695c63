/*
 * Listener that adds item-moved and item-bound notifications to PermissionCallback2.
 */
package unnamed;

public interface ModelListener<K extends UrlSource, V extends Outcome3> extends PermissionCallback2<K, V> {

    void onItemMoved(K item, int oldPosition, int newPosition);

    void onItemBound(K item);
}
