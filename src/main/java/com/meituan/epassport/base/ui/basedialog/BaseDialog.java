/*
 * Turns a DialogParams object into a support DialogFragment with a title, subtitle, message,
 * optional custom view and a button panel, then sizes and places it when it starts. The Builder
 * fills one DialogParams and build() hands that same object to a new dialog; show(Context) unwraps
 * the context to a FragmentActivity and adds the fragment through its fragment manager.
 * onCreateView inflates the layout and runs setupTitle, setupContent, setupCustomContent,
 * setupButtons and setRestrictiveConditions in that order, because later steps read the strings
 * and child counts that earlier steps leave behind. onStart then sets the window to fill the
 * screen and sizes the root view by params.style and params.gravity, and a one-shot layout
 * listener caps tall centered dialogs. onDetach clears the view fields and params, so a detached
 * instance has to be given params again before it is shown.
 */
package com.meituan.epassport.base.ui.basedialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.c;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

import com.sankuai.merchant.platform.fast.widget.exclusivedialog.DialogPriority;

import unnamed.DensityUtil2;
import unnamed.EPassportLogger;

/**
 * dialog基类
 */
public class BaseDialog extends android.support.v4.app.DialogFragment {

    /**
     * params.style is compared with these values as bare literals in onStart and in the layout
     * listener in onCreateView. In onStart, any style other than LARGE, FULL_SCREEN or ADS falls
     * into the 270dp-wide branch, unless params.gravity selects the bottom placement.
     */
    public static final int DIALOG_STYLE_LARGE = 1001;
    public static final int DIALOG_STYLE_NORMAL = 1002;
    public static final int DIALOG_STYLE_FULL_SCREEN = 1003;
    public static final int DIALOG_STYLE_ADS = 1004;
    /**
     * Shared by every instance and passed to each PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The view fields are filled in onCreateView and setupButtons and set back to null in
     * onDetach, so they are null before the view exists and after detach.
     */
    public LinearLayout parentPanel;
    public Button buttonNegative;
    public Button buttonNeutral;
    public Button buttonPositive;
    public TextView title;
    public TextView subTitle;
    public TextView content;
    public RelativeLayout topView;
    public ViewGroup contentView;
    public ViewStub buttonView;
    public NestedScrollView nestedScrollViewButton;
    /**
     * Set by Builder.build() and read by every setup step; onCreateView dismisses the dialog when
     * it is still null, and onDetach clears it.
     */
    public DialogParams params;
    public View view;
    public ShowingCompleteListener onDialogShowingCompleteListener;
    public DialogDismissListener onDialogDismissListener;
    /**
     * Allocated and filled in onStart; the layout listener in onCreateView checks it for null
     * because that listener can run before onStart has filled it.
     */
    public DisplayMetrics displayMetrics;
    public View divider;
    public View scrollIndicatorDown;
    public LinearLayout buttonVerticalLayout;
    /**
     * Defaults to NORMAL in the constructor and is changed only through setPriority.
     */
    public DialogPriority priority;

    static {
        a.c(-5646019166533294158L);
    }

