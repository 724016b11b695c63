/*
 * Filter that allows a string only when it equals the stored key. It also carries a value of type
 * T, which getValue returns, and subclasses supply the rest.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class StringMatchFilter<T> implements ItemFilter2<String> {

    public static ChangeQuickRedirect changeQuickRedirect;
    public T value;
    public String key;

    public StringMatchFilter(@NonNull String str, @NonNull T t) {
        Object[] objArr = {str, t};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15078010)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15078010);
            return;
        }
        this.key = str;
        this.value = t;
    }

    @Override
    public boolean isAllowed(@Nullable String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4102528) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4102528)).booleanValue() : TextUtils.equals(this.key, str);
    }

    @NonNull
    public T getValue() {
        return this.value;
    }
}
