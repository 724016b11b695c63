/*
 * Collects the current user's menu modules from the server and sends them to a debug upload
 * endpoint. loadModules reads the is_online preference into a shared field, fetches the module
 * list, and flattens each top-level entry's children into ModuleItem records inside one
 * UserAndModuleInfo. When online, checkCityAndUpload then fetches the shop's cities and uploads
 * only if one of them is in debugCityNames; otherwise the upload happens directly. uploadModules
 * reads the same online field to pick its host, so it depends on loadModules having set it first.
 * Every network call is asynchronous and its result is handled in a callback.
 */
package com.sankuai.merchant.business.debug.moduledata;

import com.dianping.archive.DPObject;
import com.dianping.dataservice.RequestHandler;
import com.dianping.dataservice.mapi.BasicMApiRequest;
import com.dianping.dataservice.mapi.CacheType;
import com.dianping.dataservice.mapi.MApiRequest;
import com.dianping.dataservice.mapi.MApiResponse;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.api.RetrofitManager2;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.sharepref.SharedPrefUtils;
import com.sankuai.merchant.user.UserManager;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Single shared instance, reached only through getInstance.
 */
public final class ModuleDataManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.b.a("3936bc26bd1e90437294e84dd930c844");
    }

    /**
     * Set by loadModules from the is_online preference, true when the key is missing, and read
     * later by the callback and by uploadModules to choose the city check and the upload host.
     */
    private boolean online;
    /**
     * Names of cities that allow an upload when online; filled once in the constructor and only
     * read afterwards.
     */
    private HashSet<String> debugCityNames;
    /**
     * Private, so the only instance is the one Holder creates.
     */
    private ModuleDataManager() {
        // When a redirect is registered for this method, the call is dispatched to it and the
        // normal body is skipped; the same guard opens each method below.
        if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false, "5e64caaec885acc6bd1ecc8d01b6a40c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, false, "5e64caaec885acc6bd1ecc8d01b6a40c");
            return;
        }
        debugCityNames = new HashSet<>();
        debugCityNames.add("点评实验室");
        debugCityNames.add("点评境外实验室");
    }

    public static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created when Holder is first initialized, which happens on the first getInstance call;
         * JVM class initialization makes this run once even across threads.
         */
        public static final ModuleDataManager INSTANCE = new ModuleDataManager();
    }

    public static ModuleDataManager getInstance() {
        return Holder.INSTANCE;
    }

    public void loadModules() {
        if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false, "9e83b6385909a8df2977ff553aad1189", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, false, "9e83b6385909a8df2977ff553aad1189");
            return;
        }
        // Read again on each call, so a changed preference takes effect at the next load.
        online = SharedPrefUtils.getMerchantPreferences().getBoolean("is_online", true);
        String url = "https://api.merchant.example/gateway/merchant/index/loadmodule?groupByTopMenu=1&needRecommended=1";
        // Caching is disabled so each load reflects the server's current module list.
        MApiRequest requestModules = BasicMApiRequest.mapiGet(url, CacheType.DISABLED);
        // One collector per load; the callback below fills and uploads this same object, so a
        // second load builds its own separate list.
        final UserAndModuleInfo unit = new UserAndModuleInfo(UserManager.getInstance().getUserName(), UserManager.getInstance().getAccountId(), new ArrayList<>());
        AppShellGlobal.getMapiClient().exec(requestModules, new RequestHandler<MApiRequest, MApiResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onRequestFailed(MApiRequest dataRequest, MApiResponse response) {
                onFailure(dataRequest, response);
            }

            @Override
            public void onRequestFinish(MApiRequest dataRequest, MApiResponse response) {
                parseModules(dataRequest, response);
            }

            public void parseModules(MApiRequest request, MApiResponse response) {
                if (PatchProxy.isSupport(new Object[] {request, response}, this, changeQuickRedirect, false, "bb4c032d1bc92d816860e00f9f61ac5e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[] {request, response}, this, changeQuickRedirect, false, "bb4c032d1bc92d816860e00f9f61ac5e");
                    return;
                }
                // Only a 200 status proceeds; any other status ends the flow with nothing
                // uploaded.
                if (response.statusCode() == 200) {
                    DPObject dpobject = (DPObject) response.result();
                    if (dpobject != null) {
                        // Walks two levels: each non-null entry under indexModules, then each
                        // non-null entry in its children array, adding one ModuleItem per child.
                        // For example, two top entries with 3 and 2 children give 5 items; null or
                        // empty arrays are skipped instead of failing.
                        DPObject[] indexModules = dpobject.q("indexModules");
                        if (indexModules != null && indexModules.length > 0) {
                            for (DPObject input : indexModules) {
                                if (input != null) {
                                    DPObject[] topMenuModules = input.q("children");
                                    if (topMenuModules != null && topMenuModules.length > 0) {
                                        for (DPObject item : topMenuModules) {
                                            if (item != null) {
                                                String name = item.f("moduleName");
                                                String url = item.f("actionUrl");
                                                ModuleItem param = new ModuleItem(name, url);
                                                unit.modules.add(param);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached for any 200 response, even when the result is null, in which case
                    // the module list is empty and still goes on to the city check or the upload.
                    if (online) {
                        checkCityAndUpload(unit);
                    } else {
                        uploadModules(unit);
                    }
                }
            }

            public void onFailure(MApiRequest request, MApiResponse response) {

            }
        });
    }

    /**
     * Fetches the shop's city list and uploads unit only if at least one city name is in
     * debugCityNames; with no match nothing is sent.
     */
    private void checkCityAndUpload(final UserAndModuleInfo unit) {
        if (PatchProxy.isSupport(new Object[] {unit}, this, changeQuickRedirect, false, "7b8ae14aa64ff43177d1e442b32fcf24", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {unit}, this, changeQuickRedirect, false, "7b8ae14aa64ff43177d1e442b32fcf24");
            return;
        }
        String url = "https://api.merchant.example/gateway/mapi/mda/shop";
        // Caching is disabled here too, so the check uses the current city list.
        MApiRequest requestModules = BasicMApiRequest.mapiGet(url, CacheType.DISABLED);
        AppShellGlobal.getMapiClient().exec(requestModules, new RequestHandler<MApiRequest, MApiResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onRequestFailed(MApiRequest dataRequest, MApiResponse response) {
                onFailure(dataRequest, response);
            }

            @Override
            public void onRequestFinish(MApiRequest dataRequest, MApiResponse response) {
                onCityResponse(dataRequest, response);
            }

            public void onCityResponse(MApiRequest request, MApiResponse response) {
                if (PatchProxy.isSupport(new Object[] {request, response}, this, changeQuickRedirect, false, "cde3bbd53205e90462837782618db8a3", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[] {request, response}, this, changeQuickRedirect, false, "cde3bbd53205e90462837782618db8a3");
                    return;
                }
                if (response.statusCode() == 200) {
                    DPObject dpobject = (DPObject) response.result();
                    if (dpobject != null) {
                        // Looks for citys inside data; if any level is missing or empty the method
                        // returns with no upload.
                        DPObject cityData = dpobject.i("data");
                        if (cityData != null) {
                            DPObject[] citys = cityData.q("citys");
                            if (citys != null && citys.length > 0) {
                                for (DPObject input : citys) {
                                    if (input != null) {
                                        String name = input.f("name");
                                        // Returns at the first matching city, so the upload is
                                        // sent at most once per response however many cities
                                        // match.
                                        if (debugCityNames.contains(name)) {
                                            uploadModules(unit);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            public void onFailure(MApiRequest request, MApiResponse response) {

            }
        });
    }

    /**
     * Sends unit to the debug upload service; the host depends on the online flag that loadModules
     * set.
     */
    private void uploadModules(UserAndModuleInfo unit) {
        if (PatchProxy.isSupport(new Object[] {unit}, this, changeQuickRedirect, false, "26e67a00e55f89c9903cc599598c85f8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {unit}, this, changeQuickRedirect, false, "26e67a00e55f89c9903cc599598c85f8");
            return;
        }
        RetrofitManager2 api = RetrofitManager2.getInstance();
        String url = "https://e.merchant.example/";
        // Offline switches to the beta host, so the same module data goes to a separate
        // environment.
        if (!online) {
            url = "https://e.merchant-beta.example/";
        }
        // The service interface is bound to the chosen base URL, so the host choice above decides
        // where the call goes.
        DebugApiService service = api.create(DebugApiService.class, url);
        // Builds the upload call from unit and runs it; the response is not read in this class.
        new MerchantRequest<ApiResponse<Object>>(this).setCall(service.uploadModules(unit)).execute();
    }
}
