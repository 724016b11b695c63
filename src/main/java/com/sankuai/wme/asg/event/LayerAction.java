/*
 * Keeps at most one highlight overlay for the current guide step in the layer field. showLayer
 * builds and shows a HighLightHelper on the first call and only refreshes its region and bean on
 * later calls. dismiss tears the overlay down so the next showLayer starts fresh. When the overlay
 * times out, the step queue in OneByOneExecutor moves on to its next task.
 */
package com.sankuai.wme.asg.event;

import android.content.Context;
import android.graphics.RectF;
import android.support.v4.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.wme.asg.model.LayerBean;
import unnamed.OneByOneExecutor;
import com.sankuai.wme.asg.util.GuideLogger;
import com.sankuai.wme.asg.view.highlight.HighLightHelper;

public class LayerAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String TAG;
    /**
     * Non-null exactly while an overlay created by showLayer has not been dismissed.
     */
    public HighLightHelper layer;

    static {
        com.meituan.android.paladin.b.a("1ab6ce38816eff0ae51ee618fa141398");
        TAG = "LayerAction";
    }

    public boolean isShowing() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 12036482)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 12036482);
        }
        // Reports only whether the field is set, not whether the overlay view is actually visible.
        return layer != null;
    }

    public void dismiss() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 14062904)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 14062904);
            return;
        }
        if (layer != null) {
            layer.dismiss();
            // Clearing the field makes the next showLayer build a new helper instead of updating a
            // dismissed one.
            layer = null;
        }
    }

    public void showLayer(final Context context, final LayerBean layerBean) {
        if (PatchProxy.isSupport(new Object[]{context, layerBean}, this, changeQuickRedirect, 1041130)) {
            PatchProxy.accessDispatch(new Object[]{context, layerBean}, this, changeQuickRedirect, 1041130);
            return;
        }
        // layerBean is dereferenced here before any context check, so it must be non-null; with no
        // lightRectF the highlight region is the empty rect (0,0,0,0).
        RectF rectF = new RectF(0, 0, 0, 0);
        if (layerBean.lightRectF != null) {
            rectF = layerBean.lightRectF;
        }

        // 非法情况
        if (context == null) {
            dismiss();
            return;
        }

        // HighLightHelper needs a FragmentActivity, so any other context also tears down an
        // existing overlay and shows nothing.
        if (!(context instanceof FragmentActivity)) {
            dismiss();
            return;
        }

        if (layer == null) {
            layer = new HighLightHelper((FragmentActivity) context)
                    .setCornerRadius(30.0F)
                    .setLayer(layerBean)
                    .addRegion(rectF)
                    .setCallback(new HighLightHelper.DismissCallback() {
                        @Override
                        public void onTimeout() {
                            GuideLogger.info(TAG, "next");
                            // The timeout only logs and advances the queue; it does not clear the
                            // layer field, so isShowing stays true until dismiss is called.
                            OneByOneExecutor.getInstance().runNext();
                        }
                    });

            layer.show();
        } else {
            // Reuses the visible overlay: it swaps in the new region and bean without calling show
            // again.
            layer.setRegion(rectF).update(layerBean);
        }

        GuideLogger.info(TAG, "updateLayer" + layerBean.toString());
    }

}
