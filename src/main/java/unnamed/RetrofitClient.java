/*
 * Holds one shared Retrofit built from HostUtils' base URL, an OkHttp call factory obtained with
 * the key "oknv", a converter factory and four interceptors. It also lets callers toggle that call
 * factory's network path. The instance is created on first use through a holder class, whose
 * static initialiser runs the constructor, which calls createRetrofit. switchTunnel reaches the
 * shared instance through the holder. When the call factory is a
 * HttpClient.SwitchableCallFactoryBuilder, it forwards the flag to setUseNvNetwork, then returns
 * the same Retrofit.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Retrofit;

public class RetrofitClient {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3206818428359046796L);
    }

    /**
     * Assigned inside createRetrofit and again in the constructor with that method's return value,
     * so both writes store the same instance.
     */
    public volatile Retrofit retrofit;

    /**
     * The JVM builds the single client when this class is first initialised, on the first
     * switchTunnel call, and does so once even under concurrent calls.
     */
    private static class RetrofitHolder{
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final RetrofitClient instance=new RetrofitClient();

        public RetrofitHolder(){
        }

        public static RetrofitClient getInstance(){
            return instance;
        }
    }
    private Retrofit createRetrofit(){
        if(PatchProxy.isSupport(new Object[0],this, changeQuickRedirect,14799492)){
            return (Retrofit)PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,14799492);
        }
        retrofit = new Retrofit.Builder()
                .baseUrl(HostUtils.getBaseUrl())
                .callFactory(OkHttpCallFactoryProvider.create("oknv"))
                .addConverterFactory(new PostAwareConverterFactory())
                .addInterceptor(new SignInterceptor())
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new CookieInterceptor2())
                .addInterceptor(new CookieInterceptor())
                .build();
        return retrofit;
    }

    public RetrofitClient(){
        if(PatchProxy.isSupport(new Object[0],this, changeQuickRedirect,9188302)){
            PatchProxy.accessDispatch(new Object[0],this, changeQuickRedirect,9188302);
        }else{
            this.retrofit=createRetrofit();
        }

    }

    public static Retrofit switchTunnel(Boolean enable){
        if(PatchProxy.isSupport(new Object[]{enable},null,changeQuickRedirect,5489652)){
            return (Retrofit)PatchProxy.accessDispatch(new Object[]{enable},null,changeQuickRedirect,5489652);
        }
        // With any other call factory type the flag is ignored and the unchanged Retrofit is still
        // returned.
        if(RetrofitHolder.getInstance().retrofit.callFactory() instanceof HttpClient.SwitchableCallFactoryBuilder){
            ((HttpClient.SwitchableCallFactoryBuilder)RetrofitHolder.getInstance().retrofit.callFactory()).setUseNvNetwork(enable);
            new StringBuilder().append("CommonRequestRetrofit switchTunnel ").append(enable);
        }
        return RetrofitHolder.getInstance().retrofit;
    }

}
