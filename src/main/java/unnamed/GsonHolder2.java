/*
 * Holds one process-wide Gson object, created on first request through double-checked locking and
 * then returned unchanged by getGson.
 */
package unnamed;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GsonHolder2 {
  public static ChangeQuickRedirect changeQuickRedirect;
  public Gson gson;
  public static volatile GsonHolder2 instance;

  static {
    com.meituan.android.paladin.a.c(194696305527361407L);
  }

  public GsonHolder2() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    // When PatchProxy reports support for this method id, accessDispatch runs instead and the gson
    // field is left unset.
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7783861)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7783861);
    } else {
      gson = new Gson();
    }
  }

  public static GsonHolder2 getInstance() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13310100)) {
      return (GsonHolder2) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13310100);
    }
    // The volatile field lets the unsynchronized first check see a fully built holder; the second
    // check inside the lock stops two racing threads from each creating one.
    if (instance == null) {
      synchronized (GsonHolder2.class) {
        if (instance == null) {
          instance = new GsonHolder2();
        }
      }
    }
    return instance;
  }

  public Gson getGson() {
    return gson;
  }
}
