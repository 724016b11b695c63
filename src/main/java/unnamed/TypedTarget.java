/*
 * Exposes a string tag, a typed target and an int type.
 */
package unnamed;

public interface TypedTarget<T> {

    String getTag();

    T getTarget();

    int getType();
}
