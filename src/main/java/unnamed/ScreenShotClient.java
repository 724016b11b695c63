/*
 * Holds one shared Retrofit client for screenshot image uploads, built lazily from the first
 * caller's context with a fixed base URL, a call factory from OkNvHolder and a converter from
 * RetrofitHolder. uploadImage2 creates a ScreenShotRetrofitService from it and returns the upload
 * call.
 */
package unnamed;

import android.content.Context;

import com.meituan.android.screenshot.retrofit2.ScreenShotRetrofitService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;

public class ScreenShotClient {
    /**
     * volatile, so the double-checked getInstance publishes a fully built client to other threads.
     */
    public static volatile ScreenShotClient instance;
    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;
    public Retrofit retrofit;

    static {
        com.meituan.android.paladin.a.c(-4964709560103655659L);
    }

    public ScreenShotClient(Context context){
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15048230)) {
            PatchProxy.accessDispatch(args, this, redirect, 15048230);
            return;
        }

        retrofit = new Retrofit.Builder()
                .baseUrl("https://chat.service.example/")
                .callFactory(OkNvHolder.getInstance(context))
                .addConverterFactory(RetrofitHolder.getService())
                .build();

    }

    public static ScreenShotClient getInstance(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 15990517)) {
            return (ScreenShotClient) PatchProxy.accessDispatch(args, null, redirect, 15990517);
        }
        if (instance == null) {
            synchronized (ScreenShotClient.class) {
                // The second null check under the class lock stops two racing threads from each
                // building a client; any context passed after the first creation is ignored.
                if (instance == null) {
                    instance =  new ScreenShotClient(context);
                }
            }
        }
        return instance;
    }


    @SuppressWarnings("unchecked")
    public Call<ResponseBody> uploadImage2(com.sankuai.meituan.retrofit2.s.b part) {
        Object[] args = {part};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1240819)) {
            return (Call<ResponseBody>) PatchProxy.accessDispatch(args, this, redirect, 1240819);
        }
        // A service proxy is created on every call, and the returned Call has not run yet, so the
        // caller must execute or enqueue it.
        return retrofit.create(ScreenShotRetrofitService.class).uploadImage(part);
    }
}
