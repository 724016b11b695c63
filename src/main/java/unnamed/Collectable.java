/*
 * Implemented by objects that supply a connection callback, typed by Connection2, as their
 * collector.
 */
package unnamed;

public interface Collectable<C extends Connection2> {
    ConnectionCallback<C> getCollector();
}
