/*
 * Loads test environment data from one fixed HTTP host: loadEnvList fetches the list of
 * environments and loadUrlList fetches the entries for one environment id. Each load builds a
 * fresh Retrofit with a URLConnection call factory and a Gson converter, creates the service
 * interface, and hands CallRunner a supplier so the call is created and enqueued on a worker
 * thread. The matching callback stores a successful body in the static envList or urlList and then
 * tells the listener, while failures only notify the listener. Both static maps are shared by
 * every caller and replaced by each successful response.
 */
package com.sankuai.meituan.switchtestenv;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.callfactory.urlconnection.UrlConnectionCallFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

import java.util.Map;

public class DevOnekeySwitchTestEnvRetrofit {
    /**
     * Last successful body of api/env/list; null until a reply with a body arrives, and left
     * unchanged when a later request fails.
     */
    public static Map envList;
    /**
     * Last successful body of api/env/get, from whichever request answered last; the envId it
     * belongs to is passed only to the listener, not stored here.
     */
    public static Map urlList;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.record("2c99c38ee0046cbb8577c9f42fb2946f");
    }

    /**
     * Nothing is returned; the outcome arrives through listener, which may be null, in which case
     * a successful reply is still cached in envList.
     */
    public static void loadEnvList(DevOnekeySwitchTestEnvRetrofit.EnvListListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, (Object)null, changeQuickRedirect, true, "bca36efe10926cb615523a2e6039781b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, (Object)null, changeQuickRedirect, true, "bca36efe10926cb615523a2e6039781b");
        } else {
            Retrofit retrofit = null;

            try {
                retrofit = DevOnekeySwitchTestEnvRetrofit.RetrofitFactory.buildRetrofit("http://oneclick.wpt.test.example");
            } catch (NullPointerException e) {
                throw new NullPointerException(e.getMessage());
            }

            // If buildRetrofit returns null, no request is made and the listener is never called.
            if (retrofit != null) {
                DevOnekeySwitchTestEnvRetrofit.DevOnekeySwitchTestEnvService service = retrofit.create(DevOnekeySwitchTestEnvRetrofit.DevOnekeySwitchTestEnvService.class);
                // The service call is created inside the supplier so that it is built on
                // CallRunner's worker thread rather than on the caller's.
                CallRunner.enqueue(new CallRunner.CallSupplier<Map>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Call<Map> createCall() {
                        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7e160264ac14c24fe290d32a7aeb671a", 4611686018427387904L) ? (Call)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7e160264ac14c24fe290d32a7aeb671a") : service.getDevOnekeySwitchTestEnvList();
                    }
                }, new DevOnekeySwitchTestEnvRetrofit.EnvListCallback(listener));
            }

        }
    }

    /**
     * Same flow as loadEnvList for a single environment; envId is both the query parameter and the
     * value echoed back to the listener, so replies for different ids can be told apart.
     */
    public static void loadUrlList(int envId, DevOnekeySwitchTestEnvRetrofit.UrlListListener listener) {
        if (PatchProxy.isSupport(new Object[]{envId, listener}, (Object)null, changeQuickRedirect, true, "e8c7074ba9c780c1258cf5d0fdf7dda5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{envId, listener}, (Object)null, changeQuickRedirect, true, "e8c7074ba9c780c1258cf5d0fdf7dda5");
        } else {
            Retrofit retrofit = null;

            try {
                retrofit = com.sankuai.meituan.switchtestenv.DevOnekeySwitchTestEnvRetrofit.RetrofitFactory.buildRetrofit("http://oneclick.wpt.test.example");
            } catch (NullPointerException e) {
                throw new NullPointerException(e.getMessage());
            }

            if (retrofit != null) {
                DevOnekeySwitchTestEnvRetrofit.DevOnekeySwitchTestEnvService service = retrofit.create(DevOnekeySwitchTestEnvRetrofit.DevOnekeySwitchTestEnvService.class);
                CallRunner.enqueue(new CallRunner.CallSupplier<Map>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Call<Map> createCall() {
                        // For envId 3 the request becomes api/env/get?envId=3 relative to the base
                        // URL.
                        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4d3d00aadd8ec214aef589ad5d59235e", 4611686018427387904L) ? (Call)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4d3d00aadd8ec214aef589ad5d59235e") : service.getDevOnekeySwitchTestEnvUrlList(envId);
                    }
                }, new DevOnekeySwitchTestEnvRetrofit.UrlListCallback(listener, envId));
            }

        }
    }

    /**
     * Handles the reply of one url-list request; it keeps the envId it was created with because
     * the response body is passed on without it.
     */
    public static final class UrlListCallback implements Callback<Map> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public DevOnekeySwitchTestEnvRetrofit.UrlListListener listener;
        public int envId;

        public UrlListCallback(DevOnekeySwitchTestEnvRetrofit.UrlListListener listener, int envId) {
            if (PatchProxy.isSupport(new Object[]{listener, envId}, this, changeQuickRedirect, false, "a067df31288820458a7ee316b55e7d38", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{listener, envId}, this, changeQuickRedirect, false, "a067df31288820458a7ee316b55e7d38");
            } else {
                this.listener = listener;
                this.envId = envId;
            }
        }

        @Override
        public void onResponse(Call<Map> call, Response<Map> response) {
            if (PatchProxy.isSupport(new Object[]{call, response}, this, changeQuickRedirect, false, "542edda6503155501165fe4147875d0b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{call, response}, this, changeQuickRedirect, false, "542edda6503155501165fe4147875d0b");
            } else {
                // A reply counts only if it is non-null, reports success and has a non-null body;
                // any other reply is dropped without calling onUrlListFailed, so the listener then
                // gets neither callback.
                if (response != null && response.isSuccessful() && response.body() != null) {
                    // The static cache is written before the listener runs, so the listener and
                    // later readers of urlList see the same map.
                    DevOnekeySwitchTestEnvRetrofit.urlList = response.body();
                    if (this.listener != null) {
                        this.listener.onUrlListLoaded(DevOnekeySwitchTestEnvRetrofit.urlList, this.envId);
                    }
                }

            }
        }

        @Override
        public void onFailure(Call<Map> call, Throwable t) {
            if (PatchProxy.isSupport(new Object[]{call, t}, this, changeQuickRedirect, false, "8c28f93c3de05a7bf07ca8a137dd16a3", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{call, t}, this, changeQuickRedirect, false, "8c28f93c3de05a7bf07ca8a137dd16a3");
            } else {
                if (this.listener != null) {
                    this.listener.onUrlListFailed(this.envId);
                }

            }
        }
    }

    /**
     * Same pattern as UrlListCallback for the environment list, with no id to carry.
     */
    public static final class EnvListCallback implements Callback<Map> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public DevOnekeySwitchTestEnvRetrofit.EnvListListener listener;

        public EnvListCallback(DevOnekeySwitchTestEnvRetrofit.EnvListListener listener) {
            if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "5a049300de51239e5dcbd41c0e1bd11a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "5a049300de51239e5dcbd41c0e1bd11a");
            } else {
                this.listener = listener;
            }
        }

        @Override
        public void onResponse(Call<Map> call, Response<Map> response) {
            if (PatchProxy.isSupport(new Object[]{call, response}, this, changeQuickRedirect, false, "92232b70d0d2170a6324d201f2a98a6d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{call, response}, this, changeQuickRedirect, false, "92232b70d0d2170a6324d201f2a98a6d");
            } else {
                // As for the url list, an unsuccessful or empty reply calls neither
                // onEnvListLoaded nor onEnvListFailed.
                if (response != null && response.isSuccessful() && response.body() != null) {
                    DevOnekeySwitchTestEnvRetrofit.envList = response.body();
                    if (this.listener != null) {
                        this.listener.onEnvListLoaded(DevOnekeySwitchTestEnvRetrofit.envList);
                    }
                }

            }
        }

        @Override
        public void onFailure(Call<Map> call, Throwable t) {
            if (PatchProxy.isSupport(new Object[]{call, t}, this, changeQuickRedirect, false, "c85767cd24ec8b544a5e2c0c4052c4fd", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{call, t}, this, changeQuickRedirect, false, "c85767cd24ec8b544a5e2c0c4052c4fd");
            } else {
                if (this.listener != null) {
                    this.listener.onEnvListFailed();
                }

            }
        }
    }

    public static final class RetrofitFactory {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Builds a Retrofit for the given base URL that sends requests over URLConnection and uses
         * Gson to turn JSON bodies into the raw Map the service methods declare.
         */
        public static Retrofit buildRetrofit(String urlstr) throws NullPointerException {
            return PatchProxy.isSupport(new Object[]{urlstr}, (Object)null, changeQuickRedirect, true, "c2ee19df2fbcd5776a2b2db2af67ada8", 4611686018427387904L) ? (Retrofit)PatchProxy.accessDispatch(new Object[]{urlstr}, (Object)null, changeQuickRedirect, true, "c2ee19df2fbcd5776a2b2db2af67ada8") : (new Retrofit.Builder()).baseUrl(urlstr).callFactory(UrlConnectionCallFactory.create()).addConverterFactory(GsonConverterFactory.create()).build();
        }
    }

    /**
     * The int in both methods is the envId the request was made for.
     */
    public interface UrlListListener {
        void onUrlListLoaded(Map params, int pram1);

        void onUrlListFailed(int pram1);
    }

    public interface EnvListListener {
        void onEnvListLoaded(Map params);

        void onEnvListFailed();
    }

    /**
     * Both paths are relative and are resolved against the base URL given to buildRetrofit; the
     * untyped Map return means the JSON is handed on without a model class.
     */
    public interface DevOnekeySwitchTestEnvService {
        @GET("api/env/list")
        Call<Map> getDevOnekeySwitchTestEnvList();

        @GET("api/env/get")
        Call<Map> getDevOnekeySwitchTestEnvUrlList(@Query("envId") int envId);
    }
}
