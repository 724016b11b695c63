/*
 * Tracks, per page, touch sequences whose screen did not visibly change and reports them when the
 * user leaves by going back. A tracker from onBlockCreated waits in pendingTracker. onBlockChanged
 * moves it onto trackerStack while the page is visible, and onViewChange drops it if it is still
 * unfinished. flushPendingTrackers runs on view changes and on page disappearance. It drains the
 * stack and merges the qualifying trackers' touch points into monitorCache, one entry per
 * view-tree id. On GO_BACK, once the running clickCount reaches threshold, each cached entry is
 * sent as an MFClickNotResponse event.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.dianping.shield.lifecycle.PageDisappearType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClickNotResponseMonitor extends ShieldPageMonitor {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Trackers waiting to be judged. Each flush empties the stack, whether or not a tracker
     * qualifies.
     */
    public Stack<StepChain> trackerStack;
    /**
     * Most recent tracker from onBlockCreated. It is cleared when pushed onto the stack or when
     * found unfinished on a view change.
     */
    public StepChain pendingTracker;
    /**
     * Keyed by the view-tree id. Each value pairs the report parameters for that tree with the
     * accumulated count of unanswered trackers.
     */
    public SparseArray<DeviceWidthRule<Map<String, String>, Float>> monitorCache;
    /**
     * Qualifying trackers counted across every flush of this monitor. It is never reset, so it
     * only grows over the page's life.
     */
    public int clickCount;
    public int threshold;

    static {
        com.meituan.android.paladin.a.c(8904539057071908344L);
    }

    public ClickNotResponseMonitor(String pageKey) {
        super(pageKey);
        // When a patch redirect is installed, the dispatched call replaces the whole body and
        // these fields are not initialised here.
        if (PatchProxy.isSupport(new Object[]{pageKey}, this, changeQuickRedirect, 7620792)) {
            PatchProxy.accessDispatch(new Object[]{pageKey}, this, changeQuickRedirect, 7620792);
        } else {
            trackerStack = new Stack<>();
            monitorCache = new SparseArray<>();
            clickCount = 0;
            threshold = ShielderConfig.getInstance().getMinCnrCountReport();
        }
    }

    @Override
    public void onBlockChanged(@NonNull StepChain tracker) {
        if (PatchProxy.isSupport(new Object[]{tracker}, this, changeQuickRedirect, 5850153)) {
            PatchProxy.accessDispatch(new Object[]{tracker}, this, changeQuickRedirect, 5850153);
            return;
        }
        super.onBlockChanged(tracker);
        // A tracker is moved to the stack only while the page is visible; otherwise it stays
        // pending.
        if (pageVisible) {
            if (pendingTracker != null) {
                trackerStack.push(pendingTracker);
                pendingTracker = null;
            }
        }
    }

    @Override
    public void onBlockCreated(@NonNull StepChain tracker) {
        if (PatchProxy.isSupport(new Object[]{tracker}, this, changeQuickRedirect, 6327999)) {
            PatchProxy.accessDispatch(new Object[]{tracker}, this, changeQuickRedirect, 6327999);
            return;
        }
        super.onBlockCreated(tracker);
        // Overwrites any earlier pending tracker that has not yet been pushed.
        pendingTracker = tracker;
    }

    @Override
    public void onViewChange(@NonNull ViewGroup topView) {
        if (PatchProxy.isSupport(new Object[]{topView}, this, changeQuickRedirect, 6809931)) {
            PatchProxy.accessDispatch(new Object[]{topView}, this, changeQuickRedirect, 6809931);
            return;
        }
        super.onViewChange(topView);
        if (!pageVisible) {
            return;
        }
        putDeviceParams(topView.getContext().getApplicationContext());

        // A still-running tracker is discarded so that it never reaches the stack.
        if (pendingTracker != null && !pendingTracker.isFinished()) {
            pendingTracker = null;
        }
        flushPendingTrackers();
    }

    @Override
    public void onPageDisappear(@NonNull PageDisappearType type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, 16569721)) {
            PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, 16569721);
            return;
        }
        super.onPageDisappear(type);
        // Moving forward only folds trackers into the cache; nothing is reported.
        if (type == PageDisappearType.GO_AHEAD) {
            flushPendingTrackers();

        } else if (type == PageDisappearType.GO_BACK) {
            flushPendingTrackers();

            // All ids are reported together and only when the page-wide total reaches threshold.
            // For example, with threshold 3 and clickCount 2, nothing is sent.
            if (clickCount >= threshold) {
                for (int i = 0; i < monitorCache.size(); i++) {
                    DeviceWidthRule<Map<String, String>, Float> rule = monitorCache.valueAt(i);
                    reportEvent("MFClickNotResponse", rule.first, kotlin.collections.j.b(rule.second));
                }
            }
        }
    }

    private void flushPendingTrackers() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7542593)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7542593);
            return;
        }
        long currentTime = System.currentTimeMillis();
        List<TouchRecord2> zeroChanged = new ArrayList<>();
        int count = 0;
        while (!trackerStack.empty()) {
            StepChain tracker = trackerStack.pop();
            // A tracker counts only if it is finished and its getCurrentId() value is more than
            // 1000 below the current millisecond time.
            if (tracker.isFinished() && currentTime - tracker.getCurrentId() > 1000) {
                zeroChanged.addAll(tracker.getSteps());
                clickCount++;
                count++;
            }
        }

        // Every counted tracker's steps are merged into one batch, and count is added once for the
        // whole batch.
        if (!zeroChanged.isEmpty()) {
            accumulateViewTree(zeroChanged, count);
        }
    }

    private void accumulateViewTree(List<TouchRecord2> touchRecords, int deltaCount) {
        if (PatchProxy.isSupport(new Object[]{touchRecords, new Integer(deltaCount)}, this, changeQuickRedirect, 13758999)) {
            PatchProxy.accessDispatch(new Object[]{touchRecords, new Integer(deltaCount)}, this, changeQuickRedirect, 13758999);
            return;
        }
        // With no view tree the batch is dropped, though clickCount was already raised by the
        // caller.
        JSONObject currentTree = ViewTreeGenerator.get(this.pageKey).getViewTree();
        if (currentTree == null) {
            return;
        }
        int id = ExposureUtils.getId(currentTree);
        DeviceWidthRule<Map<String, String>, Float> rule = monitorCache.get(id);
        // Reuses the cached map for this id, so later puts update the cached entry in place. A
        // fresh copy of this.reportParams is used only for a new id.
        Map<String, String> reportParams = rule == null ? null : rule.first;
        if (reportParams == null) {
            reportParams = new HashMap<>(this.reportParams);
        }

        String viewPoint = reportParams.get("vp");
        List<Float> yPoints = new ArrayList<>();
        for (TouchRecord2 trackedPoint : touchRecords) {
            String actionCode = null;
            // Action 1 appends ",00-00" and action 3 appends ",000-000". Other actions add no
            // code.
            if (trackedPoint.getAction() == 1) {
                actionCode = ",00-00";
            } else if (trackedPoint.getAction() == 3) {
                actionCode = ",000-000";
            }

            float rawX = trackedPoint.getRawX();
            float rawY = trackedPoint.getRawY();
            // Coordinates are rounded, so rawX 30.4 and rawY 40.6 become "30-41".
            String newPoint = Math.round(rawX) + "-" + Math.round(rawY);
            // Points are matched as whole comma-separated entries. A repeated
            // point only gets its action code appended, and its y is not passed on to
            // filterVisibleItems.
            boolean oldPoint = (!TextUtils.isEmpty(viewPoint) && ("," + viewPoint + ",").contains("," + newPoint + ","));
            if (oldPoint) {
                if (!TextUtils.isEmpty(actionCode)) {
                    viewPoint += actionCode;
                }
                continue;
            }

            // New points are appended with a comma. From "10-20", a new point "30-41" with action
            // 1 gives "10-20,30-41,00-00".
            if (!TextUtils.isEmpty(viewPoint)) {
                newPoint = viewPoint + "," + newPoint;
            }
            if (!TextUtils.isEmpty(actionCode)) {
                newPoint += actionCode;
            }
            viewPoint = newPoint;
            yPoints.add(rawY);
        }

        // The "v" value tree is computed only the first time a given id is seen, and only in
        // report modes 3 and 4.
        if (!reportParams.containsKey("v")) {
            if (reportMode == 4 || reportMode == 3) {
                try {
                    JSONObject valueObject = ExposureUtils.getValueObject(currentTree);
                    // Only the y values of new points are passed on to pick out the items that
                    // were touched.
                    DeviceWidthRule<String, JSONArray> amxItems = ExposureUtils.filterVisibleItems(valueObject.optJSONArray("vc"), yPoints);
                    if (amxItems != null) {
                        String moduleKey = amxItems.first;
                        if (!TextUtils.isEmpty(moduleKey)) {
                            reportParams.put("mk", moduleKey);
                        }
                    }

                    // Mode 4 reports the whole value object. Mode 3 reports only its "vr" key plus
                    // the filtered "vc" items, and only if that filtered array is non-empty.
                    if (reportMode == 4) {
                        reportParams.put("v", valueObject.toString());
                    } else {
                        if (amxItems != null) {
                            JSONArray amxArray = amxItems.second;
                            if (amxArray != null && amxArray.length() > 0) {
                                JSONObject amxItem = new JSONObject(valueObject, new String[]{"vr"});
                                amxItem.put("vc", amxArray);
                                reportParams.put("v", amxItem.toString());
                            }
                        }
                    }
                } catch (Throwable t) {
                    // Any failure while building "v" or "mk" is logged. The point list and count
                    // are still stored.
                    AppEnv.instance.getLogger().log(getClass(), "ClickNotResponseMonitor, VIEW_TREE and ModuleKey error: " + t.getMessage());
                }
            }
        }

        reportParams.put("vp", viewPoint);

        // The count is kept as a float. A cached 2.0 plus deltaCount 3 is stored and reported in
        // "vdc" as "5.0".
        float prevCount = 0.0F;
        if (rule != null && rule.second != null) {
            prevCount = rule.second;
        }
        prevCount += deltaCount;
        reportParams.put("vdc", String.valueOf(prevCount));

        monitorCache.put(id, new DeviceWidthRule<>(reportParams, prevCount));
    }
}
