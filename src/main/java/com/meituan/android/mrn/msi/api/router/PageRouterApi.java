/*
 * Bridges MRN page navigation to MSI calls: opening a URL for a result, redirecting, switching to
 * an existing page, closing, and listing containers. Every one of these goes through a single
 * PageRouterController that obtainPageRouter builds on first use; that same first call also
 * registers two listeners on event groups scoped to the container's React context.
 * openUrlWithResultCustom stores the calling MsiContext in mSetResultPromises, keyed by its
 * activity. When an activity result later arrives through the result listener, onActivityResult
 * looks up that context and answers it. The container-release listener shares the same map and
 * drops an activity's entry. onDestroy clears the map and unregisters both listeners.
 */
package com.meituan.android.mrn.msi.api.router;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.meituan.android.mrn.container.MRNBaseActivity;
import com.meituan.android.mrn.engine.MRNInstanceManager;
import com.meituan.android.mrn.event.MRNEventEmitter;
import com.meituan.android.mrn.event.listeners.IMRNContainerListener;
import com.meituan.android.mrn.event.listeners.IOnActivityResultListener;
import com.meituan.android.mrn.event.listeners.MRNContainerListener;
import com.meituan.android.mrn.msi.api.BaseMrnMsiApi;
import com.meituan.android.mrn.msi.api.BaseMsiRequest;
import com.meituan.android.mrn.msi.api.MsiErrorUtils;
import com.meituan.android.mrn.msi.api.MsiResponse;
import com.meituan.android.mrn.msi.api.router.bean.CloseWithParamsRequest;
import com.meituan.android.mrn.msi.api.router.bean.OpenUrlWithResultCustomRequest;
import com.meituan.android.mrn.msi.api.router.bean.OpenUrlWithResultCustomResponse;
import com.meituan.android.mrn.msi.api.router.bean.PageRouterContainerInfo;
import com.meituan.android.mrn.msi.api.router.bean.SwitchPageRequest;
import com.meituan.android.mrn.router.MRNActivityInfo;
import com.meituan.android.mrn.router.PageRouterController;
import com.meituan.android.mrn.utils.ConversionUtil;
import com.meituan.android.mrn.utils.MRNUtils;
import com.meituan.android.mrn.utils.MapUtils;
import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiApiMethod;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import unnamed.ActivityLifecycle;
import unnamed.MsiContext;

public class PageRouterApi extends BaseMrnMsiApi implements ActivityLifecycle {

    public static final String TAG = "PageRouterApi";

    /**
     * Error code that the open, switch, close and list methods pass to MsiErrorUtils.onError;
     * onActivityResult reports its failures without it.
     */
    public static final String ERROR_MSG = "E_PAGR_ROUTER";
    /**
     * Null until the first obtainPageRouter call, then reused for the lifetime of this API object.
     */
    public PageRouterController mPageRouter;
    /**
     * Pending result requests, from the activity that called openUrlWithResultCustom to the
     * MsiContext waiting for its result. Because this is a WeakHashMap, its keys do not keep
     * activities reachable. The same map instance is handed to OnContainerWillReleaseListener, so
     * removals made there are visible here.
     */
    public WeakHashMap<Activity, MsiContext> mSetResultPromises = new WeakHashMap<>();
    /**
     * Captured on the first obtainPageRouter call. It scopes both listener event groups, and
     * onDestroy needs it to rebuild the same group keys when unregistering.
     */
    public ReactContext mReactContext;
    /**
     * These listener instances are kept so onDestroy can remove the exact objects that
     * obtainPageRouter added.
     */
    public MRNContainerListener mContainerListener;
    public IOnActivityResultListener mOnActivityResultListener;

