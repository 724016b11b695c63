/*
 * Callback that takes an S value first and a T value second.
 */
package unnamed;

public interface Handler2<T, S> {
    public void handle(S t, T mb);
}
