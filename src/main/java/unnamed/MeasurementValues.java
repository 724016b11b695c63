/*
 * Seven getters each return a double from PatchProxy.accessDispatch when PatchProxy.isSupport
 * accepts the call, and -1 otherwise; no state is kept between calls.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MeasurementValues {
  /**
   * Static, so one redirect serves every instance. Each getter hands it to PatchProxy.isSupport
   * together with that getter's own fixed numeric id, and no two getters share an id.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  public double getBrightness() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 8691119)) {
      // The dispatched Object is cast to Double and unboxed, so a null result throws
      // NullPointerException rather than falling back to -1.
      return (Double) PatchProxy.accessDispatch(args, this, redirect, 8691119);
    }
    // Without a dispatch, callers get -1 here, the same fallback every getter in this class uses,
    // so a real measured -1 cannot be told apart from it.
    return -1;
  }

  public double getContrast() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 2534200)) {
      return (Double) PatchProxy.accessDispatch(args, this, redirect, 2534200);
    }
    return -1;
  }

  public double getSaturation() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 16750511)) {
      return (Double) PatchProxy.accessDispatch(args, this, redirect, 16750511);
    }
    return -1;
  }

  public double getSharpness() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 7988080)) {
      return (Double) PatchProxy.accessDispatch(args, this, redirect, 7988080);
    }
    return -1;
  }

  public double getExposure() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 9999734)) {
      return (Double) PatchProxy.accessDispatch(args, this, redirect, 9999734);
    }
    return -1;
  }

  public double getTemperature() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 7190773)) {
      return (Double) PatchProxy.accessDispatch(args, this, redirect, 7190773);
    }
    return -1;
  }

  public double getTint() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 16241043)) {
      return (Double) PatchProxy.accessDispatch(args, this, redirect, 16241043);
    }
    return -1;
  }
}
