/*
 * Shows a short message, taken from the "text" argument, in a small dialog that behaves like a
 * toast. onCreate schedules an automatic dismiss after 1000 ms, counted from fragment creation
 * rather than from display. onCreateView fills in the text. onStart sizes the window relative to
 * the screen, turns off dimming and the background, and blocks manual cancelling, so the timer is
 * the only way the dialog closes.
 */
package com.dianping.communication.ui.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class ToastDialogFragment extends DialogFragment {
  public static ChangeQuickRedirect changeQuickRedirect;
  public View rootView;
  public String text;

  static {
    a.c(9191860515572621668L);
  }

  @Override
  public void onCreate(@Nullable Bundle bundle) {
    Object[] objArr = {bundle};
    ChangeQuickRedirect changeQuickRedirect = ToastDialogFragment.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10173904)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10173904);
      return;
    }
    super.onCreate(bundle);
    // Auto-dismiss after one second, like a toast
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        // Skips the dismiss if the dialog is already gone. dismissAllowingStateLoss still works if
        // the state was saved during the delay.
        if (ToastDialogFragment.this.getDialog() != null && ToastDialogFragment.this.getDialog().isShowing()) {
          ToastDialogFragment.this.dismissAllowingStateLoss();
        }
      }
    }, 1000);
  }

  @Override
  @Nullable
  public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
    Object[] objArr = {layoutInflater, viewGroup, bundle};
    ChangeQuickRedirect changeQuickRedirect = ToastDialogFragment.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4073142)) {
      return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4073142);
    }
    Bundle arguments = getArguments();
    if (arguments != null) {
      this.text = arguments.getString("text");
    }
    View inflate = layoutInflater.inflate(a.d(R.layout.toast_dialog), null);
    this.rootView = inflate;
    // A missing or empty text keeps whatever text the layout itself defines.
    if (!TextUtils.isEmpty(this.text)) {
      ((TextView) this.rootView.findViewById(R.id.text)).setText(this.text);
    }
    return this.rootView;
  }

  @Override
  public void onStart() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = ToastDialogFragment.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7748693)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7748693);
      return;
    }
    super.onStart();
    Dialog dialog = getDialog();
    if (dialog != null) {
      // Back presses and outside touches do not close the dialog; only the timer does.
      dialog.setCancelable(false);
      DisplayMetrics displayMetrics = new DisplayMetrics();
      getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
      Window window = dialog.getWindow();
      if (window != null) {
        WindowManager.LayoutParams attributes = window.getAttributes();
        // With a dim amount of 0, the screen behind stays undimmed; the change applies when
        // setAttributes runs below.
        attributes.dimAmount = 0.0f;
        // The cast truncates: on a 1080x1920 screen the window becomes 345 by 326 pixels, from
        // 345.6 and 326.4.
        window.setLayout((int) (((double) displayMetrics.widthPixels) * 0.32d), (int) (((double) displayMetrics.heightPixels) * 0.17d));
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(attributes);
      }
    }
  }
}
