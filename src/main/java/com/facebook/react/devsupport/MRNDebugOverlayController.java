/*
 * Shows or hides an FPS overlay by adding a full-size FpsView to the current activity's content
 * view, and removes it again when asked. Whether an overlay is attached is recorded as a view tag
 * under R.id.fps_view on that content view. The calling thread only reads the tag. The add or
 * remove is posted to the UI thread, where the activity and the tag are checked again, because
 * either may change before the posted task runs.
 */
package com.facebook.react.devsupport;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.UiThreadUtil;
import com.meituan.android.paladin.b;
import com.sankuai.meituan.merchant.R;

public class MRNDebugOverlayController extends DebugOverlayController {
    static {
        b.a(-7927312780565751005L);
    }

    private final ReactContext mReactContext;

    public MRNDebugOverlayController(ReactContext reactContext) {
        super(reactContext);
        mReactContext = reactContext;
    }

    /**
     * Precondition: getCurrentActivity() must be non-null, because the chain dereferences it
     * directly. Every caller checks for null before calling.
     */
    private ViewGroup getParentViewGroup() {
        return (ViewGroup) mReactContext.getCurrentActivity().getWindow().getDecorView()
                .findViewById(android.R.id.content);
    }

    @Override
    public void setFpsDebugViewVisible(final boolean fpsDebugViewVisible) {
        if (mReactContext.getCurrentActivity() == null) {
            return;
        }

        final ViewGroup parentViewGroup = getParentViewGroup();
        if (parentViewGroup == null) {
            return;
        }

        // This early tag check avoids posting a task when the requested state already holds. For
        // example, asking for visible while a tag is set does nothing, and so does asking for
        // hidden while no tag is set.
        Object fpsView = parentViewGroup.getTag(R.id.fps_view);
        if (fpsDebugViewVisible && fpsView == null) {
            UiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ViewGroup viewGroup = mReactContext.getCurrentActivity() == null
                            ? null : getParentViewGroup();
                    // The tag is read again here, so two show requests posted back to back attach
                    // only one overlay.
                    if (viewGroup != null && viewGroup.getTag(R.id.fps_view) == null) {
                        FpsView fpsView = new FpsView(mReactContext);
                        viewGroup.setTag(R.id.fps_view, fpsView);
                        viewGroup.addView(fpsView, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                }
            });
        } else if (!fpsDebugViewVisible && fpsView != null) {
            UiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ViewGroup viewGroup = mReactContext.getCurrentActivity() == null
                            ? null : getParentViewGroup();
                    if (viewGroup == null) {
                        return;
                    }

                    // The cast relies on the tagged object being the FpsView added above. The tag
                    // is cleared before the view is removed, so a later show request can attach a
                    // new overlay.
                    FrameLayout fpsView = (FrameLayout) viewGroup.getTag(R.id.fps_view);
                    if (fpsView != null) {
                        viewGroup.setTag(R.id.fps_view, null);
                        fpsView.removeAllViews();
                        viewGroup.removeView(fpsView);
                    }
                }
            });
        }
    }

}
