/*
 * A two-button alert dialog built as a support DialogFragment, configured through a fluent Builder
 * that fills one private AlertParams holder. The dialog reads that holder only in onCreateView,
 * where it fills the icon, title, message or custom view, and the buttons.
 * Builder.showWithTransition asks ExclusiveDialogManager for permission, registers the dialog and
 * adds it with a fragment transaction, while showPlain adds it without the manager. Through
 * ExclusiveDialogHost the manager can later show, dismiss, query and rank the dialog, with the
 * priority kept in the same params.
 */
package com.sankuai.merchant.platform.fast.widget;

import android.content.Context;
import android.content.DialogInterface;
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

import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.widget.exclusivedialog.DialogPriority;

import unnamed.ExclusiveDialogHost;
import unnamed.ExclusiveDialogManager;
import unnamed.Logger;
import unnamed.ViewUtils6;

public class MTAlertDialog extends DialogFragment implements ExclusiveDialogHost {

    static {
        Paladin.record(-8807367346599657541L);
    }

    /**
     * Shared by reference with the Builder that created this dialog. A fragment recreated by the
     * framework through the no-argument constructor has it null, which onCreateView and show()
     * both check for.
     */
    public AlertParams params;

    /**
     * Assigned in onCreateView, so these are null until the view exists and getButton returns null
     * before then.
     */
    public Button mPositiveButton;
    public Button mNegativeButton;

    /**
     * Each setter writes into a single AlertParams and returns this for chaining; the resource-id
     * overloads resolve text through params.activity at call time, so the activity passed in must
     * be non-null.
     */
    public static class Builder {
        public AlertParams params;

        public Builder(FragmentActivity a) {
            params = new AlertParams();
            params.activity = a;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            params.dismissListener = listener;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            params.title = title;
            return this;
        }

        public Builder setTitle(int titleId) {
            return setTitle(params.activity.getString(titleId));
        }

        public Builder setMessage(CharSequence message) {
            params.message = message;
            return this;
        }

        public Builder setMessage(int messageId) {
            return setMessage(params.activity.getString(messageId));
        }

        public Builder setPositiveButton(CharSequence positiveText, DialogInterface.OnClickListener positiveListener) {
            params.positiveText = positiveText;
            params.positiveListener = positiveListener;
            return this;
        }

        public Builder setNegativeButton(CharSequence negativeText, DialogInterface.OnClickListener negativeListener) {
            params.negativeText = negativeText;
            params.negativeListener = negativeListener;
            return this;
        }

        public Builder setPositiveButton(int positiveId, DialogInterface.OnClickListener positiveListener) {
            return setPositiveButton(params.activity.getString(positiveId), positiveListener);
        }

        public Builder setNegativeButton(int negativeId, DialogInterface.OnClickListener negativeListener) {
            return setNegativeButton(params.activity.getString(negativeId), negativeListener);
        }

        public Builder setCustomView(View customView) {
            params.customView = customView;
            return this;
        }

        /**
         * Defaults to true in AlertParams and is applied by setCancelable at the end of
         * onCreateView.
         */
        public Builder setCancelable(boolean cancel) {
            params.cancelable = cancel;
            return this;
        }

        /** The name most screens use for {@link #showWithTransition(boolean)}. */
        public MTAlertDialog show(boolean addBackstack) {
            return showWithTransition(addBackstack);
        }

        /** Shows the dialog without adding it to the back stack. */
        public MTAlertDialog show() {
            return showWithTransition(false);
        }

