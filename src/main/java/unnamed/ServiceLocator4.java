package unnamed;

import com.meituan.epassport.base.network.EPassportEnv;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.callfactory.okhttp3.OkHttp3CallFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client of the passport SDK's account APIs (see EpassportApiService,
 * ManagerApiService, ThirdPartyApiService): the base URL of the chosen passport server
 * (EPassportEnv), the gateway's common parameters (EPassportParamsInterceptor), Gson and RxJava.
 * It is built again when the server changes, so each request goes to the server chosen then.
 */
public class ServiceLocator4 {

    private static final SharkManager SHARK_MANAGER = new SharkManager();
    private static volatile Retrofit retrofit;
    private static volatile String retrofitBaseUrl;

    public static Retrofit getInstance() {
        String baseUrl = EPassportEnv.INSTANCE.getBaseUrl();
        Retrofit current = retrofit;
        if (current == null || !baseUrl.equals(retrofitBaseUrl)) {
            synchronized (ServiceLocator4.class) {
                current = retrofit;
                if (current == null || !baseUrl.equals(retrofitBaseUrl)) {
                    current = new Retrofit.Builder()
                            .baseUrl(baseUrl)
                            .callFactory(OkHttp3CallFactory.create())
                            .addInterceptor(new EPassportParamsInterceptor())
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .build();
                    retrofit = current;
                    retrofitBaseUrl = baseUrl;
                }
            }
        }
        return current;
    }

    public static SharkManager getSharkManager() {
        return SHARK_MANAGER;
    }

    /**
     * Whether the SDK's requests may go through the shark long-connection tunnel. The tunnel
     * service is not part of this build, so requests go over plain HTTP(S) whichever is chosen;
     * the choice is kept for those who ask.
     */
    public static class SharkManager {
        private volatile boolean enabled = true;

        public void enable() {
            enabled = true;
        }

        public void disable() {
            enabled = false;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
