/*
 * Builds and shows a styled alert dialog. Builder collects the message, button texts and
 * listeners. create() then makes a SafeDialog2, inflates the layout and styles it from the shared
 * KLDialogBean, and wraps it with a pixel width taken from the bean. show2() shows the dialog and
 * then applies that width to its window. SafeDialog2 logs exceptions from show and dismiss through
 * KLLogger instead of throwing them.
 */
package com.rentenia.android.ui.kldialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Space;
import android.widget.TextView;

import com.rentenia.android.logger.KLLogger;
import com.rentenia.android.ui.kldialog.widget.button.KLButton;
import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;

import unnamed.ColorUtils3;
import unnamed.DensityUtils2;

/**
 * Describe: 对话框
 */
public class KLDialogHelper {
    private SafeDialog2 dialog;
    /**
     * Window width in pixels, from bean.width through DensityUtils2.dpToPx, applied only in
     * updateWindowSize.
     */
    private int width;

    /**
     * Setters return this for chaining, and nothing is built until create(). By default the dialog
     * can be cancelled but not by touching outside it.
     */
    public static class Builder {
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = false;
        private CharSequence message;
        private boolean messageLeftAligned;
        private String title;
        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private String negativeText;
        private DialogInterface.OnClickListener negativeListener;
        private View customView;
        private Activity activity;
        /**
         * Chooses the button row: true uses the KLButton row, where only margins are set. False
         * uses the plain Button row, which has dividers and per-button corner rounding.
         */
        private boolean hasButtons;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * Styles the inflated layout in order: card background, title, message, then one of the
         * two button rows. The dialog is passed only so that click handlers can hand it to the
         * listeners.
         */
        private View createView(final Dialog dialog, KLDialogBean bean) {
            Context appContext = activity.getApplicationContext();
            View progressView = LayoutInflater.from(appContext).inflate(Paladin.trans(R.layout.kl_ui_dialog_layout_dialog), null, false);

            //===================样式设置===============
            int rightBgColor = ColorUtils3.parseColor2(bean.backgroundColor);
            // The rounded card is drawn on the root view and shows only because create() makes the
            // window background transparent. The same colour and radius are reused for the plain
            // buttons so that their bottom corners match the card.
            GradientDrawable rightBgDrawable = new GradientDrawable();
            rightBgDrawable.setColor(rightBgColor);
            int rightCornerRadius = DensityUtils2.dpToPx(appContext, bean.borderRadius);
            rightBgDrawable.setCornerRadius(rightCornerRadius);
            progressView.setBackground(rightBgDrawable);

            // Pixel padding shared by the title's side and top margins, the message's side margins
            // and the styled button margins.
            int padding = DensityUtils2.dpToPx(appContext, bean.padding);
            //=======================================

            //============title======================
            TextView tvDialogTitle = progressView.findViewById(R.id.kl_dialog_title);
            // TextUtils.isEmpty hides the title for null or empty text. setTextSize takes sp
            // units, while the line height goes through dpToPx.
            if (TextUtils.isEmpty(title)) {
                tvDialogTitle.setVisibility(View.GONE);
            } else {
                tvDialogTitle.setTextSize(bean.titleSize);
                tvDialogTitle.setTextColor(ColorUtils3.parseColor2(bean.titleColor));
                int height = DensityUtils2.dpToPx(appContext, bean.titleLineHeight);
                tvDialogTitle.setHeight(height);
                tvDialogTitle.setText(title);
                // The title gets no bottom margin; the message's top margin supplies the gap. The
                // params are set again so that the view picks up the new margins.
                ViewGroup.MarginLayoutParams titleMp = (ViewGroup.MarginLayoutParams) tvDialogTitle.getLayoutParams();
                titleMp.setMargins(padding, padding, padding, 0);
                tvDialogTitle.setLayoutParams(titleMp);

                tvDialogTitle.setVisibility(View.VISIBLE);
            }
            //=======================================

            //==============content==================
            TextView textView = progressView.findViewById(R.id.kl_dialog_message);
            // The message is hidden when null or empty. Otherwise it is centred unless
            // messageLeftAligned is set.
            if (TextUtils.isEmpty(message)) {
                textView.setVisibility(View.GONE);
            } else {
                //内容区对齐方式
                if (messageLeftAligned) {
                    textView.setGravity(Gravity.LEFT);
                } else {
                    textView.setGravity(Gravity.CENTER);
                }
                textView.setTextSize(bean.textSize);
                textView.setTextColor(ColorUtils3.parseColor2(bean.textColor));

                textView.setText(message);

                // The height cap plus ScrollingMovementMethod make a long message scroll inside
                // the TextView instead of growing the dialog past maxTextHeight.
                textView.setMaxHeight(DensityUtils2.dpToPx(activity, bean.maxTextHeight));
                textView.setMovementMethod(ScrollingMovementMethod.getInstance());
                ViewGroup.MarginLayoutParams contentMp = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
                contentMp.setMargins(padding, DensityUtils2.dpToPx(appContext, bean.buttonContentSpace), padding, 0);
                textView.setLayoutParams(contentMp);

                textView.setVisibility(View.VISIBLE);
            }
            //=======================================

            //============button=====================
            if (hasButtons) {
                View layoutButton = progressView.findViewById(R.id.kl_dialog_layout_button_style);
                KLButton negativeButton = progressView.findViewById(R.id.kl_dialog_negative_button_style);
                Space horizontalDivider = progressView.findViewById(R.id.kl_dialog_divider_horizontal_style);
                KLButton positiveButton = progressView.findViewById(R.id.kl_dialog_positive_button_style);

                layoutButton.setVisibility(View.VISIBLE);
                // A button appears only for non-null text, so an empty string still shows a button
                // with no label. When both buttons show, the negative one takes left and bottom
                // padding, the positive one takes right and bottom padding, and the Space between
                // them shows. A lone button takes padding on both sides.
                if (negativeText != null) {
                    ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) negativeButton.getLayoutParams();
                    if (positiveText != null) {
                        margins.setMargins(padding, 0, 0, padding);
                        horizontalDivider.setVisibility(View.VISIBLE);
                    } else {
                        margins.setMargins(padding, 0, padding, padding);
                        horizontalDivider.setVisibility(View.GONE);
                    }

                    negativeButton.setLayoutParams(margins);
                    negativeButton.setText(negativeText);
                    negativeButton.setOnClickListener(v -> onNegativeClick(dialog, v));
                } else {
                    negativeButton.setVisibility(View.GONE);
                    horizontalDivider.setVisibility(View.GONE);
                }

                if (positiveText != null) {
                    ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) positiveButton.getLayoutParams();
                    if (negativeText != null) {
                        margins.setMargins(0, 0, padding, padding);
                    } else {
                        margins.setMargins(padding, 0, padding, padding);
                    }

                    positiveButton.setLayoutParams(margins);
                    positiveButton.setText(positiveText);
                    positiveButton.setOnClickListener(v -> onPositiveClick(dialog, v));
                } else {
                    positiveButton.setVisibility(View.GONE);
                }

            } else {
                //内容区与按钮区的分割线
                TextView verticalDivider = progressView.findViewById(R.id.kl_dialog_divider_vertical);
                View layoutButton = progressView.findViewById(R.id.kl_dialog_layout_button);
                Button negativeButton = progressView.findViewById(R.id.kl_dialog_negative_button);
                TextView horizontalDivider = progressView.findViewById(R.id.kl_dialog_divider_horizontal);
                Button positiveButton = progressView.findViewById(R.id.kl_dialog_positive_button);

                verticalDivider.setVisibility(View.VISIBLE);
                layoutButton.setVisibility(View.VISIBLE);
                //两个按钮之间的分割线
                int dialogButtonBorderWidth = DensityUtils2.dpToPx(appContext, bean.buttonBorderWidth);
                int dialogButtonBorderColor = ColorUtils3.parseColor2(bean.buttonBorderColor);

                verticalDivider.setHeight(dialogButtonBorderWidth);
                verticalDivider.setBackgroundColor(dialogButtonBorderColor);

                horizontalDivider.setHeight(dialogButtonBorderWidth);
                horizontalDivider.setBackgroundColor(dialogButtonBorderColor);

                //文字区域与按钮区域的margin
                ViewGroup.MarginLayoutParams dividerMp = (ViewGroup.MarginLayoutParams) verticalDivider.getLayoutParams();
                // In this row the divider's top margin, not the message, sets the gap between the
                // text and the buttons.
                dividerMp.setMargins(0, DensityUtils2.dpToPx(appContext, bean.buttonContentSpace), 0, 0);
                verticalDivider.setLayoutParams(dividerMp);

                int height = DensityUtils2.dpToPx(activity, bean.buttonHeight);

                if (negativeText != null) {
                    negativeButton.setHeight(height);
                    negativeButton.setTextSize(bean.buttonFontSize);
                    negativeButton.setTextColor(ColorUtils3.parseColor2(bean.negativeButtonColor));
                    negativeButton.setText(negativeText);
                    // Each button gets its own card-coloured fill with only its outer bottom
                    // corners rounded, so the buttons don't square off the card's rounded bottom.
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setColor(rightBgColor);

                    if (positiveText != null) {
                        // setCornerRadii takes x,y pairs for top-left, top-right, bottom-right and
                        // bottom-left, so this rounds only the bottom-left corner. For example, a
                        // borderRadius giving 24px yields {0,0,0,0,0,0,24,24}. A lone negative
                        // button rounds both bottom corners.
                        drawable.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, rightCornerRadius, rightCornerRadius});
                    } else {
                        drawable.setCornerRadii(new float[]{0, 0, 0, 0, rightCornerRadius, rightCornerRadius, rightCornerRadius, rightCornerRadius});
                    }

