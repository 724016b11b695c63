/*
 * Shows, updates and hides one guide overlay that highlights a rectangle from a LayerBean over a
 * FragmentActivity. The first show builds a GuideOverlayBuilder with rounded corners and a dismiss
 * listener, then shows it. Later shows, while a builder is still held, only move the highlighted
 * region and refresh the bean. When the overlay reports dismissal, the listener logs and asks the
 * shared OneByOneExecutor to run its next item.
 */
package unnamed;

import android.content.Context;
import android.graphics.RectF;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.wme.asg.model.LayerBean;

public class LayerManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static String TAG;

    /**
     * Non-null from the first show with a FragmentActivity until dismiss(); the overlay's own
     * dismiss listener leaves it set.
     */
    public GuideOverlayBuilder guideOverlayBuilder;

    static {
        Paladin.register(-24725677974819694L);
        TAG = "LayerAction";
    }

    /**
     * Does nothing when no builder is held. Otherwise it dismisses the overlay and drops the
     * builder, so the next show builds a new one.
     */
    public void dismiss() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LayerManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14062904)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14062904);
            return;
        }
        GuideOverlayBuilder guideOverlayBuilder = this.guideOverlayBuilder;
        if (guideOverlayBuilder != null) {
            guideOverlayBuilder.dismiss();
            this.guideOverlayBuilder = null;
        }
    }

    /**
     * layerBean must be non-null, because its lightRectF is read before context is checked; a null
     * rectangle falls back to an all-zero RectF. A null or non-FragmentActivity context dismisses
     * any current overlay instead of showing one.
     */
    public void show(Context context, LayerBean layerBean) {
        Object[] objArr = {context, layerBean};
        ChangeQuickRedirect changeQuickRedirect = LayerManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1041130)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1041130);
            return;
        }
        RectF rectF = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
        RectF rectF2 = layerBean.lightRectF;
        if (rectF2 != null) {
            rectF = rectF2;
        }
        if (context == null) {
            dismiss();
            return;
        }
        if (context instanceof FragmentActivity) {
            if (this.guideOverlayBuilder == null) {
                this.guideOverlayBuilder = new GuideOverlayBuilder((FragmentActivity) context).setCornerRadius(30.0f).setLayerBean(layerBean).addRegion(rectF).setDismissListener(new GuideOverlayBuilder.DismissListener() {
                    @Override
                    public void onDismiss() {
                        SmartGuideLog.info(LayerManager.TAG, "next");
                        OneByOneExecutor.getInstance().runNext();
                    }
                });
                this.guideOverlayBuilder.show();
            } else {
                this.guideOverlayBuilder.setRegion(rectF).update(layerBean);
            }
            SmartGuideLog.info(TAG, "updateLayer" + layerBean.toString());
        } else {
            dismiss();
        }
    }

    /**
     * Reports whether a builder is held, which is not the same as whether the overlay is on
     * screen.
     */
    public boolean isShowing() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LayerManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12036482)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12036482)).booleanValue();
        }
        return this.guideOverlayBuilder != null;
    }
}
