/*
 * Keeps one shared poller that repeatedly locates a guide layer's target element on the current
 * screen and reports its rectangle through a PageUpdateCallback. start stores the layer and
 * callback, refills the retry and success budgets, applies smart-config overrides and runs
 * intervalUpdatePage at once. Each search result then schedules the next run on AsgExecutor after
 * trySpaceTime milliseconds. The loop ends when the layer is released, either budget reaches zero,
 * the page URL fails to match, or the node is computed rather than searched. start and the delayed
 * runnables share updateGeneration, so calling start again turns runs queued by an earlier call
 * into no-ops.
 */
package com.sankuai.wme.asg.util;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.wme.asg.ASGSmartManager;
import com.sankuai.wme.asg.model.ASGSmartConfig;
import com.sankuai.wme.asg.model.LayerBean;
import com.sankuai.wme.asg.model.LocateCallback;
import com.sankuai.wme.asg.model.RectDataBean;
import com.sankuai.wme.asg.monitor.AsgMonitor2;
import com.sankuai.wme.asg.monitor.ElementLocator;
import com.sankuai.wme.asg.view.DataUtil;
import com.sankuai.wme.asg.wrapper.WrapperCache;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PageUpdater {

    public static ChangeQuickRedirect changeQuickRedirect;

    public Context context;
    public LayerBean layerBean;
    public PageUpdateCallback callback;
    /**
     * Reset to 0 only when start receives a different layer object; calling start again with the
     * same layer keeps it.
     */
    public Integer tryCount;

    public static volatile PageUpdater instance;
    /**
     * Remaining failed searches before the loop gives up; start resets it to 10 or the config
     * value, and onError decrements it.
     */
    public Integer maxTryCount;
    /**
     * Remaining matching search results; each result whose reg matches decrements it, and at zero
     * the loop stops, so with the default ten results are processed.
     */
    public Integer successCount;
    public Integer trySpaceTime;  // ms
    /**
     * Incremented by each start; delayed runnables capture it and run only if it is unchanged.
     */
    private int updateGeneration;

    public int defaultCount;
    public int defaultLevel;

    static {
        com.meituan.android.paladin.b.a("00d099dbdcc0c9768e883f22e001cfa9");
    }

    public static PageUpdater getInstance() {
        Object[] args = new Object[0];
        // When PatchProxy reports a redirect for this method id, the result comes from
        // accessDispatch and the body below does not run; every method here except release opens
        // with the same check.
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 7821385)) {
            return (PageUpdater) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 7821385);
        }
        // Double-checked creation: the outer test skips locking once the volatile instance is set,
        // and the inner test stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (WrapperCache.class) {
                if (instance == null) {
                    instance = new PageUpdater();
                }
            }
        }
        return instance;
    }

    public PageUpdater() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14872287)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14872287);
            return;
        }
        maxTryCount = 10;
        successCount = 10;
        trySpaceTime = 500;
        defaultCount = 10;
        defaultLevel = 2;
    }

    public void start(Context ctx, LayerBean layerBean, PageUpdateCallback callback) {
        Object[] args = {ctx, layerBean, callback};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8275186)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8275186);
            return;
        }
        this.callback = callback;
        this.context = ctx;
        // Compared by reference, so passing the same LayerBean again resumes with its tryCount,
        // while a new object resets it.
        if (layerBean != this.layerBean) {
            this.tryCount = 0;
            this.layerBean = layerBean;
        }
        // Both budgets are refilled on every start, even for the same layer, so a restart gets a
        // full set of attempts; trySpaceTime is not reset and keeps the last configured value.
        successCount = 10;
        maxTryCount = 10;

        if (ASGSmartManager.getInstance().getSmartConfig() != null) {
            ASGSmartConfig config = ASGSmartManager.getInstance().getSmartConfig();
            // Only positive config values override; zero or negative keeps the default of 10
            // retries or the previous spacing.
            if (config != null && config.maxTryCount > 0) {
                maxTryCount = config.maxTryCount;
            }
            if (config != null && config.trySpaceTime > 0) {
                trySpaceTime = config.trySpaceTime;
            }
        }

        // Must happen before the first run so that runnables queued by an earlier start see a
        // different generation and are dropped.
        updateGeneration++;
        intervalUpdatePage();
    }

    public void release() {
        // With layerBean null, pending delayed runs and delayIntervalUpdatePage both do nothing,
        // so this stops the loop without touching the executor.
        this.layerBean = null;
        this.callback = null;
    }

    private void delayIntervalUpdatePage(Integer time) {
        Object[] args = {time};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9707394)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9707394);
            return;
        }
        if (this.layerBean != null) {
            GuideLogger.debug("delayIntervalUpdatePage run  --- nodeReg : " + layerBean.nodeReg + "timer:" + time.toString());
            // Captured here and compared when the runnable fires; a start in between increments
            // updateGeneration and this run is dropped.
            final int generation = updateGeneration;
            AsgExecutor.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (generation == updateGeneration) {
                        intervalUpdatePage(); // run 的时候重新刷新下图层信息
                    }
                }
            }, time.intValue());
            return;
        }
    }

    private boolean isUrlMatch(String targetURL) {
        Object[] args = {targetURL};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5805616)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5805616);
        }
        String pageURl = AsgMonitor2.getInstance().getWrapper().getCurrentPage().getUrl();
        GuideLogger.debug("PageURL" + pageURl + "targetURL:" + targetURL);
        // An empty target or empty page URL counts as a match. Otherwise targetURL is a regular
        // expression and find accepts any substring match, e.g. target order/\d+ matches
        // app/order/42/detail.
        if (!TextUtils.isEmpty(targetURL) && !TextUtils.isEmpty(pageURl)) {
            Pattern pattern = Pattern.compile(targetURL);
            Matcher matcher = pattern.matcher(pageURl);
            if (matcher.find()) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    private void intervalUpdatePage() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10333061)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10333061);
            return;
        }

        // Stops the loop after release or when either budget is used up.
        if (this.layerBean == null || maxTryCount <= 0 || successCount <= 0) {
            return;
        }
        GuideLogger.debug("intervalUpdatePage run  --- layerBean : " + layerBean.toString());

        final RectDataBean useRectBean;
        // The backup rectangle is used once maxTryCount has dropped to 8 or below. With the
        // default of 10, that is after two failed searches.
        if (layerBean.rectDataBean.nodeType.equalsIgnoreCase("ai") && (maxTryCount <= 8) && layerBean.backupRectDataBean != null) {
            // 用备份的
            useRectBean = layerBean.backupRectDataBean;
            // 如果是ai框，并且剩余重试次数不超过8，用备份的
        } else {
            useRectBean = layerBean.rectDataBean;
        }
        if (useRectBean == null) {
            return;
        }
        // The chosen rectangle may lack its own id, so it inherits the layer's.
        if (useRectBean.asgId == null) {
            useRectBean.asgId = layerBean.asgId;
        }
        if (!TextUtils.isEmpty(useRectBean.targetURL)) {
            if (!isUrlMatch(useRectBean.targetURL)) {
                GuideLogger.debug("fail because URL cant match");
                // A URL mismatch reports the remaining retry count and does not reschedule, ending
                // the loop.
                this.callback.onFailed(FailReason.URL, "fail because URL cant match", maxTryCount);
                return;
            }
        }

        if (useRectBean.needSearch()) {
            ElementLocator elementLocator = new ElementLocator(useRectBean);
            elementLocator.locate(AsgMonitor2.getInstance().getApplication(), AsgMonitor2.getInstance().getCurrentActivity(), new LocateCallback() {
                @Override
                public void onError(String error) {
                    GuideLogger.error(error);
                    // With the default budget of 10, the tenth consecutive error brings this to 0
                    // and fires onFailed once; the rescheduled run then exits at the guard.
                    maxTryCount--;
                    if (maxTryCount == 0) {
                        if (callback != null) {
                            callback.onFailed(FailReason.CANTSEARCH, error, 10);
                        }
                    }
                    delayIntervalUpdatePage(trySpaceTime);
                }

                @Override
                public void onResult(String reg, RectF searchRect) {
                    // Results whose reg differs come from a different search and are neither
                    // counted nor reported, but still trigger the next run.
                    if (layerBean != null && useRectBean.getReg().equalsIgnoreCase(reg)) {
                        RectF lightRectF = null;
                        successCount--;
                        // The light rect is always computed from the primary rectDataBean, even
                        // when the search used the backup, and is compared with the layer's
                        // previous lightRectF using the manager's cover percent; the callback
                        // fires only when DeviceUtils reports a change.
                        lightRectF = DataUtil.computeLightRect(searchRect, layerBean.rectDataBean);
                        // 判断元素位置是否发生改变
                        if (DeviceUtils.isRectChanged(layerBean.lightRectF, lightRectF, ASGSmartManager.getInstance().getCoverPercent())) {
                            if (callback != null) {
                                callback.onResult(reg, searchRect);
                            }
                        } else {
                            GuideLogger.debug("ASG:元素没发生改变");
                        }
                    } else {
                        GuideLogger.debug("ASG:presearch Call back");
                    }
                    // Rescheduled whether or not the result matched or changed, so polling
                    // continues until successCount runs out.
                    delayIntervalUpdatePage(trySpaceTime);
                }
            });
        } else {
            // Non-search nodes are handled only when the primary node type is cal: the rectangle
            // is computed from screen size and the image size of rectData, reported once with an
            // empty reg, and nothing is rescheduled.
            if (layerBean != null && layerBean.rectDataBean.nodeType.equalsIgnoreCase("cal")) {
                int screenHeight = DisplayUtil.getScreenHeight(context);
                int screenWidth = DisplayUtil.getScreenWidth(context);
                RectF computeRect = DataUtil.computeNodeRect(screenWidth, screenHeight, useRectBean, DataUtil.getImageSize(layerBean.rectData));
                if (callback != null) {
                    callback.onResult("", computeRect);
                }
            }
        }
    }
}
