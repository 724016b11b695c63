/*
 * Shows a progress dialog and checks whether the share bean has a usable "poster" update entry. If
 * it does not, the bean goes straight to the caller's callback. If it does, fetchPoster runs on
 * urlExecutor and requests JSON with the entry's a() and b(). It copies the poster image URL and
 * the trace into the bean as the entry's c() allows, then passes the bean to the callback through
 * workerPool. Failures queue a snackbar on workerPool and report elapsed time since the static
 * startTime to two telemetry sinks.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.android.share.bean.PosterConfig;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.bean.UpdateInfoBean;
import com.sankuai.android.share.bean.UpdateItemConfig;
import com.sankuai.android.share.common.ProgressDialogFragment;
import com.sankuai.android.share.constant.Constant;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class SharePosterHelper {
    /**
     * Written by hasValidPosterConfig whenever it finds a "poster" entry. isPosterEnabled
     * reads whatever was stored last.
     */
    public static UpdateItemConfig posterConfig;
    /**
     * When PatchProxy.isSupport reports a patch for a method's id, that method returns
     * PatchProxy.accessDispatch's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Runs fetchPoster so the network request starts off the thread that called sharePoster.
     */
    public static final ExecutorService urlExecutor;
    /**
     * Success callbacks and error snackbars from the fetch callbacks are queued here.
     */
    public static final PosterLoader.WorkerPool workerPool;

    /**
     * One static value, set by each sharePoster call that fetches; reports use now minus this
     * value as the cost time.
     */
    public static Long startTime = 0L;

    static {
        com.meituan.android.paladin.a.c(-3459512363404211378L);
        urlExecutor = Jarvis.newCachedThreadPool("share-poster-load-url");
        workerPool = new PosterLoader.WorkerPool();
    }

    /**
     * True only when the bean's o0() map holds a non-null "poster" entry whose a() and b() are
     * both non-empty, and poster updates are switched on. It also stores that entry in
     * posterConfig.
     */
    public static boolean hasValidPosterConfig(ShareBaseBean bean) {
        Object[] args = {bean};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 11539642)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, redirect, 11539642);
        }
        // Any failed guard returns false before posterConfig is touched, so it keeps whatever an
        // earlier call stored.
        if (bean == null || bean.o0() == null || !bean.o0().containsKey("poster") || !ShareConfigManager.isPosterUpdateEnabled()) {
            return false;
        }
        // Stored before the a()/b() checks, so an entry that then fails validation still replaces
        // the previous posterConfig.
        posterConfig = bean.o0().get("poster");
        return posterConfig != null && !TextUtils.isEmpty(posterConfig.a()) && !TextUtils.isEmpty(posterConfig.b());
    }


    public static void sharePoster(View view, FragmentActivity activity, ShareBaseBean shareBean, @NonNull ShareCallback callback) {
        Object[] args = {view, activity, shareBean, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 519981)) {
            PatchProxy.accessDispatch(args, null, redirect, 519981);
            return;
        }
        // The dialog is shown before branching; without a valid config the callback runs
        // synchronously on this thread.
        ProgressDialogFragment.showProgressDialog(activity.getSupportFragmentManager());
        if (hasValidPosterConfig(shareBean)) {
            // Set only on the fetch path, just before the task is queued.
            startTime = System.currentTimeMillis();
            urlExecutor.execute(() -> fetchPoster(shareBean, callback, activity, view));
        } else callback.onResult(shareBean);
    }

    private static void fetchPoster(ShareBaseBean bean, ShareCallback callback, FragmentActivity activity, View view) {
        Object[] args = {bean, callback, activity, view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 5580373)) {
            PatchProxy.accessDispatch(args, null, redirect, 5580373);
            return;
        }
        ResponseFetcher fetcher = new ResponseFetcher();
        // Re-read from the bean rather than from the static posterConfig, so another share's
        // validation between the two steps cannot change which entry is fetched.
        UpdateItemConfig config = bean.o0().get("poster");
        // Both arguments were checked non-empty by hasValidPosterConfig in sharePoster.
        fetcher.fetchJson(config.a(), config.b(), new FetchCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                try {
                    if (UpdateInfoBean.IMAGE.enableUpdate(config.c())) {
                        // getString throws if "posterImageUrl" is absent, which sends the whole
                        // share to the catch path whenever image updates are enabled.
                        String posterUrl = json.getString("posterImageUrl");
                        PosterConfig posterBean = bean.U();
                        // An empty URL leaves the bean's poster untouched; with no existing
                        // PosterConfig a new one is created and attached via d1.
                        if (!TextUtils.isEmpty(posterUrl)) {
                            if (posterBean == null) {
                                posterBean = new PosterConfig();
                                posterBean.setPosterImageString(posterUrl);
                            } else posterBean.setPosterImageString(posterUrl);
                            bean.d1(posterBean);
                        }
                    }
                    // If extraInfo has a non-empty "trace" that is not valid JSON, this throws into
                    // the catch. The bean gets a trace only when the object is non-empty.
                    if (UpdateInfoBean.TRACE.enableUpdate(config.c())) {
                        JSONObject extraObj = json.optJSONObject("extraInfo");
                        JSONObject trace = new JSONObject();
                        if (extraObj != null) {
                            String s = extraObj.optString("trace");
                            if (!TextUtils.isEmpty(s)) trace = new JSONObject(s);
                        }
                        if (trace.length() > 0) bean.n1(trace);
                    }
                    // Reached only when both optional updates finish without an exception.
                    getWorkerPool().execute(() -> notifyCallback(callback, bean));
                } catch (Exception e) {
                    // Hidden here and again inside showPosterError; a null message there yields
                    // the fixed fallback text.
                    ProgressDialogFragment.hideProgressDialog(activity.getSupportFragmentManager());
                    getWorkerPool().execute(() -> showPosterError(activity, view, null));
                    // Every exception is reported under this single fixed code and message,
                    // whatever actually failed.
                    Constant.ErrorCode errorCode = Constant.ErrorCode.ErrorRequestFailException;
                    reportPosterShow(bean, false, System.currentTimeMillis() - startTime, errorCode.code, errorCode.message);
                }
            }

            private static void notifyCallback(ShareCallback callback, ShareBaseBean bean) {
                callback.onResult(bean);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // The dialog is hidden only inside showPosterError on the worker pool, unlike the
                // catch path.
                getWorkerPool().execute(() -> showPosterError(activity, view, errorMsg));
                // Reports the fetcher's own code and message rather than a fixed one.
                reportPosterShow(bean, false, System.currentTimeMillis() - startTime, errorCode, errorMsg);
            }

            private static void showPosterError(FragmentActivity activity, View view, String s) {
                ProgressDialogFragment.hideProgressDialog(activity.getSupportFragmentManager());
                // A null or empty message falls back to the fixed text; for example, onSuccess's
                // catch passes null, so the fixed text is shown.
                new SnackbarBuilder(view, TextUtils.isEmpty(s) ? "发生异常了，暂时无法生成图片～" : s, 0).show();
            }
        });

    }

    /**
     * Receives the bean, which may have been updated with a poster image URL and a trace.
     */
    public interface ShareCallback {
        void onResult(ShareBaseBean bean);
    }

    public static void reportPosterShow(ShareBaseBean bean, boolean isSuccess, long costTime, int errorCode, String errorMsg) {
        Object[] args = {bean, Byte.valueOf(isSuccess ? (byte) 1 : (byte) 0), Long.valueOf(costTime), Integer.valueOf(errorCode), errorMsg};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 12880848)) {
            PatchProxy.accessDispatch(args, null, redirect, 12880848);
            return;
        }
        // A null bean reports nothing to either sink.
        if (bean == null) return;
        Map<String, Object> tags = new HashMap<>();
        tags.put("timeInterval", costTime);
        tags.put("buName", bean.f());
        tags.put("bgName", bean.e());
        tags.put("cid", bean.h());
        // Code and message are added only for failures; success tags hold time and bean
        // identifiers only.
        if (!isSuccess) {
            tags.put("code", errorCode);
            tags.put("message", errorMsg);
        }
        // The event name is chosen by isSuccess, e.g. false gives "share_poster_panel_show_fail".
        com.sankuai.meituan.skyeye.library.core.e.b().a("biz_share", "share_poster_panel_show", (isSuccess ? "share_poster_panel_show_success" : "share_poster_panel_show_fail"), tags);

        Map<String, Object> properties = new HashMap<>();
        properties.put("showPosterPanel", isSuccess ? "success" : "fail");
        // Second sink gets just the outcome and the cost time.
        EventReporter10.reportRt("posterPanelShowCostTime", costTime, properties);
    }

    public static UpdateItemConfig getPosterConfig() {
        return posterConfig;
    }

    public static PosterLoader.WorkerPool getWorkerPool() {
        return workerPool;
    }

    public static boolean isPosterEnabled(ShareBaseBean bean) {
        Object[] args = {bean};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 12683666)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, redirect, 12683666);
        }
        // hasValidPosterConfig has just stored posterConfig, and the && short-circuit guarantees
        // it is non-null when c() is read.
        return hasValidPosterConfig(bean) && UpdateInfoBean.IMAGE.enableUpdate(posterConfig.c());
    }
}
