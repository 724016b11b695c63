/*
 * Supplies the request interceptors for network calls. Each call to getInterceptors returns a new
 * list holding a single RequestTokenInterceptor.
 */
package unnamed;

import com.meituan.android.mrn.module.MRNRequestInterceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class RetrofitRequestInterceptor implements MRNRequestInterceptor {

    static {
        com.meituan.android.paladin.a.c(234036009982370634L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<com.sankuai.meituan.retrofit2.Interceptor2> getInterceptors() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3391297)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3391297);
        }
        // A fresh ArrayList is built on every call, so a caller can change it without affecting
        // what later calls return.
        List<com.sankuai.meituan.retrofit2.Interceptor2> interceptorList = new ArrayList<>();
        interceptorList.add(new RequestTokenInterceptor());
        return interceptorList;
    }
}
