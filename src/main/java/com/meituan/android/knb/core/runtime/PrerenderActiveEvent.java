/*
 * Holds the query parameters of a prerendered page that is being activated, as a plain event
 * object. The constructor stores the given map reference without copying it, and @Keep keeps the
 * class and its members through code shrinking.
 */
package com.meituan.android.knb.core.runtime;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

@Keep
public class PrerenderActiveEvent {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    a.c(-7456277940461126454L);
  }

  public Map<String, String> query;

  public PrerenderActiveEvent(Map<String, String> query) {
    Object[] objArr = {query};
    ChangeQuickRedirect changeQuickRedirect = PrerenderActiveEvent.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11620389)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11620389);
      return;
    }
    // Null is accepted and stored as is, so code that reads query must handle a null map.
    this.query = query;
  }
}
