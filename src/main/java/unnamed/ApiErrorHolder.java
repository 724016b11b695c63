/*
 * Holds the outcome of a network call: the constructor stores a Retrofit response and a throwable
 * in the response and throwable fields it inherits, and leaves context, errorMessage and url for
 * other code to set.
 */
package unnamed;

import android.content.Context;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Response;

public class ApiErrorHolder<T> extends BaseShareTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public String errorMessage;
    public String url;

    static {
        Paladin.record(8618070557127516186L);
    }

    /**
     * Neither argument is checked, so either may be stored as null.
     */
    public ApiErrorHolder(Response<T> response, Throwable th) {
        Object[] objArr = {response, th};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8828708)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8828708);
            return;
        }
        this.response = response;
        this.throwable = th;
    }
}
