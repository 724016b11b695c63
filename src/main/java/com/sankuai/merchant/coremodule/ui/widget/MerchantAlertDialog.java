/*
 * Shows an alert as a DialogFragment whose title, icon, message, custom content, two buttons and
 * callbacks all come from an AlertParams object. Builder fills that object, and show(String) hands
 * the same reference to a new fragment and adds it to the activity's fragment manager under the
 * given tag. onCreateView then reads params to decide which parts of the biz_mt_alert_dialog
 * layout to fill, hide or replace. params lives only in a field and is never written to a Bundle,
 * so a fragment recreated from saved state finds it null and dismisses itself. A button click runs
 * the stored listener and then dismisses the dialog, and onDismiss forwards to the stored dismiss
 * listener.
 */
package com.sankuai.merchant.coremodule.ui.widget;

import android.content.DialogInterface;
import com.sankuai.merchant.coremodule.ui.widget.MerchantAlertDialog.Builder;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.coremodule.tools.util.ActivityStateHelper;
import com.sankuai.merchant.coremodule.tools.util.LogUtils;

public class MerchantAlertDialog extends DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by Builder.show before the fragment is added. It is null after recreation from saved
     * state, which both onCreateView and onDismiss check.
     */
    public AlertParams params;
    private Button negativeButton;
    private Button positiveButton;

    /**
     * A plain holder shared by reference between Builder and dialog. onCreateView may write a
     * default positiveText into it, and any later dialog built from the same Builder sees that
     * change.
     */
    private static class AlertParams {
        public FragmentActivity activity;
        public boolean cancelable;
        public View customView;
        public CharSequence message;
        public CharSequence negativeText;
        public DialogInterface.OnClickListener negativeListener;
        public DialogInterface.OnDismissListener dismissListener;
        public boolean hideButtonArea;
        public Drawable icon;
        public CharSequence positiveText;
        public DialogInterface.OnClickListener positiveListener;
        public CharSequence title;

        public AlertParams() {
            // By default, back presses and outside taps can cancel the dialog, and the button area
            // is shown.
            this.cancelable = true;
            this.hideButtonArea = false;
        }
    }

    public static MerchantAlertDialog newInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6530031fac672d56338cdb63b250fdbe", 4611686018427387904L, new Class[0], MerchantAlertDialog.class) ? (MerchantAlertDialog) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6530031fac672d56338cdb63b250fdbe", new Class[0], MerchantAlertDialog.class) : new MerchantAlertDialog();
    }

    public MerchantAlertDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "db6475492058bb2786d6c9325cfd908b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "db6475492058bb2786d6c9325cfd908b", new Class[0], Void.TYPE);
        } else {
            // 1 is DialogFragment.STYLE_NO_TITLE, applied together with the MTDialog theme.
            setStyle(1, R.style.MTDialog);
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "6d2cad47c64e7f85a40f5ef16b455141", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "6d2cad47c64e7f85a40f5ef16b455141", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // A non-null bundle means the fragment is being restored, and params was not restored with
        // it. Turning off dialog mode before the superclass call stops the superclass from
        // wrapping the view in a dialog, and onCreateView then dismisses the fragment.
        if (bundle != null) {
            setShowsDialog(false);
        }
        super.onActivityCreated(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "9e7a116800ba46a2e77991d8416eac42", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "9e7a116800ba46a2e77991d8416eac42", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        View rootView = layoutInflater.inflate(R.layout.biz_mt_alert_dialog, viewGroup, false);
        ImageView iconView = (ImageView) rootView.findViewById(R.id.icon);
        TextView titleView = (TextView) rootView.findViewById(R.id.title);
        TextView messageView = (TextView) rootView.findViewById(R.id.message);
        this.positiveButton = (Button) rootView.findViewById(R.id.button_positive);
        this.negativeButton = (Button) rootView.findViewById(R.id.button_negative);
        ViewGroup viewLayout = (ViewGroup) rootView.findViewById(R.id.layout_view);
        ViewGroup contentLayout = (ViewGroup) rootView.findViewById(R.id.layout_content);
        View titleLayout = rootView.findViewById(R.id.layout_title);
        View divider = rootView.findViewById(R.id.divider);
        View buttonAreaLine = rootView.findViewById(R.id.button_area_line);
        View buttonArea = rootView.findViewById(R.id.button_area);
        // A fragment with no params dismisses itself and returns the bare, unfilled layout.
        if (this.params == null) {
            dismissAllowingStateLoss();
            return rootView;
        }
        // The standard layout is used unless there is a custom view and no title; in that case the
        // else branch lets the custom view replace the whole view area.
        if (this.params.title != null || this.params.customView == null) {
            if (this.params.icon != null) {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageDrawable(this.params.icon);
                ViewGroup.LayoutParams layoutParams = titleLayout.getLayoutParams();
                ViewGroup.MarginLayoutParams titleMarginParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
                if (titleMarginParams != null) {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    // 1 is TypedValue.COMPLEX_UNIT_DIP, so 15 dp becomes 30 px at density 2.0,
                    // truncated by the int cast. This bottom margin is applied only when an icon
                    // is shown.
                    titleMarginParams.bottomMargin = (int) TypedValue.applyDimension(1, 15.0f, displayMetrics);
                    titleLayout.setLayoutParams(titleMarginParams);
                }
            }
            if (this.params.title != null) {
                titleView.setText(this.params.title);
            } else {
                // Without a title, the title block is removed and the content area gets a 25 dp
                // top margin instead, which is 50 px at density 2.0.
                titleLayout.setVisibility(View.GONE);
                ViewGroup.LayoutParams contentLayoutParams = contentLayout.getLayoutParams();
                ViewGroup.MarginLayoutParams contentMarginParams = contentLayoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) contentLayoutParams : null;
                if (contentMarginParams != null) {
                    DisplayMetrics contentMetrics = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(contentMetrics);
                    contentMarginParams.topMargin = (int) TypedValue.applyDimension(1, 25.0f, contentMetrics);
                    contentLayout.setLayoutParams(contentMarginParams);
                }
            }
            // A message takes priority over a custom view; the custom view replaces the content
            // area only when message is null.
            if (this.params.message != null) {
                messageView.setText(this.params.message);
            } else if (this.params.customView != null) {
                contentLayout.removeAllViews();
                contentLayout.addView(this.params.customView);
            }
        } else {
            viewLayout.removeAllViews();
            viewLayout.addView(this.params.customView);
        }
        // When neither button text is set, a default positive label is filled in so that a button
        // is present. This writes into the shared params object.
        if (this.params.positiveText == null && this.params.negativeText == null) {
            this.params.positiveText = this.params.activity.getString(R.string.biz_dialog_positive);
        }
        if (this.params.positiveText != null) {
            this.positiveButton.setText(this.params.positiveText);
            this.positiveButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "cb312d8b6993c1ff2183d8d8d6f637bc", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "cb312d8b6993c1ff2183d8d8d6f637bc", new Class[]{View.class}, Void.TYPE);
                    } else if (MerchantAlertDialog.this.isVisible()) {
                        if (MerchantAlertDialog.this.params.positiveListener != null) {
                            MerchantAlertDialog.this.params.positiveListener.onClick(MerchantAlertDialog.this.getDialog(), -1);
                        }
                        MerchantAlertDialog.this.dismissAllowingStateLoss();
                    }
                }
            });
        } else {
            this.positiveButton.setVisibility(View.GONE);
            // A missing positive or negative button hides the shared divider.
            divider.setVisibility(View.GONE);
        }
        if (this.params.negativeText != null) {
            this.negativeButton.setText(this.params.negativeText);
            this.negativeButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "ab34a727bc48c763c618439ef38cdb58", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "ab34a727bc48c763c618439ef38cdb58", new Class[]{View.class}, Void.TYPE);
                    } else if (MerchantAlertDialog.this.isVisible()) {
                        if (MerchantAlertDialog.this.params.negativeListener != null) {
                            // -2 is DialogInterface.BUTTON_NEGATIVE, and the listener runs before
                            // dismissal.
                            MerchantAlertDialog.this.params.negativeListener.onClick(MerchantAlertDialog.this.getDialog(), -2);
                        }
                        MerchantAlertDialog.this.dismissAllowingStateLoss();
                    }
                }
            });
        } else {
            this.negativeButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        // Hides the button container and its separator line even when button texts were set.
        if (this.params.hideButtonArea) {
            buttonArea.setVisibility(View.GONE);
            buttonAreaLine.setVisibility(View.GONE);
        }
        // Decides whether back presses and outside touches dismiss the dialog; this is true unless
        // the Builder turned it off.
        setCancelable(this.params.cancelable);
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface}, this, changeQuickRedirect, false, "faa5a8671fb10e79db1c28691f703b67", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface}, this, changeQuickRedirect, false, "faa5a8671fb10e79db1c28691f703b67", new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        // The caller's listener runs before the superclass handles the dismissal, and it is
        // skipped when params is null, as after recreation.
        if (!(this.params == null || this.params.dismissListener == null)) {
            this.params.dismissListener.onDismiss(dialogInterface);
        }
        super.onDismiss(dialogInterface);
    }

    /**
     * Each Builder owns one AlertParams, and every show call reuses it, so dialogs shown from the
     * same Builder share its settings and any later changes to them.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private AlertParams params;

        public Builder(FragmentActivity fragmentActivity) {
            if (PatchProxy.isSupport(new Object[]{fragmentActivity}, this, changeQuickRedirect, false, "ce20b08de98f201e62e4bb91b71254ab", 4611686018427387904L, new Class[]{FragmentActivity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{fragmentActivity}, this, changeQuickRedirect, false, "ce20b08de98f201e62e4bb91b71254ab", new Class[]{FragmentActivity.class}, Void.TYPE);
                return;
            }
            this.params = new AlertParams();
            this.params.activity = fragmentActivity;
        }

        public Builder setTitle(CharSequence charSequence) {
            this.params.title = charSequence;
            return this;
        }

        public Builder setMessage(CharSequence charSequence) {
            this.params.message = charSequence;
            return this;
        }

        public Builder setPositiveButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
            this.params.positiveText = charSequence;
            this.params.positiveListener = onClickListener;
            return this;
        }

        public Builder setNegativeButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
            this.params.negativeText = charSequence;
            this.params.negativeListener = onClickListener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.params.cancelable = cancelable;
            return this;
        }

        public MerchantAlertDialog show(String str) {
            if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "1fde6caefe792b33487b6ad50715d564", 4611686018427387904L, new Class[]{String.class}, MerchantAlertDialog.class)) {
                return (MerchantAlertDialog) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "1fde6caefe792b33487b6ad50715d564", new Class[]{String.class}, MerchantAlertDialog.class);
            }
            MerchantAlertDialog merchantAlertDialog = MerchantAlertDialog.newInstance();
            try {
                // The reference is handed over, not a copy, and it must be set before the
                // transaction so that onCreateView finds it.
                merchantAlertDialog.params = this.params;
                // For an invalid activity nothing is added, yet the fragment, never attached, is
                // still returned.
                if (!ActivityStateHelper.isActivityInvalid(this.params.activity)) {
                    FragmentTransaction beginTransaction = this.params.activity.getSupportFragmentManager().beginTransaction();
                    // 4097 is FragmentTransaction.TRANSIT_FRAGMENT_OPEN.
                    beginTransaction.setTransition(4097);
                    // commitAllowingStateLoss lets this run even after the activity has saved its
                    // state; str becomes the fragment tag.
                    beginTransaction.add(merchantAlertDialog, str).commitAllowingStateLoss();
                }
            } catch (Exception e) {
                // Failures are only logged, and the caller still receives the fragment.
                LogUtils.log(e.getMessage());
            }
            return merchantAlertDialog;
        }
    }
}
