/*
 * Keeps a guide layer's highlight rectangle in step with the screen by polling. start stores the
 * layer and callback, resets the search and try budgets (optionally from the shared smart config),
 * bumps a generation counter and runs updatePage. updatePage picks the layer's rect data and
 * checks the page URL against its target pattern. It then either searches for the element
 * asynchronously or, for "cal" nodes, computes a rect from the screen size. Each search result or
 * error schedules another updatePage after trySpaceTime milliseconds, and polling stops once
 * either budget hits zero or the layer is cleared. All of this state lives on the single shared
 * instance, so a new start supersedes the previous run.
 */
package unnamed;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.wme.asg.model.ASGSmartConfig;
import com.sankuai.wme.asg.model.LayerBean;
import com.sankuai.wme.asg.model.RectDataBean;
import com.sankuai.wme.asg.util.FailReason;

import java.util.regex.Pattern;

public class AsgLayerUpdater {

    static {
        com.meituan.android.paladin.a.c(-8189612332976896289L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives rect updates and failures; reset clears it.
     */
    public ClipCallback callback;
    public LayerBean layerBean;
    public int maxRetry;
    public int maxPresearchCount;
    /**
     * remainingTryCount counts the failed searches left before giving up, and remainingSearchCount
     * counts the matching search results left before polling stops. start resets both to 10, and
     * updatePage does work only while both are positive. tryCount is zeroed only when start
     * receives a different layer object.
     */
    public Integer remainingTryCount, remainingSearchCount, tryCount;
    /**
     * Delay in milliseconds between polls: 500 by default, replaced only by a positive config
     * value.
     */
    public Integer trySpaceTime;
    public Context context;
    /**
     * Bumped by each start; delayed runs compare the value they captured with it, so a run posted
     * before a later start never reaches updatePage.
     */
    private int updateGeneration;

    public static volatile AsgLayerUpdater instance;

    /**
     * Returns true when either URL is empty, or when the target, compiled as a regular expression,
     * is found anywhere in the current page URL. For example, target "order/\d+" matches a page
     * URL ending in "/order/42/detail", because find looks for a substring rather than a full
     * match.
     */
    private boolean isUrlMatched(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5805616)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5805616)).booleanValue();
        }
        String pageUrl = AsgManager.getInstance().getPageInfoProvider().getCurrentPage().getUrl();
        SmartGuideLog.infoMessage("PageURL" + pageUrl + "targetURL:" + str);
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(pageUrl)) {
            return true;
        }
        if (Pattern.compile(str).matcher(pageUrl).find()) {
            return true;
        }
        return false;
    }

    /**
     * Double-checked lazy creation; instance is volatile, so a thread that sees it non-null also
     * sees a fully constructed object.
     */
    public static AsgLayerUpdater getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 7821385)) {
            return (AsgLayerUpdater) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 7821385);
        }
        if (instance == null) {
            synchronized (SessionCache.class) {
                if (instance == null) {
                    instance = new AsgLayerUpdater();
                }
            }
        }
        return instance;
    }

    /**
     * With layerBean null, any pending updatePage returns without work, since it checks layerBean
     * first.
     */
    public void reset() {
        this.layerBean = null;
        this.callback = null;
    }

    public AsgLayerUpdater() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14872287)) {
            this.remainingTryCount = 10;
            this.remainingSearchCount = 10;
            this.trySpaceTime = 500;
            this.maxRetry = 10;
            this.maxPresearchCount = 2;
            return;
        }
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14872287);
    }

    public void start(Context context, LayerBean layerBean2, ClipCallback callback2) {
        Object[] objArr = {context, layerBean2, callback2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8275186)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8275186);
            return;
        }
        this.callback = callback2;
        this.context = context;
        // Restarting with the same layer object keeps tryCount; only a different layer zeroes it.
        if (layerBean2 != this.layerBean) {
            this.tryCount = 0;
            this.layerBean = layerBean2;
        }
        // Budgets reset on every start, even for the same layer. Config values override them only
        // when positive, so maxTryCount 0 leaves the try budget at 10.
        this.remainingSearchCount = 10;
        this.remainingTryCount = 10;
        if (AsgSmartManager.getInstance().getConfig() != null) {
            ASGSmartConfig config = AsgSmartManager.getInstance().getConfig();
            if (config != null && config.maxTryCount > 0) {
                this.remainingTryCount = Integer.valueOf(config.maxTryCount);
            }
            if (config != null && config.trySpaceTime > 0) {
                this.trySpaceTime = Integer.valueOf(config.trySpaceTime);
            }
        }
        // Must come before updatePage so that runnables posted by the previous run see a changed
        // generation and drop out.
        this.updateGeneration++;
        updatePage();
    }

    /**
     * Posts updatePage after num milliseconds on TaskExecutor4, but only while a layer is set; the
     * captured generation turns the post into a no-op if start was called in between.
     */
    private void postDelayedUpdate(Integer num) {
        Object[] objArr = {num};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9707394)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9707394);
        } else if (this.layerBean != null) {
            SmartGuideLog.infoMessage("delayIntervalUpdatePage run  --- nodeReg : " + this.layerBean.nodeReg + "timer:" + num.toString());
            final int generation = this.updateGeneration;
            TaskExecutor4.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (generation == AsgLayerUpdater.this.updateGeneration) {
                        AsgLayerUpdater.this.updatePage();
                    }
                }
            }, num.intValue());
        }
    }

    private void updatePage() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10333061)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10333061);
            return;
        }
        // Once either budget reaches zero nothing more is posted from here, which ends the polling
        // loop.
        if (this.layerBean != null && this.remainingTryCount.intValue() > 0 && this.remainingSearchCount.intValue() > 0) {
            SmartGuideLog.infoMessage("intervalUpdatePage run  --- layerBean : " + this.layerBean.toString());
            // AI nodes fall back to the backup rect once the remaining try count reaches 8
            final RectDataBean rectDataBean = this.layerBean.rectDataBean.nodeType.equalsIgnoreCase("ai") && this.remainingTryCount.intValue() <= 8 && this.layerBean.backupRectDataBean != null
                    ? this.layerBean.backupRectDataBean : this.layerBean.rectDataBean;
            if (rectDataBean != null) {
                // Inherits the layer's asgId when the rect data has none.
                if (rectDataBean.asgId == null) {
                    rectDataBean.asgId = this.layerBean.asgId;
                }
                // A URL mismatch reports FailReason.URL and schedules no further poll, so polling
                // ends until start is called again.
                if (!TextUtils.isEmpty(rectDataBean.targetURL) && !isUrlMatched(rectDataBean.targetURL)) {
                    SmartGuideLog.infoMessage("fail because URL cant match");
                    this.callback.onFail(FailReason.URL, "fail because URL cant match", this.remainingTryCount);
                } else if (rectDataBean.needSearch()) {
                    new ElementFinder(rectDataBean).find(AsgManager.getInstance().getApplication(), AsgManager.getInstance().getCurrentActivity(), new LocateCallback() {
                        @Override
                        public void onSuccess(String str, RectF rectF) {
                            // Results for a different reg, or those arriving after reset, are only
                            // logged as presearch callbacks, yet they still schedule the next
                            // poll.
                            if (AsgLayerUpdater.this.layerBean == null || !rectDataBean.getReg().equalsIgnoreCase(str)) {
                                SmartGuideLog.infoMessage("ASG:presearch Call back");
                            } else {
                                // Only matching results spend the search budget, so with the
                                // default of 10 the tenth matching result ends polling.
                                AsgLayerUpdater.this.remainingSearchCount = Integer.valueOf(AsgLayerUpdater.this.remainingSearchCount.intValue() - 1);
                                RectF computeLightRect = DataUtil.computeLightRect(rectF, AsgLayerUpdater.this.layerBean.rectDataBean);
                                // The callback fires only when the new light rect counts as not
                                // overlapping the current lightRectF under the manager's cover
                                // percent; otherwise the element is logged as unchanged.
                                if (SmartLayerUtils.isRectNotOverlapping(AsgLayerUpdater.this.layerBean.lightRectF, computeLightRect, AsgSmartManager.getInstance().getCoverPercent())) {
                                    if (AsgLayerUpdater.this.callback != null) {
                                        AsgLayerUpdater.this.callback.onRectUpdate(str, rectF);
                                    }
                                } else {
                                    SmartGuideLog.infoMessage("ASG:元素没发生改变");
                                }
                            }
                            AsgLayerUpdater.scheduleUpdate(AsgLayerUpdater.this, AsgLayerUpdater.this.trySpaceTime);
                        }

                        @Override
                        public void onError(String str) {
                            SmartGuideLog.errorMessage(str);
                            // Each error spends one try, and the failure is reported only on the
                            // exact step to zero. The updatePage scheduled afterwards then exits
                            // because the budget is spent.
                            AsgLayerUpdater.this.remainingTryCount = Integer.valueOf(AsgLayerUpdater.this.remainingTryCount.intValue() - 1);
                            if (AsgLayerUpdater.this.remainingTryCount.intValue() == 0 && AsgLayerUpdater.this.callback != null) {
                                AsgLayerUpdater.this.callback.onFail(FailReason.CANTSEARCH, str, 10);
                            }
                            AsgLayerUpdater.scheduleUpdate(AsgLayerUpdater.this, AsgLayerUpdater.this.trySpaceTime);
                        }
                    });
                } else if (this.layerBean != null && this.layerBean.rectDataBean.nodeType.equalsIgnoreCase("cal")) {
                    int screenHeight = DensityUtil.getScreenHeight(this.context);
                    RectF computeHighlightRect = DataUtil.computeHighlightRect(DensityUtil.getScreenWidth(this.context), screenHeight, rectDataBean, DataUtil.parseImageSize(this.layerBean.rectData));
                    if (this.callback != null) {
                        this.callback.onRectUpdate("", computeHighlightRect);
                    }
                }
            }
        }
    }

    /**
     * Static bridges that let the anonymous callbacks reach the private update methods.
     */
    public static void scheduleUpdate(AsgLayerUpdater asgLayerUpdater, Integer num) {
        asgLayerUpdater.postDelayedUpdate(num);
    }

    public static void triggerUpdate(AsgLayerUpdater asgLayerUpdater) {
        asgLayerUpdater.updatePage();
    }
}
