/*
 * Stacks a CropImageView under a CropDragView, both filling this FrameLayout, and links each child
 * to the other and back to this view. setImage stores the source bitmap and crop-rotate model and
 * hands them to both children. When the layout's bottom edge moves, the model is rebuilt from the
 * drag view's current frame and the image is reloaded. Many other methods forward to one child,
 * while getCropBitmap crops the stored bitmap with the stored model through CropRotateHelper.
 * Touches are withheld from both children while the image view reports that it is rotating, and
 * bounds changes are fanned out to the registered listeners.
 */
package com.sankuai.meituan.merchant.dawn.image.crop.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.dianping.util.t;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class DawnCropView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("eec4a4c3cf1519326fbd002a38204d77");
    }

    /**
     * Both children are created in initViews, so they stay null if the constructor's redirect
     * takes the call.
     */
    public CropDragView dragView;
    public CropImageView imageView;

    /**
     * Starts false and is read and written only through isCropEnabled and setCropEnabled.
     */
    private boolean enabled;
    /**
     * The last bitmap passed to setImage; reload and getCropBitmap reuse it.
     */
    public Bitmap originBitmap;
    /**
     * Set by setImage and replaced by updateRotateModel; reload and getCropBitmap use whichever
     * value was stored last.
     */
    public DawnImageCropRotateModel rotateModel;
    /**
     * Called in insertion order by notifyBoundsChanged.
     */
    private List<OnBoundsChangeListener> listeners;

    /**
     * Both other constructors chain into this one. super runs before the redirect check; when the
     * redirect reports support, the call is handed to accessDispatch, and the flag, the listener
     * list and the child views are not set up.
     */
    public DawnCropView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, new Integer(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect = DawnCropView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "54c40afb7d43d55a40500a31ee7719cf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "54c40afb7d43d55a40500a31ee7719cf");
            return;
        } else {
            enabled = false;
            listeners = new ArrayList<OnBoundsChangeListener>();
            initViews(context);
        }
    }

    /**
     * Chains to the two-argument form, so the full setup has already run before this redirect
     * check.
     */
    public DawnCropView(@NonNull Context context) {
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = DawnCropView.changeQuickRedirect;

        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7cb5bba8dd0a6122a65b929fdb132229", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7cb5bba8dd0a6122a65b929fdb132229");
            return;
        }
    }

    /**
     * Passes 0 as defStyleAttr; setup runs in the chained constructor before this check.
     */
    public DawnCropView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = DawnCropView.changeQuickRedirect;

        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3518be2274f14379d1ee47de801fcef5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3518be2274f14379d1ee47de801fcef5");
            return;
        }
    }

    /**
     * The order matters. The image view is added first, so FrameLayout draws the drag view over it
     * and offers touches to the drag view first. setCropDragView is called only after both
     * children exist.
     */
    private void initViews(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "220eeaa10450253c85a062ed7bfcf388", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "220eeaa10450253c85a062ed7bfcf388");
            return;
        } else {
            imageView = new CropImageView(context).setCropView(this);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(imageView, params);
            dragView = new CropDragView(context).setCropView(this);
            dragView.setTouchEnabled(true);
            dragView.setShowCropCorner(true);
            LayoutParams dragParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(dragView, dragParams);
            imageView.setCropDragView(dragView);

            // 布局高度变化时重新计算裁剪参数并重新加载图片
            addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                           int oldRight, int oldBottom) {
                    Object[] objArr = {v, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(oldLeft), new Integer(oldTop),
                            new Integer(oldRight), new Integer(oldBottom)};
                    ChangeQuickRedirect changeQuickRedirect = DawnCropView.this.changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7cf92690bd5148349b2586c5e43cd094", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7cf92690bd5148349b2586c5e43cd094");
                        return;
                    } else {
                        // Logs every layout pass, whether or not it leads to a reload.
                        t.b("UgcCropView", "onLayoutChange() called with: v = [" + v + "], left = [" + left + "], top = [" + top + "], right = [" + right + "], bottom = [" + bottom + "], oldLeft = [" + oldLeft + "], oldTop = [" + oldTop + "], oldRight = [" + oldRight + "], oldBottom = [" + oldBottom + "]");

                        // Only a change of the bottom edge triggers a rebuild, so changes to width
                        // alone are ignored. updateRotateModel runs first so that reload passes on
                        // the model just built from the drag view's frame, not the older stored
                        // one.
                        if (oldBottom != bottom) {
                            updateRotateModel();
                            reload();
                        }
                    }

                }
            });
        }
    }

    public boolean isCropEnabled() {
        return enabled;
    }

    public DawnCropView setCropEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public CropDragView getCropDragView() {
        return dragView;
    }

    public CropImageView getCropImageView() {
        return imageView;
    }

    public Bitmap getOriginBitmap() {
        return originBitmap;
    }

    /**
     * Returns the stored model without rebuilding it; call updateRotateModel to get one that
     * matches the current frame.
     */
    public DawnImageCropRotateModel getDawnImageCropRotateModel() {
        return rotateModel;
    }

    /**
     * Reapplies the stored bitmap and model; before the first setImage, both are null and are
     * passed on as null.
     */
    public void reload() {
        Object[] noArgs = new Object[0];
        Object[] objArr = noArgs;
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a14cb95bb09ef66f9133e7e46be2c961", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a14cb95bb09ef66f9133e7e46be2c961");
            return;
        }
        setImage(originBitmap, rotateModel);
    }


    /**
     * Stores both values before loading so that reload and getCropBitmap see them, then loads the
     * image view and attaches the drag view to it with the same model.
     */
    public void setImage( Bitmap bitmap , DawnImageCropRotateModel model) {

        Object[] objArr = {bitmap, model};
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3ae1077707676f60dd88f7beb183141b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3ae1077707676f60dd88f7beb183141b");
            return;
        }

        this.rotateModel = model;
        this.originBitmap = bitmap;
        imageView.loadBitmap(bitmap ,model);
        dragView.attachImage(imageView, model);
    }

    /**
     * Sets the same mode value on both children so the two stay in step.
     */
    public void enterCropMode() {
        Object[] noArgs = new Object[0];
        Object[] objArr = noArgs;
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "adbe8fb856f0ec58bd478ecae6ecfb77", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "adbe8fb856f0ec58bd478ecae6ecfb77");
            return;
        }
        dragView.setMode(2);
        imageView.setMode(2);
    }

    /**
     * While the image view is rotating, the event is reported as unhandled and neither child
     * receives it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Object[] objArr = {ev};
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        // When redirected, the dispatched result is cast and returned in place of the normal
        // handling.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2580fb01bc589eab8c1debd07c996674", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2580fb01bc589eab8c1debd07c996674");
        }
        if (imageView.isRotating()) {
            return false;
        } else {
            switch (ev.getAction()) {
            }
            return super.dispatchTouchEvent(ev);
        }

    }

    /**
     * Forwarded to the drag view only; the image view is not given this rate.
     */
    public void setOriginRate(float rate) {

        Object[] objArr = {rate};
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6c60e63e8cf3517f16e44a4ec7fdee60", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6c60e63e8cf3517f16e44a4ec7fdee60");
            return;
        }
        dragView.setOriginRate(rate);
    }

    /**
     * 设置剪切框的比例
     *
     * @param cropRate 裁剪框的比例
     */
    public void setCropRate(int cropRate) {

        Object[] objArr = {cropRate};
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "814fd6c1fa0e0666e21b2428c12eedd0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "814fd6c1fa0e0666e21b2428c12eedd0");
            return;
        }
        // Defaults to no animation.
        setCropRate(cropRate, false);
    }

    /**
     * 设置剪切框的比例
     *
     * @param cropRate 裁剪框的比例
     * @param animate  裁剪框的过渡是否需要动画
     */
    public void setCropRate(int cropRate, boolean animate) {

        Object[] objArr = {cropRate, new Byte(animate ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9b135da0eebd532624afe1ca52206491", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9b135da0eebd532624afe1ca52206491");
            return;
        }
        // The drag view holds the ratio, and getCropRate reads it back from there.
        dragView.applyCropRate(cropRate, animate);
    }

    public int getCropRate() {
        Object[] noArgs = new Object[0];
        Object[] objArr = noArgs;
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2675e08265ab3e85369bb03d9553257f", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2675e08265ab3e85369bb03d9553257f");
        }
        return dragView.getCropRate();
    }

    public void disableImageDrag() {
        Object[] noArgs = new Object[0];
        Object[] objArr = noArgs;
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "38e4b063e111857a1d72d18aed03c5cb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "38e4b063e111857a1d72d18aed03c5cb");
            return;
        }
        setImageDragEnabled(false);
    }

    /**
     * The flag goes straight to imageView.rotateImage; this view keeps no copy of it, and
     * disableImageDrag is simply this call with false.
     */
    public void setImageDragEnabled(boolean enabled) {
        Object[] objArr = {new Byte(enabled ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6e77ea6a1508c8d0dbf0cf26d1e5eb2a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6e77ea6a1508c8d0dbf0cf26d1e5eb2a");
            return;
        }
        imageView.rotateImage(enabled);
    }

    public float getScale() {

        Object[] noArgs = new Object[0];
        Object[] objArr = noArgs;
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cd8f5ed9998271cab98195024bba9bff", 4611686018427387904L)) {
            return (float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cd8f5ed9998271cab98195024bba9bff");
        }
        return imageView.getScale();
    }

    /**
     * Read live from the drag view, unlike rotateModel, which changes only on setImage or
     * updateRotateModel.
     */
    public RectF getCropRect() {


        Object[] noArgs = new Object[0];
        Object[] objArr = noArgs;
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cf91ae28f440962d5c8040ee410bac07", 4611686018427387904L)) {
            return (RectF) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cf91ae28f440962d5c8040ee410bac07");
        }
        return dragView.getCropRect();
    }


    /**
     * Uses the stored bitmap and model, so the result reflects whatever model was last stored by
     * setImage or updateRotateModel; call updateRotateModel first to capture the current frame.
     */
    public Bitmap getCropBitmap() {
        Object[] noArgs = new Object[0];
        Object[] objArr = noArgs;
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b303f3bbadd1b6555f01ccb31bd66981", 4611686018427387904L)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b303f3bbadd1b6555f01ccb31bd66981");
        }
        return CropRotateHelper.crop(originBitmap, rotateModel);
    }


    /**
     * notify 裁剪框的调整状态
     *
     * @param value 裁剪框属性值
     */
    public void notifyBoundsChanged(float[] value) {

        Object[] objArr = {value};
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ee1baf9636d5dc145cda76a358997afa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ee1baf9636d5dc145cda76a358997afa");
            return;
        }
        // The same array instance goes to each listener in turn, so a change one listener makes is
        // seen by the next. Adding or removing listeners from inside a callback makes the
        // ArrayList iterator throw ConcurrentModificationException.
        for (OnBoundsChangeListener listener : listeners) {
            listener.onBoundsChanged(value);
        }

    }

    /**
     * Takes the drag view's start point and size, has the image view build a model from them,
     * stores it as rotateModel for reload and getCropBitmap, and returns it.
     */
    public DawnImageCropRotateModel updateRotateModel() {

        Object[] noArgs = new Object[0];
        Object[] objArr = noArgs;
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ac314ad943a4a5333eaab7aabd5e9057", 4611686018427387904L)) {
            return (DawnImageCropRotateModel) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ac314ad943a4a5333eaab7aabd5e9057");
        }
        rotateModel = imageView.buildCropModel(dragView.getStartX(), dragView.getStartY(),
                dragView.getCropWidth(), dragView.getCropHeight());
        return rotateModel;
    }

    public int getCropScaleType() {

        Object[] noArgs = new Object[0];
        Object[] objArr = noArgs;
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e05d1894cd1c25a55dff29d8ad671d6f", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e05d1894cd1c25a55dff29d8ad671d6f");
        }
        return imageView.getCropScaleType();
    }

    /**
     * Taken from the drag view, while the scale type, the scale and the scale listener come from
     * the image view.
     */
    public int getColorBackground() {

        Object[] noArgs = new Object[0];
        Object[] objArr = noArgs;
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9936054b4b271c7d9e5091347d086bff", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9936054b4b271c7d9e5091347d086bff");
        }
        return dragView.getColorBackground();
    }

    public OnScaleListener getOnScaleListener() {

        Object[] noArgs = new Object[0];
        Object[] objArr = noArgs;
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d45cbcd142aea8ad991933d146d1b7ce", 4611686018427387904L)) {
            return (OnScaleListener) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d45cbcd142aea8ad991933d146d1b7ce");
        }
        return imageView.getOnScaleListener();
    }

    /**
     * Receives the array passed to notifyBoundsChanged, unchanged and not copied.
     */
    public interface OnBoundsChangeListener {
        void onBoundsChanged(float[] bounds);
    }

    /**
     * The type of the listener the image view exposes through getOnScaleListener.
     */
    public interface OnScaleListener {
        void onScaleChanged(float scale);
    }


}
