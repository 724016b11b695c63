/*
 * Shows a dialog fragment built from a DialogParams object that DialogBuilder fills through
 * chained setters and attaches in its show(), which adds the fragment to the activity's support
 * fragment manager. The params live only in a field, so they must be assigned before onCreateView
 * runs. onCreateView reads them once to choose between a custom view replacing the whole body and
 * an icon/title/message layout whose content slot may hold the custom view. It then wires the
 * buttons, which call the caller's listeners and dismiss. An event-bus subscription that can close
 * the dialog is created only for a custom view in the content slot, and onDestroyView releases it.
 */
package com.sankuai.meituan.merchant.dawn.widget;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import unnamed.DisplayUtils;
import unnamed.EventBus2;

public class DawnAlertDialog extends DialogFragment {
    /**
     * Compared with equals against String events from the bus, so any posted String "dismiss"
     * closes every dialog subscribed at that moment.
     */
    public static final Object DIALOG_DISMISS = "dismiss";
    /**
     * Everything the view is built from; a default-constructed instance, including one the
     * framework recreates after a restore, has it null, and onCreateView then dismisses at once.
     */
    public DialogParams mParams;
    /**
     * Both button fields are assigned only in onCreateView and stay null before it; getButton
     * hands them out.
     */
    public Button mNegativeButton;
    public Button mPositiveButton;
    /**
     * Set only when the custom view goes into the content slot; onDestroyView unsubscribes it and
     * clears the field.
     */
    private Subscription mDismissSubscription;

    static {
        com.meituan.android.paladin.a.c(-1113992965324190888L);
    }

