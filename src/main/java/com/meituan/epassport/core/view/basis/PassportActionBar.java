/*
 * Builds a title bar by inflating a fixed layout into a Toolbar and keeping references to its left
 * text, centered title, right text and divider line. Each constructor runs initView, which
 * inflates the layout and then lets applyAttributes style the children from XML attributes, so a
 * bar built without attributes keeps the layout's own look. The public setters return the bar for
 * chaining, and the right-side ones are gated by rightVisible, which only applyAttributes sets.
 * Every method first asks PatchProxy whether the call should be dispatched elsewhere, and if so
 * skips its own body.
 */
package com.meituan.epassport.core.view.basis;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * 统一title样式
 */
public class PassportActionBar extends Toolbar {
  /**
   * Passed to each PatchProxy.isSupport and accessDispatch call in this class.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    PaladinResolver.register("0eb2d2d35a934afea65ac5c0c1a39596");
  }

  /**
   * Child views of the inflated layout; found once in initView and then used by applyAttributes
   * and the setters.
   */
  private TextView leftText;
  private TextView titleText;
  private TextView rightText;
  private View dividerLine;
  /**
   * Gate for setRightText, setRightTextColor and setRightClickListener; it is false unless the
   * bar_right_visible attribute is true, so a bar built in code with no attributes ignores all
   * three.
   */
  protected boolean rightVisible;

