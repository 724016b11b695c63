/*
 * Keeps one EdfuEffectService per EffectGLView and is the listener of each service it creates,
 * passing their results on to the callbacks it holds and reporting metrics through EffectMetrics.
 * The shared instance comes from getInstance. init must run for a view before downloadResource2 or
 * requestSecondaryAbility2 can reach it, since both look among the services init created.
 * Secondary-ability results arrive as a JSON array, are parsed with Gson into EffectItem objects
 * keyed by filter id and passed to the result callback. release destroys the services, drops the
 * callbacks and clears the shared instance.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.elsa.bean.config.ElsaInitConfig;
import com.meituan.elsa.effect.glview.EffectGLView;
import com.meituan.elsa.effect.resource.EffectItem;
import com.meituan.elsa.netservice.EdfuEffectService;
import com.meituan.elsa.netservice.EdfuEffectServiceListener;
import com.meituan.elsa.netservice.entity.RenderResult;
import com.meituan.elsa.netservice.entity.SecondaryAbilityResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EffectServiceManager implements EdfuEffectServiceListener, DynLibLoader.LoadListener {
    public static final String tag;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so the double-checked locking in getInstance shows other threads a fully built
     * manager.
     */
    public static volatile EffectServiceManager instance;
    /**
     * The service made by the latest init call that created one.
     */
    public EdfuEffectService effectService;
    /**
     * Keyed by the view passed to init, which is also the view given to that service's
     * constructor.
     */
    public Map<EffectGLView, EdfuEffectService> serviceMap;
    public ActionListener3 loadListener;
    public GLViewCallback imageListener;
    /**
     * Volatile, so a callback set or cleared on one thread is seen by service results handled on
     * another.
     */
    public volatile EffectCallback resultListener;
    public Context context;
    public DynLibLoader resourceManager;

    static {
        com.meituan.android.paladin.a.c(2717018849536802873L);
        tag = EffectServiceManager.class.getSimpleName();
    }

    public EffectServiceManager(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2001929)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2001929);
            return;
        }
        this.context = context;
        this.serviceMap = new HashMap();
    }

    /**
     * The context from the call that builds the instance is kept; later calls return that instance
     * and ignore their argument until release clears it.
     */
    public static EffectServiceManager getInstance(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1211685)) {
            return (EffectServiceManager) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1211685);
        }
        if (instance == null) {
            synchronized (EffectServiceManager.class) {
                if (instance == null) {
                    instance = new EffectServiceManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Callbacks are cleared before the services are destroyed, so any result arriving after this
     * point is dropped by the null checks. The next getInstance builds a new manager, and render
     * counts in EffectMetrics start again from reset.
     */
    public void release() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4914551)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4914551);
            return;
        }
        this.resultListener = null;
        DynLibLoader dynLibLoader = this.resourceManager;
        if (dynLibLoader != null) {
            dynLibLoader.clearLoadListener();
            this.resourceManager = null;
        }
        this.loadListener = null;
        instance = null;
        EffectMetrics.getInstance(this.context).resetRenderCount();
        for (Map.Entry<EffectGLView, EdfuEffectService> entry : this.serviceMap.entrySet()) {
            entry.getValue().destroy();
        }
    }

    /**
     * Matches services by identity of getGLView() against the given view, not by map key; nothing
     * happens if init was never called for that view.
     */
    public void downloadResource2(EffectGLView effectGLView, String str) {
        Object[] objArr = {effectGLView, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14032599)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14032599);
            return;
        }
        for (Map.Entry<EffectGLView, EdfuEffectService> entry : this.serviceMap.entrySet()) {
            if (entry.getValue().getGLView() == effectGLView) {
                entry.getValue().downloadResource(effectGLView, str);
            }
        }
    }

    /**
     * elsaInitConfig must not be null, as the log line reads it first.
     */
    public void init(EffectGLView effectGLView, ElsaInitConfig elsaInitConfig) {
        Object[] objArr = {effectGLView, elsaInitConfig};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12355599)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12355599);
            return;
        }
        Logger20.e("ElsaLog_", tag, "init appId: " + elsaInitConfig.getAppId() + " businessId: " + elsaInitConfig.getBusinessId());
        // A view already registered returns here, so a second init for the same view with other
        // settings is ignored.
        if (this.serviceMap.containsKey(effectGLView)) {
            return;
        }
        // The service gets the application context, the app id as a string project id, the
        // business id as group id, and this manager as its listener.
        EdfuEffectService edfuEffectService = new EdfuEffectService(this.context.getApplicationContext(), elsaInitConfig.isDebug(), effectGLView);
        edfuEffectService.setProjectId(String.valueOf(elsaInitConfig.getAppId()));
        edfuEffectService.setGroupId(elsaInitConfig.getBusinessId());
        edfuEffectService.setListener(this);
        this.serviceMap.put(effectGLView, edfuEffectService);
        // EffectMetrics is initialised with the config of each newly registered view, then an init
        // event is counted.
        EffectMetrics.getInstance(this.context).init(elsaInitConfig);
        EffectMetrics.getInstance(this.context).countEvent("elsa_resource_manager_init");
        this.effectService = edfuEffectService;
    }

    /**
     * Sends the request with 0 as the second argument to each service whose view is the given one,
     * logging each.
     */
    public void requestSecondaryAbility2(EffectGLView effectGLView, String str) {
        Object[] objArr = {effectGLView, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8118800)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8118800);
            return;
        }
        for (Map.Entry<EffectGLView, EdfuEffectService> entry : this.serviceMap.entrySet()) {
            if (entry.getValue().getGLView() == effectGLView) {
                entry.getValue().requestSecondaryAbility(str, 0);
                Logger20.e("ElsaLog_", tag, "requestSecondaryAbility primaryAbilityName " + str);
            }
        }
    }

    /**
     * Forwards download outcomes unchanged; dropped when no result callback is set.
     */
    @Override
    public void onDownloadResourceResult(boolean success, String str, String str2, EffectGLView effectGLView) {
        Object[] objArr = {new Byte(success ? (byte) 1 : (byte) 0), str, str2, effectGLView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2484445)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2484445);
        } else if (this.resultListener != null) {
            this.resultListener.onEffectLoaded(success, str, str2, effectGLView);
        }
    }

    /**
     * Logs every result, then branches on its type; types other than the two ability results are
     * ignored.
     */
    @Override
    public void onEdfuEffectServiceResult(int i, String str, EdfuEffectServiceListener.ResultType resultType, Object obj, EffectGLView effectGLView) {
        Object[] objArr = {new Integer(i), str, resultType, obj, effectGLView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15230812)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15230812);
            return;
        }
        Logger20.e("ElsaLog_", tag, "onEdfuEffectServiceResult msg:" + str + " net result: " + obj + " code: " + i);
        String str2 = "";
        switch (resultType) {
            case RESULT_TYPE_PRIMARY_ABILITY:
                // For primary-ability results str2 is obj.toString() only when the code is 0 and
                // stays empty otherwise; it goes to onEffectError with the code and message.
                if (i == 0) {
                    str2 = obj.toString();
                }
                if (this.resultListener != null) {
                    this.resultListener.onEffectError(i, str, str2);
                    return;
                }
                return;
            case RESULT_TYPE_SECONDARY_ABILITY:
                ArrayList arrayList = new ArrayList();
                HashMap hashMap = new HashMap();
                // The item map and the ability name stay empty unless the code is 0 and obj is a
                // SecondaryAbilityResult; the callback and the metric are still sent in that case.
                if (i == 0 && (obj instanceof SecondaryAbilityResult)) {
                    SecondaryAbilityResult secondaryAbilityResult = (SecondaryAbilityResult) obj;
                    if (secondaryAbilityResult != null) {
                        String upperAbilityName = secondaryAbilityResult.getUpperAbilityName();
                        String jsonArrayStr = secondaryAbilityResult.getJsonArrayStr();
                        Logger20.e("ElsaLog_", tag, "functionName " + upperAbilityName + " jsonArrayStr " + jsonArrayStr);
                        // The TypeToken keeps the generic element type, so Gson builds EffectItem
                        // objects rather than plain maps.
                        List list = (List) new Gson().fromJson(jsonArrayStr, new TypeToken<List<EffectItem>>() {
                        }.getType());
                        for (int i2 = 0; i2 < list.size(); i2++) {
                            EffectItem effectItem = (EffectItem) list.get(i2);
                            Logger20.a("ElsaLog_", tag, " filterId: " + ((EffectItem) list.get(i2)).filterId + " paramName: " + ((EffectItem) list.get(i2)).paramName);
                            effectItem.setEffectType(upperAbilityName);
                            // Each item is tagged with the upper ability name and keyed by filter
                            // id; items sharing a filter id overwrite each other, so items A then
                            // B with the same id leave only B.
                            hashMap.put(effectItem.getFilterId(), effectItem);
                        }
                        str2 = upperAbilityName;
                    } else {
                        str2 = "";
                    }
                }
                if (this.resultListener != null) {
                    this.resultListener.onEffectUpdated(i, str, str2, hashMap, effectGLView);
                }
                // One timed event per secondary result, value 1.0, tagged with the ability name
                // (empty on failure) and the code as text, for example RESULT_STATUS "0" on
                // success.
                HashMap hashMap2 = new HashMap();
                hashMap2.put("ABILITY_NAME", str2);
                hashMap2.put("RESULT_STATUS", String.valueOf(i));
                EffectMetrics.getInstance(this.context).reportTimeWithTags("elsa_second_ability_request_result", 1.0f, hashMap2);
                return;
            default:
                return;
        }
    }

    /**
     * Load outcomes reach loadListener only while one is set; release clears it.
     */
    @Override // unnamed.DynLibLoader.LoadListener
    public void onLoadFail() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13583877)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13583877);
        } else if (this.loadListener != null) {
            this.loadListener.onSuccess();
        }
    }

    @Override // unnamed.DynLibLoader.LoadListener
    public void onLoadSuccess(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8817116)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8817116);
        } else if (this.loadListener != null) {
            this.loadListener.onFailure();
        }
    }

    @Override
    public void onProcessImageServiceResult(int i, String str, String str2, RenderResult renderResult) {
        Object[] objArr = {new Integer(i), str, str2, renderResult};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2501615)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2501615);
            return;
        }
        // Logs the render result, then forwards all four arguments unchanged to imageListener when
        // set.
        Logger20.e("ElsaLog_", tag, "onProcessImageServiceResult msg:" + str + "  renderResult: " + renderResult);
        if (this.imageListener != null) {
            this.imageListener.onProcessImageServiceResult(i, str, str2, renderResult);
        }
    }

    /**
     * Replaced by any later call; release sets it back to null.
     */
    public void setResultListener(EffectCallback effectCallback) {
        this.resultListener = effectCallback;
    }

    @Override
    public void onEdfuEffectServiceResult(int i, String str, EdfuEffectServiceListener.ResultType resultType, Object obj, EffectGLView effectGLView, String str2) {
        // The overload with an extra string is handled by
        // EffectServiceListenerCompat.dispatchResult, which receives this manager and every
        // argument.
        EffectServiceListenerCompat.dispatchResult(this, i, str, resultType, obj, effectGLView, str2);
    }
}