    public DawnAlertDialog() {
        setStyle(1, R.style.DawnDialog);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // On a restore mParams is null, so the dialog is turned off before super runs, because
        // super reads this flag when deciding whether to put the view into a dialog.
        if (savedInstanceState != null) {
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.meituan.android.paladin.a.d(R.layout.dawn_alert_dialog), container, false);

        ImageView iconView = rootView.findViewById(R.id.icon);
        TextView titleView = rootView.findViewById(R.id.title);
        TextView messageView = rootView.findViewById(R.id.message);
        mPositiveButton = rootView.findViewById(R.id.button_positive);
        mNegativeButton = rootView.findViewById(R.id.button_negative);
        ViewGroup viewGroup = rootView.findViewById(R.id.layout_view);
        ViewGroup contentLayout = rootView.findViewById(R.id.layout_content);
        View titleLayout = rootView.findViewById(R.id.layout_title);
        View divider = rootView.findViewById(R.id.divider);
        View buttonAreaLine = rootView.findViewById(R.id.button_area_line);
        View buttonArea = rootView.findViewById(R.id.button_area);

        // The inflated root is still returned, unconfigured, because the dialog is already being
        // dismissed.
        if (mParams == null) {
            dismissAllowingStateLoss();
        } else {

            // A custom view with no title replaces every child of layout_view, and the icon, title
            // and message setup is skipped; the buttons below are still configured.
            if (mParams.title == null && mParams.customView != null) {
                viewGroup.removeAllViews();
                // A View can have only one parent and addView throws if it already has one, so the
                // view is detached first, as when one custom view is reused by a second dialog.
                if (mParams.customView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mParams.customView.getParent()).removeView(mParams.customView);
                }
                viewGroup.addView(mParams.customView);
            } else {
                if (mParams.icon != null) {
                    iconView.setVisibility(View.VISIBLE);
                    iconView.setImageDrawable(mParams.icon);
                    // 显示icon的时候，标题区域距离底部15dp
                    ViewGroup.LayoutParams layoutParams = titleLayout.getLayoutParams();
                    // Only margin-capable params can take the 15dp bottom margin, e.g. 45px at
                    // density 3.0, truncated by the int cast.
                    if (layoutParams != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, displayMetrics);
                        titleLayout.setLayoutParams((ViewGroup.MarginLayoutParams)layoutParams);
                    }
                }

                if (mParams.title != null) {
                    titleView.setText(mParams.title);
                } else {
                    titleLayout.setVisibility(View.GONE);
                    // 不显示title的时候，距离顶部25dp
                    ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
                    // The 25dp top margin keeps the content clear of the top edge once the title
                    // is gone, e.g. 75px at density 3.0.
                    if (layoutParams != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, displayMetrics);
                        contentLayout.setLayoutParams((ViewGroup.MarginLayoutParams)layoutParams);
                    }
                }
                // A message takes precedence, so a custom view given together with a message (and
                // a title) is never shown.
                if (mParams.message != null) {
                    messageView.setText(mParams.message);
                } else if (mParams.customView != null) {
                    contentLayout.removeAllViews();
                    if (mParams.customView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) mParams.customView.getParent()).removeView(mParams.customView);
                    }
                    contentLayout.addView(mParams.customView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // 首次布局后按CustomView的实际高度调整内容区域
                    contentLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            //把高度设置成CustomView的高度加10dp
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
                            // Measured height plus 10dp, e.g. 300px + 30px at density 3.0 gives
                            // 330px.
                            params.height = mParams.customView.getMeasuredHeight() + DisplayUtils.dpToPx(getContext(), 10);
                            contentLayout.setLayoutParams(params);
                            // Removing itself makes the adjustment run once; otherwise
                            // setLayoutParams would start another layout pass and fire this
                            // listener again.
                            contentLayout.removeOnLayoutChangeListener(this);
                        }
                    });
                    // 收到dismiss事件时关闭弹窗
                    mDismissSubscription = EventBus2.getInstance().observe(String.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
                        if (DIALOG_DISMISS.equals(event)) {
                            this.dismissAllowingStateLoss();
                        }
                    });
                } else {
                    // Neither a message nor a custom view, so the empty content slot is hidden.
                    contentLayout.setVisibility(View.GONE);
                }
            }

            // Guarantees at least one button: with no texts set, the positive button gets the
            // default string, which is also written back into the shared params.
            if (mParams.positiveText == null && mParams.negativeText == null) {
                mParams.positiveText = mParams.activity.getString(R.string.dawn_dialog_positive);
            }

            if (mParams.positiveText != null) {
                mPositiveButton.setText(mParams.positiveText);
                mPositiveButton.setOnClickListener(v -> {
                    // Clicks are acted on only while isVisible() is true.
                    if (isVisible()) {
                        if (mParams.positiveListener != null) {
                            mParams.positiveListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
                        }
                        // Dismisses after the listener whether or not one is set, so a listener
                        // cannot keep the dialog open.
                        dismissAllowingStateLoss();
                    }
                });
            } else {
                mPositiveButton.setVisibility(View.GONE);
                // The divider separates the two buttons, so it goes whenever either button is
                // missing.
                divider.setVisibility(View.GONE);
            }

            if (mParams.negativeText != null) {
                mNegativeButton.setText(mParams.negativeText);
                mNegativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same flow as the positive button, reported as BUTTON_NEGATIVE.
                        if (isVisible()) {
                            if (mParams.negativeListener != null) {
                                mParams.negativeListener.onClick(getDialog(), DialogInterface.BUTTON_NEGATIVE);
                            }
                            dismissAllowingStateLoss();
                        }
                    }
                });
            } else {
                mNegativeButton.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }

            // 隐藏按钮区域
            if (mParams.hideButtonArea){
                // Hides the whole area even when button texts are set, leaving the dialog with no
                // buttons unless the layout has another way to close it.
                buttonArea.setVisibility(View.GONE);
                buttonAreaLine.setVisibility(View.GONE);
            }

            // Applied on every view creation from the builder value, which defaults to true.
            setCancelable(mParams.cancelable);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Stops bus events from reaching a fragment whose views are gone.
        if (mDismissSubscription != null) {
            mDismissSubscription.unsubscribe();
            mDismissSubscription = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // mParams is checked because restored instances have none; the caller's listener runs
        // before super.
        if (mParams != null && mParams.dismissListener != null) {
            mParams.dismissListener.onDismiss(dialog);
        }
        super.onDismiss(dialog);
    }

    /**
     * Returns null for any other value, and returns null for both buttons before onCreateView.
     */
    public Button getButton(int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                return mPositiveButton;
            case DialogInterface.BUTTON_NEGATIVE:
                return mNegativeButton;
            default:
                return null;
        }
    }

    /**
     * Does nothing when mParams is null or the activity is finishing; otherwise it shows the
     * dialog under the tag "dialog".
     */
    public void show() {
        if (mParams != null && !mParams.activity.isFinishing()) {
            show(mParams.activity.getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * A plain holder that the builder writes and the dialog reads; the dialog keeps the same
     * instance, not a copy.
     */
    private static class DialogParams {
        public FragmentActivity activity;
        public CharSequence title;
        public Drawable icon;
        public CharSequence message;
        public CharSequence positiveText;
        public DialogInterface.OnClickListener positiveListener;
        public CharSequence negativeText;
        public DialogInterface.OnClickListener negativeListener;
        public View customView;
        public boolean cancelable = true;
        public DialogInterface.OnDismissListener dismissListener;
        public boolean hideButtonArea = false; //隐藏按钮区域
    }

    public static class DialogBuilder {

        public DialogParams mParams;

        /**
         * The activity must be non-null, because show and the default button text both dereference
         * it.
         */
        public DialogBuilder(FragmentActivity activity) {
            mParams = new DialogParams();
            mParams.activity = activity;
        }

        public DialogBuilder setTitle(CharSequence title) {
            mParams.title = title;
            return this;
        }

        public DialogBuilder setMessage(CharSequence message) {
            mParams.message = message;
            return this;
        }

        public DialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mParams.positiveText = text;
            mParams.positiveListener = listener;
            return this;
        }

        public DialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mParams.negativeText = text;
            mParams.negativeListener = listener;
            return this;
        }

        public DialogBuilder setCustomView(View customView){
            mParams.customView = customView;
            return this;
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            mParams.cancelable = cancelable;
            return this;
        }
        public DialogBuilder setHideButtonArea(boolean hideButtonArea){
            mParams.hideButtonArea = hideButtonArea;
            return this;
        }

        /**
         * Params are assigned before the transaction so onCreateView sees them, and
         * commitAllowingStateLoss lets the commit go through even after state is saved. Any
         * exception is caught and discarded, so on failure nothing is shown.
         */
        public void show() {
            try {
                DawnAlertDialog dialog = DawnAlertDialog.newInstance();
                dialog.mParams = mParams;
                FragmentTransaction transaction = mParams.activity.getSupportFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.add(dialog, null).addToBackStack(null).commitAllowingStateLoss();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Plain construction; the caller must set mParams before the fragment is added.
     */
    public static DawnAlertDialog newInstance() {
        return new DawnAlertDialog();
    }
}
