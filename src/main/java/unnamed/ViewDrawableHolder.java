/*
 * Plain mutable holder for a view's drawable layers, paddings, gravity and overlay mode, with
 * visible and clipToPadding defaulting to true and references to host and parent views.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewDrawableHolder {
  public Drawable backgroundDrawable;
  public Drawable topDrawable;
  public Drawable selectorDrawable;
  public Drawable foregroundDrawable;
  public int overlayMode;
  public Rect backgroundPadding;
  public Rect foregroundPadding;
  public int gravity;
  public boolean visible = true;
  public boolean clipToPadding = true;

  public View hostView;
  public View parentView;

  static {
    com.meituan.android.paladin.a.c(-2705090929992326990L);
  }
}
