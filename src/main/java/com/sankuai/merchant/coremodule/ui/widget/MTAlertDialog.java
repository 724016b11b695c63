/*
 * Shows an alert as a support-library DialogFragment whose content comes from one AlertParams
 * object that a Builder fills with title, message, icon, custom view, button texts, listeners and
 * flags. The Builder's show paths create a new fragment, hand it that params object and add it
 * through a fragment transaction; the instance showDialog uses DialogFragment.show instead.
 * onCreateView then reads params to choose between a full custom view and the standard icon, title
 * and message layout, wires the two buttons and applies cancelable. Button clicks and dismissal
 * call back into listeners held in params. Many methods first offer their call to PatchProxy and
 * run their own body only when it declines.
 */
package com.sankuai.merchant.coremodule.ui.widget;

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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.coremodule.tools.util.LogUtils;
import com.sankuai.merchant.coremodule.tools.util.ActivityStateHelper;

public class MTAlertDialog extends DialogFragment {
    /**
     * Checked by each PatchProxy guard of this class; the Builder and the two click listeners keep
     * separate fields of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by the Builder right after newInstance and before the fragment is added; read by
     * onCreateView, onDismiss and showDialog, and not saved with instance state.
     */
    public AlertParams params;

    /**
     * Assigned in onCreateView so getButton can hand them out; null until the view is created.
     */
    private Button positiveButton;
    private Button negativeButton;