    public BaseDialog() {
        super();
        // When PatchProxy.isSupport returns true for this method's id, the call goes to
        // PatchProxy.accessDispatch and the body in the else branch is skipped; every method below
        // follows the same pattern.
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 4959042)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 4959042);
        } else {
            // setStyle runs in the constructor because DialogFragment reads the style when it
            // creates its Dialog, which happens after construction and before the view is built.
            this.priority = DialogPriority.NORMAL;
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog);
        }
    }

    /**
     * Walks the ContextWrapper chain until it meets a FragmentActivity. For example, a theme
     * wrapper around a FragmentActivity unwraps once and returns the activity. A chain that ends
     * in a context that is not a wrapper returns that context, and a null input returns null,
     * which show() checks for.
     */
    private Context getDialogContext(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 15246420)) {
            return (Context)PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 15246420);
        } else {
            // Activity itself extends ContextWrapper, so the FragmentActivity test must come
            // inside the loop, before getBaseContext steps past it.
            while(context instanceof ContextWrapper) {
                if (context instanceof FragmentActivity) {
                    return context;
                }

                context = ((ContextWrapper)context).getBaseContext();
            }

            return context;
        }
    }

    /**
     * Shared click path for every button, including the extra rows in the vertical panel.
     */
    private void setButtonClickInfo(final DialogParams.ButtonParams params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 4423312)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 4423312);
        } else {
            // The dismiss is requested before the listener runs, so the listener receives a dialog
            // that is already dismissing when dismissOnButtonClick is set.
            if (this.params.dismissOnButtonClick) {
                this.dismissAllowingStateLoss();
            }

            // A button added with a null listener only dismisses the dialog, and only when
            // dismissOnButtonClick is true.
            if (params.listener != null) {
                params.listener.onClick(this);
            }

        }
    }

    /**
     * Style 0 gives plain text in params.normalTextColor, 1 gives fake-bold text in
     * params.boldTextColor, and 2 leaves the text as the layout styled it. It returns early
     * without an activity, because the color lookup needs one.
     */
    private void setButtonSelector(Button button, int style) {
        if (PatchProxy.isSupport(new Object[]{button, style}, this, changeQuickRedirect, 442714)) {
            PatchProxy.accessDispatch(new Object[]{button, style}, this, changeQuickRedirect, 442714);
        } else {
            if (this.getActivity() == null) {
                return;
            }

            switch (style) {
                case 0:
                    button.getPaint().setFakeBoldText(false);
                    button.setTextColor(c.c(this.getActivity(), this.params.normalTextColor));
                    break;
                case 1:
                    button.getPaint().setFakeBoldText(true);
                    button.setTextColor(c.c(this.getActivity(), this.params.boldTextColor));
                    break;
                case 2:
                    break;
                default:
                    // Any other style value throws out of setupButtonInfo and therefore out of
                    // onCreateView, so Builder.addButton callers must pass only 0, 1 or 2.
                    throw new IllegalArgumentException("Button style does not exist");
            }

        }
    }

    /**
     * Adjusts the layout for two cases: a dialog with a title and no message, and a dialog with a
     * message and no title. It must run after setupTitle and setupContent, which resolve the title
     * and message resource ids into strings, and after setupCustomContent, because it counts the
     * children of contentView.
     */
    private void setRestrictiveConditions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13813522)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13813522);
        } else {
            // This case applies only when the title is non-empty, the message is empty and
            // contentView holds exactly one child.
            if (!TextUtils.isEmpty(this.params.title) && TextUtils.isEmpty(this.params.message) && this.contentView.getChildCount() == 1) {
                // getLineCount is read inside a posted Runnable because a TextView reports no
                // lines until it has been laid out.
                this.title.post(new Runnable() {
                    public void run() {
                        // The Runnable can run after the fragment has gone; isAdded guards against
                        // the views that onDetach has already set to null.
                        if (BaseDialog.this.isAdded()) {
                            // A one-line title gets a fixed dp_80-high top panel with its contents
                            // centered. A title that wraps keeps its height and gets dp_20 padding
                            // on all four sides.
                            if (BaseDialog.this.title.getLineCount() == 1) {
                                BaseDialog.this.topView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BaseDialog.this.getResources().getDimensionPixelOffset(R.dimen.dp_80)));
                                BaseDialog.this.topView.setPadding(0, 0, 0, 0);
                                BaseDialog.this.topView.setGravity(Gravity.CENTER);
                            } else {
                                BaseDialog.this.topView.setPadding(BaseDialog.this.getResources().getDimensionPixelOffset(R.dimen.dp_20), BaseDialog.this.getResources().getDimensionPixelOffset(R.dimen.dp_20), BaseDialog.this.getResources().getDimensionPixelOffset(R.dimen.dp_20), BaseDialog.this.getResources().getDimensionPixelOffset(R.dimen.dp_20));
                            }
                        }

                    }
                });
            }

            // In the message-only case, the padding set here or in the posted Runnable replaces
            // the padding that setupContent copied from params.
            if (!TextUtils.isEmpty(this.params.message) && TextUtils.isEmpty(this.params.title)) {
                if (this.contentView.getChildCount() == 1) {
                    this.content.post(new Runnable() {
                        @Override
                        public void run() {
                            if (BaseDialog.this.isAdded()) {
                                // A one-line message becomes a dp_80-high, centered block. A
                                // wrapped message loses its top and bottom margins and gets dp_20
                                // vertical padding instead.
                                if (BaseDialog.this.content.getLineCount() == 1) {
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BaseDialog.this.getResources().getDimensionPixelOffset(R.dimen.dp_80));
                                    params.gravity = Gravity.CENTER;
                                    BaseDialog.this.content.setLayoutParams(params);
                                    BaseDialog.this.content.setPadding(0, 0, 0, 0);
                                    BaseDialog.this.content.setGravity(Gravity.CENTER);
                                } else {
                                    // The cast requires the content TextView to sit directly
                                    // inside a LinearLayout.
                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) BaseDialog.this.content.getLayoutParams();
                                    layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, 0);
                                    BaseDialog.this.content.setPadding(0, BaseDialog.this.getResources().getDimensionPixelOffset(R.dimen.dp_20), 0, BaseDialog.this.getResources().getDimensionPixelOffset(R.dimen.dp_20));
                                }

                            }
                        }
                    });
                } else {
                    // When contentView holds more than one child, only a dp_20 top padding is
                    // applied, straight away and without waiting for layout.
                    this.content.setPadding(0, this.getResources().getDimensionPixelOffset(R.dimen.dp_20), 0, 0);
                }
            }

        }
    }

    /**
     * Binds params.buttons to the inflated panel by position: index 0 goes to the positive button,
     * 1 to the negative and 2 to the neutral. Any further entries become rows appended to
     * buttonVerticalLayout. It is only called when the list is non-empty, so the default branch
     * handles three or more buttons.
     */
    private void setupButtonInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5473157)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5473157);
        } else {
            switch (this.params.buttons.size()) {
                case 1:
                    this.buttonView.setVisibility(View.VISIBLE);
                    this.buttonPositive.setVisibility(View.VISIBLE);
                    this.divider.setVisibility(View.GONE);
                    final DialogParams.ButtonParams positiveButton = this.params.buttons.get(0);
                    // A null entry ends setup early, so any buttons after it keep their layout
                    // text and get no click listener.
                    if (positiveButton == null) {
                        return;
                    }

                    // A non-zero textRes overrides text, and the resolved string is written back
                    // into the ButtonParams, which changes the shared params.
                    if (positiveButton.textRes != 0) {
                        positiveButton.text = this.getText(positiveButton.textRes).toString();
                    }

                    this.buttonPositive.setText(positiveButton.text);
                    this.setButtonSelector(this.buttonPositive, positiveButton.style);
                    this.buttonPositive.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            BaseDialog.this.setButtonClickInfo(positiveButton);
                        }
                    });
                    break;
                case 2:
                    this.buttonView.setVisibility(View.VISIBLE);
                    this.buttonPositive.setVisibility(View.VISIBLE);
                    this.buttonNegative.setVisibility(View.VISIBLE);
                    // The divider is shown only for two buttons; the single-button case hides it,
                    // and the default branch leaves it as the vertical layout defines it.
                    this.divider.setVisibility(View.VISIBLE);
                    final DialogParams.ButtonParams positiveButton1 = this.params.buttons.get(0);
                    if (positiveButton1 == null) {
                        return;
                    }

                    if (positiveButton1.textRes != 0) {
                        positiveButton1.text = this.getText(positiveButton1.textRes).toString();
                    }

                    this.buttonPositive.setText(positiveButton1.text);
                    this.setButtonSelector(this.buttonPositive, positiveButton1.style);
                    this.buttonPositive.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            BaseDialog.this.setButtonClickInfo(positiveButton1);
                        }
                    });
                    final DialogParams.ButtonParams negativeButton = this.params.buttons.get(1);
                    if (negativeButton == null) {
                        return;
                    }

                    if (negativeButton.textRes != 0) {
                        negativeButton.text = this.getText(negativeButton.textRes).toString();
                    }

                    this.buttonNegative.setText(negativeButton.text);
                    this.setButtonSelector(this.buttonNegative, negativeButton.style);
                    this.buttonNegative.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            BaseDialog.this.setButtonClickInfo(negativeButton);
                        }
                    });
                    break;
                default:
                    this.buttonView.setVisibility(View.VISIBLE);
                    this.buttonPositive.setVisibility(View.VISIBLE);
                    this.buttonNegative.setVisibility(View.VISIBLE);
                    this.buttonNeutral.setVisibility(View.VISIBLE);
                    final DialogParams.ButtonParams positiveButton2 = this.params.buttons.get(0);
                    if (positiveButton2 == null) {
                        return;
                    }

                    if (positiveButton2.textRes != 0) {
                        positiveButton2.text = this.getText(positiveButton2.textRes).toString();
                    }

                    this.buttonPositive.setText(positiveButton2.text);
                    this.setButtonSelector(this.buttonPositive, positiveButton2.style);
                    this.buttonPositive.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            BaseDialog.this.setButtonClickInfo(positiveButton2);
                        }
                    });
                    final DialogParams.ButtonParams negativeButton1 = this.params.buttons.get(1);
                    if (negativeButton1 == null) {
                        return;
                    }

                    if (negativeButton1.textRes != 0) {
                        negativeButton1.text = this.getText(negativeButton1.textRes).toString();
                    }

                    this.buttonNegative.setText(negativeButton1.text);
                    this.setButtonSelector(this.buttonNegative, negativeButton1.style);
                    this.buttonNegative.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            BaseDialog.this.setButtonClickInfo(negativeButton1);
                        }
                    });
                    final DialogParams.ButtonParams neutralButton = this.params.buttons.get(2);
                    if (neutralButton == null) {
                        return;
                    }

                    if (neutralButton.textRes != 0) {
                        neutralButton.text = this.getText(neutralButton.textRes).toString();
                    }

                    this.buttonNeutral.setText(neutralButton.text);
                    this.setButtonSelector(this.buttonNeutral, neutralButton.style);
                    this.buttonNeutral.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BaseDialog.this.setButtonClickInfo(neutralButton);
                        }
                    });
                    // With exactly three buttons, setup stops here; only a fourth button and
                    // beyond reach the loop below.
                    if (this.params.buttons.size() <= 3) {
                        return;
                    }

                    // buttonVerticalLayout is taken out of the scroll view while the extra rows
                    // are appended and is added back after the loop.
                    this.nestedScrollViewButton.removeView(this.buttonVerticalLayout);

                    // every further button is added below a divider line
                    for (int i = 3; i < this.params.buttons.size(); ++i) {
                        final DialogParams.ButtonParams button = this.params.buttons.get(i);
                        if (button == null) {
                            return;
                        }

                        // Building views needs a live activity; without one, the loop stops.
                        if (this.getActivity() != null && this.isAdded()) {
                            View view = new View(this.getActivity());
                            view.setBackground(c.e(this.getActivity(), R.color.color_E5E5E5));
                            // Each divider is a full-width dp_0_5-high view in the E5E5E5 color
                            // resource, placed above its button.
                            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.getResources().getDimensionPixelOffset(R.dimen.dp_0_5));
                            view.setLayoutParams(params);
                            this.buttonVerticalLayout.addView(view);
                            // Extra rows are built in code: full width, dp_50 high, 16sp centered
                            // text and no background, with text color and weight from
                            // setButtonSelector.
                            Button buttonItem = new Button(this.getContext());
                            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.getResources().getDimensionPixelOffset(R.dimen.dp_50));
                            buttonItem.setLayoutParams(params);
                            buttonItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
                            buttonItem.setGravity(Gravity.CENTER);
                            if (button.textRes != 0) {
                                button.text = this.getText(button.textRes).toString();
                            }

                            buttonItem.setText(button.text);
                            buttonItem.setBackground(null);
                            this.setButtonSelector(buttonItem, button.style);
                            this.buttonVerticalLayout.addView(buttonItem);
                            buttonItem.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    BaseDialog.this.setButtonClickInfo(button);
                                }
                            });
                        } else {
                            return;
                        }
                    }

                    this.nestedScrollViewButton.addView(this.buttonVerticalLayout);
                    break;
            }

        }
    }

    /**
     * Chooses the button panel layout, inflates the ViewStub and binds the button views, then
     * delegates the text and listener setup to setupButtonInfo.
     */
    private void setupButtons() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13746605)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13746605);
        } else {
            // Three or more buttons use the vertical panel, and zero to two use the horizontal
            // one. For example, a list of size 3 inflates buttonpanel_vertical_basedialog.
            if (this.params.buttons != null && this.params.buttons.size() > 2) {
                this.buttonView.setLayoutResource(a.d(R.layout.buttonpanel_vertical_basedialog));
            } else {
                this.buttonView.setLayoutResource(a.d(R.layout.buttonpanel_horizontal_basedialog));
            }

            // A ViewStub can be inflated only once, so this method must run only once per created
            // view. After inflation, setVisibility on the stub is passed to the inflated panel,
            // which is why buttonView can still be shown or hidden below and in setupButtonInfo.
            View buttonConvertView = this.buttonView.inflate();
            this.buttonNeutral = buttonConvertView.findViewById(R.id.button_neutral);
            this.buttonNegative = buttonConvertView.findViewById(R.id.button_negative);
            this.buttonPositive = buttonConvertView.findViewById(R.id.button_positive);
            this.divider = buttonConvertView.findViewById(R.id.view_divider);
            this.buttonVerticalLayout = buttonConvertView.findViewById(R.id.linearlayout_button_vertical);
            this.nestedScrollViewButton = buttonConvertView.findViewById(R.id.nestedScrollview_button);
            // With no buttons, the inflated panel and the scroll indicator are hidden and
            // setupButtonInfo is skipped.
            if (this.params.buttons != null && this.params.buttons.size() != 0) {
                this.scrollIndicatorDown.setVisibility(View.VISIBLE);
                this.setupButtonInfo();
            } else {
                this.buttonView.setVisibility(View.GONE);
                this.scrollIndicatorDown.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Writes the message, gravity, line spacing and padding from params into the content TextView.
     */
    private void setupContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4187872)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4187872);
        } else {
            // A non-zero messageRes takes precedence over any message string and replaces it in
            // params.
            if (this.params.messageRes != 0) {
                this.params.message = this.getText(this.params.messageRes).toString();
            }

            // An empty or null message hides the TextView, but the gravity, spacing and padding
            // below are still applied to it.
            if (!TextUtils.isEmpty(this.params.message)) {
                this.content.setText(this.params.message);
                // params.movementMethod is applied as given, including when it is null.
                this.content.setMovementMethod(this.params.movementMethod);
            } else {
                this.content.setVisibility(View.GONE);
            }

            // A messageGravity of 0 means unset and falls back to CENTER; Builder.setGravity is
            // what writes this field.
            if (this.params.messageGravity != 0) {
                this.content.setGravity(this.params.messageGravity);
            } else {
                this.content.setGravity(Gravity.CENTER);
            }

            if (this.params.lineSpacing != 0) {
                // lineSpacing is added as extra pixels between lines, with the spacing multiplier
                // kept at 1.
                this.content.setLineSpacing((float) this.params.lineSpacing, 1.0F);
            }

            this.content.setPadding(this.params.paddingLeft, this.params.paddingTop, this.params.paddingRight, this.params.paddingBottom);
        }
    }

    /**
     * Adds one custom view below the message. A view from params, either inflated from
     * customViewRes or given directly, takes precedence over the onCreateCustomView hook, which is
     * consulted only when params has none.
     */
    private void setupCustomContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5929432)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5929432);
        } else {
            LinearLayout.LayoutParams layoutParams;
            if (this.params.customViewRes != 0) {
                // Inflating with contentView as the root but without attaching it gives the view
                // contentView's layout params; it is attached with addView below.
                this.params.customView = LayoutInflater.from(this.getActivity()).inflate(this.params.customViewRes, this.contentView, false);
            }

            if (this.params.customView != null) {
                // The view is first detached from contentView and from any other parent, because
                // addView throws when a child already has a parent. This lets the same
                // params.customView be added again when the fragment's view is rebuilt.
                this.contentView.removeView(this.params.customView);
                if (this.params.customView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) this.params.customView.getParent()).removeView(this.params.customView);
                }

                this.contentView.addView(this.params.customView);
                layoutParams = (LinearLayout.LayoutParams) this.content.getLayoutParams();
                // Once a custom view follows the message, the message's bottom margin is set to 0.
                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, 0);
            } else {
                View customContentView = this.onCreateCustomView(this.contentView);
                if (customContentView != null) {
                    this.contentView.removeView(customContentView);
                    if (customContentView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) customContentView.getParent()).removeView(customContentView);
                    }

                    this.contentView.addView(customContentView);
                    layoutParams = (LinearLayout.LayoutParams) this.content.getLayoutParams();
                    layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, 0);
                }
            }

        }
    }

    /**
     * Resolves the title and subtitle, showing each only when it is non-empty.
     */
    private void setupTitle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13496901)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13496901);
        } else {
            // A non-zero titleRes overrides params.title and is written back into params, where
            // setRestrictiveConditions reads it later; subTitleRes does the same for the subtitle.
            if (this.params.titleRes != 0) {
                this.params.title = this.getText(this.params.titleRes).toString();
            }

            if (!TextUtils.isEmpty(this.params.title)) {
                this.title.setVisibility(View.VISIBLE);
                this.title.setText(this.params.title);
            } else {
                this.title.setVisibility(View.GONE);
            }

            if (this.params.subTitleRes != 0) {
                this.params.subTitle = this.getText(this.params.subTitleRes).toString();
            }

            if (!TextUtils.isEmpty(this.params.subTitle)) {
                this.subTitle.setVisibility(View.VISIBLE);
                this.subTitle.setText(this.params.subTitle);
            } else {
                this.subTitle.setVisibility(View.GONE);
            }

            // The whole top panel is hidden only when both title and subtitle are empty; with just
            // one of them, the panel stays visible.
            if (TextUtils.isEmpty(this.params.title) && TextUtils.isEmpty(this.params.subTitle)) {
                this.topView.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2876130)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2876130);
        } else {
            try {
                // super.dismiss() can throw, for example IllegalStateException once the activity
                // state is saved; the exception is logged and not rethrown.
                super.dismiss();
            } catch (Exception e) {
                EPassportLogger.logError("BaseDialog dismiss fail", e);
            }

        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15390029)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15390029);
        } else {
            try {
                // Same guard as dismiss(); button clicks, onCreateView without params and
                // dismissExclusiveDialog all go through this method.
                super.dismissAllowingStateLoss();
            } catch (Exception e) {
                EPassportLogger.logError("BaseDialog dismissAllowingStateLoss fail", e);
            }

        }
    }

    /**
     * Delegates to dismissAllowingStateLoss, paired with showExclusiveDialog, which delegates to
     * show(Context).
     */
    public void dismissExclusiveDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4088711)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4088711);
        } else {
            this.dismissAllowingStateLoss();
        }
    }

    /**
     * Accepts both the DialogInterface.BUTTON_* constants (-1 positive, -2 negative, -3 neutral)
     * and list positions (0 positive, 1 negative, 2 neutral). It returns null before setupButtons
     * has run and after onDetach.
     */
    public Button getButton(int which) {
        if (PatchProxy.isSupport(new Object[]{which}, this, changeQuickRedirect, 6224649)) {
            return (Button)PatchProxy.accessDispatch(new Object[]{which}, this, changeQuickRedirect, 6224649);
        } else {
            switch (which) {
                case -3:
                    return this.buttonNeutral;
                case -2:
                    return this.buttonNegative;
                case -1:
                    return this.buttonPositive;
                case 0:
                    return this.buttonPositive;
                case 1:
                    return this.buttonNegative;
                case 2:
                    return this.buttonNeutral;
                default:
                    // Any other value reads child which * 2 of buttonVerticalLayout and casts it
                    // to Button; for example, which 4 reads child 8. getChildAt returns null when
                    // the index is out of range.
                    return (Button) this.buttonVerticalLayout.getChildAt(which * 2);
            }
        }
    }

    public TextView getContentTextView() {
        return this.content;
    }

    public DialogPriority getPriority() {
        return this.priority;
    }

    public TextView getTitleTextView() {
        return this.title;
    }

    public boolean isExclusiveDialogShowing() {
        // Uses Fragment.isVisible(): the fragment is added, not hidden, and its view is attached
        // to a visible window.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5087941) ? (Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5087941) : this.isVisible();
    }

    /**
     * Hook for subclasses. It is called with contentView only when params has neither customView
     * nor customViewRes. A non-null result is added below the message, and null adds nothing.
     */
    public View onCreateCustomView(ViewGroup rootView) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 16648278)) {
            return (View)PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 16648278);
        } else {
            this.view = inflater.inflate(a.d(R.layout.epassport_basedialog_base_dialog), container, false);
            this.title = this.view.findViewById(R.id.title);
            this.subTitle = this.view.findViewById(R.id.subtitle);
            this.content = this.view.findViewById(R.id.content);
            this.topView = this.view.findViewById(R.id.topPanel);
            this.contentView = this.view.findViewById(R.id.contentPanel);
            this.buttonView = this.view.findViewById(R.id.buttonPanel);
            this.scrollIndicatorDown = this.view.findViewById(R.id.scrollIndicatorDown);
            this.parentPanel = this.view.findViewById(R.id.parentPanel);
            // Without params, such as when the framework recreates the fragment through the
            // no-argument constructor, which never sets params, the bare layout is returned. Its
            // dismissal is posted so that it runs after onCreateView has returned.
            if (this.params == null) {
                this.view.post(new Runnable() {
                    @Override
                    public void run() {
                        BaseDialog.this.dismissAllowingStateLoss();
                    }
                });
                return this.view;
            } else {
                // The order matters: title and content resolve strings into params, the custom
                // view changes contentView's child count, and setRestrictiveConditions reads both.
                this.setupTitle();
                this.setupContent();
                this.setupCustomContent();
                this.setupButtons();
                this.setRestrictiveConditions();
                // A backgroundRes of 0 means unset and selects the default dialog background
                // drawable.
                if (this.params.backgroundRes == 0) {
                    this.parentPanel.setBackgroundResource(a.d(R.drawable.epassport_biz_bg_base_dialog));
                } else {
                    this.parentPanel.setBackgroundResource(this.params.backgroundRes);
                }

                // params.cancelable controls whether back and outside touches can cancel the
                // dialog.
                this.setCancelable(this.params.cancelable);
                this.view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // The listener removes itself first, so the height cap below is checked on
                        // the first layout only.
                        v.removeOnLayoutChangeListener(this);
                        int viewHeight = BaseDialog.this.view.getMeasuredHeight();
                        // Only NORMAL (1002) and LARGE (1001) count here. The check below also
                        // requires gravity 17, Gravity.CENTER, and a displayMetrics already filled
                        // by onStart.
                        boolean isWhiteDialog = BaseDialog.this.params.style == 1002 || BaseDialog.this.params.style == 1001;
                        // centered normal/large dialogs taller than dp_387 are capped to that height
                        if (BaseDialog.this.isAdded() && BaseDialog.this.displayMetrics != null && BaseDialog.this.params.gravity == 17 && isWhiteDialog && viewHeight > BaseDialog.this.getResources().getDimensionPixelOffset(R.dimen.dp_387)) {
                            // The cast relies on the dialog's content parent handing out
                            // FrameLayout.LayoutParams, as onStart also assumes.
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) BaseDialog.this.view.getLayoutParams();
                            if (BaseDialog.this.params.style == 1002) {
                                // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so at density 3.0 this
                                // gives 270 × 3 = 810 px. LARGE instead uses the screen width
                                // minus DensityUtil2.dp2px of 50, matching onStart.
                                layoutParams.width = (int) TypedValue.applyDimension(1, 270.0F, BaseDialog.this.displayMetrics);
                            } else if (BaseDialog.this.params.style == 1001) {
                                layoutParams.width = BaseDialog.this.displayMetrics.widthPixels - DensityUtil2.dp2px(BaseDialog.this.getActivity(), 50.0F);
                            }
                            // For example, a centered NORMAL dialog measured taller than dp_387 is
                            // fixed at dp_387 high, and the content gets dp_20/dp_10/dp_10/dp_20
                            // margins plus dp_10 right padding.
                            layoutParams.height = BaseDialog.this.getResources().getDimensionPixelOffset(R.dimen.dp_387);
                            layoutParams.gravity = Gravity.CENTER;
                            BaseDialog.this.view.setLayoutParams(layoutParams);
                            LinearLayout.LayoutParams contentViewLayoutParams = (LinearLayout.LayoutParams) BaseDialog.this.content.getLayoutParams();
                            contentViewLayoutParams.setMargins(BaseDialog.this.getResources().getDimensionPixelOffset(R.dimen.dp_20), BaseDialog.this.getResources().getDimensionPixelOffset(R.dimen.dp_10), BaseDialog.this.getResources().getDimensionPixelOffset(R.dimen.dp_10), BaseDialog.this.getResources().getDimensionPixelOffset(R.dimen.dp_20));
                            BaseDialog.this.content.setLayoutParams(contentViewLayoutParams);
                            BaseDialog.this.content.setPadding(BaseDialog.this.content.getPaddingLeft(), BaseDialog.this.content.getPaddingTop(), BaseDialog.this.getResources().getDimensionPixelOffset(R.dimen.dp_10), BaseDialog.this.content.getPaddingBottom());
                        }

                    }
                });
                return this.view;
            }
        }
    }

    @Override
    public void onDetach() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11731580)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11731580);
        } else {
            // Clears the views, listeners and params after super.onDetach(); view, displayMetrics
            // and priority are kept. Showing this same instance again without new params reaches
            // the params == null branch in onCreateView and dismisses itself.
            super.onDetach();
            this.parentPanel = null;
            this.buttonNegative = null;
            this.buttonNeutral = null;
            this.buttonPositive = null;
            this.title = null;
            this.subTitle = null;
            this.content = null;
            this.topView = null;
            this.contentView = null;
            this.buttonView = null;
            this.nestedScrollViewButton = null;
            this.onDialogShowingCompleteListener = null;
            this.onDialogDismissListener = null;
            this.divider = null;
            this.scrollIndicatorDown = null;
            this.buttonVerticalLayout = null;
            this.params = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, 2836880)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, 2836880);
        } else {
            // The dismiss listener runs after the framework's own handling; it is cleared in
            // onDetach, so it must be set again on a reused instance.
            super.onDismiss(dialog);
            if (this.onDialogDismissListener != null) {
                this.onDialogDismissListener.onDismiss();
            }

        }
    }

    /**
     * Runs each time the fragment starts, not just on first show, and re-reads the display metrics
     * each time.
     */
    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15942875)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15942875);
        } else {
            super.onStart();
            Dialog dialog = this.getDialog();
            if (dialog != null) {
                this.displayMetrics = new DisplayMetrics();
                Activity activity = this.getActivity();
                // Sizing needs both the activity's display and an added fragment; otherwise only
                // the showing-complete check below runs.
                if (activity != null && this.isAdded()) {
                    activity.getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
                    Window window = dialog.getWindow();
                    if (window != null) {
                        // The window itself fills the screen from the top, so the visible size and
                        // position come from the FrameLayout params of the root view set below.
                        window.getDecorView().setFitsSystemWindows(true);
                        WindowManager.LayoutParams lp = window.getAttributes();
                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        lp.gravity = Gravity.TOP;
                        lp.y = 1;
                        window.setAttributes(lp);
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.view.getLayoutParams();
                        if (this.params != null) {
                            // Applied before the style branch, so FULL_SCREEN later replaces this
                            // background with a transparent one.
                            if (this.params.windowBackgroundRes > 0) {
                                window.setBackgroundDrawableResource(this.params.windowBackgroundRes);
                            }

                            // Gravity 80 is Gravity.BOTTOM: the dialog spans the full width at the
                            // bottom, with height following its content, whatever the style.
                            if (this.params.gravity == 80) {
                                layoutParams.gravity = Gravity.BOTTOM;
                                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            } else {
                                // Centered placement by style: LARGE is the screen width minus
                                // DensityUtil2.dp2px of 50, FULL_SCREEN fills the window, ADS is
                                // the screen width minus DensityUtil2.dp2px of 105, and anything
                                // else is 270dp wide.
                                if (this.params.style == 1001) {
                                    layoutParams.width = this.displayMetrics.widthPixels - DensityUtil2.dp2px(this.getActivity(), 50.0F);
                                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                } else if (this.params.style == 1003) {
                                    window.setBackgroundDrawableResource(R.color.biz_transparent);
                                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                } else if (this.params.style == 1004) {
                                    layoutParams.width = this.displayMetrics.widthPixels - DensityUtil2.dp2px(this.getActivity(), 105.0F);
                                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                } else {
                                    // On a tablet, the width from the inflated layout is kept; on
                                    // other devices it is set to 270dp, for example 810 px at
                                    // density 3.0.
                                    if (!this.getResources().getBoolean(R.bool.isTablet)) {
                                        layoutParams.width = (int) TypedValue.applyDimension(1, 270.0F, this.displayMetrics);
                                    }

                                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                }

                                layoutParams.gravity = Gravity.CENTER;
                            }

                            this.view.setLayoutParams(layoutParams);
                        }
                    }
                }

                // The listener fires only if the dialog is already showing at this point, and it
                // can fire again on every later onStart.
                if (dialog.isShowing() && this.onDialogShowingCompleteListener != null) {
                    this.onDialogShowingCompleteListener.onShowingComplete();
                }
            }

        }
    }

    public void setDialogDismissListener(DialogDismissListener dialogDismissListener) {
        this.onDialogDismissListener = dialogDismissListener;
    }

    public void setDialogShowingCompleteListener(ShowingCompleteListener listener) {
        this.onDialogShowingCompleteListener = listener;
    }

    public void setPriority(DialogPriority priority) {
        this.priority = priority;
    }

    /**
     * show() returns without showing anything when the activity is finishing or missing. Any
     * exception is logged and not rethrown, including the cast failure when no FragmentActivity
     * wraps the context. Every dialog shown this way uses the tag "dialog".
     */
    public void show(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 6619999)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 6619999);
        } else {
            try {
                FragmentActivity activity = (FragmentActivity) this.getDialogContext(context);
                if (activity != null && !activity.isFinishing()) {
                    // The fragment is added with no container under the tag "dialog", so
                    // DialogFragment displays it in its own window. commitAllowingStateLoss avoids
                    // the exception after state is saved. Adding an instance that is already added
                    // throws, and the catch below logs it.
                    activity.getSupportFragmentManager().beginTransaction().add(this, "dialog").commitAllowingStateLoss();
                }
            } catch (Exception e) {
                EPassportLogger.logError("BaseDialog show fail", e);
            }

        }
    }

    public void showExclusiveDialog(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 11015730)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 11015730);
        } else {
            this.show(context);
        }
    }


    @Retention(RetentionPolicy.SOURCE)
    public @interface DialogStyle {
    }


    /**
     * The self-typed parameter T lets chained setters return a subclass's builder type. A subclass
     * overrides newDialog to produce its own dialog class while reusing build().
     */
    public static class Builder<T extends Builder> {

        public static ChangeQuickRedirect changeQuickRedirect;
        public DialogParams params;

        public Builder() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 12019164)) {
                PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 12019164);
            } else {
                // A single DialogParams per builder, with an empty button list so addButton can
                // append straight away.
                this.params = new DialogParams();
                this.params.buttons = new ArrayList<>();
            }
        }

        /**
         * Each call appends one ButtonParams, also kept in params.button as the most recent one.
         * Order decides the role: the first is positive, the second negative, the third neutral
         * and the rest become vertical rows. The style must be 0, 1 or 2, or onCreateView throws.
         */
        public T addButton(String text, int style, ButtonClickListener listener) {
            if (PatchProxy.isSupport(new Object[]{text, style, listener}, this, changeQuickRedirect, 13717453)) {
                return (T)PatchProxy.accessDispatch(new Object[]{text, style, listener}, this, changeQuickRedirect, 13717453);
            } else {
                this.params.button = new DialogParams.ButtonParams();
                this.params.button.setText(text);
                this.params.button.setStyle(style);
                this.params.button.setListener(listener);
                this.params.buttons.add(this.params.button);
                return (T)this;
            }
        }

        /**
         * The builder's own params object, not a copy, is given to the dialog, so builder calls
         * made after build() still change that dialog. The unchecked cast fails at the caller if T
         * does not match what newDialog returns.
         */
        public <T extends BaseDialog> T build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9738026)) {
                return (T)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9738026);
            } else {
                BaseDialog dialog = this.newDialog();
                dialog.params = this.params;
                return (T)dialog;
            }
        }

        public T setMessage(@Nullable String message) {
            this.params.message = message;
            return (T)this;
        }

        /**
         * Sets only the message text gravity (messageGravity), not params.gravity, which onStart
         * and the layout listener use to place the dialog.
         */
        public T setGravity(int gravity) {
            this.params.messageGravity = gravity;
            return (T)this;
        }

        @NonNull
        public <T extends BaseDialog> T newDialog() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6998975)) {
                return (T)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6998975);
            } else {
                // The base version returns a plain BaseDialog; subclasses override it so build()
                // returns their type.
                return (T)(new BaseDialog());
            }
        }

        public T setTitle(@Nullable String title) {
            this.params.title = title;
            return (T)this;
        }

    }

    /**
     * Called from setButtonClickInfo with this dialog, after dismissAllowingStateLoss when
     * dismissOnButtonClick is set.
     */
    public interface ButtonClickListener<T extends BaseDialog> {

        void onClick(T dialog);

    }

    /**
     * Called from onDismiss after the framework has handled the dismissal.
     */
    public interface DialogDismissListener {

        void onDismiss();

    }

    /**
     * Called from onStart when the dialog is already showing, which can happen more than once for
     * one dialog.
     */
    public interface ShowingCompleteListener {

        void onShowingComplete();

    }

}
