/*
 * The static factories choose concrete types for a Context: createNavigator returns a new
 * LockedEffectRender typed as SurfaceRenderer, and createController returns a new EffectRenderer
 * typed as EffectController. The instance method create builds a Retrofit client and returns a
 * generated implementation of the given service interface.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

public class ServiceFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(9112900146931742733L);
    }

    public static SurfaceRenderer createNavigator(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = ServiceFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6735530)) {
            return (SurfaceRenderer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6735530);
        }
        return new LockedEffectRender(context);
    }

    public static EffectController createController(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = ServiceFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7384199)) {
            return (EffectController) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7384199);
        }

        return new EffectRenderer(context);
    }

    /**
     * Builds a Retrofit client of the scan server for the given service interface: JSON bodies,
     * answers as rx Observables, over the shared call factory.
     */
    public <T> T create(Class<T> service) {
        // A new Retrofit is built on every call and nothing is cached. The call factory is fetched
        // from CallFactoryProvider.get() each time, Gson converts bodies to and from JSON, and the
        // RxJava adapter lets service methods return Observables.
        return new Retrofit.Builder()
                .baseUrl("https://ar.example/")
                .callFactory(CallFactoryProvider.get())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(service);
    }
}
