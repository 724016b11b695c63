/*
 * Measures how long the pictures on an Activity page take to load, and hands the result to
 * PicFmpReporter. Pages live in pageStates, keyed by the object tag of their Activity.
 * trackImageView wraps a page's DPImageView download listeners with LoggingImageDownloadListener.
 * reportEvent, called with the same page tag and a picture key, records load times into that
 * page's PageState. Lifecycle calls pass through lifecycleListener: onPause may detach a page,
 * which reports its PageStats once ready, while attachActivity on a known page registers the
 * listener on the Activity's scope and releases its state. Most methods first let PatchProxy run a
 * patched body in their place.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewTreeObserver;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * FMP插桩监听
 */
public class PicFmpMonitor extends ActivityMonitor {

    /**
     * Each guarded method passes this and its own numeric id to PatchProxy.isSupport. When that
     * reports a patch, accessDispatch runs the patch and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ActivityLifecycleListener lifecycleListener;
    /**
     * One PageState per page, keyed by ActivityUtils3.getObjectTag of the Activity. The same tag
     * is the first argument of reportEvent.
     */
    public ConcurrentHashMap<String, PageState> pageStates;
    /**
     * Only gates the detach, and so the report, in onPause. trackImageView checks
     * FeatureFlags2.isActive() afresh instead.
     */
    public boolean enabled;

    static {
        com.meituan.android.paladin.a.c(7994291771565118224L);
    }

