/*
 * Carries the result callbacks of one map API call to either an MsiContext or a map view's
 * IMapResult, depending on which constructor built it. Success and error go to whichever of the
 * two sinks is set. Events go only to the context, and animation ends only to a result that also
 * implements IMapAnimateResult. When only a view is held, resolveContext borrows the MsiContext of
 * the view's own MapContext. getParams, getActivity, getPage and getApiRequest all read through
 * that resolved context and return null when none is found.
 */
package unnamed;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.lib.map.api.open.MapOpenApi;
import com.meituan.msi.lib.map.view.map.MsiMapView;
import com.meituan.msi.page.IPage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MapContext {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only by the MsiContext constructor; objects built from a map view reach a context
     * through resolveContext instead.
     */
    public MsiContext context;
    public MsiMapView mapView;
    /**
     * Set only by the map view constructor, together with mapView.
     */
    public MapOpenApi.IMapResult mapResult;
    /**
     * Starts at -1 in both constructors to mean no position has been set; only setPosition changes
     * it.
     */
    public int position;

    static {
        com.meituan.android.paladin.a.c(-3195031614177221854L);
    }

    public MapContext(MsiContext msiContext) {
        Object[] objArr = {msiContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch handles construction, the body is skipped and position keeps the default 0
        // rather than -1.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6659781)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6659781);
            return;
        }
        this.position = -1;
        this.context = msiContext;
    }

    public MapContext(MsiMapView mapView, MapOpenApi.IMapResult mapResult) {
        Object[] objArr = {mapView, mapResult};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8920165)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8920165);
            return;
        }
        this.position = -1;
        this.mapView = mapView;
        this.mapResult = mapResult;
    }

    private MsiContext resolveContext() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14130310)) {
            return (MsiContext) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14130310);
        }
        // A directly held context wins. Otherwise the view's MapContext is asked via getContext,
        // which runs resolveContext on that object, so lookup follows MapContext links until one
        // holds a context or a link is null.
        if (context != null) {
            return context;
        }
        if (mapView != null) {
            MapContext mapContext = mapView.getMsiMapContext();
            if (mapContext != null) {
                return mapContext.getContext();
            }
        }
        return null;
    }

    public MsiContext getContext() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8266907)) {
            return (MsiContext) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8266907);
        }
        return resolveContext();
    }

    public <T> void notifySuccess(T o) {
        Object[] objArr = {o};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3674104)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3674104);
            return;
        }
        // Each constructor sets only one of the two sinks, but the fields are public, so both are
        // notified if both were assigned.
        if (context != null) {
            context.onSuccess(o);
        }
        if (mapResult != null) {
            mapResult.onSuccess(o);
        }
    }

    public void notifyError(int code, String msg) {
        Object[] objArr = {new Integer(code), msg};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4157808)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4157808);
            return;
        }
        if (context != null) {
            context.onError(code, msg);
        }
        if (mapResult != null) {
            mapResult.onError(code, msg);
        }
    }

    public void notifyEvent(String eventName) {
        Object[] objArr = {eventName};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12950827)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12950827);
            return;
        }
        // IMapResult gets no event callback here, so objects built only from a map view drop
        // events.
        if (context != null) {
            context.handleEvent(eventName);
        }
    }

    public void notifyAnimateEnd(Object result) {
        Object[] objArr = {result};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14478804)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14478804);
            return;
        }
        // Result listeners without the animate interface, and context-bound objects, ignore the
        // animation end.
        if (mapResult != null && mapResult instanceof MapOpenApi.IMapAnimateResult) {
            ((MapOpenApi.IMapAnimateResult) mapResult).onAnimateEnd(result);
        }
    }

    public JsonObject getParams() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11337800)) {
            return (JsonObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11337800);
        }
        // The context is resolved on each call rather than cached, so a view whose MapContext
        // gains a context later is picked up.
        MsiContext msiContext = resolveContext();
        if (msiContext != null) {
            return msiContext.getParams();
        }
        return null;
    }

    public Activity getActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13703054)) {
            return (Activity) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13703054);
        }
        MsiContext msiContext = resolveContext();
        if (msiContext != null) {
            return msiContext.getActivity();
        }
        return null;
    }

    public IPage getPage(int pageId) {
        Object[] objArr = {new Integer(pageId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 657568)) {
            return (IPage) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 657568);
        }
        MsiContext msiContext = resolveContext();
        if (msiContext != null) {
            return msiContext.getPage(pageId);
        }
        return null;
    }

    public ApiRequest getApiRequest() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10137281)) {
            return (ApiRequest) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10137281);
        }
        MsiContext msiContext = resolveContext();
        if (msiContext != null) {
            // Returns the contextData field of the resolved context, or null when none resolves.
            return msiContext.contextData;
        }
        return null;
    }

    /**
     * Plain setter with no patch dispatch, unlike the other methods.
     */
    public void setPosition(int position) {
        this.position = position;
    }
}
