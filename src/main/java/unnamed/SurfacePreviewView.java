/*
 * Supplies a SurfaceView-backed camera preview: the constructor inflates the layout into the given
 * parent and registers a holder callback that records the surface size and reports readiness. The
 * CameraPreview overrides hand out the SurfaceView, its holder and Surface, name SurfaceHolder as
 * the camera output class, and report availability from the current width and height.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.media.pictures.view.camera.CameraPreview;

public class SurfacePreviewView extends CameraPreview {
  public static ChangeQuickRedirect changeQuickRedirect;
  public SurfaceView surfaceView;

  static {
    com.meituan.android.paladin.a.c(-8096846031303143384L);
  }

  public SurfacePreviewView(Context context, ViewGroup parentView) {
    Object[] objArr = {context, parentView};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16227574)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16227574);
      return;
    }
    // With a non-null root, View.inflate attaches the layout to parentView and returns parentView,
    // so findViewById searches the whole parent for surface_view.
    surfaceView = (SurfaceView) View.inflate(context, com.meituan.android.paladin.a.d(R.layout.platform_fast_surface_view),
        parentView).findViewById(R.id.surface_view);

    surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
      // Nothing happens at creation; size and readiness wait for surfaceChanged, which follows
      // creation.
      @Override
      public void surfaceCreated(SurfaceHolder holder) {

      }

      @Override
      public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The size is stored on every change, before and regardless of the readiness check below.
        setSize(width, height);
        // Signal readiness from here only when the view is not in a layout pass (ViewCompat.isInLayout)
        if (!ViewCompat.isInLayout(surfaceView)) {
          notifyReady();
        }
      }

      @Override
      public void surfaceDestroyed(SurfaceHolder holder) {
        // The size is reset to 0 by 0 when the surface goes away; a new surface gets its size
        // again through surfaceChanged.
        setSize(0, 0);
      }
    });
  }

  @Override
  public Class getCameraClass() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4214127)
        ? (Class) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4214127)
        : SurfaceHolder.class;
  }

  /**
   * Returns the Surface of the same holder that getSurfaceHolder exposes.
   */
  @Override
  public Surface getSurface2() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12600159)
        ? (Surface) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12600159)
        : getSurfaceHolder().getSurface();
  }

  @Override
  public SurfaceHolder getSurfaceHolder() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1935139)
        ? (SurfaceHolder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1935139)
        : surfaceView.getHolder();
  }

  @Override
  public View getView() {
    return surfaceView;
  }

  /**
   * True only when both getWidth() and getHeight() are nonzero, e.g. 1080 by 0 gives false.
   */
  @Override
  public boolean isAvailable() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12910235)
        ? (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12910235)
        : (getWidth() == 0 || getHeight() == 0) ? false : true;
  }
}
