/*
 * Abstract base that passes the string to the AbstractExecutor constructor and keeps the second
 * argument in the public value field for subclasses to read.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * A named container for a value.
 *
 * @param <T> The type of the value contained.
 */
public abstract class NamedValue<T> extends AbstractExecutor<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public T value;

    static {
        com.meituan.android.paladin.a.c(8854971196028431910L);
    }

    public NamedValue(String str, T t) {
        super(str);
        Object[] objArr = {str, t};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a redirect for this constructor, the redirected handler runs
        // instead and value is left null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 378074)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 378074);
        } else {
            this.value = t;
        }
    }
}
