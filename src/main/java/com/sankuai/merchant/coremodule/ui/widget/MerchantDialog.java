/*
 * Shows a no-title styled dialog fragment built entirely from the public params field, which
 * callers must assign before the view is created. onCreateView inflates a fixed layout, then fills
 * or hides the icon, title, message, custom view and two buttons from AlertParams, and sets
 * cancelability. Each button runs its listener and then dismisses. onDismiss forwards to the
 * params dismiss listener, and saving instance state dismisses the dialog instead of keeping it
 * for restore.
 */
package com.sankuai.merchant.coremodule.ui.widget;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.merchant.R;

/**
 * 统一弹框
 */
public class MerchantDialog extends DialogFragment {

    /**
     * This field is not written to the saved-state bundle, so after the fragment is recreated it
     * is null and onCreateView dismisses at once.
     */
    public AlertParams params;

    private Button positiveButton;
    private Button negativeButton;

    public MerchantDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MTDialog);
    }

    /**
     * Showing is turned off before the superclass saves state, and the dialog is then dismissed
     * without a state-loss check, so it closes rather than being restored with the activity.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        setShowsDialog(false);
        super.onSaveInstanceState(outState);
        dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.biz_mt_alert_dialog, container, false);
        ImageView imageView = (ImageView) rootView.findViewById(R.id.icon);
        TextView title = (TextView) rootView.findViewById(R.id.title);
        TextView message = (TextView) rootView.findViewById(R.id.message);
        positiveButton = (Button) rootView.findViewById(R.id.button_positive);
        negativeButton = (Button) rootView.findViewById(R.id.button_negative);
        ViewGroup layoutView = (ViewGroup) rootView.findViewById(R.id.layout_view);
        ViewGroup layoutContent = (ViewGroup) rootView.findViewById(R.id.layout_content);
        View layoutTitle = rootView.findViewById(R.id.layout_title);
        View divider = rootView.findViewById(R.id.divider);
        // Without params there is nothing to show, so the dialog is dismissed and the unfilled
        // layout is returned.
        if (params == null) {
            dismissAllowingStateLoss();
            return rootView;
        }

        //如果标题为空且有customView，用customView替换整个布局
        if (params.title == null && params.customView != null) {
            layoutView.removeAllViews();
            layoutView.addView(params.customView);
        } else {
            if (params.icon != null) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageDrawable(params.icon);
                //如果有icon，title部分的底部margin改为15dp
                ViewGroup.LayoutParams lp = layoutTitle.getLayoutParams();
                // Margins can only be changed when the parent gave the title a MarginLayoutParams;
                // otherwise the layout's default spacing stays.
                if (lp != null && lp instanceof ViewGroup.MarginLayoutParams) {
                    DisplayMetrics dm = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                    // This converts 15 dp to pixels with the screen density and truncates the
                    // result: density 2.0 gives 30 px, and 1.5 gives 22 px.
                    mlp.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, dm);
                    layoutTitle.setLayoutParams(mlp);
                }
            }

            if (params.title != null) {
                title.setText(params.title);
            } else {
                layoutTitle.setVisibility(View.GONE);

                //没有标题，content区域的顶部margin改为25dp
                ViewGroup.LayoutParams lp = layoutContent.getLayoutParams();
                if (lp != null && lp instanceof ViewGroup.MarginLayoutParams) {
                    DisplayMetrics dm = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                    mlp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, dm);
                    layoutContent.setLayoutParams(mlp);
                }
            }

            // In this branch a custom view goes into the content area only when there is a title
            // and no message; a message always wins over it.
            if (params.message != null) {
                message.setText(params.message);
            } else if (params.customView != null) {
                layoutContent.removeAllViews();
                layoutContent.addView(params.customView);
            }

        }

        // When neither button has text, the positive button gets a default label from resources,
        // which requires params.activity to be set, so at least one button always shows.
        if (params.positiveButtonText != null || params.negativeButtonText != null) {
        } else {
            params.positiveButtonText = params.activity.getString(R.string.biz_dialog_positive);
        }

        //Positive按钮，有文字的话显示
        if (params.positiveButtonText != null) {
            positiveButton.setText(params.positiveButtonText);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored once the fragment is no longer visible, so a repeated tap
                    // during dismissal does not run the listener twice.
                    if (!MerchantDialog.this.isVisible()) return;
                    if (params.positiveButtonListener != null) {
                        params.positiveButtonListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
                    }
                    // The dialog closes after the tap whether or not a listener was given.
                    MerchantDialog.this.dismissAllowingStateLoss();
                }
            });
        } else {
            positiveButton.setVisibility(View.GONE);
            // The divider sits between the buttons, so it is hidden whenever either button is
            // missing.
            divider.setVisibility(View.GONE);
        }

        //Negative按钮，有文字的话显示
        if (params.negativeButtonText != null) {
            negativeButton.setText(params.negativeButtonText);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!MerchantDialog.this.isVisible()) return;
                    if (params.negativeButtonListener != null) {
                        params.negativeButtonListener.onClick(getDialog(), DialogInterface.BUTTON_NEGATIVE);
                    }
                    MerchantDialog.this.dismissAllowingStateLoss();
                }
            });
        } else {
            negativeButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        // cancelable defaults to true in AlertParams, so the user can cancel the dialog unless the
        // caller clears the flag.
        setCancelable(params.cancelable);
        return rootView;
    }

    /**
     * The caller's dismiss listener runs before the superclass handles the dismissal, for button
     * dismissals and cancels alike.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (params != null && params.dismissListener != null) {
            params.dismissListener.onDismiss(dialog);
        }
        super.onDismiss(dialog);
    }

    /**
     * Holds everything the dialog shows. A null text field hides its part, and where customView
     * goes depends on whether title and message are null.
     */
    public static class AlertParams {
        public FragmentActivity activity;
        public Drawable icon;
        public boolean cancelable = true;
        public CharSequence title;
        public CharSequence message;
        public CharSequence positiveButtonText;
        public DialogInterface.OnClickListener positiveButtonListener;
        public CharSequence negativeButtonText;
        public DialogInterface.OnClickListener negativeButtonListener;
        public DialogInterface.OnDismissListener dismissListener;
        public View customView;

        public AlertParams() {}
    }
}
