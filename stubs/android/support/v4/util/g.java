// Stand-in for the minified name ("g") under which another build of the Android support library
// shipped SparseArrayCompat; the served support library only has the plain name, so this is that
// array under the short name.
package android.support.v4.util;

public class g<E> extends SparseArrayCompat<E> {

    public g() {
        super();
    }

    public g(int initialCapacity) {
        super(initialCapacity);
    }

    /** The value for the key, or null (SparseArrayCompat.get under its minified name). */
    public E f(int key) {
        return get(key);
    }

    /** Sets the value for the key (SparseArrayCompat.put under its minified name). */
    public void l(int key, E value) {
        put(key, value);
    }

    /** Removes the key's value (SparseArrayCompat.delete under its minified name). */
    public void d(int key) {
        delete(key);
    }
}
