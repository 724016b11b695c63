/*
 * Sends, for one page, a delayed report of text ellipsizing found in a snapshot of its view tree.
 * The constructor reads this page's switch and delay from ShielderConfig. onViewChange records the
 * container, onPageAppear queues MSG_TRIGGER_REPORT on a main-looper handler after delayMillis,
 * and a GO_BACK disappear cancels it. When the message fires, reportEllipsizeMonitor snapshots the
 * tree, binds it to the saved container, builds the "v" payload according to reportMode, and sends
 * MFTextEllipsize only if the value carries the vte flag.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.dianping.shield.lifecycle.PageAppearType;
import com.dianping.shield.lifecycle.PageDisappearType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PageTextEllipsizeMonitor extends ShieldPageMonitor {
    static {
        com.meituan.android.paladin.a.c(1718607918712356517L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This page's switch, fixed at construction; every lifecycle method and the report check it
     * before doing any work.
     */
    public boolean enabled;
    /**
     * Set only by onViewChange when monitoring is on; while it is null the report returns without
     * sending anything.
     */
    public ViewGroup container;
    /**
     * Delay in milliseconds between an APPEAR event and the report, passed directly to
     * sendEmptyMessageDelayed.
     */
    public long delayMillis;
    /**
     * Created on the first qualifying appear and set back to null on GO_BACK, so a later appear
     * builds a new one.
     */
    public Handler handler;

    public PageTextEllipsizeMonitor(String pageUrl) {
        super(pageUrl);

        if (PatchProxy.isSupport(new Object[]{pageUrl}, this, changeQuickRedirect, 15252519)) {
            PatchProxy.accessDispatch(new Object[]{pageUrl}, this, changeQuickRedirect, 15252519);
            return;
        }

        enabled = ShielderConfig.getInstance().isTextEllipsizeEnabledFor(pageUrl);
        delayMillis = ShielderConfig.getInstance().getTextEllipsizeTime();
    }

    @Override
    public void onViewChange(@NonNull ViewGroup container) {
        if (PatchProxy.isSupport(new Object[]{container}, this, changeQuickRedirect, 3547907)) {
            PatchProxy.accessDispatch(new Object[]{container}, this, changeQuickRedirect, 3547907);
            return;
        }

        super.onViewChange(container);
        // The shared monitorEnabled flag and this page's flag must both be on, and reportMode 1
        // excludes this monitor; otherwise container stays unset and no report can be built.
        if (!monitorEnabled || !enabled || reportMode == 1) {
            return;
        }
        putDeviceParams(container.getContext());
        this.container = container;
    }

    @Override
    public void onPageAppear(@NonNull PageAppearType type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, 13483472)) {
            PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, 13483472);
            return;
        }

        super.onPageAppear(type);
        if (!enabled || type != PageAppearType.APPEAR || reportMode == 1) {
            return;
        }

        if (handler == null) {
            handler = new DelayedReportHandler(Looper.getMainLooper());
        }

        // Keeps repeated appear events from queuing more than one report. With delayMillis 3000,
        // appears at 0 ms and 500 ms give a single report at 3000 ms, because the second appear
        // does not push the deadline back.
        if (!handler.hasMessages(MSG_TRIGGER_REPORT)) {
            handler.sendEmptyMessageDelayed(MSG_TRIGGER_REPORT, delayMillis);
        }
    }

    @Override
    public void onPageDisappear(@NonNull PageDisappearType type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, 4778345)) {
            PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, 4778345);
            return;
        }

        super.onPageDisappear(type);
        // Only GO_BACK cancels; any other disappear type leaves a pending report to fire later.
        if (!enabled || type != PageDisappearType.GO_BACK || reportMode == 1) {
            return;
        }

        if (handler != null) {
            handler.removeMessages(MSG_TRIGGER_REPORT);
            handler = null;
        }
    }

    private void reportEllipsizeMonitor() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 12726598)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 12726598);
            return;
        }

        if (!enabled || container == null || !this.monitorEnabled) {
            return;
        }

        // Copied so the per-report keys added below do not end up in baseParams.
        Map<String, Object> totalReportParams = new HashMap<>(this.baseParams);
        ViewTreeSnapshot shot = ViewTreeGenerator.generate(pageKey);
        JSONObject viewTree = null;
        if (shot != null) {
            shot.bindView(container);
            viewTree = shot.getJson();
        }
        // A missing snapshot or null JSON ends the report without logging anything.
        if (viewTree == null) {
            return;
        }
        // Only modes 3 and 4 build a payload; any other mode returns after the snapshot has been
        // taken.
        if (reportMode != 4 && reportMode != 3) {
            return;
        }
        try {
            JSONObject valueObject = ExposureUtils.getValueObject(viewTree);
            final JSONArray vcArr = valueObject.optJSONArray("vc");
            // The "vc" array is handed over as optJSONArray returns it, which is null when the key
            // is missing or is not an array.
            FilterResult filterResult = ExposureUtils.filterItemsWithMc(vcArr);

            if (filterResult != null) {
                String moduleKey = (String) filterResult.moduleKey;
                if (!TextUtils.isEmpty(moduleKey)) {
                    totalReportParams.put("mk", moduleKey);
                }
            }

            // mode 4 reports the whole value object, mode 3 only the filtered "vc" items
            if (this.reportMode == 4) {
                totalReportParams.put("v", valueObject.toString());
            } else if (filterResult != null) {
                JSONArray filteredItems = (JSONArray) filterResult.filteredItems;
                if (filteredItems != null && filteredItems.length() > 0) {
                    // This copy keeps only the "vr" key of valueObject before "vc" is replaced
                    // with the filtered items. In mode 3, no "v" is added when nothing passed the
                    // filter.
                    JSONObject filteredObject = new JSONObject(valueObject, new String[]{"vr"});
                    filteredObject.put("vc", filteredItems);
                    totalReportParams.put("v", filteredObject.toString());
                }
            }

            // The flag is checked on the full valueObject even in mode 3, so the event can be sent
            // without any "v" entry.
            if(TextEllipsisInfo.containsVteFlag(valueObject.toString())) {
                totalReportParams.put("vte", "1");
                reportEvent("MFTextEllipsize", totalReportParams, Collections.singletonList(1.0F));
            }
        } catch (Throwable m) {
            AppEnv.logger.getWriter()
                    .log(this.getClass(), "TextEllipsizeMonitor, VIEW_TREE and ModuleKey error: " + m.getMessage());
        }
    }

    /**
     * An inner, non-static handler on the main looper, so the report runs on the main thread and
     * reads this monitor's fields.
     */
    private class DelayedReportHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        public DelayedReportHandler(android.os.Looper looper) {
            super(looper);
            if (PatchProxy.isSupport(new Object[]{PageTextEllipsizeMonitor.this, looper}, this, changeQuickRedirect, 7019432)) {
                PatchProxy.accessDispatch(new Object[]{PageTextEllipsizeMonitor.this, looper}, this, changeQuickRedirect, 7019432);
                return;
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, 14613144)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, 14613144);
                return;
            }

            super.handleMessage(msg);
            // Messages other than MSG_TRIGGER_REPORT fall through the switch without effect.
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case MSG_TRIGGER_REPORT:
                    triggerReport(PageTextEllipsizeMonitor.this);
                    break;
            }
        }
    }

    private static final int MSG_TRIGGER_REPORT = 201;

    /**
     * Static entry used by the handler. It calls reportEllipsizeMonitor on the given monitor,
     * which must not be null.
     */
    public static void triggerReport(PageTextEllipsizeMonitor pageMonitor) {
        pageMonitor.reportEllipsizeMonitor();
    }
}
