/*
 * Supplies a process-wide INetService whose downloadFile calls go to a Retrofit-generated
 * implementation. getInstance builds the single instance lazily. The constructor assembles
 * Retrofit with a Gson converter, an OkHttp call factory over a new OkHttpClient and an RxJava
 * call adapter, then creates the INetService proxy that downloadFile delegates to. Each method
 * first asks PatchProxy whether a replacement is registered and runs it instead when one is.
 */
package unnamed;

import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

import android.content.Context;

import com.meituan.android.elsa.clipper.net.INetService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.callfactory.okhttp3.OkHttp3CallFactory;

import okhttp3.OkHttpClient;

public class RetrofitNetService implements INetService {
    /**
     * volatile so that a thread which sees a non-null value in getInstance's unlocked check also
     * sees the fully built object.
     */
    public static volatile RetrofitNetService instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    public INetService netService;

    static {
        com.meituan.android.paladin.a.c(6675304298191011086L);
    }

    public RetrofitNetService(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = RetrofitNetService.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11422190)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11422190);
            return;
        }
        // Every construction builds its own OkHttpClient and Retrofit instance, which is why
        // getInstance shares one object.
        netService = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://service.example/")
                .callFactory(OkHttp3CallFactory.create(new OkHttpClient()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build().create(INetService.class);
    }

    public static RetrofitNetService getInstance(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = RetrofitNetService.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 1368901)) {
            return (RetrofitNetService) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 1368901);
        }
        // Double-checked locking: the unlocked check keeps the common path free of locking, and
        // the second check inside the lock stops two racing threads from both constructing. A null
        // context throws on the first call, when getApplicationContext is reached.
        if (instance == null) {
            synchronized (RetrofitNetService.class) {
                if (instance == null) {
                    instance = new RetrofitNetService(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public Call<ResponseBody> downloadFile(String url) {
        Object[] args = {url};
        ChangeQuickRedirect changeQuickRedirect = RetrofitNetService.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3706545)) {
            return (Call) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3706545);
        }
        // Returns an unexecuted Call that the caller must execute or enqueue; how the url is used
        // depends on INetService's declaration.
        return netService.downloadFile(url);
    }
}