                    negativeButton.setBackground(drawable);
                    negativeButton.setVisibility(View.VISIBLE);
                    negativeButton.setOnClickListener(v -> onPlainNegativeClick(dialog, v));
                } else {
                    negativeButton.setVisibility(View.GONE);
                    horizontalDivider.setVisibility(View.GONE);
                }

                if (positiveText != null) {
                    positiveButton.setHeight(height);
                    positiveButton.setTextSize(bean.buttonFontSize);
                    positiveButton.setTextColor(ColorUtils3.parseColor2(bean.positiveButtonColor));
                    positiveButton.setText(positiveText);
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setColor(rightBgColor);

                    if (negativeText != null) {
                        // Next to a negative button the positive one sits on the right, so only
                        // bottom-right (the third pair) is rounded.
                        drawable.setCornerRadii(new float[]{0, 0, 0, 0, rightCornerRadius, rightCornerRadius, 0, 0});
                    } else {
                        drawable.setCornerRadii(new float[]{0, 0, 0, 0, rightCornerRadius, rightCornerRadius, rightCornerRadius, rightCornerRadius});
                    }

                    positiveButton.setBackground(drawable);
                    positiveButton.setVisibility(View.VISIBLE);
                    positiveButton.setOnClickListener(v -> onPlainPositiveClick(dialog, v));
                } else {
                    positiveButton.setVisibility(View.GONE);
                }
            }
            //=======================================

            return progressView;
        }

        /**
         * These handlers don't dismiss the dialog. The listener receives it with BUTTON_NEGATIVE
         * or BUTTON_POSITIVE and must dismiss it itself, and a null listener makes the click do
         * nothing.
         */
        private void onNegativeClick(Dialog dialog, View v) {
            if (dialog != null && negativeListener != null) {
                negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
            }
        }

        private void onPositiveClick(Dialog dialog, View v) {
            if (dialog != null && positiveListener != null) {
                positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
        }

        private void onPlainNegativeClick(Dialog dialog, View v) {
            if (dialog != null && negativeListener != null) {
                negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
            }
        }

        private void onPlainPositiveClick(Dialog dialog, View v) {
            if (dialog != null && positiveListener != null) {
                positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
        }

        /**
         * requestWindowFeature must run before setContentView, because the platform rejects
         * feature requests once content is set. A non-null customView replaces the generated
         * layout, so the bean then only sets the width.
         */
        public KLDialogHelper create() {

            SafeDialog2 dialog = new SafeDialog2(activity, R.style.KLDialogStyle);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            KLDialogBean bean = KLDialogBean.getInstance(activity.getApplicationContext());
            // 除去默认背景
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            if (customView != null) {
                dialog.setContentView(customView);
            } else {
                dialog.setContentView(createView(dialog, bean));
            }
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

            // The width is computed here but is applied to the window only in show2, after the
            // dialog is shown.
            int width = DensityUtils2.dpToPx(activity, bean.width);

            return new KLDialogHelper(dialog, width);
        }

        /**
         * A null text hides this button. The listener is stored as given and may be null.
         */
        public Builder setNegativeButton(String negativeText, DialogInterface.OnClickListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveText, DialogInterface.OnClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }
    }

    /**
     * Sets the window to the bean width in pixels and lets its height wrap the content.
     * setAttributes is what pushes the changed params to the window.
     */
    private void updateWindowSize() {
        Window window = dialog.getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Does nothing while the dialog is already showing, so repeated calls neither re-show nor
     * resize it. Sizing runs after show(), and exceptions from either step are logged rather than
     * thrown to the caller.
     */
    public void show2() {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
                updateWindowSize();
            }
        } catch (Exception e) {
            KLLogger.getInstance().error(e, "SafeShowDialog#show2 ex:{0}", e.getMessage());
        }
    }

    private KLDialogHelper(SafeDialog2 dialog, int width) {
        this.dialog = dialog;
        this.width = width;
    }

    /**
     * Dialog whose show and dismiss catch any Exception and log it, so failures in those platform
     * calls don't propagate to callers.
     */
    private static class SafeDialog2 extends Dialog {
        public SafeDialog2(Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        public void dismiss() {
            try {
                super.dismiss();
            } catch (Exception e) {
                KLLogger.getInstance().error(e, "SafeShowDialog#dismiss ex:{0}", e.getMessage());
            }
        }

        @Override
        public void show() {
            try {
                super.show();
            } catch (Exception e) {
                KLLogger.getInstance().error(e, "SafeShowDialog#show ex:{0}", e.getMessage());
            }
        }
    }
}
