/*
 * Flags a press during which the page scrolls, followed closely by the user leaving the page.
 * Touch events and scroll states drive the paused and shouldShow flags. A finger lift starts a
 * delayMillis timer that clears shouldShow. If the page goes forward or back while shouldShow is
 * still set, a snapshot of the captured container's view tree is reported as an MFFalseTouch
 * event. Callbacks do nothing while pageVisible is false.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.dianping.shield.lifecycle.PageDisappearType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FalseTouchMonitor extends ShieldPageMonitor {

    static {
        com.meituan.android.paladin.a.c(5381575882848989121L);
    }

    public TouchRecord2 pageState;
    public ViewGroup container;
    /**
     * This is the window after a finger lift during which leaving the page still counts; it is
     * read once from config at construction.
     */
    public long delayMillis;
    /**
     * shouldShow is set by a non-idle scroll while paused, and is cleared by hideRunnable, a new
     * press or the page disappearing.
     */
    public boolean shouldShow;
    public boolean paused;

    public FalseTouchMonitor(String pageKey) {
        super(pageKey);
        delayMillis = ShielderConfig.getInstance().getFalseTouchCheckThreshold();
    }

    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            shouldShow = false;
        }
    };

    @Override
    public void onMotionEvent(@NonNull TouchRecord2 pageState) {
        super.onMotionEvent(pageState);
        if (!pageVisible) {
            return;
        }
        this.pageState = pageState;
        // Example with a 500 ms threshold: press, scroll, release, then navigate 300 ms later, and
        // a report is sent; navigate at 600 ms instead and nothing is sent, because hideRunnable
        // has already cleared shouldShow.
        switch (pageState.getAction()) {
            case MotionEvent.ACTION_DOWN:
                paused = true;
                shouldShow = false;
                // A new press cancels any pending hide, so an old timer cannot clear the flag in
                // the middle of the new gesture.
                mainHandler.removeCallbacks(hideRunnable);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                paused = false;
                if (shouldShow) {
                    mainHandler.removeCallbacks(hideRunnable);
                    mainHandler.postDelayed(hideRunnable, delayMillis);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(int state) {
        super.onScroll(state);
        if (!pageVisible) {
            return;
        }
        // 按下期间发生非静止滚动
        if (paused && state != 0) {
            shouldShow = true;
        }
    }

    @Override
    public void onViewChange(@NonNull ViewGroup parentView) {
        super.onViewChange(parentView);
        if (!pageVisible) {
            return;
        }
        // Keeps the latest parent view, which is both the root captured for the report and the
        // source of the Activity checked for finishing.
        putDeviceParams(parentView.getContext());
        container = parentView;
    }

    @Override
    public void onPageDisappear(@NonNull PageDisappearType type) {
        super.onPageDisappear(type);
        // While the Activity is finishing, nothing is reported and the flags are left as they are;
        // only the pending callbacks are dropped.
        if (isActivityFinishing()) {
            mainHandler.removeCallbacksAndMessages(null);
            return;
        }
        final TouchRecord2 pageState = this.pageState;
        if ((type == PageDisappearType.GO_AHEAD || type == PageDisappearType.GO_BACK)
                && pageState != null && !TextUtils.isEmpty(pageKey) && shouldShow) {
            reportFalseTouch(pageState.getRawX(), pageState.getRawY());
        }
        shouldShow = false;
        paused = false;
        this.pageState = null;
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void reportFalseTouch(float rawX, float rawY) {
        ViewGroup parent = container;
        if (parent == null) {
            return;
        }
        ViewTreeSnapshot t = ViewTreeGenerator.create(pageKey);
        t.capture(parent);
        JSONObject json = t.toJson();
        if (json == null) {
            return;
        }

        Map<String, String> params = new HashMap<>(reportParams);
        List<Float> rawXY = new ArrayList<>();
        rawXY.add(rawY);
        if (!params.containsKey("v")) {
            // A v already present in reportParams is kept. Otherwise mode 4 sends the whole value
            // object as v, and mode 3 sends only its vr entry plus the filtered vc, adding v only
            // when the filter returned a result. Other modes send no v.
            if (reportMode == 4 || reportMode == 3) {
                try {
                    JSONObject viewTree = ExposureUtils.getValueObject(json);
                    DeviceWidthRule result = ExposureUtils.filterVisibleItems(viewTree.optJSONArray("vc"), rawXY);
                    if (result != null) {
                        String mk = (String) result.first;
                        if (!TextUtils.isEmpty(mk)) {
                            params.put("mk", mk);
                        }
                    }
                    if (reportMode == 4) {
                        params.put("v", ExposureUtils.getValueObject(json).toString());
                    } else {
                        JSONObject v = new JSONObject(viewTree, new String[]{"vr"});
                        if (result != null) {
                            JSONArray vc = (JSONArray) result.second;
                            if (vc != null && vc.length() > 0) {
                                v.put("vc", vc);
                            }
                            params.put("v", v.toString());
                        }
                    }
                } catch (Throwable e) {
                    // A failure here is logged and the event is still sent, without whatever mk or
                    // v had not yet been added.
                    AppEnv.instance.getLogger().error(getClass(), "FalseTouchMonitor, VIEW_TREE and ModuleKey error: " + e.getMessage());
                }
            }
        }
        // vdc carries the snapshot's count, and vp the raw touch point written as x-y.
        params.put("vdc", String.valueOf(t.getCount()));
        params.put("vp", rawX + "-" + rawY);
        reportEvent("MFFalseTouch", params, kotlin.collections.j.b(1.0F));
    }

    private boolean isActivityFinishing() {
        if (container == null) {
            return false;
        }
        Context context = container.getContext();
        return context instanceof Activity && ((Activity) context).isFinishing();
    }

}
