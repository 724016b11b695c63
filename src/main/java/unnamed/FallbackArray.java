/*
 * Array wrapper whose subclasses supply the element used when no items are set.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class FallbackArray<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public T[] items;

    public abstract T createDefault();

    /**
     * Returns items[index] when index is below the length. An index at or past the end falls back
     * to items[0]; for example, three items and index 5 give items[0]. A null or empty array gives
     * createDefault() instead.
     */
    @NonNull
    public T getOrDefault(int index) {
        Object[] params = {new Integer(index)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 8806348)) {
            return (T) PatchProxy.accessDispatch(params, this, redirect, 8806348);
        }
        T[] array = this.items;
        if (array == null || array.length == 0) {
            return createDefault();
        }
        if (array.length > index) {
            return array[index];
        }
        return array[0];
    }

    public int size() {
        return items.length;
    }
}
