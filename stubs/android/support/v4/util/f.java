// Stand-in for the minified name ("f") under which another build of the Android support library
// shipped SimpleArrayMap; the served support library only has the plain name, so this is that map
// under the short name.
package android.support.v4.util;

public class f<K, V> extends SimpleArrayMap<K, V> {

    public f() {
        super();
    }

    public f(int capacity) {
        super(capacity);
    }

    /** The key at the index (SimpleArrayMap.keyAt under its minified name). */
    public K i(int index) {
        return keyAt(index);
    }

    /** The value at the index (SimpleArrayMap.valueAt under its minified name). */
    public V m(int index) {
        return valueAt(index);
    }
}
