/*
 * Supplies one shared Gson set up with custom deserializers for deal, order, filter and POI model
 * types. getInstance creates the provider lazily under the class lock. The constructor fills the
 * builder, and getGson builds the Gson from it on first use with double-checked locking on the
 * provider. Any change to gsonBuilder must happen before the first getGson call, because the Gson
 * already built does not see later registrations.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.model.dao.Deal;
import com.sankuai.meituan.model.dao.Order;
import com.sankuai.meituan.model.dao.Poi;
import com.sankuai.meituan.model.datarequest.deal.DealDeserializer;
import com.sankuai.meituan.model.datarequest.dealfilter.Filter;
import com.sankuai.meituan.model.datarequest.dealfilter.FilterDeserializer;
import com.sankuai.meituan.model.datarequest.order.OrderDeserializer;
import com.sankuai.meituan.model.datarequest.poi.PoiDeserializer;

public class GsonProvider4 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static GsonProvider4 instance;
    public Gson gson;
    public GsonBuilder gsonBuilder;

    static {
        com.meituan.android.paladin.a.c(6184089838977391150L);
    }

    public GsonProvider4() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When patched, the constructor returns before creating the builder, so gsonBuilder stays
        // null unless the patch sets it.
        if (PatchProxy.isSupport(args, this, redirect, 502215)) {
            PatchProxy.accessDispatch(args, this, redirect, 502215);
            return;
        }
        this.gsonBuilder = new GsonBuilder();
        this.gsonBuilder.registerTypeAdapter(Deal.class, new DealDeserializer());
        this.gsonBuilder.registerTypeAdapter(Order.class, new OrderDeserializer());
        this.gsonBuilder.registerTypeAdapter(Filter.class, new FilterDeserializer());
        this.gsonBuilder.registerTypeAdapter(Poi.class, new PoiDeserializer());
    }

    /**
     * Synchronized on the class, so threads that call this at the same time during first use still
     * share one provider.
     */
    public static synchronized GsonProvider4 getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 6063586)) {
            return (GsonProvider4) PatchProxy.accessDispatch(args, null, redirect, 6063586);
        }
        if (instance == null) {
            instance = new GsonProvider4();
        }
        return instance;
    }

    public Gson getGson() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5516295)) {
            return (Gson) PatchProxy.accessDispatch(args, this, redirect, 5516295);
        }
        // The outer check skips locking once the Gson exists. The inner check stops a second
        // thread that also saw null from building another instance.
        if (this.gson == null) {
            synchronized (this) {
                if (this.gson == null) {
                    this.gson = this.gsonBuilder.create();
                }
            }
        }
        return this.gson;
    }
}
