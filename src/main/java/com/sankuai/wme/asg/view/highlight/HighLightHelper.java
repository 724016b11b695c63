/*
 * Collects highlight regions and one guide layer into a shared Config2, then hands them to
 * SmartBaseFragment to draw the guide overlay. The builder setters return this for chaining and
 * should run before show(), which reads the layer's showDuration. When that duration is positive,
 * a one-shot timer fires the dismiss callback. update() swaps the layer on the fragment already
 * shown, reusing the regions and restarting the timer. dismiss() and stopTimer() cancel a pending
 * timer.
 */
package com.sankuai.wme.asg.view.highlight;

import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.sankuai.wme.asg.model.LayerBean;
import com.sankuai.wme.asg.view.SmartBaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.ViewRectUtils;

/**
 * Describe : 新手引导构建者
 */
public class HighLightHelper {
    public ScheduledExecutorService scheduler;

    static {
        com.meituan.android.paladin.b.a("003ee527046ddb4992a739c7810163de");
    }

    /**
     * 配置类
     */
    public static class Config2 {
        public FragmentActivity activity;
        public FragmentManager fragmentManager;
        public HashMap<Integer, View> views; // 需要配置的View
        public ArrayList<RectRegion> regions; // 需要配置的区域
        public float cornerRadius; // 圆角大小
        public DismissCallback callback; // 消失回调监听
        public LayerBean layer;

        public Config2() {
            regions = new ArrayList<>();
            // Regions added before setCornerRadius is called use this default radius of 15.
            cornerRadius = 15;
        }

    }

    /**
     * 消失回调监听器
     */
    public interface DismissCallback {
        /**
         * 消失回调
         */
        void onTimeout();
    }

    public Config2 config;
    public SmartBaseFragment guideFragment;

    public HighLightHelper(@NonNull FragmentActivity activity) {
        config = new Config2();
        config.activity = activity;
        config.fragmentManager = activity.getSupportFragmentManager();
    }

    /**
     * 隐藏新手引导
     */
    public void dismiss() {
        stopTimer();
        if (guideFragment != null) {
            guideFragment.dismiss();
        }
    }

    /**
     * 添加一个区域
     */
    public HighLightHelper addRegion(@NonNull RectF rect) {
        if (config.regions == null) {
            config.regions = new ArrayList<>();
        }
        // The radius is copied into the region now, so a later setCornerRadius does not change
        // regions already added.
        config.regions.add(new RoundRectRegion(rect, config.cornerRadius, config.cornerRadius));
        return this;
    }

    /**
     * 设置高亮区域
     */
    public HighLightHelper setRegion(@NonNull RectF rect) {
        if (config.regions == null) {
            config.regions = new ArrayList<>();
        }
        // Clearing first drops every earlier region, including ones from addRegion, so exactly one
        // region remains.
        config.regions.clear();
        config.regions.add(new RoundRectRegion(rect, config.cornerRadius, config.cornerRadius));
        return this;
    }

    /**
     * 设置圆角的大小
     *
     * @param radius 圆角的大小
     */
    public HighLightHelper setCornerRadius(float radius) {
        // Negative radii are ignored and the previous value is kept.
        if (radius >= 0) {
            config.cornerRadius = radius;
        }
        return this;
    }

    /**
     * 设置消失回调监听
     */
    public HighLightHelper setCallback(DismissCallback callback) {
        // A null argument is ignored, so this method cannot clear a callback once it is set.
        if (callback != null) {
            config.callback = callback;
        }
        return this;
    }

    /**
     * 设置引导层
     */
    public HighLightHelper setLayer(LayerBean guideLayer) {
        if (guideLayer != null) {
            config.layer = guideLayer;
        }
        return this;
    }

    /**
     * 展示新手引导
     */
    public void show() {
        // Cancels any timer left by an earlier show or update, so at most one timeout stays
        // pending.
        stopTimer();
        ArrayList<RectRegion> mRegion = new ArrayList<>();
        if (config.views != null) {
            // Views are measured in window coordinates at this moment, so they should already be
            // laid out. Their order follows HashMap iteration.
            for (View mView : config.views.values()) {
                RectF rect = ViewRectUtils.getViewRectInWindow(mView);
                mRegion.add(new RoundRectRegion(rect, config.cornerRadius, config.cornerRadius));
            }
        }
        // The view regions are appended to config.regions, which persists between calls.
        config.regions.addAll(mRegion);
        ArrayList<LayerBean> layerList = new ArrayList<>();
        layerList.add(config.layer);
        guideFragment = SmartBaseFragment.show(config.activity, config.regions, layerList);
        // The method reference adapts DismissCallback to the fragment's callback type, and null is
        // passed through when no callback is set.
        guideFragment.setCallback(config.callback == null ? null : config.callback::onTimeout);
        if (config.layer.showDuration > 0) {
            final long delay = config.layer.showDuration;
            final ScheduledExecutorService timer = new ScheduledThreadPoolExecutor(1);
            scheduler = timer;
            // The task is periodic, but it shuts down its own executor on the first run, so it
            // fires once. For example, showDuration 3000 gives one onTimeout after about 3 s. It
            // runs on the executor's thread, not the UI thread.
            timer.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    if (config.callback != null) {
                        config.callback.onTimeout();
                    }
                    // Shuts down the captured executor rather than the scheduler field, which may
                    // already point to a newer timer.
                    timer.shutdown();
                }
            }, delay, delay, TimeUnit.MILLISECONDS);
        }
    }

    public void stopTimer() {
        if (scheduler != null) {
            // With the executor's default policy, shutdown cancels the still-pending periodic
            // task, so onTimeout is not called.
            scheduler.shutdown();
            scheduler = null;
        }
    }

    /**
     * Does nothing unless show() has created the fragment and layer is non-null. config.layer
     * itself is left unchanged.
     */
    public void update(LayerBean layer) {
        if (guideFragment != null && layer != null) {
            stopTimer();
            ArrayList<LayerBean> layerList = new ArrayList<>();
            layerList.add(layer);

            SmartBaseFragment.GuideParam providerData = new SmartBaseFragment.GuideParam();
            // Reuses the regions built by the last show(), including the measured view regions.
            providerData.regions = config.regions;
            providerData.layerBeans = layerList;
            guideFragment.setGuideParam(providerData);

            // Redraws the overlay so the new GuideParam takes effect.
            guideFragment.invalidate();
            if (layer.showDuration > 0) {
                final long delay = layer.showDuration;
                final ScheduledExecutorService timer = new ScheduledThreadPoolExecutor(1);
                scheduler = timer;
                timer.scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        if (config.callback != null) {
                            config.callback.onTimeout();
                        }
                        timer.shutdown();
                    }
                }, delay, delay, TimeUnit.MILLISECONDS);
            }
        }
    }
}