  /**
   * Code-only constructor: attrs is null, so applyAttributes returns at once and rightVisible
   * keeps its false default.
   */
  public PassportActionBar(Context context) {
    super(context);
    if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "9f798d23713ab55d22add080903cca90", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "9f798d23713ab55d22add080903cca90");
      return;
    }
    initView(context, null);
  }

  public PassportActionBar(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "f4a3c98260d82dd36df1839a72b5c15e", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "f4a3c98260d82dd36df1839a72b5c15e");
      return;
    }
    initView(context, attrs);
  }

  public PassportActionBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "d3756e8b97588acebe91f19785d6c513", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "d3756e8b97588acebe91f19785d6c513");
      return;
    }
    initView(context, attrs);
  }

  private void initView(Context context, AttributeSet attrs) {
    if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "594092b38e07419c9b2f19d5ba307eab", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "594092b38e07419c9b2f19d5ba307eab");
      return;
    }
    // Passing this as the root attaches the layout's views to this bar and returns the bar itself,
    // which is why the result can be cast to Toolbar and searched for the child ids.
    Toolbar rootView = (Toolbar) inflate(getContext(), PaladinResolver.resolve(R.layout.epassport_v2_toolbar), this);
    leftText = (TextView) rootView.findViewById(R.id.toolbar_left);
    titleText = (TextView) rootView.findViewById(R.id.toolbar_title);
    rightText = (TextView) rootView.findViewById(R.id.toolbar_right);
    dividerLine = rootView.findViewById(R.id.toolbar_divider_line);

    // Must run after the lookups above, since applyAttributes writes to all four child views.
    applyAttributes(context, attrs);
  }

  private void applyAttributes(Context context, AttributeSet attrs) {
    if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "0069a16f10b681acfc5b69cfb5c5da7e", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "0069a16f10b681acfc5b69cfb5c5da7e");
      return;
    }

    // With no attributes nothing is restyled: text, sizes, colors and divider visibility come from
    // the layout.
    if (attrs == null) {
      return;
    }

    // The indices read below are positions in this array, for example 5 is bar_title_text and 0 is
    // bar_divider_line_visible, so reordering the array means renumbering every read.
    TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.bar_divider_line_visible,
        R.attr.bar_right_size, R.attr.bar_right_text, R.attr.bar_right_visible, R.attr.bar_title_size, R.attr.bar_title_text});

    String barTitle = typedArray.getString(5);
    String barRightText = typedArray.getString(2);
    // Both sizes default to 15 when the attribute is absent, and both end up in scaled pixels,
    // since setTextSize with no unit uses SP.
    float barTitleSize = typedArray.getFloat(4, 15f);
    float barRightSize = typedArray.getFloat(1, 15f);
    rightVisible = typedArray.getBoolean(3, false);
    // The divider is shown unless the attribute says false, while the right side counts as hidden
    // unless its attribute says true.
    boolean isDividerLineVisible = typedArray.getBoolean(0, true);

    // All three texts get the same color resource here; setTitleColor and setRightTextColor can
    // change two of them later.
    leftText.setTextColor(ContextCompat.getColor(getContext(), R.color.epassport_login_tab_normal));
    titleText.setText(barTitle);
    titleText.setTextSize(barTitleSize);
    titleText.setTextColor(ContextCompat.getColor(getContext(), R.color.epassport_login_tab_normal));
    rightText.setText(barRightText);
    rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, barRightSize);
    rightText.setTextColor(ContextCompat.getColor(getContext(), R.color.epassport_login_tab_normal));

    // GONE rather than INVISIBLE, so a hidden divider takes up no space.
    dividerLine.setVisibility(isDividerLineVisible ? VISIBLE : GONE);

    // Recycled only after every value has been read; the TypedArray must not be used after this.
    typedArray.recycle();
  }

  /**
   * 背景色
   */
  public Toolbar setBarBackground(@ColorRes int colorRes) {
    if (PatchProxy.isSupport(new Object[]{colorRes}, this, changeQuickRedirect, false, "40d3a3bf9f05ee42c533b8765ee84e81", 4611686018427387904L)) {
      return (Toolbar) PatchProxy.accessDispatch(new Object[]{colorRes}, this, changeQuickRedirect, false, "40d3a3bf9f05ee42c533b8765ee84e81");
    }
    // The resource id is resolved to a color value first, because setBackgroundColor expects a
    // color, not a resource id.
    setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    return this;
  }


  public Toolbar setLeftDrawable(@DrawableRes int resId) {
    if (PatchProxy.isSupport(new Object[]{resId}, this, changeQuickRedirect, false, "62dc778297c7fae956ff3f939097b8df", 4611686018427387904L)) {
      return (Toolbar) PatchProxy.accessDispatch(new Object[]{resId}, this, changeQuickRedirect, false, "62dc778297c7fae956ff3f939097b8df");
    }
    // Puts the drawable at the left of leftText at its intrinsic size and clears any top, right or
    // bottom compound drawables.
    leftText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), resId),
        null, null, null);
    return this;
  }


  public Toolbar setRightTextColor(@ColorRes int colorRes) {
    if (PatchProxy.isSupport(new Object[]{colorRes}, this, changeQuickRedirect, false, "ef56d77815872deadf0efdb485a91316", 4611686018427387904L)) {
      return (Toolbar) PatchProxy.accessDispatch(new Object[]{colorRes}, this, changeQuickRedirect, false, "ef56d77815872deadf0efdb485a91316");
    }
    // Does nothing while rightVisible is false, the same gate used by setRightText and
    // setRightClickListener.
    if (!rightVisible) {
      return this;
    }
    rightText.setTextColor(getContext().getResources().getColor(colorRes));
    return this;
  }

  /**
   * 标题右侧文字
   */
  public Toolbar setRightText(@StringRes int stringRes) {
    if (PatchProxy.isSupport(new Object[]{stringRes}, this, changeQuickRedirect, false, "d5b9077c175ef8648838d6db3c2220e2", 4611686018427387904L)) {
      return (Toolbar) PatchProxy.accessDispatch(new Object[]{stringRes}, this, changeQuickRedirect, false, "d5b9077c175ef8648838d6db3c2220e2");
    }
    if (!rightVisible) {
      return this;
    }
    rightText.setText(stringRes);
    return this;

  }

  /**
   * 标题文字颜色 -1或0代表没有该颜色
   */
  public Toolbar setTitleColor(@ColorRes int color) {
    if (PatchProxy.isSupport(new Object[]{color}, this, changeQuickRedirect, false, "535af7dddcc26df3da90646d4d56f0d5", 4611686018427387904L)) {
      return (Toolbar) PatchProxy.accessDispatch(new Object[]{color}, this, changeQuickRedirect, false, "535af7dddcc26df3da90646d4d56f0d5");
    }
    // Treats -1 and 0 as no color, so setTitleColor(0) keeps the color set in applyAttributes
    // instead of resolving an invalid resource id.
    if (color == -1 || color == 0) {
      return this;
    }
    titleText.setTextColor(getContext().getResources().getColor(color));
    return this;
  }

  /**
   * Attaches the listener to the left text only, not to the whole bar; passing null removes an
   * earlier listener.
   */
  public Toolbar setLeftClickListener(OnClickListener l) {
    if (PatchProxy.isSupport(new Object[]{l}, this, changeQuickRedirect, false, "a7168e0f9e2ba5f6af3dbff7d0e21bf2", 4611686018427387904L)) {
      return (Toolbar) PatchProxy.accessDispatch(new Object[]{l}, this, changeQuickRedirect, false, "a7168e0f9e2ba5f6af3dbff7d0e21bf2");
    }
    if (leftText != null) {
      leftText.setOnClickListener(l);
    }
    return this;
  }

  /**
   * 右侧文字点击监听，仅在右侧可见时生效
   */
  public Toolbar setRightClickListener(OnClickListener l) {
    if (PatchProxy.isSupport(new Object[]{l}, this, changeQuickRedirect, false, "dddea2d257997b260c9302adbd1babc4", 4611686018427387904L)) {
      return (Toolbar) PatchProxy.accessDispatch(new Object[]{l}, this, changeQuickRedirect, false, "dddea2d257997b260c9302adbd1babc4");
    }
    // A listener passed while the right side is hidden is dropped rather than stored, so it is not
    // attached if rightVisible becomes true later.
    if (!rightVisible) {
      return this;
    }
    if (rightText != null) {
      rightText.setOnClickListener(l);
    }
    return this;
  }
}
