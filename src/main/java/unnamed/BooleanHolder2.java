/*
 * Holds one mutable boolean, and the type parameter T is not used by any member. createTrue
 * returns a holder already set to true. Each method first asks PatchProxy whether an installed
 * patch handles the call, and if so dispatches to it and skips its own body.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BooleanHolder2<T> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public boolean value;

  static {
    com.meituan.android.paladin.a.c(3108926186692826791L);
  }

  public BooleanHolder2(boolean value) {
    // The boolean is boxed as a Byte, 1 for true and 0 for false, so it can be passed to the patch
    // dispatcher as an object.
    Object[] args = {new Byte(value ? (byte) 1 : (byte) 0)};
    ChangeQuickRedirect redirect = BooleanHolder2.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 5524344)) {
      PatchProxy.accessDispatch(args, this, redirect, 5524344);
      return;
    }
    this.value = value;
  }

  public static <T> BooleanHolder2<T> createTrue() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = BooleanHolder2.changeQuickRedirect;
    if (PatchProxy.isSupport(args, null, redirect, 4236103)) {
      return (BooleanHolder2) PatchProxy.accessDispatch(args, null, redirect, 4236103);
    }
    return new BooleanHolder2<>(true);
  }
}
