/*
 * A camera view that, after starting the preview, sets its previewer's rotation and mirroring from
 * the active camera facing. It can also stretch the previewer to fill its own measured size.
 * createPreviewer builds the previewer lazily and caches it, so repeated calls return the same
 * instance. lockToRatio decides whether onMeasure forces the previewer to this view's exact
 * dimensions, and setLockToRatio changes it and schedules a relayout on the view's message queue.
 * Each method is routed first through the Robust patch hook.
 */
package com.meituan.android.elsa.clipper.render;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.android.edfu.edfucamera.cameraview.EdfuCameraView;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.meituan.android.edfu.camerainterface.camera.PictureSize;
import unnamed.CameraPreviewController;
import unnamed.PreviewRenderer2;

public class CustomCameraView extends EdfuCameraView {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    Paladin.register(396255387281835220L);
  }
  
  /**
   * Holds the previewer built by createPreviewer. It stays null until the first call.
   */
  public PreviewRenderer2 previewer;
  /**
   * When false, onMeasure sizes the previewer's view to exactly this view's measured width and
   * height. When true, the previewer keeps whatever size the superclass measure gave it.
   */
  public boolean lockToRatio = false;
  
  //<editor-fold desc="Structure">
  
  public CustomCameraView(Context context) {
    super(context);
    Object[] args = {context};
    ChangeQuickRedirect redirect = CustomCameraView.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 16735593)) {
      PatchProxy.accessDispatch(args, this, redirect, 16735593);
      return;
    }
  }
  
  // android view必须实现这个构造函数, 否则无法在layout编辑器中使用
  public CustomCameraView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Object[] args = {context, attrs};
    ChangeQuickRedirect redirect = CustomCameraView.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 15171888)) {
      PatchProxy.accessDispatch(args, this, redirect, 15171888);
      return;
    }
  }
  
  public CustomCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    Object[] args = {context, attrs, Integer.valueOf(defStyleAttr)};
    ChangeQuickRedirect redirect = CustomCameraView.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 1965409)) {
      PatchProxy.accessDispatch(args, this, redirect, 1965409);
      return;
    }
  }
  //</editor-fold>
  
  //<editor-fold desc="Public Method">
  @Override
  public void startPreview(Object surfaceTexture, PictureSize callback) {
    Object[] args = {surfaceTexture, callback};
    ChangeQuickRedirect redirect = CustomCameraView.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 8000152)) {
      PatchProxy.accessDispatch(args, this, redirect, 8000152);
      return;
    }
    // The superclass starts the preview first, and rotation and flip are applied to the previewer
    // afterwards. The previewer is cast to CameraPreviewController, so whatever getPreviewer
    // returns must implement that interface. Front camera: rotation 90, mirrored. Any other
    // facing: rotation 270, not mirrored.
    super.startPreview(surfaceTexture, callback);
    ((CameraPreviewController) getPreviewer()).setCameraRotation(
        getCameraController().getFacing() == EdfuCameraView.FACING_FRONT ? 90 : 270);
    ((CameraPreviewController) getPreviewer()).setFlip(
        getCameraController().getFacing() == EdfuCameraView.FACING_FRONT);
    
  }
  
  @Override
  public PreviewRenderer2 createPreviewer(Context context) {
    Object[] args = {context};
    ChangeQuickRedirect redirect = CustomCameraView.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 2253734)) {
      return (PreviewRenderer2) PatchProxy.accessDispatch(args, this, redirect, 2253734);
    }
    // The first call builds the previewer with the given context. Later calls return the cached
    // instance and ignore their context argument.
    if (previewer == null) previewer = new CameraRenderPreviewer(context);
    return previewer;
  }
  
  @Override
  public void onMeasure(int wSpec, int hSpec) {
    Object[] args = {Integer.valueOf(wSpec), Integer.valueOf(hSpec)};
    ChangeQuickRedirect redirect = CustomCameraView.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 4018202)) {
      PatchProxy.accessDispatch(args, this, redirect, 4018202);
      return;
    }
    // This view is measured first so that getMeasuredWidth and getMeasuredHeight hold final values
    // before they are copied. For example, a 1080x1920 result makes the previewer's view measure
    // with EXACTLY 1080 and EXACTLY 1920.
    super.onMeasure(wSpec, hSpec);
    if (!lockToRatio) {
      int width = this.getMeasuredWidth();
      int height = this.getMeasuredHeight();
      getPreviewer().getView().measure(
          MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
  }
  
  public void setLockToRatio(boolean lockToRatio) {
    Object[] args = {Byte.valueOf(lockToRatio ? (byte) 1 : (byte) 0)};
    ChangeQuickRedirect redirect = CustomCameraView.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 7995654)) {
      PatchProxy.accessDispatch(args, this, redirect, 7995654);
      return;
    }
    // Only a change of value triggers a relayout. Setting the same value again does nothing.
    if(this.lockToRatio != lockToRatio) {
      // The field is assigned right after posting. Because the posted requestLayout runs later on
      // the UI thread, the measure pass it causes already sees the new value.
      this.post(this::requestLayout);// requestLayout must be executed in ui thread
      this.lockToRatio = lockToRatio;
    }
  }
  //</editor-fold>
}
