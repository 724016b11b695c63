/*
 * Event payload carrying one flag, which Gson serializes under the key "bg-fg". @Expose lets the
 * field be included when Gson is set to serialize only exposed fields.
 */
package com.meituan.android.knb.lifecycle;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class AppearEvent {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    a.c(800999809745265937L);
  }

  @SerializedName("bg-fg")
  @Expose
  public boolean bgFg;

  public AppearEvent(boolean bgFg) {
    // The boolean is passed to PatchProxy boxed as a Byte, 1 for true and 0 for false.
    Object[] objArr = {new Byte(bgFg ? (byte) 1 : (byte) 0)};
    ChangeQuickRedirect changeQuickRedirect = AppearEvent.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9165568)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9165568);
      return;
    }
    this.bgFg = bgFg;
  }
}
