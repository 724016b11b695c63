/*
 * Lazily builds one shared converter factory whose Gson reads ShareShortUrlBean with
 * ShareShortUrlDeserializer. getService uses double-checked locking on the class together with a
 * volatile field, so concurrent first calls create the factory once and later calls return it
 * without locking.
 */
package unnamed;

import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.keymodule.shortURL.request.ShareShortUrlBean;
import com.sankuai.android.share.keymodule.shortURL.request.ShareShortUrlDeserializer;

public class ShareShortUrlApi {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6151738776114016193L);
    }

    /**
     * volatile makes a fully built instance visible to threads that read it outside the lock.
     */
    public static volatile com.sankuai.meituan.retrofit2.e.a service;

    private static Gson createGson() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11646643)) {
            return (Gson) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11646643);
        }
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Only ShareShortUrlBean gets the custom deserializer; every other type uses Gson's
        // default handling.
        gsonBuilder.registerTypeAdapter(ShareShortUrlBean.class, new ShareShortUrlDeserializer());
        return gsonBuilder.create();
    }

    public static com.sankuai.meituan.retrofit2.e.a getService() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15367383)) {
            return (com.sankuai.meituan.retrofit2.e.a) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15367383);
        }
        if (service == null) {
            synchronized (ShareShortUrlApi.class) {
                // Checked again inside the lock because another thread may have created the
                // service while this one waited.
                if (service == null) {
                    service = GsonConverterFactory.create(createGson());
                }
            }
        }
        return service;
    }
}
