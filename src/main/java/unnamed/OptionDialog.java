/*
 * Shows a bottom dialog of full-width text buttons, one for each ClickableItem in order, followed
 * by a button labelled "取消". onCreate sets a vertical LinearLayout as the content view, runs the
 * BottomDialog onCreate, applies the window animation when a window exists and then adds the
 * buttons. Tapping any button runs that item's click listener, if it has one, and then dismisses
 * the dialog.
 */
package unnamed;

import unnamed.DensityUtils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.VisibleForTesting;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.List;

public class OptionDialog extends BottomDialog {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * May be null; the dialog then shows only the "取消" button.
   */
  public List<ClickableItem> options;

  static {
    com.meituan.android.paladin.a.c(-3374880746262061603L);
  }

  public OptionDialog(Activity activity, List<ClickableItem> options) {
    super(activity);
    Object[] args = {activity, options};
    ChangeQuickRedirect redirect = OptionDialog.changeQuickRedirect;
    // super(activity) has already run before this check, so a forwarded call still builds the base
    // dialog but leaves options unset.
    if (PatchProxy.isSupport(args, this, redirect, 16589280)) {
      PatchProxy.accessDispatch(args, this, redirect, 16589280);
      return;
    }
    this.options = options;
  }

  /**
   * Each button gets the selector background, 16dp text in #222222 (ColorUtils gets an RGB
   * fallback of the same colour) and a 55dp height converted to pixels.
   */
  private void addOptionButton(ViewGroup viewGroup, final ClickableItem item) {
    Object[] args = {viewGroup, item};
    ChangeQuickRedirect redirect = OptionDialog.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 3327523)) {
      PatchProxy.accessDispatch(args, this, redirect, 3327523);
      return;
    }
    TextView button = new TextView(getContext());
    button.setBackgroundResource(com.meituan.android.paladin.a.d(R.drawable.msi_button_selector));
    button.setGravity(Gravity.CENTER);
    button.setText(item.getText());
    button.setTextColor(ColorUtils.parseColor("#222222", Color.rgb(0x22, 0x22, 0x22)));
    button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    button.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    button.setHeight(DensityUtils.dipToPx(55f));
    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The item's own listener runs first and sees the dialog still showing; dismiss runs
        // whether or not a listener is set.
        if (item.getClickListener() != null) {
          item.getClickListener().onClick(v);
        }
        OptionDialog.this.dismiss();
      }
    });
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    viewGroup.addView(button, layoutParams);
  }

  private void addOptionButtons(ViewGroup viewGroup) {
    Object[] args = {viewGroup};
    ChangeQuickRedirect redirect = OptionDialog.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 11874183)) {
      PatchProxy.accessDispatch(args, this, redirect, 11874183);
      return;
    }
    if (options != null) {
      for (ClickableItem item : options) {
        addOptionButton(viewGroup, item);
      }
    }
    // Added after the loop, so this button always comes last, even when options is null or empty.
    addOptionButton(viewGroup, new ClickableItem(null, "取消"));
  }

  @VisibleForTesting
  @Override
  public void onCreate(Bundle savedInstanceState) {
    Object[] args = {savedInstanceState};
    ChangeQuickRedirect redirect = OptionDialog.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 1281387)) {
      PatchProxy.accessDispatch(args, this, redirect, 1281387);
      return;
    }
    LinearLayout contentView = new LinearLayout(getContext());
    contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    contentView.setOrientation(LinearLayout.VERTICAL);
    // The content view is set before the base onCreate runs, and the buttons are added only after
    // the window animation has been applied.
    setContentView(contentView);
    super.onCreate(savedInstanceState);
    Window window = getWindow();
    if (window != null) {
      window.setWindowAnimations(R.style.MMPDialogShowAnimation);
    }
    addOptionButtons(contentView);
  }
}