        /**
         * Always returns the new dialog, even when it was not added or an exception was caught and
         * logged, so the returned dialog may never appear.
         */
        public MTAlertDialog showWithTransition(boolean addBackstack) {
            MTAlertDialog dialog = newInstance();
            try {
                // Builder and dialog now point at the same AlertParams, so setter calls made on
                // the builder after showing still change what the dialog reads when its view is
                // created.
                params = dialog.params = params;
                // The dialog is added only when ViewUtils6.isActivityDisplayed returns false and
                // the exclusive manager accepts it. It is registered with the manager before the
                // transaction is committed.
                if (!ViewUtils6.isActivityDisplayed(params.activity) && ExclusiveDialogManager.getInstance().canShow(dialog)) {
                    ExclusiveDialogManager.getInstance().setDialog(dialog);
                    FragmentTransaction tfrag = params.activity.getSupportFragmentManager().beginTransaction();
                    tfrag.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    // With a back-stack entry, a back press pops the transaction and removes the
                    // dialog; commitAllowingStateLoss avoids the exception a plain commit throws
                    // after the activity saved its state.
                    if (addBackstack) {
                        tfrag.add(dialog, null).addToBackStack("").commitAllowingStateLoss();
                    } else {
                        tfrag.add(dialog, null).commitAllowingStateLoss();
                    }

                }
            } catch (Exception e) {
                Logger.debug(e.getMessage());
            }
            return dialog;
        }

        /**
         * Skips ExclusiveDialogManager entirely, always adds a back-stack entry, returns nothing,
         * and ignores any exception silently.
         */
        public void showPlain() {
            try {
                MTAlertDialog dialog = newInstance();
                params = dialog.params = params;
                if (!ViewUtils6.isActivityDisplayed(params.activity)) {
                    FragmentTransaction tfrag = params.activity.getSupportFragmentManager().beginTransaction();
                    tfrag.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    tfrag.add(dialog, null).addToBackStack(null).commitAllowingStateLoss();
                }
            } catch (Exception e) {

            }
        }

    }

    public MTAlertDialog() {
        super();
        // Set in the constructor so the no-title style and MTDialog theme are in place before the
        // framework creates the underlying Dialog.
        setStyle(STYLE_NO_TITLE, R.style.MTDialog);
    }

    public static MTAlertDialog newInstance() {
        return new MTAlertDialog();
    }

    /**
     * Mirrors the AlertDialog lookup; any other constant, such as BUTTON_NEUTRAL, yields null.
     */
    public Button getButton(int whichButton){
        switch (whichButton){
            case DialogInterface.BUTTON_POSITIVE:
                return mPositiveButton;
            case DialogInterface.BUTTON_NEGATIVE:
                return mNegativeButton;
            default:
                return null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(Paladin.layout(R.layout.biz_mt_alert_dialog), container, false);
        ImageView iconView = (ImageView) root.findViewById(R.id.icon);
        TextView titleView = (TextView) root.findViewById(R.id.title);
        TextView messageView = (TextView) root.findViewById(R.id.message);
        mPositiveButton = (Button) root.findViewById(R.id.button_positive);
        mNegativeButton = (Button) root.findViewById(R.id.button_negative);
        ViewGroup customContainer = (ViewGroup) root.findViewById(R.id.layout_view);
        ViewGroup contentLayout = (ViewGroup) root.findViewById(R.id.layout_content);
        View titleLayout = root.findViewById(R.id.layout_title);
        View divider = root.findViewById(R.id.divider);

        View buttonAreaLine = root.findViewById(R.id.button_area_line);
        View buttonArea = root.findViewById(R.id.button_area);
        // Views are looked up first so the bare layout can still be returned while the param-less
        // dialog dismisses itself.
        if (params == null) {
            dismissAllowingStateLoss();
            return root;
        }

        // Which content wins depends on title and message. With no title and a custom view, the
        // custom view fills the outer container and the message is ignored. With a title, the
        // custom view replaces the content area only when there is no message.
        if (params.title == null && params.customView != null) {
            customContainer.removeAllViews();
            customContainer.addView(params.customView);
        } else {
            if (params.icon != null) {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageDrawable(params.icon);
                // With an icon, the title block gets a 15dp bottom margin converted to pixels; at
                // density 2.0 that is 30 px.
                ViewGroup.LayoutParams layoutParams = titleLayout.getLayoutParams();
                if(layoutParams != null && layoutParams instanceof ViewGroup.MarginLayoutParams){
                    DisplayMetrics dm = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                    ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,15,dm);
                    titleLayout.setLayoutParams(layoutParams);
                }
            }


            if (params.title != null) {
                titleView.setText(params.title);
            } else {
                // Without a title, the title block is removed and the content is pushed down 25dp
                // instead; at density 3.0 that is 75 px.
                titleLayout.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
                if(layoutParams != null && layoutParams instanceof ViewGroup.MarginLayoutParams){
                    DisplayMetrics dm = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                    ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,25,dm);
                    contentLayout.setLayoutParams(layoutParams);
                }
            }

            if (params.message != null) {
                messageView.setText(params.message);
            } else if (params.customView != null) {
                contentLayout.removeAllViews();
                contentLayout.addView(params.customView);
            }

        }