    public static MTAlertDialog newInstance() {
        // When PatchProxy.isSupport reports a redirect for this call, the result of accessDispatch
        // is returned and the normal body is skipped; the guards opening the other methods work
        // the same way.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "60df06e1222117da82a830bfa0841045", 4611686018427387904L, new Class[0], MTAlertDialog.class)) {
            return (MTAlertDialog) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "60df06e1222117da82a830bfa0841045", new Class[0], MTAlertDialog.class);
        }
        return new MTAlertDialog();
    }

    public MTAlertDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "306bee7ca2ddea1298f106ce129aa020", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "306bee7ca2ddea1298f106ce129aa020", new Class[0], Void.TYPE);
            return;
        }
        // Runs in the constructor so the no-title style and the MTDialog theme are in place before
        // the dialog window is created; the inflated layout supplies its own title row.
        setStyle(STYLE_NO_TITLE, R.style.MTDialog);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, "3330e0c076c72ed9c7c22b6d9f3f36d4", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, "3330e0c076c72ed9c7c22b6d9f3f36d4", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // params is never written to the bundle, so a recreated instance would have none; clearing
        // the show flag before super saves it, then dismissing with state loss allowed, removes
        // this fragment instead of letting it be restored.
        setShowsDialog(false);
        super.onSaveInstanceState(outState);
        dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "d674a1cbba6033c520ee0391a0bfe37a", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "d674a1cbba6033c520ee0391a0bfe37a", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // Inflated with attachToRoot false, since the fragment machinery attaches the returned
        // view; every branch below only changes text, visibility, children or margins of views
        // found in this one layout.
        View rootView = inflater.inflate(R.layout.biz_mt_alert_dialog, container, false);
        ImageView iconView = (ImageView) rootView.findViewById(R.id.icon);
        TextView titleView = (TextView) rootView.findViewById(R.id.title);
        TextView messageView = (TextView) rootView.findViewById(R.id.message);
        positiveButton = (Button) rootView.findViewById(R.id.button_positive);
        negativeButton = (Button) rootView.findViewById(R.id.button_negative);

        ViewGroup layout_view = (ViewGroup) rootView.findViewById(R.id.layout_view);
        ViewGroup layout_content = (ViewGroup) rootView.findViewById(R.id.layout_content);
        View layout_title = rootView.findViewById(R.id.layout_title);
        View divider = rootView.findViewById(R.id.divider);
        View button_area_line = rootView.findViewById(R.id.button_area_line);
        View button_area = rootView.findViewById(R.id.button_area);

        // A fragment built without the Builder, such as one recreated from saved state, has null
        // params; the untouched layout is returned and the fragment removes itself.
        if (params == null) {
            dismissAllowingStateLoss();
        } else {

            // A custom view with no title replaces everything inside layout_view, so icon, message
            // and title are all ignored; with a title set, the custom view can only land in
            // layout_content below, and only when no message is given.
            if (params.title == null && params.customView != null) {
                layout_view.removeAllViews();
                layout_view.addView(params.customView);
            } else {
                // The icon pushes the title block down by 15dp, applied only when layout_title has
                // margin params; applyDimension scales by display density and the int cast
                // truncates, so density 1.5 gives 22.5 then 22 px and density 2.0 gives 30 px.
                if (params.icon != null) {
                    iconView.setVisibility(View.VISIBLE);
                    iconView.setImageDrawable(params.icon);
                    ViewGroup.LayoutParams layoutParams = layout_title.getLayoutParams();
                    if (layoutParams != null) {
                        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                            final DisplayMetrics metrics = new DisplayMetrics();
                            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                            marginLayoutParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, metrics);
                            layout_title.setLayoutParams(marginLayoutParams);
                        }
                    }
                }

                if (params.title != null) {
                    titleView.setText(params.title);
                } else {
                    // Without a title the title row is hidden and the content takes a 25dp top
                    // margin instead, for example 75 px at density 3.0; an icon set without a
                    // title gets its margin on this now hidden row.
                    layout_title.setVisibility(View.GONE);
                    ViewGroup.LayoutParams layoutParams = layout_content.getLayoutParams();
                    if (layoutParams != null) {
                        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                            final DisplayMetrics metrics = new DisplayMetrics();
                            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                            marginLayoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, metrics);
                            layout_content.setLayoutParams(marginLayoutParams);
                        }
                    }
                }
                // message takes precedence over customView here; a custom view passed together
                // with a title and a message is not shown.
                if (params.message != null) {
                    messageView.setText(params.message);
                } else if (params.customView != null) {
                    layout_content.removeAllViews();
                    layout_content.addView(params.customView);
                }
            }

            // params is the Builder's own object, so this default label is written back into it
            // and stays there if the same Builder shows another dialog; a dialog with neither text
            // thus always gets a positive button.
            if (params.positiveText == null && params.negativeText == null) {
                params.positiveText = params.activity.getString(R.string.biz_dialog_positive);//默认增加一个确定按钮
            }
            if (params.positiveText != null) {
                positiveButton.setText(params.positiveText);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "c0e85b579aac77b4c4f21a36162d3996", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "c0e85b579aac77b4c4f21a36162d3996", new Class[]{View.class}, Void.TYPE);
                            return;
                        }
                        // isVisible filters clicks that arrive while the fragment is hidden or
                        // being torn down; the listener gets the Dialog from getDialog with
                        // BUTTON_POSITIVE, and the dismiss follows whether or not a listener was
                        // set.
                        if (isVisible()) {
                            if (params.positiveListener != null) {
                                params.positiveListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
                            }
                            dismissAllowingStateLoss();
                        }
                    }
                });
            } else {
                // Hiding either button also hides the divider, since the divider only has meaning
                // with both buttons shown.
                positiveButton.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }

            if (params.negativeText != null) {
                negativeButton.setText(params.negativeText);
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "d2558629377461838ceee281cbbfbbbb", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "d2558629377461838ceee281cbbfbbbb", new Class[]{View.class}, Void.TYPE);
                            return;
                        }
                        // Same visibility guard and listener-then-dismiss order as the positive
                        // button, reporting BUTTON_NEGATIVE.
                        if (isVisible()) {
                            if (params.negativeListener != null) {
                                params.negativeListener.onClick(getDialog(), DialogInterface.BUTTON_NEGATIVE);
                            }
                            dismissAllowingStateLoss();
                        }
                    }
                });
            } else {
                negativeButton.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }

            // Hides the whole button row and its line regardless of any button texts, so the
            // dialog can then close only by cancelling, when allowed, or by a dismiss from code.
            if (params.hideButtonArea) {
                button_area.setVisibility(View.GONE);
                button_area_line.setVisibility(View.GONE);
            }

            // AlertParams defaults cancelable to true, so the dialog stays cancellable unless the
            // Builder set false.
            setCancelable(params.cancelable);
        }

        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "d63bfae1e054912c64e0f69bda44d5f3", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "d63bfae1e054912c64e0f69bda44d5f3", new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        // The params listener runs before super.onDismiss; the null check covers the self-dismiss
        // taken when onCreateView found no params.
        if (params != null && params.dismissListener != null) {
            params.dismissListener.onDismiss(dialog);
        }
        super.onDismiss(dialog);
    }

    /**
     * Returns the views stored by onCreateView, so both are null before the view exists; any value
     * other than BUTTON_NEGATIVE or BUTTON_POSITIVE gives null, and a hidden button is still
     * returned with visibility GONE.
     */
    public Button getButton(int which) {
        if (PatchProxy.isSupport(new Object[]{new Integer(which)}, this, changeQuickRedirect, false, "c03657f142f5ebbcb395ce0c79e173ff", 4611686018427387904L, new Class[]{Integer.TYPE}, Button.class)) {
            return (Button) PatchProxy.accessDispatch(new Object[]{new Integer(which)}, this, changeQuickRedirect, false, "c03657f142f5ebbcb395ce0c79e173ff", new Class[]{Integer.TYPE}, Button.class);
        }
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                return negativeButton;
            case DialogInterface.BUTTON_POSITIVE:
                return positiveButton;
        }

        return null;
    }

    public void showDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fcac5ce1d814ec292ba1b7ff085c8bb3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fcac5ce1d814ec292ba1b7ff085c8bb3", new Class[0], Void.TYPE);
            return;
        }
        // Unlike the Builder paths, this goes through DialogFragment.show with tag "dialog", a
        // normal commit rather than one allowing state loss, and checks only isFinishing; with
        // params null it does nothing.
        if (params != null && !params.activity.isFinishing()) {
            show(params.activity.getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * One instance is shared by a Builder and every dialog it shows, and onCreateView may write
     * positiveText into it; cancelable starts true, hideButtonArea false, and every reference
     * field starts null.
     */
    private static class AlertParams {
        public CharSequence title;
        public CharSequence message;
        public Drawable icon;
        public View customView;
        public CharSequence positiveText;
        public DialogInterface.OnClickListener positiveListener;
        public CharSequence negativeText;
        public DialogInterface.OnClickListener negativeListener;
        /**
         * Used for string and drawable lookups and for the fragment manager in every show path, so
         * it must be non-null before any of them runs.
         */
        public FragmentActivity activity;
        public DialogInterface.OnDismissListener dismissListener;
        public boolean cancelable = true;
        public boolean hideButtonArea = false;
    }

    /**
     * Each setter writes into the single AlertParams created by the constructor and returns this
     * for chaining; each int overload resolves its resource through the activity at call time and
     * forwards to the CharSequence or Drawable overload.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private AlertParams params;

        public Builder(FragmentActivity activity) {
            if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "e0147a7e28fb2e426c837e1e13df8cf3", 4611686018427387904L, new Class[]{FragmentActivity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "e0147a7e28fb2e426c837e1e13df8cf3", new Class[]{FragmentActivity.class}, Void.TYPE);
                return;
            }
            params = new AlertParams();
            params.activity = activity;
        }

        public Builder setIcon(int resId) {
            if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "934bb1d9f4d1a1bc9c3ea562c51e4ae3", 4611686018427387904L, new Class[]{Integer.TYPE}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "934bb1d9f4d1a1bc9c3ea562c51e4ae3", new Class[]{Integer.TYPE}, Builder.class);
            }
            // Resolved at once through the activity's Resources, so an unknown id throws here
            // rather than when the dialog appears.
            return setIcon(params.activity.getResources().getDrawable(resId));
        }

        public Builder setIcon(Drawable icon) {
            params.icon = icon;
            return this;
        }

        public Builder setTitle(int resId) {
            if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "745aa9458276160d504a972389e6df9c", 4611686018427387904L, new Class[]{Integer.TYPE}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "745aa9458276160d504a972389e6df9c", new Class[]{Integer.TYPE}, Builder.class);
            }
            return setTitle(params.activity.getString(resId));
        }


        public Builder setTitle(CharSequence title) {
            params.title = title;
            return this;
        }

        public Builder setMessage(int resId) {
            if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "f50b50c309e291c9699c224e936e53b5", 4611686018427387904L, new Class[]{Integer.TYPE}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "f50b50c309e291c9699c224e936e53b5", new Class[]{Integer.TYPE}, Builder.class);
            }
            return setMessage(params.activity.getString(resId));
        }

        public Builder setMessage(CharSequence message) {
            params.message = message;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            if (PatchProxy.isSupport(new Object[]{new Integer(textId), listener}, this, changeQuickRedirect, false, "8976a4b52bffff33d1b6ded288623501", 4611686018427387904L, new Class[]{Integer.TYPE, DialogInterface.OnClickListener.class}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{new Integer(textId), listener}, this, changeQuickRedirect, false, "8976a4b52bffff33d1b6ded288623501", new Class[]{Integer.TYPE, DialogInterface.OnClickListener.class}, Builder.class);
            }
            return setPositiveButton(params.activity.getString(textId), listener);
        }


        /**
         * A null text leaves the positive button hidden unless the negative text is also null, in
         * which case onCreateView supplies the default label; a null listener still lets the click
         * dismiss.
         */
        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            params.positiveText = text;
            params.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            if (PatchProxy.isSupport(new Object[]{new Integer(textId), listener}, this, changeQuickRedirect, false, "e49d134439e87e4487c82b65eae7410d", 4611686018427387904L, new Class[]{Integer.TYPE, DialogInterface.OnClickListener.class}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{new Integer(textId), listener}, this, changeQuickRedirect, false, "e49d134439e87e4487c82b65eae7410d", new Class[]{Integer.TYPE, DialogInterface.OnClickListener.class}, Builder.class);
            }
            return setNegativeButton(params.activity.getString(textId), listener);
        }


        /**
         * A null text hides the negative button and the divider; unlike the positive one, no
         * default label is ever supplied.
         */
        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            params.negativeText = text;
            params.negativeListener = listener;
            return this;
        }

        /**
         * Called from MTAlertDialog.onDismiss on every dismissal, whether from a button click, a
         * cancel or a dismiss from code.
         */
        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            params.dismissListener = listener;
            return this;
        }


        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }


        /** Shows the dialog; with cancelable false, back and a touch outside leave it open. */
        public void showDialog(boolean cancelable) {
            // setCancelable writes into params before show reads it, so the flag also stays set
            // for later shows from this Builder.
            setCancelable(cancelable);
            show();
        }


        public Builder setHideButtonArea(boolean hideButtonArea) {
            params.hideButtonArea = hideButtonArea;
            return this;
        }


        /**
         * Where this view lands depends on title and message: it replaces the whole body when no
         * title is set, fills the content area when a title is set without a message, and is not
         * added when both are set.
         */
        public Builder setCustomView(View customView) {
            params.customView = customView;
            return this;
        }


        public void show() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bfef1354302063b2e3bbc5ad47673b88", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bfef1354302063b2e3bbc5ad47673b88", new Class[0], Void.TYPE);
                return;
            }
            // Any exception from creating or adding the fragment is caught and dropped, and an
            // unavailable activity returns early, so the caller gets no indication whether the
            // dialog appeared.
            try {
                MTAlertDialog dialog = newInstance();
                // params is handed over before the commit because onCreateView, which runs later,
                // dismisses a fragment whose params is null.
                dialog.params = params;
                if (ActivityStateHelper.isActivityUnavailable(params.activity)) {
                    return;
                } else {
                    FragmentTransaction t = params.activity.getSupportFragmentManager().beginTransaction();
                    t.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    // Added with no tag and recorded on the back stack under a null name;
                    // commitAllowingStateLoss lets this go through after the activity has saved
                    // its state, where a plain commit would throw.
                    t.add(dialog, null).addToBackStack(null).commitAllowingStateLoss();
                }
            } catch (Exception ignore) {
            }

        }

        /** {@link #showWithBackStack(boolean)} under the name some screens call. */
        public MTAlertDialog show(boolean withBackStack) {
            return showWithBackStack(withBackStack);
        }

        /**
         * Returns the new fragment in every case: it is never added when the activity is
         * unavailable, and may not be added when the transaction threw, since that exception is
         * only logged by its message.
         */
        public MTAlertDialog showWithBackStack(boolean withBackStack) {
            if (PatchProxy.isSupport(new Object[]{new Byte(withBackStack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "63830d73274a7d7daeaec0ccc0e3e8c0", 4611686018427387904L, new Class[]{Boolean.TYPE}, MTAlertDialog.class)) {
                return (MTAlertDialog) PatchProxy.accessDispatch(new Object[]{new Byte(withBackStack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "63830d73274a7d7daeaec0ccc0e3e8c0", new Class[]{Boolean.TYPE}, MTAlertDialog.class);
            }
            MTAlertDialog dialog = newInstance();
            try {
                dialog.params = params;

                if (ActivityStateHelper.isActivityUnavailable(params.activity)) {
                    return dialog;
                } else {
                    FragmentTransaction t = params.activity.getSupportFragmentManager().beginTransaction();
                    t.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    // true records the add on the back stack under the empty name; false adds the
                    // fragment with no back stack entry.
                    if (withBackStack) {
                        t.add(dialog, null).addToBackStack("").commitAllowingStateLoss();
                    } else {
                        t.add(dialog, null).commitAllowingStateLoss();
                    }
                }
            } catch (Exception e) {
                LogUtils.log(e.getMessage());
            }
            return dialog;
        }

        public MTAlertDialog showAndReturn() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2573a872ffba37dd8f67f90571bcb6c1", 4611686018427387904L, new Class[0], MTAlertDialog.class)) {
                return (MTAlertDialog) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2573a872ffba37dd8f67f90571bcb6c1", new Class[0], MTAlertDialog.class);
            }
            MTAlertDialog dialog = newInstance();
            dialog.params = params;

            // Adds the fragment with tag "dialog" and a back stack entry without the activity
            // check or the try block used by the other show paths, so exceptions from the
            // transaction reach the caller.
            FragmentTransaction t = params.activity.getSupportFragmentManager().beginTransaction();
            t.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            t.add(dialog, "dialog").addToBackStack("").commitAllowingStateLoss();
            return dialog;
        }
    }


}
