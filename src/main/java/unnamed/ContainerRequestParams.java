/*
 * Carries the JSON parameters and the callback of one request, and returns them through the
 * InterceptRequest getters. The constructor hands the context to the base view parameters before
 * storing the two values, and toString prints both. The constructor and toString first ask the
 * Robust PatchProxy whether a patch is registered under their id and, if so, let it handle the
 * call.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * request API参数类。
 */
public class ContainerRequestParams extends BaseViewParams implements InterceptRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2174957235674170188L);
    }

    /**
     * 请求参数。
     */
    public JSONObject params;

    /**
     * 请求回调。
     */
    public JsonRequestCallback callback;

    /**
     * 构造器。
     */
    public ContainerRequestParams(PluginContext ctx, JSONObject paramsArg, JsonRequestCallback callbackArg) {
        super(ctx);
        Object[] objArr = {ctx, paramsArg, callbackArg};
        ChangeQuickRedirect changeQuickRedirect = ContainerRequestParams.changeQuickRedirect;
        // When a patch handles construction, the return skips both assignments, so params and
        // callback stay null unless the patch sets them.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 797307)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 797307);
            return;
        }
        this.params = paramsArg;
        this.callback = callbackArg;
    }

    /**
     * 获取请求参数。
     *
     * @return 请求参数
     */
    @Override
    public JSONObject getParams() {
        return this.params;
    }

    /**
     * 获取请求回调。
     *
     * @return 请求回调
     */
    @Override
    public JsonRequestCallback getCallback() {
        return this.callback;
    }


    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ContainerRequestParams.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3270919)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3270919);
        }
        // With neither field set this yields ContainerRequestParams{requestParamsJSONObject=null,
        // requestCallback=null}.
        StringBuilder builder = new StringBuilder();
        builder.append("ContainerRequestParams");
        builder.append("{");
        builder.append("requestParamsJSONObject=").append(params);
        builder.append(", requestCallback=").append(callback);
        builder.append("}");
        return builder.toString();
    }

}
