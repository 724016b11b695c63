/*
 * Intercepts each outgoing request and replaces its body with a form body that carries common app
 * and device parameters. intercept rebuilds the request with the body from appendCommonParams and
 * returns the RawResponse that chain.a gives for the rebuilt request. appendCommonParams converts
 * the original body into a map, fills in missing parameters from ReccePlatform's AppEnvProvider
 * and from Build, and then converts the map back into a body.
 */
package unnamed;

import com.sankuai.meituan.retrofit2.raw.RawResponse;

import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.RequestBody;

import java.io.IOException;
import java.util.Map;

public class NetworkParamsInterceptor implements com.sankuai.meituan.retrofit2.o {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5334887185413910241L);
    }

    @Override
    public RawResponse intercept(com.sankuai.meituan.retrofit2.o.a chain) throws IOException {
        Object[] objArr = {chain};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9851009)) {
            return (RawResponse) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9851009);
        }
        Request request = chain.request();
        return chain.a(request.newBuilder().body(appendCommonParams(request.body())).build());
    }

    @NonNull
    private RequestBody appendCommonParams(RequestBody requestBody) throws IOException {
        Object[] objArr = {requestBody};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10184648)) {
            return (RequestBody) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10184648);
        }
        // Each key below is set only when it is absent, so a value already present in the request
        // body wins over the default.
        Map params = FormBodyUtils.toFormMap(requestBody);
        AppEnvProvider appEnvProvider = ReccePlatform.getAppEnvProvider();
        // Without an AppEnvProvider no parameters are added, but the body is still converted to a
        // map and back.
        if (appEnvProvider != null) {
            if (!params.containsKey("nb_channel")) {
                params.put("nb_channel", appEnvProvider.getAppChannel());
            }
            if (!params.containsKey("nb_platform")) {
                params.put("nb_platform", "android");
            }
            if (!params.containsKey("nb_osversion")) {
                params.put("nb_osversion", String.valueOf(Build.VERSION.SDK_INT));
            }
            if (!params.containsKey("nb_version")) {
                // This is a fixed string, unlike nb_appversion, which comes from the provider.
                params.put("nb_version", "9.6.0");
            }
            if (!params.containsKey("nb_location")) {
                // Latitude and longitude are joined with an underscore; for example, 31.2 and
                // 121.5 give "31.2_121.5".
                params.put("nb_location", appEnvProvider.getLatitude() + "_" + appEnvProvider.getLongitude());
            }
            if (!params.containsKey("nb_ci")) {
                params.put("nb_ci", appEnvProvider.getCityId());
            }
            if (!params.containsKey("nb_deviceid")) {
                // nb_deviceid and nb_uuid both take the value of getUuid.
                params.put("nb_deviceid", appEnvProvider.getUuid());
            }
            if (!params.containsKey("nb_uuid")) {
                params.put("nb_uuid", appEnvProvider.getUuid());
            }
            if (!params.containsKey("nb_app")) {
                params.put("nb_app", appEnvProvider.getAppName());
            }
            if (!params.containsKey("nb_appversion")) {
                params.put("nb_appversion", appEnvProvider.getAppVersion());
            }
            // The token is added only when the provider returns a non-empty one; otherwise the key
            // stays absent.
            if (!params.containsKey("token") && !TextUtils.isEmpty(appEnvProvider.getUserToken())) {
                params.put("token", appEnvProvider.getUserToken());
            }
            if (!params.containsKey("nb_device_model")) {
                params.put("nb_device_model", Build.MODEL);
            }
        }
        return FormBodyUtils.toRequestBody(params);
    }
}