    public PicFmpMonitor() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If a patch takes over here, pageStates, lifecycleListener and enabled keep their
        // defaults of null, null and false.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6988858)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6988858);
            return;
        }
        this.pageStates = new ConcurrentHashMap<>();
        this.enabled = false;
        this.lifecycleListener = new ActivityLifecycleListener() {
            @Override
            public void onCreate(Activity activity) {
            }

            @Override
            public void onStart(Activity activity) {
                // Hands the Activity to the ActivityMonitor singleton returned by getInstance, not
                // necessarily to this object.
                ActivityMonitor.getInstance().attachActivity(activity);
            }

            @Override
            public void onResume(Activity activity) {
            }

            @Override
            public void onPause(Activity activity) {
                // Read through the static accessor. With enabled false, pausing a page never
                // reaches reportPage.
                if (PicFmpMonitor.isEnabled(PicFmpMonitor.this)) {
                    ActivityMonitor.getInstance().detachActivity(activity);
                }
            }

            @Override
            public void onStop(Activity activity) {
            }
        };
        // Runs last, so the false assigned above is replaced by the current
        // FeatureFlags2.isActive() value.
        initMonitor();
    }

    private void removePage(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5763725)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5763725);
            return;
        }
        String objectTag = ActivityUtils3.getObjectTag(activity);
        ConcurrentHashMap<String, PageState> concurrentHashMap = this.pageStates;
        if (concurrentHashMap == null) {
            return;
        }
        PageState pageState = concurrentHashMap.get(objectTag);
        if (pageState == null) {
            return;
        }
        // The state is reset before it leaves the map. This cancels its timeout task, unhooks its
        // layout listener and clears its sets while the object is still reachable here.
        PageState.release(pageState);
        this.pageStates.remove(objectTag);
    }

    private void reportPage(PageState pageState) {
        Object[] objArr = {pageState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12809284)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12809284);
            return;
        }
        if (pageState == null) {
            return;
        }
        // Pages that are not yet ready are skipped silently. The log shows how many pictures were
        // expected and how many loaded.
        if (!pageState.isReady()) {
            return;
        }
        ImageManagerLogger.warn("PicFmpMonitorReporter", "当前页面" + pageState.pageStats.pageName + "正在进行上报 统计图片数=" + pageState.expectedImages.size() + " 下载完成图片数=" + pageState.loadedImages.size());
        PicFmpReporter.getInstance().report(pageState.pageStats);
    }

    private PageState findPageState(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13427118)) {
            return (PageState) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13427118);
        }
        return getPageState(ActivityUtils3.getObjectTag(activity));
    }

    private PageState getPageState(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1564359)) {
            return (PageState) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1564359);
        }
        // ConcurrentHashMap.get throws NullPointerException on a null key. TextUtils.isEmpty
        // catches both null and "", so either tag yields null here.
        if (this.pageStates == null || TextUtils.isEmpty(str)) {
            return null;
        }
        return this.pageStates.get(str);
    }

    private void initMonitor() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13532414)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13532414);
        } else {
            // The final argument is passed through unchanged.
            PicFmpReporter.getInstance().init(DPImageEnvironment.getInstance().context, DPImageEnvironment.getInstance().userAgent, 1);
            this.enabled = FeatureFlags2.isActive();
        }
    }

    @Override
    public void trackImageView(@NonNull DPImageView dPImageView) {
        Object[] objArr = {dPImageView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6933726)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6933726);
            return;
        }
        String objectTag = ActivityUtils3.getObjectTag(dPImageView.getContext());
        // Only views whose context resolves to a page already in pageStates are followed, and only
        // while the flag is active.
        if (!TextUtils.isEmpty(objectTag) && this.pageStates.get(objectTag) != null && FeatureFlags2.isActive()) {
            PageState pageState = this.pageStates.get(objectTag);
            // The pending check keeps a view from being wrapped twice. A second wrapper would wrap
            // the first, and releaseImage unwraps only one level.
            if (pageState != null && !pageState.pendingImages.contains(dPImageView)) {
                ImageDownloadListener imageDownloadListener = dPImageView.getCustomImageDownloadListener();
                if (imageDownloadListener == null) {
                    // A view with no custom listener gets a NoOpImageDownloadListener as the
                    // delegate. releaseImage later restores that no-op listener, not null.
                    imageDownloadListener = new NoOpImageDownloadListener();
                }
                String tagName = ActivityUtils3.getObjectTag(dPImageView);
                // The wrapper carries the page tag and the view's own tag, which links each
                // download to its page.
                dPImageView.setImageDownloadListener(new LoggingImageDownloadListener(imageDownloadListener, objectTag, tagName));
                pageState.pendingImages.add(dPImageView);
                // When this flag is on, tracked views are outlined with a red 10-pixel border.
                if (FeatureFlags2.isEnabled()) {
                    dPImageView.setBorderStrokeColor(Color.parseColor("#FF0000"));
                    dPImageView.setBorderStrokeWidth(10.0f);
                }
            }
        }
    }

    /**
     * Stops following the view: it leaves its page's pending pictures, and the download listener
     * it had before trackImageView is put back.
     */
    @Override
    public void releaseImage(@NonNull DPImageView dPImageView) {
        PageState pageState = getPageState(ActivityUtils3.getObjectTag(dPImageView.getContext()));
        // Set.remove returns false for a view that was never pending, so untracked views keep
        // their listener unchanged.
        if (pageState == null || !pageState.pendingImages.remove(dPImageView)) {
            return;
        }
        ImageDownloadListener imageDownloadListener = dPImageView.getCustomImageDownloadListener();
        // The listener is unwrapped only if the current one is still a
        // LoggingImageDownloadListener. One replaced since tracking is left alone.
        if (imageDownloadListener instanceof LoggingImageDownloadListener) {
            dPImageView.setImageDownloadListener(((LoggingImageDownloadListener) imageDownloadListener).delegate);
        }
    }

    // The monitor's own lifecycle callbacks are those of its page listener.

    @Override
    public void onCreate(Activity activity) {
        this.lifecycleListener.onCreate(activity);
    }

    @Override
    public void onStart(Activity activity) {
        this.lifecycleListener.onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        this.lifecycleListener.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        this.lifecycleListener.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        this.lifecycleListener.onStop(activity);
    }

    @Override
    public void attachActivity(@NonNull Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7844362)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7844362);
            return;
        }
        String objectTag = ActivityUtils3.getObjectTag(activity);
        ConcurrentHashMap<String, PageState> concurrentHashMap = this.pageStates;
        // Pages not in the map are ignored. For a known page, onPageDestroyed adds
        // lifecycleListener to the Activity's scope and drops the page's state.
        if (concurrentHashMap == null || !concurrentHashMap.containsKey(objectTag)) {
            return;
        }
        onPageDestroyed(activity);
    }

    @Override
    public void detachActivity(@NonNull Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12746592)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12746592);
        } else {
            // findPageState returns null for an unknown or empty tag, and reportPage returns early
            // on null.
            reportPage(findPageState(activity));
        }
    }

    @Override
    public void reportEvent(String str, String str2, int i, long j) {
        Object[] objArr = {str, str2, new Integer(i), new Long(j)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14629384)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14629384);
            return;
        }
        // Any exception while updating state is printed and swallowed, so the caller never sees
        // it.
        try {
            PageState pageState = getPageState(str);
            if (pageState == null) {
                return;
            }
            // Once a page is ready, later events change nothing, so allLoadedTime and monitorTime
            // stay frozen.
            if (pageState.isReady()) {
                return;
            } else if (!pageState.expectedImages.contains(str2)) {
                // images outside the tracked set only keep their first load time
                if (pageState.imageTimes.containsKey(str2)) {
                    return;
                } else {
                    // Pictures outside the expected set keep only their first reported time. Later
                    // events for the same key are dropped.
                    pageState.imageTimes.put(str2, Long.valueOf(j));
                    return;
                }
            } else if (!pageState.loadedImages.contains(str2)) {
                // Only expected pictures reach loadedImages, and the contains check counts each
                // key once. That keeps isAllImagesLoaded's size comparison meaningful.
                pageState.loadedImages.add(str2);
                // Only these two codes set a flag on PageStats. Any other code is still counted as
                // loaded.
                if (i == 1001) {
                    pageState.pageStats.code1001Received = true;
                } else if (i == 1010) {
                    pageState.pageStats.code1010Received = true;
                }
                // monitorTime keeps the latest time seen. With expected {a,b}, a at 120 and then b
                // at 90, it stays at 120, and after b allLoadedTime becomes 120.
                PageState.setMonitorTime(pageState, Math.max(j, PageState.getMonitorTime(pageState)));
                if (pageState.isAllImagesLoaded()) {
                    pageState.pageStats.allLoadedTime = PageState.getMonitorTime(pageState);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onPageDestroyed(@NonNull Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5607614)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5607614);
            return;
        }
        // The listener is added to the Activity's scope first, and only then is the page's state
        // released.
        registerListener(activity);
        removePage(activity);
    }

    public static boolean isEnabled(PicFmpMonitor picFmpMonitor) {
        return picFmpMonitor.enabled;
    }

    private void registerListener(@NonNull Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6511322)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6511322);
        } else {
            ActivityScopes.getScope(activity).addLifecycleListener(this.lifecycleListener);
        }
    }

    /**
     * Tracking state for one page. reset returns it to empty and unhooks its handler task and
     * layout listener.
     */
    private static class PageState {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Held weakly, so this state does not keep a finished Activity reachable.
         */
        public WeakReference<Activity> activityRef;
        public PageStats pageStats;
        public Set<String> loadedImages;
        public Set<String> expectedImages;
        public Set<DPImageView> pendingImages;
        public Handler handler;
        public Map<String, Long> imageTimes;
        public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
        /**
         * Latest load time among the expected pictures, or 0 after reset.
         */
        public long monitorTime;
        /**
         * Forces isReady to true whatever PageStats reports.
         */
        public boolean ready;
        public Runnable timeoutTask;

        private void reset() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3586118)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3586118);
                return;
            }
            this.pendingImages.clear();
            this.expectedImages.clear();
            this.imageTimes.clear();
            this.loadedImages.clear();
            this.pageStats.reset();
            if (this.handler != null) {
                // The timeout task is removed before the handler reference is dropped. Without the
                // handler, a queued task could no longer be cancelled.
                this.handler.removeCallbacks(this.timeoutTask);
                this.handler = null;
            }
            if (this.activityRef != null && this.activityRef.get() != null) {
                Activity activity = this.activityRef.get();
                if (this.layoutListener != null) {
                    // The layout listener is removed only while the Activity is still reachable
                    // and its content observer is non-null. Otherwise the layoutListener field
                    // stays set.
                    ViewTreeObserver contentViewTreeObserver = ActivityUtils3.getContentViewTreeObserver(activity);
                    if (contentViewTreeObserver != null) {
                        contentViewTreeObserver.removeOnGlobalLayoutListener(this.layoutListener);
                        this.layoutListener = null;
                    }
                }
                this.activityRef.clear();
                this.activityRef = null;
            }
            // The handler is cleared again even when the branch above was skipped because the
            // handler was already null.
            this.handler = null;
            this.monitorTime = 0L;
        }

        public boolean isReady() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4101200)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4101200)).booleanValue();
            }
            // A page is ready when the ready flag is set, or when PageStats reports both started
            // and finished.
            boolean z = this.pageStats.isStarted() && this.pageStats.isFinished();
            if (this.ready || z) {
                return true;
            }
            return false;
        }

        public static long getMonitorTime(PageState pageState) {
            return pageState.monitorTime;
        }

        public static long setMonitorTime(PageState pageState, long j) {
            pageState.monitorTime = j;
            return j;
        }

        public static void release(PageState pageState) {
            pageState.reset();
        }

        public boolean isAllImagesLoaded() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9261173)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9261173)).booleanValue();
            }
            // Empty sets never count as complete. Expected {a,b} with loaded {a} gives false, and
            // loaded {a,b} gives true.
            return this.loadedImages.size() != 0 && this.expectedImages.size() != 0 && this.loadedImages.size() == this.expectedImages.size();
        }
    }
}
