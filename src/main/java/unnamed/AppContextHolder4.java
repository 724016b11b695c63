/*
 * Keeps one application Context in a static field and hands it out, and passes service loading for
 * an interface type through to ServiceRegistry. The field can be set directly by init or
 * initAppContext, or filled lazily by getAppContext from applicationProvider.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class AppContextHolder4 {
    public static Context appContext = null;
    public static ChangeQuickRedirect changeQuickRedirect = null;
    @SuppressLint({"StaticFieldLeak"})
    public static ApplicationProvider applicationProvider = null;

    static {
        Paladin.record(2167088942068348486L);
    }

    public static Context getAppContext() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6427194)) {
            return (Context) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6427194);
        }
        // Once appContext is set, it is returned as is and applicationProvider is no longer
        // consulted; if both are null, the method returns null.
        Context context = appContext;
        if (context != null) {
            return context;
        }
        ApplicationProvider provider = applicationProvider;
        if (provider != null) {
            appContext = provider.getApplication().getApplicationContext();
        }
        return appContext;
    }

    public static <I, T extends I> List<T> loadServices(Class<I> cls) {
        Object[] objArr = {cls};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Returns whatever list ServiceRegistry.load(cls).getServices() yields for the interface
        // type.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15254255) ? (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15254255) : ServiceRegistry.load(cls).getServices();
    }

    public static void initAppContext() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 114551)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 114551);
        } else {
            // Copies whatever AppContextHolder6 holds, overwriting any context set earlier, even
            // with null if that is what it returns.
            appContext = AppContextHolder6.getAppContext();
        }
    }

    @Deprecated
    public static void init(@NonNull Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16121604)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16121604);
        } else {
            // Stores the application context of the given context, not the context itself, so
            // passing an Activity does not keep that Activity in the static field.
            appContext = context.getApplicationContext();
        }
    }
}
