/*
 * Implements LocationIndicatorDelegate by passing each location indicator setting straight to the
 * INativeEngine given to the constructor. Only the arguments are adapted: the auth status becomes
 * a boxed int, and the options object gets a fixed extra argument. Every setter dereferences
 * engine, and engine is assigned only in the constructor. Each method first offers its arguments
 * to PatchProxy, and a reported redirect replaces the engine call.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.maps.model.AuthStatus;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.StandardLocationOptions;
import com.sankuai.meituan.mapsdk.mt.engine.INativeEngine;

public class LocationEngineAdapter implements LocationIndicatorDelegate {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Assigned once in the constructor; it stays null if the constructor is redirected.
   */
  public INativeEngine engine;

  static {
    com.meituan.android.paladin.a.c(2718980867960039622L);
  }

  public LocationEngineAdapter(INativeEngine iNativeEngine) {
    Object[] objArr = {iNativeEngine};
    ChangeQuickRedirect changeQuickRedirect = LocationEngineAdapter.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8150200)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8150200);
      return;
    }
    this.engine = iNativeEngine;
  }

  @Override
  public void setAuthStatus(AuthStatus authStatus) {
    Object[] objArr = {authStatus};
    ChangeQuickRedirect changeQuickRedirect = LocationEngineAdapter.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 561730)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 561730);
    } else {
      // Converts the status to its int value and boxes it, while a null status is passed on as
      // null instead of throwing.
      this.engine.setLocationAuthStatus(
              authStatus != null ? Integer.valueOf(authStatus.getValue()) : null);
    }
  }

  @Override
  public void setAccuracyRadius(float accuracyRadius) {
    // The float is boxed into a Float because PatchProxy takes its arguments as an Object array.
    Object[] objArr = {new Float(accuracyRadius)};
    ChangeQuickRedirect changeQuickRedirect = LocationEngineAdapter.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4696765)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4696765);
    } else {
      this.engine.setLocationAccuracyRadius(accuracyRadius);
    }
  }

  @Override
  public void setHeading(float heading) {
    Object[] objArr = {new Float(heading)};
    ChangeQuickRedirect changeQuickRedirect = LocationEngineAdapter.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15747742)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15747742);
    } else {
      // User heading goes to setUserHeading, which is separate from the line heading sent by
      // setLineHeading below.
      this.engine.setUserHeading(heading);
    }
  }

  @Override
  public void setLineHeading(float f) {
    Object[] objArr = {new Float(f)};
    ChangeQuickRedirect changeQuickRedirect = LocationEngineAdapter.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9569475)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9569475);
    } else {
      this.engine.setLineHeading(f);
    }
  }

  @Override
  public void setLocation(LatLng l) {
    Object[] objArr = {l};
    ChangeQuickRedirect changeQuickRedirect = LocationEngineAdapter.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1284756)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1284756);
    } else {
      this.engine.setLocationLatLng(l);
    }
  }

  @Override
  public void setStandLocationOptions(StandardLocationOptions standardLocationOptions) {
    Object[] objArr = {standardLocationOptions};
    ChangeQuickRedirect changeQuickRedirect = LocationEngineAdapter.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14985369)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14985369);
    } else {
      // The second argument is fixed at 2 for every call made by this adapter.
      this.engine.setStandardLocationOptions(standardLocationOptions, 2);
    }
  }

  @Override
  public void setStandardLocationOptionsJSON(String standardLocationOptions) {
    Object[] objArr = {standardLocationOptions};
    ChangeQuickRedirect changeQuickRedirect = LocationEngineAdapter.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1220393)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1220393);
    } else {
      // The JSON text is handed over unparsed; the engine receives it as given.
      this.engine.setStandardLocationOptionsJSON(standardLocationOptions);
    }
  }
}
