/*
 * Interceptor that, before passing each request down the chain, stores details of one API call
 * under "msi_extra" in the current RequestContext's extra map. The request and apiKey are fixed at
 * construction, so one instance describes one API call.
 */
package unnamed;

import com.sankuai.meituan.retrofit2.raw.RawResponse;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.api.ApiRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Interceptor2;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 透传对应msi api 的扩展参数到上报数据中
 */
public class MsiExtraInterceptor implements Interceptor2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(6284555712815070563L);
    }

    public ApiRequest request;

    public String apiKey;

    public MsiExtraInterceptor(ApiRequest request, String apiKey) {
        Object[] args = {request, apiKey};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16125914)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16125914);
            return;
        }
        this.request = request;
        this.apiKey = apiKey;
    }

    private void addExtraInfo(RequestContext context, ApiRequest request, String apiKey) {
        Object[] args = {context, request, apiKey};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10036959)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10036959);
            return;
        }
        // Nothing is stored without a current context or an extra map; otherwise any earlier
        // msi_extra entry is replaced.
        if (context != null) {
            Map<String, Object> extra = context.getExtraMap();
            if (extra != null) {
                // Insertion order keeps the keys in the order below; capacity 8 fits the five
                // entries without a resize at the default load factor.
                Map<String, String> msiExtra = new LinkedHashMap<>(8);
                msiExtra.put("api_key", apiKey);
                msiExtra.put("api_name", request.getName());
                msiExtra.put("bundle_name", request.getReferrer());
                msiExtra.put("env", request.getSource());
                msiExtra.put("scope", request.getScope());
                extra.put("msi_extra", msiExtra);
            }
        }
    }

    @Override
    public RawResponse intercept(Chain chain) throws IOException {
        Object[] args = {chain};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 124084)) {
            return (RawResponse) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 124084);
        }
        // Added before proceed so the entry is present for the rest of the chain; request must be
        // non-null whenever a context with an extra map exists.
        addExtraInfo(RequestContext.current(), request, apiKey);
        return chain.proceed(chain.request());
    }
}
