/*
 * Adds pinch-to-zoom to a capture page. A touch listener on the page's root view proposes zoom
 * ratios, and each accepted ratio is sent to the presenter and shown as a short text hint. The
 * zoom limits start at 1.0 and are filled from the presenter the first time a ratio is checked.
 * The hint is hidden through mainHandler 1000 ms after the latest accepted step.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class CameraZoomView extends BaseCapturePage {

    public float zoomRatio; //当前是第几倍
    public TextView ratioText;
    /**
     * Pending hide task, kept so that the next hint can cancel it before it posts a new one.
     */
    private Runnable hideRatioRunnable;
    public float maxRatio; //最大支持
    public float minRatio;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8161757479458976744L);
    }

    public CameraZoomView(FragmentActivity fragmentActivity, ViewGroup parent, MultiInspector multiInspector) {
        super(fragmentActivity, parent, multiInspector);
        // When PatchProxy.isSupport accepts this call, accessDispatch runs in its place and the
        // constructor returns before any field below is set.
        if (PatchProxy.isSupport(new Object[]{fragmentActivity, parent, multiInspector}, this, changeQuickRedirect, 1630320)) {
            PatchProxy.accessDispatch(new Object[]{fragmentActivity, parent, multiInspector}, this, changeQuickRedirect, 1630320);
            return;
        }
        // Both limits must start at 1.0 so that refreshRatioLimits queries the camera. If they
        // stayed at the float default 0, then |0 - 1.0| = 1 ≥ 0.1, the camera would never be
        // queried, and every ratio above 0 would be refused.
        maxRatio = 1f;
        minRatio = 1f;
        setupTouch();
    }

    private void refreshRatioLimits() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16543761)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16543761);
            return;
        }
        // limits are still the initial 1.0, so read them from the camera once
        if (Math.abs(maxRatio - 1.0f) < 0.1) {
            // Example: the camera reports a max of 8.0, so |8.0 - 1.0| = 7 and later checks skip
            // the query. If the reported max stays within 0.1 of 1.0, the query repeats on every
            // check.
            maxRatio = presenter.getMaxZoomRatio();
            minRatio = presenter.getMinZoomRatio();
        }
    }

    @Override
    public int getCloseButtonId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16160951)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16160951)).intValue();
        }
        return R.id.img_back;
    }

    @Override
    public int getLayoutRes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10703290)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10703290)).intValue();
        }
        return com.meituan.android.paladin.a.d(R.layout.layout_camera_mask_view);
    }

    @Override
    public int getCaptureButtonId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7490042)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7490042)).intValue();
        }
        return R.id.img_take_picture;
    }


    private void setupTouch() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3510777)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3510777);
            return;
        }
        View view = getView();
        zoomRatio = 1.0f;
        ratioText = (TextView) view.findViewById(R.id.ratio_tv);
        // The listener is seeded with the 1.0 just stored. Each ratio it proposes goes through
        // check, where true means the ratio was applied.
        view.setOnTouchListener(new PinchZoomListener(zoomRatio, new ThresholdChecker() {
            @Override
            public boolean check(float f) {
                refreshRatioLimits();
                // An out-of-range ratio returns false without touching the camera, the field or
                // the hint. With limits 1.0 to 8.0, f = 9.0 is refused and zoomRatio keeps its old
                // value.
                if (f < minRatio || f > maxRatio) {
                    return false;
                }
                // The camera is updated before the field, so showRatioHint prints the value that
                // was just applied.
                presenter.setZoomRatio(f);
                zoomRatio = f;
                showRatioHint();
                return true;
            }
        }));
    }

    private void showRatioHint() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5007826)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5007826);
            return;
        }
        ratioText.setVisibility(View.VISIBLE);
        // %.1f keeps one decimal place, so a ratio of 3.14 is shown as 3.1X.
        ratioText.setText(String.format("%.1fX", Float.valueOf(zoomRatio)));
        // Every update cancels the pending hide and schedules a new one after 1000 ms, so the
        // text hides 1000 ms after the last step of a pinch.
        if (hideRatioRunnable != null) {
            mainHandler.removeCallbacks(hideRatioRunnable);
        }
        hideRatioRunnable = new Runnable() {
            @Override
            public void run() {
                ratioText.setVisibility(View.GONE);
            }
        };
        mainHandler.postDelayed(hideRatioRunnable, 1000);
    }
}
