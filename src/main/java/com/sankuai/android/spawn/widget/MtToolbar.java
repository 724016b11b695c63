/*
 * Extends the support Toolbar so its title and navigation button get padding set in attributes,
 * and can optionally merge the navigation icon into the title. The constructors read the paddings
 * and the merge flag. addView, setTitle and setNavigationIcon clear the measured flag, and the
 * next onMeasure applies padding once, then measures again. Toolbar's private title and navigation
 * views are read through reflection fields cached statically and shared by all instances. Each
 * method except resetMeasured first offers the call to a patch redirect, which, if it accepts,
 * runs in place of the body.
 */
package com.sankuai.android.spawn.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.lang.reflect.Field;

public class MtToolbar extends Toolbar {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Looked up on first use and then shared by all instances; if the lookup fails it stays null and
   * is retried on every later call.
   */
  public static Field titleViewField;
  public static Field navButtonField;
  /**
   * Pixel padding from attributes, or -1 when the attribute is absent; onMeasure applies no
   * padding unless both values are non-negative.
   */
  public int navPaddingLeft;
  public int navPaddingRight;
  /**
   * Last listener passed to setNavigationOnClickListener, copied onto the title when
   * adjustTitleView first configures it.
   */
  public OnClickListener navClickListener;
  public boolean navUseTitle;
  public boolean titleConfigured;
  /**
   * True once onMeasure has applied padding; resetMeasured clears it so the next measure pass
   * applies padding again.
   */
  public boolean measured;

  static {
    com.meituan.android.paladin.a.c(3638306760088422948L);
  }

