package unnamed;

/**
 * Holds one value; a set that valuesEqual finds equal to the held value leaves it untouched.
 */
public class ValueHolder4<T> {
    private volatile T value;

    /** Told of a value's change: the new value first, then the old one. */
    public interface UpdateListener<T> {
        void update(T newValue, T oldValue);
    }

    public T getValue() {
        return value;
    }

    /** Returns whether the held value changed. */
    public boolean setValue(T newValue) {
        if (valuesEqual(value, newValue)) {
            return false;
        }
        value = newValue;
        return true;
    }

    public boolean valuesEqual(T a, T b) {
        return a == null ? b == null : a.equals(b);
    }
}
