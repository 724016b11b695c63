/*
 * Fetches lists of Elsa resources from the network and resolves a resource's local bundle path,
 * reporting each outcome through a callback. requestResources sends a tagId and channel through
 * ElsaApiService and, on success, parses data.resources into ElsaResourceInfo objects keyed by the
 * requested ResourceType. loadResource takes one ElsaResourceInfo and loads its DD bundle through
 * EdfuLoader. Error codes are negative for local problems: -1001 for bad input, -1002 for a
 * response of the wrong shape, -1003 for an empty local path and -1005 for a failed request, while
 * HTTP errors pass on the server's own status code.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.meituan.elsa.bean.config.ElsaNetConfig;
import com.meituan.elsa.bean.resource.ElsaResourceInfo;
import com.meituan.elsa.enumation.ResourceType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ElsaResourceLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built from the same config in the constructor and used only by requestResources.
     */
    public ElsaApiService apiService;
    public ElsaNetConfig config;

    static {
        com.meituan.android.paladin.a.c(-2755330716317892488L);
    }

    public ElsaResourceLoader(ElsaNetConfig elsaNetConfig) {
        Object[] objArr = {elsaNetConfig};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15836429)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15836429);
            return;
        }
        this.config = elsaNetConfig;
        this.apiService = new ElsaApiService(elsaNetConfig);
    }

    public void loadResource(Context context, ElsaResourceInfo elsaResourceInfo, ResultCallback50<String> resultCallback50) {
        Object[] objArr = {context, elsaResourceInfo, resultCallback50};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16062091)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16062091);
            return;
        }
        // With no callback there is no one to report to, so the method returns without loading
        // anything.
        if (resultCallback50 == null) {
            return;
        }
        if (TextUtils.isEmpty(elsaResourceInfo.ddBundleName)) {
            resultCallback50.onFail(-1001, "DDBundle name invalid.");
            return;
        }
        // The loader's path is returned directly, so the load runs on the calling thread and the
        // callback fires before loadResource returns.
        EdfuLoader edfuLoader = new EdfuLoader(EnvironmentUtils.isOffline());
        String str2 = elsaResourceInfo.ddBundleName;
        // The second argument is the path that ResourcePathResolver builds from the "edfu"
        // directory, the bundle name and compatVersion; the third is the library's current
        // version.
        String str = edfuLoader.loadPathSync(str2, ResourcePathResolver.resolvePath(context, "edfu", str2, elsaResourceInfo.compatVersion), ElsaLibraryManager.getInstance().getVersion());
        if (TextUtils.isEmpty(str)) {
            resultCallback50.onFail(-1003, "localPath is invalid.");
        } else {
            resultCallback50.onSuccess(str);
        }
    }

    public void requestResources(int i, ResourceType resourceType, ResourceCallback<ElsaResourceInfo> resourceCallback) {
        Object[] objArr = {new Integer(i), resourceType, resourceCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14199681)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14199681);
            return;
        }
        // A null callback makes the call a no-op, and no request is sent.
        if (resourceCallback == null) {
            return;
        }
        if (resourceType == null) {
            resourceCallback.onFail(-1001, "resourceType is null.");
            return;
        }
        HashMap hashMap = new HashMap();
        // The request body carries only the type's tag id and the channel number i.
        hashMap.put("tagId", resourceType.getTagId());
        hashMap.put("channel", Integer.valueOf(i));
        // enqueue is asynchronous, so these callbacks run after requestResources has already
        // returned.
        this.apiService.queryResources(hashMap).enqueue(new NetworkCallback4<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable th) {
                Logger20.logError("ElsaClipper_", "ElsaResourceLoader", "Resource tag request failed: " + th.getMessage());
                resourceCallback.onFail(-1005, th.getMessage());
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    JsonObject asJsonObject = new JsonParser().parse(response.body().string()).getAsJsonObject();
                    // Each step is checked before use: data must exist and be an object, and
                    // data.resources must exist and be an array; otherwise -1002 is reported.
                    if (!asJsonObject.has("data") || !asJsonObject.get("data").isJsonObject() || !asJsonObject.getAsJsonObject("data").has("resources") || !asJsonObject.getAsJsonObject("data").get("resources").isJsonArray()) {
                        resourceCallback.onFail(-1002, "response data error.");
                        return;
                    }
                    // The array is turned back into JSON and read again as List<ElsaResourceInfo>;
                    // the anonymous TypeToken subclass keeps the element type, which would
                    // otherwise be lost to erasure.
                    List fromJson = (List) JsonConverter2.fromJson(JsonConverter2.toJson(asJsonObject.getAsJsonObject("data").getAsJsonArray("resources")), new TypeToken<List<ElsaResourceInfo>>() {
                    }.getType());
                    HashMap hashMap2 = new HashMap();
                    // The result map has a single entry, from the requested type to its parsed
                    // list.
                    hashMap2.put(resourceType, fromJson);
                    resourceCallback.onSuccess(hashMap2);
                    return;
                }
                Logger20.logWarning("ElsaClipper_", "ElsaResourceLoader", "Request failed, error code: " + response.code());
                // A response outside 2xx passes its HTTP code and message straight to onFail, for
                // example 404 and its reason text.
                resourceCallback.onFail(response.code(), response.message());
            }
        });
    }
}