    static {
        Paladin.record(-4312117189676981500L);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    /**
     * Only this lifecycle callback does any work. The map is cleared unconditionally. A null
     * mReactContext means obtainPageRouter never ran, so no listeners were registered and there is
     * nothing to remove. Otherwise, group keys built from the same context and names let removal
     * find the registered listeners.
     */
    @Override
    public void onDestroy() {
        mSetResultPromises.clear();
        if (mReactContext == null) {
            return;
        }

        MRNEventEmitter.INSTANCE.removeListener(
                MRNEventEmitter.buildEventGroupLimitedToReactContext(mReactContext, "MRNContainerListener"),
                mContainerListener
        );

        MRNEventEmitter.INSTANCE.removeListener(
                MRNEventEmitter.buildEventGroupLimitedToReactContext(mReactContext, "MRNOnActivityResultListener"),
                mOnActivityResultListener
        );
    }

    /**
     * When an MRN container is about to be released, this drops its activity's pending request
     * from the shared map, so a later result for that activity finds no entry in onActivityResult
     * and is ignored.
     */
    private static class OnContainerWillReleaseListener extends MRNContainerListener {
        public WeakHashMap<Activity, MsiContext> mSetResultPromises = new WeakHashMap<>();

        public OnContainerWillReleaseListener(WeakHashMap<Activity, MsiContext> mSetResultPromises) {
            this.mSetResultPromises = mSetResultPromises;
        }

        @Override
        public void onContainerWillRelease(IMRNContainerListener.WillReleaseEventObject event) {
            FLog.d(TAG, "onContainerWillRelease activity:" + event.getActivity());
            mSetResultPromises.remove(event.getActivity());
        }
    }

    /**
     * Forwards activity results from the event emitter to PageRouterApi.onActivityResult. It holds
     * the API only weakly, so registration does not keep the API reachable; once the API is
     * collected, incoming events are dropped.
     */
    private static class OnActivityResultListener implements IOnActivityResultListener {
        public WeakReference<PageRouterApi> mPageRouterModuleWeakReference = new WeakReference<>(null);

        public OnActivityResultListener(PageRouterApi pageRouterModule) {
            mPageRouterModuleWeakReference = new WeakReference<>(pageRouterModule);
        }

        @Override
        public void onActivityResult(OnActivityResultEventObject event) {
            PageRouterApi self = mPageRouterModuleWeakReference.get();
            if (self != null) {
                self.onActivityResult(event.getActivity(), event.getRequestCode(), event.getResultCode(), event.getData());
            }
        }
    }

    /**
     * Only the first call creates the router and registers the listeners; later calls return the
     * cached router and register nothing. The activity getter captures the first MsiContext, so
     * the router always asks that context for the current activity, even when a later call comes
     * from another context.
     */
    private PageRouterController obtainPageRouter(@NonNull MsiContext iMsiContext) {
        if (mPageRouter == null) {
            mPageRouter = new PageRouterController(new PageRouterController.CurrentActivityGetter() {
                @Override
                public Activity getActivity() {
                    return iMsiContext.getActivity();
                }
            });
            mContainerListener = new OnContainerWillReleaseListener(mSetResultPromises);
            mOnActivityResultListener = new OnActivityResultListener(this);
            // Casts the container's context to ReactContext; if it is not one, the exception
            // propagates to the calling method's catch block.
            mReactContext = (ReactContext) iMsiContext.getContainer().getContext();

            MRNEventEmitter.INSTANCE.addListener(
                    MRNEventEmitter.buildEventGroupLimitedToReactContext(mReactContext, "MRNContainerListener"),
                    mContainerListener
            );
            MRNEventEmitter.INSTANCE.addListener(
                    MRNEventEmitter.buildEventGroupLimitedToReactContext(mReactContext, "MRNOnActivityResultListener"),
                    mOnActivityResultListener
            );
        }
        return mPageRouter;
    }

    /**
     * Records the pending request before starting navigation, so the result listener can find it.
     * Nothing is sent on success here; the reply comes later from onActivityResult, and only
     * failures answer immediately.
     */
    private void openUrlWithResultCustomInner(OpenUrlWithResultCustomRequest params, MsiContext iMsiContext) {
        try {
            Activity activity = iMsiContext.getActivity();
            // Keyed by activity, so a second call from the same activity replaces the earlier
            // pending MsiContext.
            mSetResultPromises.put(activity, iMsiContext);
            FLog.d(TAG, "openUrlWithResultCustomInner activity:" + activity);

            obtainPageRouter(iMsiContext).openUrlWithResultCustom(
                    params.url,
                    params.params,
                    params.options
            );
        } catch (Exception e) {
            // Detail keys here are url, param and extraParam, unlike the params and options keys
            // that switchPage uses for the same request fields.
            Map<String, Object> details = new HashMap<>();
            details.put("url", params.url);
            if (params.params != null) {
                details.put("param", params.params);
            }
            if (params.options != null) {
                details.put("extraParam", params.options);
            }

            MsiErrorUtils.onError(iMsiContext, ERROR_MSG, e, details);
            e.printStackTrace();
        }
    }

    /**
     * Runs on the UI thread as the annotation declares; the MsiContext is answered only once the
     * opened page returns a result, or at once on error.
     */
    @MsiApiMethod(name = "openUrlWithResultCustom", request = OpenUrlWithResultCustomRequest.class, response = OpenUrlWithResultCustomResponse.class, scope = "mrn", onUiThread = true)
    public void openUrlWithResultCustom(final OpenUrlWithResultCustomRequest params, final MsiContext iMsiContext) {
        FLog.d(TAG, "openUrlWithResultCustom invoke:" + params);
        openUrlWithResultCustomInner(params, iMsiContext);
    }

    /**
     * Opens the target like openUrlWithResultCustom, then calls backPressed(null) on the router.
     * The back press runs even if opening failed and already reported an error, and its own
     * exceptions are only printed, never reported to the caller.
     */
    @MsiApiMethod(name = "redirectTo", request = OpenUrlWithResultCustomRequest.class, response = OpenUrlWithResultCustomResponse.class, scope = "mrn", onUiThread = true)
    public void redirectTo(final OpenUrlWithResultCustomRequest params, MsiContext iMsiContext) {
        FLog.d(TAG, "redirectTo invoke:" + params);
        openUrlWithResultCustomInner(params, iMsiContext);
        try {
            obtainPageRouter(iMsiContext).backPressed(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the router to switch to the page identified by id and url. If the target is an MRN
     * activity, it emits containerDidSwitched on that activity's MRN instance with id, url,
     * params, options and, when a delegate exists, the rootTag. On the non-throwing path the reply
     * is always {action: startActivity}, whether or not the target was an MRN page.
     */
    @MsiApiMethod(name = "switchPage", request = SwitchPageRequest.class, response = Map.class, scope = "mrn", onUiThread = true)
    public void switchPage(final SwitchPageRequest params, final MsiContext iMsiContext) {
        FLog.d(TAG, "switchPage invoke:" + params);
        try {
            MRNActivityInfo targetPage = obtainPageRouter(iMsiContext).switchPage(
                    params.id,
                    params.url,
                    params.params,
                    params.options
            );
            FLog.d(TAG, "switchPage targetPage:" + targetPage);
            if (targetPage != null && targetPage.isMRNActivity) {
                // The cast depends on isMRNActivity meaning that the activity is an
                // MRNBaseActivity.
                MRNBaseActivity mrnBaseActivity = (MRNBaseActivity) targetPage.getActivity();
                WritableMap eventData = Arguments.createMap();
                eventData.putString("id", params.id);
                eventData.putString("url", params.url);
                eventData.putMap("params", ConversionUtil.toWritableMapFromMap(params.params));
                if (params.options != null) {
                    // Options go through Gson's JSON tree before becoming a WritableMap, whereas
                    // params is converted directly from a map.
                    WritableMap options = ConversionUtil.toWritableMap(ConversionUtil.getGson().toJsonTree(params.options));
                    eventData.putMap("options", options);
                }
                if (mrnBaseActivity.getMRNDelegate() != null) {
                    eventData.putInt("rootTag", mrnBaseActivity.getMRNDelegate().getRootTag());
                }
                MRNInstanceManager.emitDeviceEventMessage(mrnBaseActivity.getMRNInstance(), "containerDidSwitched", eventData);
            }
            Map<String, Object> res = new HashMap<>();
            res.put("action", "startActivity");
            iMsiContext.onSuccess(res);
        } catch (Exception e) {
            Map<String, Object> details = new HashMap<>();
            details.put("url", params.url);
            if (params.params != null) {
                details.put("params", params.params);
            }
            if (params.options != null) {
                details.put("options", params.options);
            }
            MsiErrorUtils.onError(iMsiContext, ERROR_MSG, e, details);
            e.printStackTrace();
        }
    }

    /**
     * Closes a page in one of two ways. If params carries a rootTag, the activity with that root
     * tag is finished and success is returned without using the router. Otherwise the router's
     * backPressed(null) is used. An ActivityIsNullException is reported without details, and any
     * other exception is reported with the whole request as details.
     */
    @MsiApiMethod(name = "closeWithParams", request = CloseWithParamsRequest.class, response = MsiResponse.class, scope = "mrn", onUiThread = true)
    public void closeWithParams(final CloseWithParamsRequest params, final MsiContext iMsiContext) {
        FLog.d(TAG, "closeWithParams invoke:" + params + "-------" + this.hashCode());
        if (params.params != null && params.params.rootTag != null) {
            MRNUtils.finishActivityWithRootTag(params.params.rootTag);
            iMsiContext.onSuccess(new MsiResponse<>(true));
            return;
        }
        try {
            obtainPageRouter(iMsiContext).backPressed(null);
            iMsiContext.onSuccess(new MsiResponse<>(true));
        } catch (PageRouterController.ActivityIsNullException activityIsNullException) {
            MsiErrorUtils.onError(iMsiContext, ERROR_MSG, activityIsNullException);
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, Object> details = new HashMap<>();
            details.put("params", params);
            MsiErrorUtils.onError(iMsiContext, ERROR_MSG, e, details);

        }
    }

    /**
     * Converts each MRNActivityInfo from the router into a PageRouterContainerInfo and returns the
     * list wrapped in MsiResponse; an empty router list gives an empty result list, and any
     * Throwable becomes an ERROR_MSG error.
     */
    @MsiApiMethod(name = "listContainers", request = BaseMsiRequest.class, response = MsiResponse.class, scope = "mrn")
    public void listContainers(final BaseMsiRequest params, final MsiContext iMsiContext) {
        FLog.d(TAG, "listContainers invoke");
        try {
            List<MRNActivityInfo> containers = obtainPageRouter(iMsiContext).listContainers();
            MsiResponse<List<PageRouterContainerInfo>> res = new MsiResponse<>(new ArrayList<PageRouterContainerInfo>());
            for (MRNActivityInfo container : containers) {
                PageRouterContainerInfo containerInfo = PageRouterContainerInfo.toContainerInfo(container);
                res.result.add(containerInfo);
            }
            iMsiContext.onSuccess(res);
        } catch (Throwable e) {
            e.printStackTrace();
            MsiErrorUtils.onError(iMsiContext, ERROR_MSG, e);
        }
    }

    /**
     * Synchronous counterpart of listContainers that returns the response directly. On any
     * Throwable it logs the error and returns an MsiResponse wrapping null instead of an error, so
     * callers must check the result for null.
     */
    @MsiApiMethod(name = "listContainersSync", request = BaseMsiRequest.class, response = MsiResponse.class, scope = "mrn")
    public MsiResponse listContainersSync(final BaseMsiRequest params, final MsiContext iMsiContext) {
        FLog.d(TAG, "listContainersSync invoke");
        try {
            List<MRNActivityInfo> containers = obtainPageRouter(iMsiContext).listContainers();
            MsiResponse<List<PageRouterContainerInfo>> res = new MsiResponse<>(new ArrayList<PageRouterContainerInfo>());
            for (MRNActivityInfo container : containers) {
                PageRouterContainerInfo containerInfo = PageRouterContainerInfo.toContainerInfo(container);
                res.result.add(containerInfo);
            }
            return res;
        } catch (Throwable e) {
            e.printStackTrace();
            FLog.e(TAG, "call listContainersSync error", e);
            return new MsiResponse<>(null);
        }
    }

    /**
     * 将 activity result 回调给该 activity 对应的 MsiContext
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results for activities with no pending request are ignored. The entry is not removed
        // here, so a later result from the same activity is delivered to the same MsiContext
        // again.
        MsiContext iMsiContext = mSetResultPromises.get(activity);
        FLog.d(TAG, "onActivityResult activity:" + activity);
        if (iMsiContext == null) {
            return;
        }
        try {
            OpenUrlWithResultCustomResponse responseDate = new OpenUrlWithResultCustomResponse();
            if (data != null) {
                // A non-empty resultData string extra is returned as-is. Otherwise every extra is
                // converted into a map, and with no extras resultData stays unset. Example: extras
                // {resultData: ""} fail the emptiness check, so the whole extras bundle goes
                // through bundle2Map.
                if (data.hasExtra("resultData") && !TextUtils.isEmpty(data.getStringExtra("resultData"))) {
                    responseDate.resultData = data.getStringExtra("resultData");
                } else if (data.getExtras() != null) {
                    responseDate.resultData = MapUtils.bundle2Map(data.getExtras());
                }
            }
            // These fields are filled only while still null, so any value already present on the
            // response object is kept, and the activity's codes are used otherwise.
            if (responseDate.resultCode == null) {
                responseDate.resultCode = resultCode;
            }
            if (responseDate.requestCode == null) {
                responseDate.requestCode = requestCode;
            }
            iMsiContext.onSuccess(responseDate);
        } catch (Throwable e) {
            // Failures here use the onError overload without ERROR_MSG or details.
            MsiErrorUtils.onError(iMsiContext, e);
        }
    }
}
