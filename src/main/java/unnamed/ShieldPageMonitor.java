/*
 * Watches one page through monitor events and turns them into hooks that subclasses override.
 * onMonitorEvent first filters events by reportMode and shouldSkip, then waits until tracking has
 * started, then routes view changes, touches and scrolls by the type of their argument. Tracking
 * starts on the first motion event or on page appearance, as getInitialState chooses. Touches are
 * grouped into a StepChain in currentBlock, running from ACTION_DOWN to ACTION_UP or
 * ACTION_CANCEL. reportEvent sends values and tags through ShieldMonitor, adding the page URL and
 * applying reportMode.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.dianping.shield.component.shielder.monitor.ShieldMonitorEvent;
import com.dianping.shield.lifecycle.PageAppearType;
import com.dianping.shield.lifecycle.PageDisappearType;
import com.dianping.shield.monitor.ShieldMonitor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShieldPageMonitor implements ShieldPageListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String pageKey;
    public String pageId;
    public String pageUrl = "";
    public StepChain currentBlock;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean pageVisible = false;
    public int reportMode;
    public Map<String, String> reportParams = new HashMap<>();
    public boolean started = false;

    static {
        com.meituan.android.paladin.a.c(3721430324705708261L);
    }

    public ShieldPageMonitor(String pageKey) {
        super();
        Object[] args = {pageKey};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11132014)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11132014);
            return;
        }
        this.pageKey = pageKey;
        this.pageId = PageLabels.extractLabel(this.pageKey);
        // reportMode is fixed for this instance. Mode 1 suppresses events and reports, and mode 2
        // blanks the "v" tag in reportEvent.
        this.reportMode = ShielderConfig.getInstance().getSampleRate(pageKey);
    }

    @Override
    public final void onMonitorEvent(@NonNull ShieldMonitorEvent event, @Nullable Object args) {
        Object[] patchArgs = {event, args};
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 10657992)) {
            PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 10657992);
            return;
        }
        // With the default shouldSkip, which returns false, mode 1 drops every event.
        if (this.reportMode == 1 && !shouldSkip()) {
            return;
        }
        // started is set before the check below, so the motion event that triggers the start is
        // handled too. Once set, started is never cleared.
        if (!started && getInitialState() == -2
                && event.equals(ShieldMonitorEvent.ON_MOTION_EVENT)) {
            started = true;
        }

        if (!started) {
            return;
        }

        // An argument of the wrong type is ignored, and other event kinds are not handled.
        switch (event) {
            case ON_VIEW_CHANGE:
                if (args instanceof ViewGroup) {
                    this.onViewChange((ViewGroup) args);
                }
                break;
            case ON_MOTION_EVENT:
                if (args instanceof TouchRecord2) {
                    this.onMotionEvent((TouchRecord2) args);
                }
                break;
            case ON_SCROLL:
                if (args instanceof Integer) {
                    this.onScroll((int) args);
                }
                break;
        }
    }

    public boolean shouldSkip() {
        return false;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void putDeviceParams(Context context) {
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3940133)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3940133);
            return;
        }
        if (context == null) {
            return;
        }
        // Fills the map only once, so the first context's metrics stick and later calls do
        // nothing.
        if (!this.reportParams.isEmpty()) {
            return;
        }
        // "ppd" is the pixel size of 1 dp.
        this.reportParams.put("ppd", String.valueOf(DisplayUtils2.dp2px(context, 1.0F)));
        this.reportParams.put("sw", String.valueOf(DisplayUtils2.getScreenWidth(context)));
        this.reportParams.put("sh", String.valueOf(DisplayUtils2.getScreenHeight(context)));
        this.reportParams.put("p", this.pageKey);
    }

    // -2: start on the first motion event; -1: start when the page appears
    public int getInitialState() {
        return -2;
    }

    public void onViewChange(@NonNull ViewGroup rootGroup) {
        return;
    }

    public void onMotionEvent(@NonNull TouchRecord2 eventInfo) {
        Object[] args = {eventInfo};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16212522)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16212522);
            return;
        }
        // The page key is put on a touch only while the page is visible.
        if (this.pageVisible) {
            eventInfo.setLabel(this.pageKey);
        }
        int action = eventInfo.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new DOWN replaces any unfinished chain.
                this.currentBlock = StepChain.of(eventInfo);
                this.onBlockCreated(this.currentBlock);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Touch events before the first DOWN are dropped. currentBlock is kept after UP or
                // CANCEL and is replaced only by the next DOWN.
                if (this.currentBlock != null) {
                    this.currentBlock.append(eventInfo);
                    this.onBlockChanged(this.currentBlock);
                }
                break;
            default:
                if (this.currentBlock != null) {
                    this.currentBlock.addStep(eventInfo);
                }
        }
    }

    public void onScroll(int deltaY) {
        return;
    }

    public void onBlockCreated(@NonNull StepChain block) {
        return;
    }

    public void onBlockChanged(@NonNull StepChain block) {
        return;
    }

    public final void reportEvent(@NonNull String event, @Nullable Map<String, String> tags, @NonNull List<Float> values) {
        Object[] args = {event, tags, values};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5633306)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5633306);
            return;
        }
        // Mode 1 sends nothing at all.
        if (this.reportMode == 1) {
            return;
        }
        // The caller's map is changed in place. With a null map no "purl" tag is added.
        if (tags != null) {
            if (tags.containsKey("v") && this.reportMode == 2) {
                tags.put("v", "");
            }
            if (!TextUtils.isEmpty(pageUrl)) {
                tags.put("purl", pageUrl);
            }
        }
        // Values are attached first, then each tag, and send is the last step.
        ShieldMonitor.Event eventReporter = ShieldMonitor.getInstance().addValues(event, values);
        if (tags != null && !tags.isEmpty()) {
            for (Map.Entry<String, String> entry : tags.entrySet()) {
                eventReporter.addTag(entry.getKey(), entry.getValue());
            }
        }
        eventReporter.send();
    }

    @Override
    public void onPageAppear(@NonNull PageAppearType appearType) {
        Object[] args = {appearType};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14420635)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14420635);
            return;
        }
        this.pageVisible = true;
        // With the default state of -2, appearance only marks the page visible.
        if (this.getInitialState() == -1) {
            started = true;
        }
    }

    @Override
    public void onPageDisappear(@NonNull PageDisappearType disappearType) {
        // Only visibility changes here, and tracking keeps running.
        this.pageVisible = false;
    }
}
