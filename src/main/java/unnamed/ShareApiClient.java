/*
 * Shared client for the share-info endpoint. A lazily created singleton owns one Retrofit
 * instance, set up with a fixed base URL, a share-specific call factory and a Gson converter.
 * requestShareInfo wraps its two arguments in a map for IShareRequestApi.shareInfo.
 */
package unnamed;

import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.request.IShareRequestApi;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;

import java.util.HashMap;
import java.util.Map;

public class ShareApiClient {
    static {
        Paladin.record(-6965311573810949034L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Map keys under which requestShareInfo sends its two arguments.
     */
    private static final String SHARE_BU_TYPE = "buType";
    private static final String SHARE_PARAM = "params";

    public static volatile ShareApiClient instance;

    public String baseUrl;

    public Retrofit retrofit;

    public ShareApiClient() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = ShareApiClient.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8063672)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8063672);
            return;
        }
        baseUrl = "https://api.example/";
        // Built once per instance, so requests made through getInstance share this client's call
        // factory and converter.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callFactory(com.sankuai.android.share.util.ShareCallFactoryProvider.getCallFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * The volatile field plus a second null check inside the lock ensure that only one client is
     * built, even when several threads make their first call at the same time.
     */
    public static ShareApiClient getInstance() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = ShareApiClient.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14250187)) {
            return (ShareApiClient) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14250187);
        }
        if (instance == null) {
            synchronized (ShareApiClient.class) {
                if (instance == null) {
                    instance = new ShareApiClient();
                }
            }
        }
        return instance;
    }

    public Call<ResponseBody> requestShareInfo(String buType, String params) {
        Object[] objArr = {buType, params};
        ChangeQuickRedirect changeQuickRedirect = ShareApiClient.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7155241)) {
            return (Call<ResponseBody>) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7155241);
        }
        // For example, buType "food" and params "{\"id\":1}" become {buType=food,
        // params={"id":1}}; params stays a string, not a nested object.
        Map<String, Object> map = new HashMap<>();
        map.put(SHARE_BU_TYPE, buType);
        map.put(SHARE_PARAM, params);
        // A new proxy is created from the shared Retrofit on each call, and the returned Call is
        // left for the caller to run.
        IShareRequestApi shareRequestApi = retrofit.create(IShareRequestApi.class);
        return shareRequestApi.shareInfo(map);
    }
}
