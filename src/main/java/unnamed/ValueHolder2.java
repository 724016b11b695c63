/*
 * Generic holder that pairs a value with a hasValue flag; they start as false and null.
 */
package unnamed;

public class ValueHolder2<T> {
    public boolean hasValue;
    public T value;

    public ValueHolder2() {
    }
}
