/*
 * Connects a same-layer surface widget to a renderer. Surface lifecycle, visibility, size and
 * touch callbacks go to the SurfaceTouchListener bound by bindRenderer, and JavaScript evaluation
 * goes to the WidgetController set by setWidgetListener. The app identity getters read the
 * MpAppInfo passed to setMapInfo and return 0 or null until it is set. The current Surface is
 * cached so that size changes can pass it along. Callbacks that arrive before a renderer or
 * controller is set are dropped, and the destroyed flag is cleared by setWidgetListener and set by
 * onDestroy.
 */
package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.Surface;

import com.meituan.mtwebkit.MTValueCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MapViewWrapper implements SameLayerSurfaceWidget {

  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.a.c(4841602536130121108L);
  }

  /**
   * Receives evaluateJavaScript calls. It is set by setWidgetListener and cleared by onDestroy, so
   * scripts sent after destroy are dropped silently.
   */
  public WidgetController widget;
  public SurfaceTouchListener renderer;
  /**
   * Holds the last surface from onSurfaceCreated and becomes null after onSurfaceDestroy.
   * onSizeChanged passes it to the renderer, so a resize before creation sends null.
   */
  public Surface surface;
  public boolean destroyed;
  public MpAppInfo mapInfo;

  @Override
  public MpAppInfo getLayerWidget() {
    return mapInfo;
  }

  @Override
  public int getVersionCode() {
    Object[] args = new Object[0];
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2310561)) {
      return (Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2310561);
    }
    // Without map info, the version reads as 0 and the three getters below return null rather than
    // throwing.
    return mapInfo != null ? mapInfo.getVersionCode() : 0;
  }

  @Override
  public String getAppPath() {
    Object[] args = new Object[0];
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6318979)) {
      return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6318979);
    }
    return mapInfo != null ? mapInfo.getAppPath() : null;
  }

  @Override
  public String getAppName() {
    Object[] args = new Object[0];
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9641523)) {
      return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9641523);
    }
    return mapInfo != null ? mapInfo.getAppName() : null;
  }

  @Override
  public String getMPAppId() {
    Object[] args = new Object[0];
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12031603)) {
      return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12031603);
    }
    return mapInfo != null ? mapInfo.getMPAppId() : null;
  }

  @Override
  public void evaluateJavaScript(String js, MTValueCallback<String> resultCallback) {
    Object[] args = new Object[]{js, resultCallback};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5377282)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5377282);
      return;
    }
    if (widget != null) {
      widget.evaluateJavaScript(js, resultCallback);
    }
  }

  public boolean hasWidget() {
    return widget != null;
  }

  @Override
  public void onSurfaceCreated(Surface surface) {
    Object[] args = new Object[]{surface};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3410246)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3410246);
      return;
    }
    Logger11.f("MPMapView onSurfaceCreated ", this,surface,renderer);
    // The surface is stored even when no renderer is bound yet, so later onSizeChanged calls can
    // still pass it.
    this.surface = surface;
    if (renderer != null) {
      renderer.setSurface(surface);
    }
  }

  @Override
  public void onVisibilityChanged(boolean visible) {
    // The flag is boxed as a Byte of 1 or 0 for the argument array that patch dispatch receives.
    Object[] args = new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11923150)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11923150);
      return;
    }
    // Ignored until bindRenderer has been called.
    if (renderer != null) {
      renderer.onVisibilityChanged(visible);
    }
  }

  @Override
  public void onRectChanged(Rect rect) {

  }

  @Override
  public void onSizeChanged(int width, int height) {
    Object[] args = new Object[]{width, height};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6653241)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6653241);
      return;
    }
    if (renderer != null) {
      // The renderer gets the cached surface with the new size; between onSurfaceDestroy and the
      // next onSurfaceCreated, that surface is null.
      renderer.onSizeChanged(surface, width, height);
    }

  }

  @Override
  public void setWidgetListener(WidgetController widget) {
    // Attaching a controller revives a wrapper that was marked destroyed, so isDestroyed returns
    // false again.
    this.destroyed = false;
    this.widget = widget;
  }

  @Override
  public void onSurfaceDestroy(Surface surface) {
    Object[] args = new Object[]{surface};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5011084)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5011084);
      return;
    }
    if (renderer != null) {
      renderer.onDestroySurface();
    }
    // The surface is cleared after the renderer has released it, so later resizes hand over null
    // rather than the destroyed surface.
    this.surface = null;
  }

  public boolean isDestroyed() {
    return destroyed;
  }

  @Override
  public void onDestroy() {
    // Only the controller and the flag are reset here; the renderer, surface and map info stay
    // bound.
    this.widget = null;
    this.destroyed = true;
  }

  @Override
  public void onTouchEvent(MotionEvent event) {
    Object[] args = new Object[]{event};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15948608)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15948608);
      return;
    }
    if (renderer != null) {
      renderer.dispatchTouchEvent(event);
    }
  }

  @Override
  public void onAttributesChanged(String attributes) {

  }

  /**
   * Stores the renderer, registers this wrapper with it and returns this for chaining. A null
   * renderer throws at attachWrapper.
   */
  public MapViewWrapper bindRenderer(SurfaceTouchListener renderer) {
    Object[] args = new Object[]{renderer};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15631390)) {
      return (MapViewWrapper) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15631390);
    }
    this.renderer = renderer;
    renderer.attachWrapper(this);
    return this;
  }

  public void setMapInfo(MpAppInfo mapInfo) {
    this.mapInfo = mapInfo;
  }
}
