/*
 * Builds and shows an alert as a DialogFragment. Builder collects the title, button texts and
 * listeners into an AlertParams, and create() attaches that object as the public field P. show()
 * then adds the fragment through the activity's support FragmentManager. onCreateView reads P to
 * decide which layout parts to show, hide or replace, and it wires each button to call its
 * listener and then dismiss. P is also read in onActivityCreated and onDismiss, so it must be set
 * before showing; with P null the view dismisses itself at once. Most methods first ask PatchProxy
 * whether to dispatch the call elsewhere, and if so they skip their own body.
 */
package com.sankuai.merchant.comment.dialog;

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

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class CommentAlertDialog extends DialogFragment {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds every display setting. It is set by Builder.create(), not by the constructor, so a
     * dialog made by newInstance() alone has P null and closes itself in onCreateView.
     */
    public AlertParams P;

    /**
     * Kept as fields so getButton can return them after onCreateView has inflated the layout; both
     * are null before that.
     */
    private Button mPositiveButton, mNegativeButton;

    static {
        b.a("c3983101d75eedb2a74c61e73ed44493");
    }

    /**
     * Returns a dialog with P unset; Builder.create() calls this and then fills P.
     */
    public static CommentAlertDialog newInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d6d9d144d65b372ccd7f9ca47a4fddb5",
                4611686018427387904L)) {
            return (CommentAlertDialog) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "d6d9d144d65b372ccd7f9ca47a4fddb5");
        } else {
            return new CommentAlertDialog();
        }
    }

    /**
     * The no-title style and MTDialog theme are set here, so they are in place before the fragment
     * builds its Dialog.
     */
    public CommentAlertDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f954cc8bdbdd6a7a19b984a54df93053",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "f954cc8bdbdd6a7a19b984a54df93053");
            return;
        } else {
            setStyle(STYLE_NO_TITLE, R.style.MTDialog);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect,
                false, "78f00b8631b2800c8a5684e172927590", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this,
                    changeQuickRedirect, false, "78f00b8631b2800c8a5684e172927590");
        }
        // All views are looked up before the P check, so the early-return path still hands back an
        // inflated view.
        View view = inflater.inflate(b.a(R.layout.biz_mt_alert_dialog), container, false);
        ImageView iconView = (ImageView) view.findViewById(R.id.icon);
        TextView titleView = (TextView) view.findViewById(R.id.title);
        TextView messageView = (TextView) view.findViewById(R.id.message);
        mPositiveButton = (Button) view.findViewById(R.id.button_positive);
        mNegativeButton = (Button) view.findViewById(R.id.button_negative);
        ViewGroup layoutView = (ViewGroup) view.findViewById(R.id.layout_view);
        ViewGroup contentLayout = (ViewGroup) view.findViewById(R.id.layout_content);
        View titleLayout = view.findViewById(R.id.layout_title);
        View divider = view.findViewById(R.id.divider);
        View buttonAreaLine = view.findViewById(R.id.button_area_line);
        View buttonArea = view.findViewById(R.id.button_area);

        // With no parameters nothing can be filled in. dismissAllowingStateLoss avoids an
        // exception if state was already saved, and the bare layout is still returned to the
        // framework.
        if (P == null) {
            dismissAllowingStateLoss();
            return view;
        }

        // Picks between the stock title/content layout and a full custom layout. Example: title
        // null and customView set takes the else branch, which replaces all of layoutView. Title
        // set, customView set and message null keeps the title and puts customView inside
        // contentLayout.
        if (P.title != null || P.customView == null) {
            if (P.icon != null) {
                //icon
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageDrawable(P.icon);

                ViewGroup.LayoutParams layoutParams = titleLayout.getLayoutParams();
                // The margin can only be changed when the parent supplies MarginLayoutParams;
                // otherwise the layout's own spacing stays.
                if (layoutParams != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    // The display metrics supply the density that turns 15dp into pixels. At
                    // density 2.0 the title's bottom margin becomes 30px; the (int) cast truncates
                    // any fraction.
                    DisplayMetrics dm = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

                    //调整标题与内容之间的间距
                    ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin =
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, dm);
                    titleLayout.setLayoutParams(layoutParams);
                }
            }

            //文本标题内容
            if (P.title != null) {
                titleView.setText(P.title);
            } else {
                // Without a title the whole title row, icon included, is hidden, and the content
                // gets a 25dp top margin instead (50px at density 2.0).
                titleLayout.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
                if (layoutParams != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    DisplayMetrics dm = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

                    //调整内容与顶部之间的间距
                    ((ViewGroup.MarginLayoutParams) layoutParams).topMargin =
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, dm);
                    contentLayout.setLayoutParams(layoutParams);
                }
            }

            // A message takes priority over customView: if both are set, only the text is shown
            // and customView is not added on this path.
            if (P.message != null) {
                //文本消息内容
                messageView.setText(P.message);
            } else if (P.customView != null) {
                //自定义内容
                contentLayout.removeAllViews();
                // removeAllViews first drops the default message view, so customView becomes the
                // only child of contentLayout.
                contentLayout.addView(P.customView);
            }
        } else {
            //自定义标题和内容
            layoutView.removeAllViews();
            // Everything inside layoutView, title row included, is replaced by customView.
            layoutView.addView(P.customView);
        }

        // Guarantees at least one button by writing the default text back into P. It relies on
        // P.activity, which Builder's constructor sets.
        if (P.positiveButtonText == null && P.negativeButtonText == null) {
            //两个按钮都没有，默认给个确定按钮
            P.positiveButtonText = P.activity.getString(R.string.biz_dialog_positive);
        }

        //积极的按钮文案与点击事件
        if (P.positiveButtonText != null) {
            mPositiveButton.setText(P.positiveButtonText);
            // The listener runs before dismissal, so it gets a dialog that is still attached. A
            // click that arrives while isVisible() is false is dropped.
            mPositiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommentAlertDialog.this.isVisible()) {
                        if (P.positiveButtonListener != null) {
                            P.positiveButtonListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
                        }
                        //消失
                        dismissAllowingStateLoss();
                    }
                }
            });
        } else {
            // Hiding either button also hides the divider, so the divider shows only when both
            // buttons are present.
            mPositiveButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        //否定的按钮文案与点击事件
        if (P.negativeButtonText != null) {
            mNegativeButton.setText(P.negativeButtonText);
            mNegativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommentAlertDialog.this.isVisible()) {
                        if (P.negativeButtonListener != null) {
                            P.negativeButtonListener.onClick(getDialog(), DialogInterface.BUTTON_NEGATIVE);
                        }
                        //消失
                        dismissAllowingStateLoss();
                    }
                }
            });
        } else {
            mNegativeButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        // Applied after the button setup, so texts and listeners are still assigned but the whole
        // bar is hidden.
        if (P.hideButtonArea) {
            buttonArea.setVisibility(View.GONE);
            buttonAreaLine.setVisibility(View.GONE);
        }

        // Re-applied from P each time the view is built; when cancelable is false, the back key
        // does not dismiss the dialog.
        setCancelable(P.cancelable);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                "33269784b53b97c7f399b6d3efbf92a8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                    "33269784b53b97c7f399b6d3efbf92a8");
            return;
        } else {
            if (savedInstanceState != null) {
                // Restored fragment: do not show it as a dialog again
                setShowsDialog(false);
            }
            // Called after setShowsDialog so the base class sees the updated flag when it attaches
            // the view.
            super.onActivityCreated(savedInstanceState);
            // Runs after super so getDialog() returns the created dialog; the step is skipped when
            // P is null.
            if (P != null) {
                getDialog().setCanceledOnTouchOutside(P.canceledOnTouchOutside);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false,
                "9db487b3ec3add79f7ec0010551486e3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false,
                    "9db487b3ec3add79f7ec0010551486e3");
            return;
        } else {
            // The caller's dismissListener runs before the base class's own dismissal handling.
            if (P != null && P.dismissListener != null) {
                P.dismissListener.onDismiss(dialog);
            }
            super.onDismiss(dialog);
        }
    }

    /**
     * Returns null for any other constant, such as BUTTON_NEUTRAL. It also returns null for the
     * two buttons until onCreateView has run.
     */
    public Button getButton(final int whichButton) {
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                return mPositiveButton;
            case DialogInterface.BUTTON_NEGATIVE:
                return mNegativeButton;
            default:
                return null;
        }
    }

    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b9d708821f29e1e6eeb5832d2b8d5bf0",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "b9d708821f29e1e6eeb5832d2b8d5bf0");
        } else {
            // Does nothing without P or when the activity is finishing. Every instance uses the
            // same tag, confirmDialog.
            if (P != null && !P.activity.isFinishing()) {
                show(P.activity.getSupportFragmentManager(), "confirmDialog");
            }
        }
    }

    /**
     * Shared holder between Builder and dialog, read in onCreateView, onActivityCreated and
     * onDismiss. cancelable and canceledOnTouchOutside default to true, and hideButtonArea
     * defaults to false.
     */
    public static class AlertParams {
        public static ChangeQuickRedirect changeQuickRedirect;
        public FragmentActivity activity;
        public CharSequence title;
        public CharSequence message;
        public Drawable icon;
        public CharSequence positiveButtonText;
        public DialogInterface.OnClickListener positiveButtonListener;
        public CharSequence negativeButtonText;
        public DialogInterface.OnClickListener negativeButtonListener;//点击后自动消失
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;
        public DialogInterface.OnDismissListener dismissListener;
        public View customView;
        public boolean hideButtonArea = false;
    }

    /**
     * Sets only the title and the two buttons. Other AlertParams fields keep their defaults unless
     * the caller edits dialog.P after create().
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private AlertParams params;

        public Builder(FragmentActivity activity) {
            if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false,
                    "0b4057f0650f4904d7f611224aeeb094", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false,
                        "0b4057f0650f4904d7f611224aeeb094");
                return;
            } else {
                // Every setter writes into this one object, so the constructor must run before any
                // of them.
                params = new AlertParams();
                params.activity = activity;
            }
        }

        public Builder setTitle(CharSequence title) {
            params.title = title;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            params.positiveButtonText = text;
            params.positiveButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            params.negativeButtonText = text;
            params.negativeButtonListener = listener;
            return this;
        }

        /**
         * Each call makes a new dialog but gives it the same params instance. Dialogs from one
         * Builder therefore share settings, including the default positive text that onCreateView
         * writes back.
         */
        public CommentAlertDialog create() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                    "3329e4ab6a6ff344b4e201901c90afcd", 4611686018427387904L)) {
                return (CommentAlertDialog) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                        "3329e4ab6a6ff344b4e201901c90afcd");
            } else {
                CommentAlertDialog dialog = CommentAlertDialog.newInstance();
                dialog.P = params;
                return dialog;
            }
        }
    }
}
