/*
 * ColorDrawable that reports a caller-chosen intrinsic width and height, so layouts that size by
 * intrinsic dimensions reserve that space while it draws only its color.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FixedSizeDrawable extends ColorDrawable {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.a.c(5778676054800181393L);
  }

  public int width;
  public int height;

  public FixedSizeDrawable(int width, int height) {
    // The ints are boxed so PatchProxy can check for and dispatch to a patch; if a patch handles
    // the call, width and height keep their default of 0.
    Object[] objArr = {new Integer(width), new Integer(height)};
    ChangeQuickRedirect changeQuickRedirect = FixedSizeDrawable.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10711883)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10711883);
      return;
    }
    this.width = width;
    this.height = height;
  }

  @Override
  public int getIntrinsicWidth() {
    return this.width;
  }

  @Override
  public int getIntrinsicHeight() {
    return this.height;
  }
}