  public MtToolbar(final Context context) {
    super(context);
    if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 7353894)) {
      PatchProxy.accessDispatch(
          new Object[]{context}, this, changeQuickRedirect, 7353894);
      return;
    }
    initAttributes(context, null, 0);
  }

  public MtToolbar(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 11488465)) {
      PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 11488465);
      return;
    }
    initAttributes(context, attrs, 0);
  }

  public MtToolbar(final Context context, final AttributeSet attrs, final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, 11700364)) {
      PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, 11700364);
      return;
    }
    initAttributes(context, attrs, defStyleAttr);
  }

  private void initAttributes(final Context context, final AttributeSet attrs, final int defStyleAttr) {
    if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, 11161443)) {
      PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, 11161443);
      return;
    }
    // Values are read back by their position in this array, so index 0 is navPaddingLeft, 1 is
    // navPaddingRight and 2 is navUseTitle; reordering the array changes which value lands in
    // which field.
    TypedArray array =
        context.obtainStyledAttributes(
            attrs,
            new int[] {
              R.attr.navPaddingLeft,
              R.attr.navPaddingRight,
              R.attr.navUseTitle,
              R.attr.toolbarActionPaddingLeft,
              R.attr.toolbarActionPaddingRight
            },
            defStyleAttr,
            0);
    // Example: left set to 16 with right unset leaves navPaddingRight at -1, and onMeasure then
    // skips all padding.
    navPaddingLeft = array.getDimensionPixelSize(0, -1);
    navPaddingRight = array.getDimensionPixelSize(1, -1);
    navUseTitle = array.getBoolean(2, false);
    array.recycle();
  }

  private void adjustTitleView() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11114669)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11114669);
      return;
    }
    // Runs once per instance. The click listener copied here is whatever was set at that moment; a
    // later setNavigationOnClickListener passes its listener to the title itself.
    if (!titleConfigured) {
      final TextView titleView = getTitleView();
      if (titleView != null) {
        ViewGroup.LayoutParams params = titleView.getLayoutParams();
        // Full height with vertical centering makes the title span the toolbar, so the merged icon
        // and text share one click target.
        params.height = LayoutParams.MATCH_PARENT;
        titleView.setLayoutParams(params);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setOnClickListener(navClickListener);
        titleConfigured = true;
      }
    }
  }

  @Override
  public void addView(View child, int index, ViewGroup.LayoutParams params) {
    if (PatchProxy.isSupport(new Object[]{child, new Integer(index), params}, this, changeQuickRedirect, 8335054)) {
      PatchProxy.accessDispatch(new Object[]{child, new Integer(index), params}, this, changeQuickRedirect, 8335054);
      return;
    }
    super.addView(child, index, params);
    // Any added child may be the title view, so the one-time title setup is retried on each
    // addView until the title exists.
    if (navUseTitle) {
      adjustTitleView();
    }
    // A new child changes the layout, so padding is recomputed on the next measure.
    resetMeasured();
  }

  @Override
  public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
    if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, 1271330)) {
      PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, 1271330);
      return;
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Runs only on the first measure after a reset. Example: left 16, right 8, title and button
    // both showing, navUseTitle false: the button gets left padding 16 and the title gets right
    // padding 8.
    if (!measured && navPaddingLeft >= 0 && navPaddingRight >= 0) {
      final TextView titleView = getTitleView();
      final ImageButton navBtn = getNavButton();
      // A measured width of zero counts as absent, for instance a view that is GONE or has no
      // content.
      boolean hasTitle = titleView != null && titleView.getMeasuredWidth() > 0;
      boolean hasNavBtn = navBtn != null && navBtn.getMeasuredWidth() > 0;
      if (hasTitle && hasNavBtn) {
        if (navUseTitle) {
          // Merge mode hides the real button and draws its drawable at the title's left, so both
          // paddings wrap the icon and text together.
          navBtn.setVisibility(View.GONE);
          titleView.setPadding(navPaddingLeft, 0, navPaddingRight, 0);
          titleView.setCompoundDrawablesWithIntrinsicBounds(navBtn.getDrawable(), null, null, null);
        } else {
          navBtn.setPadding(navPaddingLeft, 0, 0, 0);
          titleView.setPadding(0, 0, navPaddingRight, 0);
        }
      } else if (hasTitle) {
        titleView.setPadding(navPaddingLeft, 0, navPaddingRight, 0);
      } else if (hasNavBtn) {
        navBtn.setPadding(navPaddingLeft, 0, navPaddingRight, 0);
      }
      measured = true;
      // Measured again so the reported sizes reflect the padding and visibility changes made
      // above.
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  @Override
  public void setNavigationIcon(final Drawable drawable) {
    if (PatchProxy.isSupport(new Object[]{drawable}, this, changeQuickRedirect, 15600264)) {
      PatchProxy.accessDispatch(new Object[]{drawable}, this, changeQuickRedirect, 15600264);
      return;
    }
    super.setNavigationIcon(drawable);
    resetMeasured();
  }

  @Override
  public void setNavigationOnClickListener(final OnClickListener listener) {
    if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, 4909035)) {
      PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, 4909035);
      return;
    }
    super.setNavigationOnClickListener(listener);
    navClickListener = listener;
    // Before the title is configured the listener is only stored; adjustTitleView copies it over
    // later.
    if (navUseTitle && titleConfigured) {
      final TextView titleView = getTitleView();
      if (titleView != null) {
        titleView.setOnClickListener(listener);
      }
    }
  }

  @Override
  public void setTitle(final CharSequence title) {
    if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, 10966723)) {
      PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, 10966723);
      return;
    }
    super.setTitle(title);
    resetMeasured();
  }

  /**
   * Called after addView, setNavigationIcon and setTitle, so the next onMeasure recomputes padding
   * for the changed content.
   */
  private void resetMeasured() {
    measured = false;
  }

  // Reads Toolbar's private navigation button through reflection, by the support library's field name.
  private ImageButton getNavButton() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5556825)) {
      return (ImageButton) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5556825);
    }
    // If the lookup fails the field stays null, this returns null, and onMeasure treats the button
    // as absent.
    if (navButtonField == null) {
      try {
        navButtonField = Toolbar.class.getDeclaredField("d");
        navButtonField.setAccessible(true);
      } catch (NoSuchFieldException e) {
        e.printStackTrace();
      }
    }
    if (navButtonField != null) {
      try {
        return (ImageButton) navButtonField.get(this);
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      }
    }
    return null;
  }

  // Reads Toolbar's private title view through reflection, by the support library's field name.
  private TextView getTitleView() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11826157)) {
      return (TextView) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11826157);
    }
    // If the lookup fails the field stays null, this returns null, adjustTitleView does nothing,
    // and onMeasure treats the title as absent.
    if (titleViewField == null) {
      try {
        titleViewField = Toolbar.class.getDeclaredField("b");
        titleViewField.setAccessible(true);
      } catch (NoSuchFieldException e) {
        e.printStackTrace();
      }
    }
    if (titleViewField != null) {
      try {
        return (TextView) titleViewField.get(this);
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      }
    }
    return null;
  }
}
