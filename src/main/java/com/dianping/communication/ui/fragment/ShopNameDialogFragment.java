/*
 * Shows a shop name, taken from the "shopName" argument, in a dialog that has two close controls.
 * Both controls call dismiss. onCreateView builds the view and reads the argument. onStart runs
 * after the dialog window exists and makes that window's background transparent, so only the
 * layout's own shape is visible.
 */
package com.dianping.communication.ui.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class ShopNameDialogFragment extends DialogFragment {
  public static ChangeQuickRedirect changeQuickRedirect;
  public View rootView;
  public String shopName;
  public TextView shopNameView;

  static {
    a.c(-2643430800425769711L);
  }

  /**
   * Handler for the btn_close control; it has the same effect as onCloseIconClick.
   */
  private void onCloseButtonClick(View view) {
    Object[] objArr = {view};
    ChangeQuickRedirect changeQuickRedirect = ShopNameDialogFragment.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1652895)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1652895);
      return;
    }
    dismiss();
  }

  private void onCloseIconClick(View view) {
    Object[] objArr = {view};
    ChangeQuickRedirect changeQuickRedirect = ShopNameDialogFragment.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7769988)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7769988);
      return;
    }
    dismiss();
  }

  @Override
  @Nullable
  public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
    Object[] objArr = {layoutInflater, viewGroup, bundle};
    ChangeQuickRedirect changeQuickRedirect = ShopNameDialogFragment.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2153601)) {
      return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2153601);
    }
    // Inflated with no parent; DialogFragment puts the returned view into its dialog.
    this.rootView = layoutInflater.inflate(a.d(R.layout.shopname_dialog_layout), null);
    Bundle arguments = getArguments();
    // When there are no arguments or no "shopName" entry, shopName stays null and setText(null)
    // below shows empty text.
    if (!(arguments == null || arguments.get("shopName") == null)) {
      this.shopName = (String) arguments.get("shopName");
    }
    TextView textView = (TextView) this.rootView.findViewById(R.id.tv_dialog_shopname);
    this.shopNameView = textView;
    textView.setText(this.shopName);
    this.rootView.findViewById(R.id.btn_close).setOnClickListener(view -> onCloseButtonClick(view));
    this.rootView.findViewById(R.id.icon_close).setOnClickListener(view -> onCloseIconClick(view));
    return this.rootView;
  }

  @Override
  public void onStart() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = ShopNameDialogFragment.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 238708)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 238708);
      return;
    }
    // The dialog window is configured after super.onStart, which is where DialogFragment shows the
    // dialog.
    super.onStart();
    Dialog dialog = getDialog();
    if (dialog != null) {
      Window window = dialog.getWindow();
      if (window != null) {
        // A ColorDrawable of 0 is fully transparent, which removes the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(0));
      }
    }
  }
}