        // When neither label was set, a default positive label is supplied, so the dialog still
        // shows one button that closes it unless hideButtonArea is set.
        if (params.positiveText == null && params.negativeText == null) {
            params.positiveText = params.activity.getString(R.string.biz_dialog_positive);
        }

        if (params.positiveText != null) {
            mPositiveButton.setText(params.positiveText);
            mPositiveButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The isVisible check drops clicks once the fragment is no longer visible,
                    // such as a second tap during dismissal. The caller's listener runs before the
                    // dismiss, receiving getDialog() and BUTTON_POSITIVE.
                    if (isVisible()) {
                        if (params.positiveListener != null) {
                            params.positiveListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
                        }
                        dismissAllowingStateLoss();
                    }
                }
            });
        } else {
            // The divider is hidden whenever either button is absent, so it only shows when both
            // buttons are present.
            mPositiveButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        if (params.negativeText != null) {
            mNegativeButton.setText(params.negativeText);
            mNegativeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Same pattern as the positive button: the listener gets BUTTON_NEGATIVE and
                    // the dialog is dismissed afterwards.
                    if (isVisible()) {
                        if (params.negativeListener != null) {
                            params.negativeListener.onClick(getDialog(), DialogInterface.BUTTON_NEGATIVE);
                        }
                        dismissAllowingStateLoss();
                    }
                }
            });
        } else {
            mNegativeButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        // False by default in AlertParams; when true it hides both buttons and the line above
        // them, whatever labels were set.
        if(params.hideButtonArea){
            buttonArea.setVisibility(View.GONE);
            buttonAreaLine.setVisibility(View.GONE);
        }

        setCancelable(params.cancelable);

        return root;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The caller's listener runs before the superclass dismiss handling, and is skipped when
        // params is null after recreation.
        if (params != null && params.dismissListener != null) {
            params.dismissListener.onDismiss(dialog);
        }
        super.onDismiss(dialog);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Clearing showsDialog before the superclass saves state records the fragment as not
        // showing a dialog; the dismiss that follows removes it, so it does not come back after
        // recreation with null params.
        setShowsDialog(false);
        super.onSaveInstanceState(outState);
        dismissAllowingStateLoss();
    }

    /**
     * Does nothing without params or while the activity is finishing; it skips the
     * exclusive-manager check and adds under the tag "dialog".
     */
    public void show() {
        if (params == null) return;
        if (!params.activity.isFinishing()) {
            show(params.activity.getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * Reads the shared params, which default to NORMAL.
     */
    @Override
    public DialogPriority getPriority() {
        return params.priority;
    }

    public void setPriority(DialogPriority priority) {
        params.priority = priority;
    }

    /**
     * The context argument is not used; the dialog is shown on params.activity.
     */
    public void showExclusiveDialog(Context context) {
        show();
    }

    @Override
    public void dismissExclusiveDialog() {
        dismissAllowingStateLoss();
    }

    @Override
    public boolean isExclusiveDialogShowing() {
        // Reports fragment visibility, so it is false before the view is attached and after
        // dismissal.
        return isVisible();
    }

    /**
     * Plain holder whose defaults are cancelable true, hideButtonArea false and NORMAL priority;
     * the same instance is held by the Builder and the dialog.
     */
    private static class AlertParams {

        public FragmentActivity activity;
        public Drawable icon;
        public CharSequence title;
        public CharSequence message;
        public CharSequence positiveText;
        public DialogInterface.OnClickListener positiveListener;
        public CharSequence negativeText;
        public DialogInterface.OnClickListener negativeListener;
        public boolean cancelable = true;
        public View customView;
        public boolean hideButtonArea = false;
        public DialogInterface.OnDismissListener dismissListener;

        public DialogPriority priority = DialogPriority.NORMAL;
    }
}
