/*
 * Shows a highlight overlay fragment over an activity and can report when a timed display ends.
 * The setters fill one shared GuideParams and return the builder for chaining. show() converts
 * each view in params.views to a rounded rectangle through ViewRectUtils and appends it to the
 * regions. It then passes the regions and the single LayerBean to SmartBaseFragment.show. A
 * positive showDuration starts a one-thread scheduled executor that calls the listener after that
 * many milliseconds; update() acts only after show() has stored the fragment, and show, update,
 * cancelTimer and the timer tasks all replace or clear dismissTimer.
 */
package unnamed;

import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.wme.asg.model.LayerBean;
import com.sankuai.wme.asg.view.SmartBaseFragment;
import com.sankuai.wme.asg.view.highlight.RectRegion;
import com.sankuai.wme.asg.view.highlight.RoundRectRegion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class GuideOverlayBuilder {
    /**
     * When PatchProxy.isSupport accepts this redirect for a call, the call goes to
     * PatchProxy.accessDispatch and the body below the check does not run; the constructor and
     * every public method start with that check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7883026815866062697L);
    }

    /**
     * Called from a timer thread when a timed layer's duration runs out, and also handed to the
     * fragment through setCallback; dismiss() itself does not call it.
     */
    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Mutable settings that the setters write and show() and update() read; a new instance starts
     * with an empty regions list and a corner radius of 15.
     */
    public static class GuideParams {
        public static ChangeQuickRedirect changeQuickRedirect;
        public FragmentActivity activity;
        public FragmentManager fragmentManager;
        public LayerBean layerBean;
        public float radius;
        public ArrayList<RectRegion> regions;
        /**
         * Only the values are used, in HashMap iteration order, and each becomes one region when
         * show() runs.
         */
        public HashMap<Integer, View> views;
        public DismissListener callback;
        public GuideParams() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = GuideParams.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6169105)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6169105);
                return;
            }
            this.regions = new ArrayList();
            // The radius is copied into each region when that region is created, so regions added
            // earlier keep the old value.
            this.radius = 15.0f;
        }
    }

    /**
     * Null until show(); while it is null, update() returns early and dismiss() skips the
     * fragment.
     */
    public SmartBaseFragment guideFragment;
    /**
     * Latest executor started by show() or update(), or null once it was cancelled or its task
     * ran.
     */
    public ScheduledExecutorService dismissTimer;
    public GuideParams params;

    public GuideOverlayBuilder(@NonNull FragmentActivity context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = GuideOverlayBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11060173)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11060173);
            return;
        }
        this.params = new GuideParams();
        this.params.activity = context;
        this.params.fragmentManager = context.getSupportFragmentManager();
    }

    //关闭定时器
    public synchronized void cancelTimer() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = GuideOverlayBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13881548)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13881548);
            return;
        }
        // Under the executor's default policy, shutdown() drops the pending fixed-rate task, so a
        // cancelled countdown never calls the listener; the null check makes repeated calls
        // harmless.
        if (dismissTimer != null) {
            dismissTimer.shutdown();
            dismissTimer = null;
        }
    }

    /**
     * Run by a timer's own task after it fires. The identity check clears the field only while it
     * still points at that timer, so a newer timer from a later show() or update() stays reachable
     * for cancelTimer().
     */
    private synchronized void releaseTimer(ScheduledExecutorService timer) {
        timer.shutdown();
        if (dismissTimer == timer) {
            dismissTimer = null;
        }
    }

    public void dismiss() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = GuideOverlayBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9632179)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9632179);
            return;
        }
        // Cancelling first means the listener is not called after an explicit dismiss.
        cancelTimer();
        if (guideFragment != null) {
            guideFragment.dismiss();
        }
    }

    public void show() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = GuideOverlayBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5628649)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5628649);
            return;
        }
        // Stops an earlier countdown so it cannot call the listener during this new display.
        cancelTimer();
        List<RectRegion> result = new ArrayList<>();
        if (this.params.views != null) {
            Collection<View> collection = this.params.views.values();
            for (View view : collection) {
                RectF rect = ViewRectUtils.getViewRectInWindow(view);
                float radius = this.params.radius;
                result.add(new RoundRectRegion(rect, radius, radius));
            }
        }
        // View regions follow any set with setRegion or addRegion; calling show() again appends
        // them a second time.
        this.params.regions.addAll(result);

        ArrayList<LayerBean> layers = new ArrayList<>();
        // params.layerBean must be set before show(), because its showDuration is read below; the
        // fragment always receives exactly one layer.
        layers.add(this.params.layerBean);
        this.guideFragment = SmartBaseFragment.show(this.params.activity, this.params.regions, layers);
        this.guideFragment.setCallback(this.params.callback);
        final long showDuration = this.params.layerBean.showDuration;
        // A value such as 3000 waits three seconds before the listener runs; zero or a negative
        // value leaves the overlay up with no timer.
        if (showDuration > 0) {
            final ScheduledExecutorService timer = new ScheduledThreadPoolExecutor(1);
            dismissTimer = timer;
            // notifies the listener once the duration has passed, then stops the timer
            Runnable taskDismiss = new Runnable() {
                @Override
                public void run() {
                    // Runs on the timer thread, not the UI thread. The listener is read here, so
                    // one set after show() is still used. The fragment itself is not dismissed.
                    // Shutting down this task's own timer below makes this fire once despite the
                    // fixed rate.
                    DismissListener callback = params.callback;
                    if (callback != null) {
                        callback.onDismiss();
                    }
                    releaseTimer(timer);
                }
            };
            timer.scheduleAtFixedRate(taskDismiss, showDuration, showDuration, TimeUnit.MILLISECONDS);
        }
    }

    public void update(LayerBean layerBean) {
        Object[] objArr = {layerBean};
        ChangeQuickRedirect changeQuickRedirect = GuideOverlayBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14093712)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14093712);
            return;
        }
        // Before show() this has no effect, and a null layer is ignored too; in both cases a
        // running timer keeps going, because the return comes before cancelTimer().
        if (guideFragment == null || layerBean == null) {
            return;
        }

        // The countdown restarts from this call with the new layer's duration, not from the time
        // left on the old one.
        cancelTimer();
        ArrayList<LayerBean> layers = new ArrayList<>();
        layers.add(layerBean);
        SmartBaseFragment.GuideParam guideParam = new SmartBaseFragment.GuideParam();
        // The same list object as params.regions is passed, so the regions stay unchanged;
        // params.layerBean is not replaced, so a later show() uses the older layer.
        guideParam.regions = this.params.regions;
        guideParam.layerBeans = layers;
        guideFragment.setGuideParam(guideParam);
        guideFragment.invalidate();

        // Uses the same one-shot timer scheme as show(); a non-positive duration leaves no timer,
        // because the old one was already cancelled above.
        final long showDuration = layerBean.showDuration;
        if (showDuration > 0) {
            final ScheduledExecutorService timer = new ScheduledThreadPoolExecutor(1);
            dismissTimer = timer;
            Runnable taskDismiss = new Runnable() {
                @Override
                public void run() {
                    DismissListener callback = params.callback;
                    if (callback != null) {
                        callback.onDismiss();
                    }
                    releaseTimer(timer);
                }
            };
            timer.scheduleAtFixedRate(taskDismiss, showDuration, showDuration, TimeUnit.MILLISECONDS);
        }
    }


    public GuideOverlayBuilder setRegion(@NonNull RectF rect) {
        Object[] objArr = {rect};
        ChangeQuickRedirect changeQuickRedirect = GuideOverlayBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9994052)) {
            return (GuideOverlayBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9994052);
        } else {
            // regions is a public field that may have been set to null after construction, so it
            // is recreated here.
            if (this.params.regions == null) {
                this.params.regions = new ArrayList<>();
            }
            // Drops every earlier region, including those show() added, so exactly one remains.
            this.params.regions.clear();
            this.params.regions.add(new RoundRectRegion(rect, params.radius, params.radius));
            return this;
        }
    }

    public GuideOverlayBuilder addRegion(@NonNull RectF rect) {
        Object[] objArr = {rect};
        ChangeQuickRedirect changeQuickRedirect = GuideOverlayBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4354156)) {
            return (GuideOverlayBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4354156);
        } else {
            if (this.params.regions == null) {
                this.params.regions = new ArrayList<>();
            }
            // Appends without removing, so repeated calls keep every rectangle, duplicates
            // included.
            this.params.regions.add(new RoundRectRegion(rect, params.radius, params.radius));
            return this;
        }
    }

    public GuideOverlayBuilder setDismissListener(DismissListener callback) {
        Object[] objArr = {callback};
        ChangeQuickRedirect changeQuickRedirect = GuideOverlayBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16093835)) {
            return (GuideOverlayBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16093835);
        } else {
            // A null listener is ignored, so this cannot clear a listener that is already set.
            if (callback != null) {
                this.params.callback = callback;
            }
            return this;
        }
    }


    public GuideOverlayBuilder setLayerBean(LayerBean layerBean) {
        Object[] objArr = {layerBean};
        ChangeQuickRedirect changeQuickRedirect = GuideOverlayBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5651703)) {
            return (GuideOverlayBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5651703);
        } else {
            // Null is ignored and the previous layer is kept.
            if (layerBean != null) {
                this.params.layerBean = layerBean;
            }
            return this;
        }
    }

    public GuideOverlayBuilder setCornerRadius(float cornerRadius) {
        Object[] objArr = {new Float(cornerRadius)};
        ChangeQuickRedirect changeQuickRedirect = GuideOverlayBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9379709)) {
            return (GuideOverlayBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9379709);
        } else {
            // Negative values are ignored, so -1 keeps the current radius; zero is accepted.
            if (cornerRadius >= 0) {
                this.params.radius = cornerRadius;
            }
            return this;
        }
    }

}
