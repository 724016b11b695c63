/*
 * Builds and shows a configurable modal dialog as a support DialogFragment. A Builder fills one
 * DialogParams object, create() attaches it to a new BaseDialog, and show(Context) adds the
 * fragment through the activity's fragment manager. onCreateView inflates a fixed layout and
 * applies the params in order: title and subtitle, body text, custom view, buttons, then size
 * rules that wait for layout. onStart then sizes the window and the root view by dialogType and
 * gravity. Every button click goes through setButtonClickInfo, which may dismiss and then calls
 * that button's listener; onDetach clears the views and params.
 */
package com.sankuai.merchant.platform.fast.baseui.basedialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.text.method.MovementMethod;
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

import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.widget.exclusivedialog.DialogPriority;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

import unnamed.ExclusiveDialogHost;
import unnamed.LogUtils8;
import unnamed.ScreenUtils12;

/**
 * The public view fields are assigned in onCreateView and setupButtons and set back to null in
 * onDetach, so they hold views only between those two calls.
 */
public class BaseDialog extends DialogFragment implements ExclusiveDialogHost {

    /**
     * Looked up in whichever button panel setupButtons inflates; findViewById returns null when
     * that layout has no view with the id.
     */
    public Button buttonNegative;
    public Button buttonNeutral;
    public Button buttonPositive;
    public View divider;
    /**
     * Shown whenever there is at least one button; hidden when there are none and in compact mode.
     */
    public View scrollIndicatorDown;
    /**
     * getButton's default case and the extra buttons from list index 3 onward both use this
     * container.
     */
    public LinearLayout buttonVerticalLayout;
    public LinearLayout parentPanel;
    public TextView title;
    public TextView subTitle;
    public TextView content;
    public RelativeLayout topView;
    /**
     * Holds the content TextView plus any custom view; setRestrictiveConditions reads a child
     * count of 1 as meaning no custom view was added.
     */
    public ViewGroup contentView;
    /**
     * setupButtons picks its layout resource from the button count before inflating it, so the
     * choice has to be made before inflate().
     */
    public ViewStub buttonView;
    public NestedScrollView nestedScrollViewButton;
    /**
     * Root of the inflated dialog layout; onStart and the one-shot layout listener both replace
     * its FrameLayout params to size and place it.
     */
    public View view;
    /**
     * Created anew in onStart; while it is still null the layout listener skips its resizing.
     */
    public DisplayMetrics displayMetrics;

    /**
     * Starts as NORMAL and is what getPriority reports to the exclusive-dialog host.
     */
    public DialogPriority priority = DialogPriority.NORMAL;

    /**
     * Compared with params.dialogType in onStart and in the layout listener; a value that matches
     * none of these takes the same branch as DIALOG_STYLE_NORMAL in onStart.
     */
    public static final int DIALOG_STYLE_LARGE = 1001;
    public static final int DIALOG_STYLE_NORMAL = 1002;
    public static final int DIALOG_STYLE_FULL_SCREEN = 1003;
    public static final int DIALOG_STYLE_ADS = 1004;

    @Retention(RetentionPolicy.SOURCE)
    public @interface DialogStyle {
    }

    /** Marks an int that holds one of the DIALOG_STYLE_* values. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DialogType {
    }

    /**
     * Set by Builder.create and cleared in onDetach; when it is null at onCreateView, the dialog
     * closes itself without showing content.
     */
    public DialogParams params;

    /**
     * Both listeners are nulled in onDetach, so each fires only while the fragment is still
     * attached.
     */
    public BaseDialog.DismissListener onDialogDismissListener;
    public BaseDialog.ShowingCompleteListener onDialogShowingCompleteListener;

    static {
        // Runs once, when the class is loaded.
        Paladin.register(4991713869461767413L);
    }

    public BaseDialog() {
        super();
        // Set in the constructor so the no-title flag and the MerchantDialog theme are in place
        // before DialogFragment builds its Dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MerchantDialog);
    }

    /**
     * Unwraps the ContextWrapper chain one base context at a time and returns the first
     * FragmentActivity found; for example, a theme wrapper around an activity yields that
     * activity. With no FragmentActivity in the chain it returns the innermost non-wrapper
     * context, and show() then fails its cast.
     */
    private Context getDialogContext(Context context) {
        // 沿着ContextWrapper链向下查找FragmentActivity
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    /**
     * Hook for subclasses. setupCustomContent calls it only when params carry neither a layout id
     * in width nor a customView; returning null means no custom view is added.
     */
    public View onCreateCustomView(ViewGroup parent) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because DialogFragment attaches the returned view to
        // the dialog itself.
        view = inflater.inflate(Paladin.resolve(R.layout.platform_basedialog_base_dialog), container, false);
        title = view.findViewById(R.id.title);
        subTitle = view.findViewById(R.id.subtitle);
        content = view.findViewById(R.id.content);
        topView = view.findViewById(R.id.topPanel);
        contentView = view.findViewById(R.id.contentPanel);
        buttonView = view.findViewById(R.id.buttonPanel);
        scrollIndicatorDown = view.findViewById(R.id.scrollIndicatorDown);
        parentPanel = view.findViewById(R.id.parentPanel);

        // Catches a fragment created without going through Builder.create, or reused after
        // onDetach cleared params. Dismissal is posted so it runs after the view is attached; the
        // view is still returned because onCreateView must produce one.
        if (params == null) {
            // 没有参数时直接关闭
            view.post(new Runnable() {
                @Override
                public void run() {
                    dismissAllowingStateLoss();
                }
            });
            return view;
        }

        // Order matters: setupTitle and setupContent copy resource strings into params.title and
        // params.content before setRestrictiveConditions reads them, and setupCustomContent adds
        // any custom view before that method checks the child count.
        setupTitle();
        setupContent();
        setupCustomContent();
        setupButtons();
        setRestrictiveConditions();
        // params.height holds a background drawable resource id; 0 keeps the default dialog
        // background.
        if (params.height == 0) {
            parentPanel.setBackgroundResource(Paladin.resolve(R.drawable.biz_bg_base_dialog));
        } else {
            parentPanel.setBackgroundResource(params.height);
        }

        setCancelable(params.cancelable);

        // All three are pixel sizes read from dimension resources, captured once for the listener
        // below.
        final int dialogMaxHeight = getResources().getDimensionPixelOffset(R.dimen.dp_387);
        final int contentMargin = getResources().getDimensionPixelOffset(R.dimen.dp_20);
        final int paddingRight = getResources().getDimensionPixelOffset(R.dimen.dp_10);

        // One-shot: the listener removes itself on its first call, so the cap runs once, after the
        // first layout, when the measured height is known. For a centered LARGE or NORMAL dialog
        // measuring, say, 900px against a 774px cap, the root becomes 774px high and the content
        // margins are tightened.
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v,
                    int left,
                    int top,
                    int right,
                    int bottom,
                    int oldLeft,
                    int oldTop,
                    int oldRight,
                    int oldBottom) {
                v.removeOnLayoutChangeListener(this);

                int viewHeight = BaseDialog.this.view.getMeasuredHeight();
                boolean isCenterGravity = params.gravity == Gravity.CENTER;
                boolean isNormalStyle = params.dialogType == DIALOG_STYLE_LARGE
                        || params.dialogType == DIALOG_STYLE_NORMAL;

                // The listener can fire after the fragment has left its activity, or before
                // onStart has filled displayMetrics; either case skips resizing.
                if (isAdded() && displayMetrics != null) {
                    if (isCenterGravity && isNormalStyle && viewHeight > dialogMaxHeight) {
                        // The cast relies on the root's parent being a FrameLayout, the same
                        // assumption onStart makes.
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) BaseDialog.this.view
                                .getLayoutParams();
                        // NORMAL gets a fixed 270dp width; LARGE gets the screen width minus
                        // ScreenUtils12.dpToPx(getActivity(), 50).
                        if (params.dialogType == DIALOG_STYLE_NORMAL) {
                            lp.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 270,
                                    displayMetrics);
                        } else if (params.dialogType == DIALOG_STYLE_LARGE) {
                            lp.width =
                                    displayMetrics.widthPixels - ScreenUtils12.dpToPx(getActivity(), 50);
                        }
                        lp.height = dialogMaxHeight;
                        lp.gravity = Gravity.CENTER;
                        BaseDialog.this.view.setLayoutParams(lp);

                        LinearLayout.LayoutParams lpContent = (LinearLayout.LayoutParams) BaseDialog.this.content
                                .getLayoutParams();
                        // Margins are dp_20 on the left and bottom and dp_10 on the top and right,
                        // and the right padding also becomes dp_10.
                        lpContent.setMargins(contentMargin, paddingRight, paddingRight, contentMargin);
                        BaseDialog.this.content.setLayoutParams(lpContent);
                        BaseDialog.this.content.setPadding(BaseDialog.this.content.getPaddingLeft(),
                                BaseDialog.this.content.getPaddingTop(),
                                paddingRight,
                                BaseDialog.this.content.getPaddingBottom());
                    }
                }
            }
        });

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping these references also drops params, so showing this same instance again lands
        // in the null-params branch of onCreateView and closes at once.
        parentPanel = null;
        buttonNegative = null;
        buttonNeutral = null;
        buttonPositive = null;
        title = null;
        subTitle = null;
        content = null;
        topView = null;
        contentView = null;
        buttonView = null;
        nestedScrollViewButton = null;
        onDialogShowingCompleteListener = null;
        onDialogDismissListener = null;
        divider = null;
        scrollIndicatorDown = null;
        buttonVerticalLayout = null;

        params = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super.onDismiss runs first, and the listener is called only if it has not been cleared
        // by an earlier onDetach.
        super.onDismiss(dialog);
        if (onDialogDismissListener != null) {
            onDialogDismissListener.onDismiss3();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not showing as a dialog; then nothing here
        // runs.
        final Dialog dialog = getDialog();
        if (dialog != null) {
            //更新displayMetrics
            displayMetrics = new DisplayMetrics();
            final Activity activity = getActivity();
            if (activity != null && isAdded()) {
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                Window window = dialog.getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    decorView.setFitsSystemWindows(true);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    // The window fills the screen, and the visible box is the root view placed
                    // inside it through its own FrameLayout params.
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    lp.gravity = Gravity.TOP;
                    lp.y = 1;
                    window.setAttributes(lp);

                    FrameLayout.LayoutParams bgLp = (FrameLayout.LayoutParams) view.getLayoutParams();
                    if (params != null) {
                        // titleColorResId holds a window background drawable id; only positive ids
                        // are applied.
                        if (params.titleColorResId > 0) {
                            window.setBackgroundDrawableResource(params.titleColorResId);
                        }

                        // Bottom gravity ignores dialogType and spans the full width with wrapped
                        // height.
                        if (params.gravity == Gravity.BOTTOM) {
                            bgLp.gravity = Gravity.BOTTOM;
                            bgLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            bgLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        } else {
                            // Example: on a 1080px-wide screen where dpToPx(…, 50) returns 150, a
                            // LARGE dialog gets 930px. ADS subtracts the dpToPx value for 105
                            // instead; FULL_SCREEN fills the window and uses a transparent window
                            // background.
                            if (params.dialogType == DIALOG_STYLE_LARGE) {
                                bgLp.width = displayMetrics.widthPixels - ScreenUtils12.dpToPx(getActivity(), 50);
                                bgLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            } else if (params.dialogType == DIALOG_STYLE_FULL_SCREEN) {
                                // 占满全屏
                                window.setBackgroundDrawableResource(R.color.biz_transparent);
                                bgLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                bgLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            } else if (params.dialogType == DIALOG_STYLE_ADS) {
                                bgLp.width = displayMetrics.widthPixels - ScreenUtils12.dpToPx(getActivity(), 105);
                                bgLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            } else {
                                // On resources flagged as tablet, the width stays as the layout
                                // gave it; elsewhere it becomes 270dp, for example 810px at a
                                // density of 3.
                                if (!getResources().getBoolean(R.bool.isTablet)) {
                                    bgLp.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 270,
                                            displayMetrics);
                                }
                                bgLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            }
                            // Every non-bottom style ends up centered inside the full-screen
                            // window.
                            bgLp.gravity = Gravity.CENTER;
                        }
                        view.setLayoutParams(bgLp);
                    }
                }
            }
            // Fires on every onStart in which the dialog is already showing, so it can run more
            // than once over the fragment's life.
            if (dialog.isShowing() && onDialogShowingCompleteListener != null) {
                onDialogShowingCompleteListener.onShowingComplete();
            }
        }
    }

    /**
     * Adds the fragment under the tag "dialog" with commitAllowingStateLoss, so a commit after
     * state is saved does not throw. A context with no FragmentActivity fails the cast; that
     * exception, like every other one here, is swallowed and nothing is shown.
     */
    public void show(Context context) {
        try {
            Context activityContext = getDialogContext(context);
            FragmentActivity activity = (FragmentActivity) activityContext;
            if (activity != null && !activity.isFinishing()) {
                activity.getSupportFragmentManager().beginTransaction().add(this, "dialog").commitAllowingStateLoss();
            }
        } catch (Exception e) {
            // 显示失败时忽略
        }
    }

    @Override
    public void dismiss() {

        try {
            // Any exception from the fragment machinery is logged at debug level and not rethrown,
            // so callers never see a failed dismiss.
            super.dismiss();
        } catch (Exception e) {
            LogUtils8.debug("BaseDialog dismiss fail");
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            LogUtils8.debug("BaseDialog dismissAllowingStateLoss fail");
        }
    }

    /**
     * Accepts DialogInterface's negative BUTTON_* constants or the list indexes 0, 1 and 2. Any
     * other value reads buttonVerticalLayout at twice that index; for example, 4 reads child 8,
     * because each extra button is added after its own divider.
     */
    public Button getButton(int whichButton) {
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                return buttonPositive;
            case DialogInterface.BUTTON_NEGATIVE:
                return buttonNegative;
            case DialogInterface.BUTTON_NEUTRAL:
                return buttonNeutral;
            case 0:
                return buttonPositive;
            case 1:
                return buttonNegative;
            case 2:
                return buttonNeutral;
            default:
                //点击按钮的index是按照数组的index来定的，但是布局中是按钮和分割线垂直布局，需要index * 2
                return (Button) buttonVerticalLayout.getChildAt(whichButton * 2);
        }
    }

    /**
     * These getters return null before onCreateView and after onDetach.
     */
    public TextView getTitleTextView() {
        return title;
    }

    public TextView getContentTextView() {
        return this.content;
    }

    /**
     * setting the basic info of dialog
     */
    private void setupTitle() {
        // A nonzero titleResId always wins over a title string, whatever order the builder calls
        // came in; the resolved text is written back into params so later steps see it.
        if (params.titleResId != 0) {
            params.title = getText(params.titleResId).toString();
        }

        if (!TextUtils.isEmpty(params.title)) {
            title.setVisibility(View.VISIBLE);
            title.setText(params.title);
        } else {
            title.setVisibility(View.GONE);
        }

        // The subtitle shows params.message; the Builder shown here sets neither message nor
        // messageResId, so only code that fills params directly can show it.
        if (params.messageResId != 0) {
            params.message = getText(params.messageResId).toString();
        }

        if (!TextUtils.isEmpty(params.message)) {
            subTitle.setVisibility(View.VISIBLE);
            subTitle.setText(params.message);
        } else {
            subTitle.setVisibility(View.GONE);
        }
        // The top panel is hidden only when both title and subtitle are empty.
        if (TextUtils.isEmpty(params.title) && TextUtils.isEmpty(params.message)) {
            topView.setVisibility(View.GONE);
        }
    }

    /**
     * setting the basic info of dialog
     */
    private void setupContent() {
        // iconResId holds the string resource from setMessageRes; when nonzero it overrides any
        // text given to setMessage.
        if (params.iconResId != 0) {
            params.content = getText(params.iconResId).toString();
        }

        if (!TextUtils.isEmpty(params.content)) {
            this.content.setText(params.content);
            // The movement method is applied only when there is text to show.
            this.content.setMovementMethod(params.movementMethod);
        } else {
            this.content.setVisibility(View.GONE);
        }
        // contentResId holds a Gravity value; 0 means centered text.
        if (params.contentResId != 0) {
            this.content.setGravity(params.contentResId);
        } else {
            this.content.setGravity(Gravity.CENTER);
        }

        // dialogWidthResId holds extra line spacing in pixels, with the multiplier left at 1.
        if (params.dialogWidthResId != 0) {
            this.content.setLineSpacing(params.dialogWidthResId, 1);
        }

        // Always replaces the layout's own padding, using four params fields as left, top, right
        // and bottom.
        this.content.setPadding(params.paddingResId, params.dialogHeightResId, params.animationResId,
                params.marginResId);
    }

    /**
     * params.width holds a layout resource id; when nonzero, the inflated view replaces any
     * customView set on the builder.
     */
    private void setupCustomContent() {
        if (params.width != 0) {
            params.customView = LayoutInflater.from(getActivity())
                    .inflate(params.width, contentView, false);
        }
        if (params.customView != null) {
            // A view that already has a parent cannot be added again, so it is first removed from
            // contentView and from any other parent; this matters when the same View object is
            // reused on a later onCreateView.
            contentView.removeView(params.customView);
            if (params.customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) params.customView.getParent()).removeView(params.customView);
            }
            contentView.addView(params.customView);
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) content.getLayoutParams();
            // The content's bottom margin drops to 0 so the custom view sits directly below the
            // text.
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin,
                    layoutParams.rightMargin, 0);
        } else {
            View customView = onCreateCustomView(contentView);
            if (customView != null) {
                contentView.removeView(customView);
                if (customView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) customView.getParent()).removeView(customView);
                }
                contentView.addView(customView);
                LinearLayout.LayoutParams layoutParams =
                        (LinearLayout.LayoutParams) content.getLayoutParams();
                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin,
                        layoutParams.rightMargin, 0);
            }
        }
    }

    /**
     * setting the buttons of the function.
     */
    private void setupButtons() {
        // Three or more buttons use the vertical panel; zero to two use the horizontal one.
        if (params.buttons != null && params.buttons.size() > 2) {
            buttonView.setLayoutResource(Paladin.resolve(R.layout.buttonpanel_vertical_basedialog));
        } else {
            buttonView.setLayoutResource(Paladin.resolve(R.layout.buttonpanel_horizontal_basedialog));
        }
        // This local view shadows the root field and refers only to the inflated button panel.
        View view = buttonView.inflate();
        buttonNeutral = view.findViewById(R.id.button_neutral);
        buttonNegative = view.findViewById(R.id.button_negative);
        buttonPositive = view.findViewById(R.id.button_positive);
        divider = view.findViewById(R.id.view_divider);
        buttonVerticalLayout = view.findViewById(R.id.linearlayout_button_vertical);
        nestedScrollViewButton = (NestedScrollView) view.findViewById(R.id.nestedScrollview_button);

        // A null or empty button list hides the panel and the scroll indicator, and
        // setupButtonInfo is not called.
        if (params.buttons == null || params.buttons.size() == 0) {
            buttonView.setVisibility(View.GONE);
            scrollIndicatorDown.setVisibility(View.GONE);
        } else {
            scrollIndicatorDown.setVisibility(View.VISIBLE);
            setupButtonInfo();
        }
    }

    public void setPriority(DialogPriority priority) {
        this.priority = priority;
    }

    /**
     * Colour code 0 gives regular weight with normalColorResId, 1 gives fake bold with
     * highlightColorResId, and 2 keeps the layout's text colour. Any other code throws
     * IllegalArgumentException, which surfaces during onCreateView.
     */
    private void setButtonSelector(Button button, int buttonColor) {
        if (getActivity() == null) {
            return;
        }
        switch (buttonColor) {
            case 0:
                button.getPaint().setFakeBoldText(false);
                button.setTextColor(ContextCompat.getColorStateList(getActivity(),
                        params.normalColorResId));
                break;
            case 1:
                button.getPaint().setFakeBoldText(true);
                button.setTextColor(ContextCompat.getColorStateList(getActivity(),
                        params.highlightColorResId));
                break;
            case 2:
                break;
            default:
                throw new IllegalArgumentException("Button style does not exist");
        }
    }

    private void setButtonClickInfo(DialogParams.ButtonParams buttonParams) {
        // cancelableOnBackPress is set by Builder.setDismissOnClick; when true, every button click
        // asks for dismissal before calling the listener.
        if (params.cancelableOnBackPress) {
            dismissAllowingStateLoss();
        }
        // A null listener makes the click do nothing beyond that dismissal.
        if (buttonParams.listener != null) {
            buttonParams.listener.onClick4(this);
        }
    }

    /**
     * Only called with at least one button. List position picks the slot: 0 is positive, 1 is
     * negative, 2 is neutral, and later ones go to the vertical list. A null entry returns early
     * and leaves that button and all later ones unconfigured.
     */
    private void setupButtonInfo() {
        int width6 = getResources().getDimensionPixelOffset(R.dimen.dp_6);
        int width12 = getResources().getDimensionPixelOffset(R.dimen.dp_12);
        int height44 = getResources().getDimensionPixelOffset(R.dimen.dp_44);
        int height68 = getResources().getDimensionPixelOffset(R.dimen.dp_68);
        switch (params.buttons.size()) {
            case 1: {
                buttonView.setVisibility(View.VISIBLE);
                buttonPositive.setVisibility(View.VISIBLE);
                divider.setVisibility(View.GONE);
                final DialogParams.ButtonParams button0Params = params.buttons.get(0);
                if (button0Params == null) {
                    return;
                }
                if (button0Params.textResId != 0) {
                    button0Params.text = getText(button0Params.textResId).toString();
                }
                // Rounded styling here covers only the single button. Colour 0 takes the bordered
                // shape and any other colour the borderless one; colour 1 also fills it with
                // color_FFD100.
                if (button0Params.style == ButtonShape.BUTTON_SHAPE_ROUNDED.getButtonShape()) {
                    GradientDrawable myBtnBg;
                    if (button0Params.getColor() == 0) {
                        myBtnBg = (GradientDrawable) getResources().getDrawable(
                                Paladin.resolve(R.drawable.biz_bg_button_shape_with_border));
                    } else {
                        myBtnBg = (GradientDrawable) getResources().getDrawable(
                                Paladin.resolve(R.drawable.biz_bg_button_shape_without_border));
                    }
                    if (button0Params.getColor() == 1) {
                        // mutate() gives this button its own drawable state, so the fill colour
                        // does not leak to other users of the same resource drawable.
                        myBtnBg = (GradientDrawable) myBtnBg.mutate();
                        myBtnBg.setColor(getResources().getColor(R.color.color_FFD100));
                    }
                    buttonPositive.setBackground(myBtnBg);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) buttonPositive.getLayoutParams();
                    // The rounded button is inset dp_12 on each side and given a fixed dp_44
                    // height.
                    layoutParams.setMargins(width12, 0, width12, 0);
                    layoutParams.height = height44;
                    buttonPositive.setLayoutParams(layoutParams);

                    // autoDismiss, set through setCompactButtons, fixes the panel at dp_68 high
                    // and hides the scroll indicator; with one button it only applies to the
                    // rounded style.
                    if (params.autoDismiss) {
                        ViewGroup.LayoutParams buttonViewLayoutParams = buttonView.getLayoutParams();
                        buttonViewLayoutParams.height = height68;
                        buttonView.setLayoutParams(buttonViewLayoutParams);
                        scrollIndicatorDown.setVisibility(View.GONE);
                    }
                }
                // Text and colour are applied after the background; for colour code 1
                // setButtonSelector also makes the text bold.
                buttonPositive.setText(button0Params.text);
                setButtonSelector(buttonPositive, button0Params.color);
                buttonPositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setButtonClickInfo(button0Params);
                    }
                });
            }
            break;
            case 2: {
                buttonView.setVisibility(View.VISIBLE);
                buttonPositive.setVisibility(View.VISIBLE);
                buttonNegative.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                // With two buttons, list index 0 feeds the positive button and index 1 the
                // negative button.
                final DialogParams.ButtonParams button0Params = params.buttons.get(0);
                if (button0Params == null) {
                    return;
                }
                if (button0Params.textResId != 0) {
                    button0Params.text = getText(button0Params.textResId).toString();
                }

                buttonPositive.setText(button0Params.text);
                setButtonSelector(buttonPositive, button0Params.color);
                buttonPositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setButtonClickInfo(button0Params);
                    }
                });
                if (button0Params.style == ButtonShape.BUTTON_SHAPE_ROUNDED.getButtonShape()) {
                    GradientDrawable myBtnBg;
                    if (button0Params.getColor() == 0) {
                        myBtnBg = (GradientDrawable) getResources().getDrawable(
                                Paladin.resolve(R.drawable.biz_bg_button_shape_with_border));
                    } else {
                        myBtnBg = (GradientDrawable) getResources().getDrawable(
                                Paladin.resolve(R.drawable.biz_bg_button_shape_without_border));
                    }
                    if (button0Params.getColor() == 1) {
                        myBtnBg = (GradientDrawable) myBtnBg.mutate();
                        myBtnBg.setColor(getResources().getColor(R.color.color_FFD100));
                    }
                    buttonPositive.getPaint().setFakeBoldText(true);
                    buttonPositive.setBackground(myBtnBg);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) buttonPositive.getLayoutParams();
                    // The positive button gets dp_6 on the left and dp_12 on the right; the
                    // negative button below mirrors this with dp_12 and dp_6.
                    layoutParams.setMargins(width6, 0, width12, 0);
                    layoutParams.height = height44;
                    buttonPositive.setLayoutParams(layoutParams);
                }

                final DialogParams.ButtonParams button1Params = params.buttons.get(1);
                if (button1Params == null) {
                    return;
                }
                if (button1Params.textResId != 0) {
                    button1Params.text = getText(button1Params.textResId).toString();
                }
                buttonNegative.setText(button1Params.text);
                setButtonSelector(buttonNegative, button1Params.color);
                buttonNegative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setButtonClickInfo(button1Params);
                    }
                });
                if (button1Params.style == ButtonShape.BUTTON_SHAPE_ROUNDED.getButtonShape()) {
                    GradientDrawable myBtnBg;
                    if (button1Params.getColor() == 0) {
                        myBtnBg = (GradientDrawable) getResources().getDrawable(
                                Paladin.resolve(R.drawable.biz_bg_button_shape_with_border));
                    } else {
                        myBtnBg = (GradientDrawable) getResources().getDrawable(
                                Paladin.resolve(R.drawable.biz_bg_button_shape_without_border));
                    }
                    if (button1Params.getColor() == 1) {
                        myBtnBg = (GradientDrawable) myBtnBg.mutate();
                        myBtnBg.setColor(getResources().getColor(R.color.color_FFD100));
                    }
                    buttonNegative.setBackground(myBtnBg);
                    buttonNegative.getPaint().setFakeBoldText(true);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) buttonNegative.getLayoutParams();
                    layoutParams.setMargins(width12, 0, width6, 0);
                    layoutParams.height = height44;
                    buttonNegative.setLayoutParams(layoutParams);
                }

                // In the two-button case, compact mode applies whatever the shape, and it also
                // hides the divider between the buttons.
                if (params.autoDismiss) {
                    ViewGroup.LayoutParams buttonViewLayoutParams = buttonView.getLayoutParams();
                    buttonViewLayoutParams.height = height68;
                    buttonView.setLayoutParams(buttonViewLayoutParams);
                    scrollIndicatorDown.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                }
            }
            break;
            // Three or more buttons: the first three fill positive, negative and neutral with text
            // and colour only; ButtonShape styling is not applied in this branch.
            default: {
                buttonView.setVisibility(View.VISIBLE);
                buttonPositive.setVisibility(View.VISIBLE);
                buttonNegative.setVisibility(View.VISIBLE);
                buttonNeutral.setVisibility(View.VISIBLE);
                final DialogParams.ButtonParams button0Params = params.buttons.get(0);
                if (button0Params == null) {
                    return;
                }
                if (button0Params.textResId != 0) {
                    button0Params.text = getText(button0Params.textResId).toString();
                }
                buttonPositive.setText(button0Params.text);
                setButtonSelector(buttonPositive, button0Params.color);
                buttonPositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setButtonClickInfo(button0Params);
                    }
                });

                final DialogParams.ButtonParams button1Params = params.buttons.get(1);
                if (button1Params == null) {
                    return;
                }
                if (button1Params.textResId != 0) {
                    button1Params.text = getText(button1Params.textResId).toString();
                }
                buttonNegative.setText(button1Params.text);
                setButtonSelector(buttonNegative, button1Params.color);
                buttonNegative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setButtonClickInfo(button1Params);
                    }
                });

                final DialogParams.ButtonParams button2Params = params.buttons.get(2);
                if (button2Params == null) {
                    return;
                }
                if (button2Params.textResId != 0) {
                    button2Params.text = getText(button2Params.textResId).toString();
                }
                buttonNeutral.setText(button2Params.text);
                setButtonSelector(buttonNeutral, button2Params.color);
                buttonNeutral.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setButtonClickInfo(button2Params);
                    }
                });

                // Exactly three buttons stop here; only a fourth and later entry reaches the loop.
                if (params.buttons.size() <= 3) {
                    return;
                }
                // The container is taken out of the scroll view while the extra buttons are added,
                // and put back after the loop ends.
                nestedScrollViewButton.removeView(buttonVerticalLayout);
                for (int i = 3; i < params.buttons.size(); i++) {
                    final DialogParams.ButtonParams buttonParams = params.buttons.get(i);
                    if (buttonParams == null) {
                        return;
                    }
                    // If the fragment has lost its activity partway through, the remaining buttons
                    // are not built.
                    if (getActivity() == null || !isAdded()) {
                        return;
                    }
                    // Each extra button is preceded by a 0.5dp full-width divider, which is why
                    // getButton doubles its index.
                    View divider = new View(getActivity());
                    divider.setBackground(ContextCompat.getDrawable(getActivity(), R.color.color_E5E5E5));
                    LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            getResources().getDimensionPixelOffset(R.dimen.dp_0_5)
                    );
                    divider.setLayoutParams(dividerParams);
                    buttonVerticalLayout.addView(divider);

                    // Extra buttons are built in code at dp_50 high with 16sp centered text and no
                    // background; colour code 2 leaves the platform's default text colour.
                    Button button = new Button(getContext());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            getResources().getDimensionPixelOffset(R.dimen.dp_50)
                    );
                    button.setLayoutParams(layoutParams);

                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    button.setGravity(Gravity.CENTER);

                    if (buttonParams.textResId != 0) {
                        buttonParams.text = getText(buttonParams.textResId).toString();
                    }
                    button.setText(buttonParams.text);
                    button.setBackground(null);
                    setButtonSelector(button, buttonParams.color);
                    buttonVerticalLayout.addView(button);

                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setButtonClickInfo(buttonParams);
                        }
                    });
                }
                nestedScrollViewButton.addView(buttonVerticalLayout);
            }
            break;
        }
    }

    /**
     * Reads getLineCount inside posted runnables because a TextView reports 0 lines until it has
     * been laid out. The isAdded checks skip the change if the fragment has been removed by the
     * time the runnable runs.
     */
    private void setRestrictiveConditions() {
        int singleLineHeight = getResources().getDimensionPixelOffset(R.dimen.dp_80);
        int margin = getResources().getDimensionPixelOffset(R.dimen.dp_20);
        // A title with no body text and no custom view: a single-line title gets a fixed dp_80
        // panel with centered content, and a wrapped title gets dp_20 padding on every side.
        if (!TextUtils.isEmpty(params.title) && TextUtils.isEmpty(params.content)
                // 如果自定义了自定义view，不处理
                && contentView.getChildCount() == 1) {
            title.post(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        if (title.getLineCount() == 1) {
                            // New LinearLayout params replace topView's, so any margins from the
                            // layout are dropped.
                            topView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, singleLineHeight));
                            topView.setPadding(0, 0, 0, 0);
                            topView.setGravity(Gravity.CENTER);
                        } else {
                            topView.setPadding(margin, margin, margin, margin);
                        }
                    }
                }
            });
        }
        // Body text with no title: a single line gets a dp_80, centered box; wrapped text loses
        // its top and bottom margins and gets dp_20 vertical padding. With a custom view present,
        // only top padding is set, at once.
        if (!TextUtils.isEmpty(params.content) && TextUtils.isEmpty(params.title)) {
            if (contentView.getChildCount() == 1) {
                content.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) {
                            if (content.getLineCount() == 1) {
                                LinearLayout.LayoutParams newLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, singleLineHeight);
                                newLayoutParams.gravity = Gravity.CENTER;
                                content.setLayoutParams(newLayoutParams);
                                content.setPadding(0, 0, 0, 0);
                                content.setGravity(Gravity.CENTER);
                            } else {
                                LinearLayout.LayoutParams oldLayoutParams = (LinearLayout.LayoutParams) content.getLayoutParams();
                                oldLayoutParams.setMargins(oldLayoutParams.leftMargin, 0, oldLayoutParams.rightMargin, 0);
                                content.setPadding(0, margin, 0, margin);
                            }
                        }
                    }
                });
            } else {
                content.setPadding(0, margin, 0, 0);
            }
        }
    }

    @Override
    public boolean isExclusiveDialogShowing() {
        // Reports isVisible(), which is true only while the fragment is added, not hidden, and its
        // view is attached and visible.
        return isVisible();
    }

    public void showExclusiveDialog(Context context) {
        show(context);
    }

    @Override
    public void dismissExclusiveDialog() {
        // Uses the state-loss-tolerant dismiss so the host can close this dialog even after state
        // has been saved.
        dismissAllowingStateLoss();
    }

    public interface DismissListener {
        /**
         * Called from onDismiss, after the fragment's own dismissal handling.
         */
        void onDismiss3();
    }

    public void setDialogDismissListener(DismissListener listener) {
        this.onDialogDismissListener = listener;
    }

    public interface ShowingCompleteListener {
        /**
         * Called from onStart when the dialog is already showing.
         */
        void onShowingComplete();
    }

    /** The same callback under the name some callers use. */
    public interface OnDialogShowingCompleteListener extends ShowingCompleteListener {
    }

    public void setDialogShowingCompleteListener(ShowingCompleteListener listener) {
        this.onDialogShowingCompleteListener = listener;
    }

    @Override
    public DialogPriority getPriority() {
        return priority;
    }

    public interface ButtonClickListener<T extends BaseDialog> {
        /**
         * Receives the dialog itself, so a listener can read views or dismiss it.
         */
        void onClick4(T dialog);
    }

    /** A button's listener that hears the click as onButtonClick (or, in some screens, onClick). */
    public interface OnButtonClickListener extends ButtonClickListener<BaseDialog> {
        /**
         * Defaults chain onClick4 to onButtonClick and then to onClick, so implementers override
         * just one of the two; overriding neither leaves the click with no effect.
         */
        default void onButtonClick(BaseDialog dialog) {
            onClick(dialog);
        }

        default void onClick(BaseDialog dialog) {
        }

        @Override
        default void onClick4(BaseDialog dialog) {
            onButtonClick(dialog);
        }
    }

    /**
     * Each builder owns one DialogParams, and setters return this cast unchecked to T so subclass
     * builders can chain. create() hands that same object to the dialog, so calling create twice
     * makes two dialogs share params, and later setter calls change the dialog already created.
     */
    public static class Builder<T extends BaseDialog.Builder> {
        public DialogParams params;

        public Builder() {
            params = new DialogParams();
            params.buttons = new ArrayList<DialogParams.ButtonParams>();
        }

        /**
         * 生成Dialog
         *
         * @return Dialog
         */
        public <T extends BaseDialog> T create() {
            // The unchecked cast means a caller assigning the result to a subclass type needs a
            // builder whose newDialog returns that subclass, or the assignment throws
            // ClassCastException.
            T mBaseDialog = newDialog();
            mBaseDialog.params = this.params;
            return mBaseDialog;
        }

        /** Same as create. */
        public <T extends BaseDialog> T build() {
            return create();
        }

        @NonNull
        public <T extends BaseDialog> T newDialog() {
            // Subclass builders override this to return their own dialog type; create() uses it to
            // make the instance.
            return (T) new BaseDialog();
        }

        public T setDismissOnClick(boolean cancelableOnBackPressed) {
            // The stored flag makes every button click dismiss the dialog before its listener
            // runs; it has no effect on the back key here.
            this.params.cancelableOnBackPress = cancelableOnBackPressed;
            return (T) this;
        }

        public T setTitleRes(@StringRes int titleRes) {
            // A nonzero resource id set here overrides setTitle(String) in setupTitle, whatever
            // order the two are called in.
            this.params.titleResId = titleRes;
            return (T) this;
        }

        public T setTitle(@StringRes int titleRes) {
            return setTitleRes(titleRes);
        }

        public T setTitle(@Nullable String title) {
            this.params.title = title;
            return (T) this;
        }

        public T setContentLayout(int layout) {
            // Stored in params.width; setupCustomContent inflates it, and it replaces any view
            // given to setCustomView.
            this.params.width = layout;
            return (T) this;
        }

        /** Same as setContentLayout. */
        public T setCustomViewRes(int layout) {
            return setContentLayout(layout);
        }

        public T setCustomView(View view) {
            this.params.customView = view;
            return (T) this;
        }

        public T setContentView(View view) {
            return setCustomView(view);
        }

        /** The message from a string resource (see {@link #setMessageRes}). */
        public T setContent(@StringRes int messageRes) {
            return setMessageRes(messageRes);
        }

        public T setMessageRes(@StringRes int messageRes) {
            // Stored in iconResId and shown in the body content TextView, where it overrides
            // setMessage text; it does not go to the subtitle.
            this.params.iconResId = messageRes;
            return (T) this;
        }

        /**
         * Both overloads write the same field; a String argument picks the String overload.
         */
        public T setMessage(@Nullable CharSequence message) {
            this.params.content = message;
            return (T) this;
        }

        public T setMessage(@Nullable String message) {
            this.params.content = message;
            return (T) this;
        }

        public T setMessageAlign(int gravity) {
            return setContentGravity(gravity);
        }

        public T setMessageGravity(int gravity) {
            return setContentGravity(gravity);
        }

        public T setContentGravity(int gravity) {
            // Read by setupContent as the content's Gravity, with 0 meaning centered.
            this.params.contentResId = gravity;
            return (T) this;
        }

        public T setLineSpacing(int value) {
            // Pixels of extra line spacing for the body text; 0 leaves the layout's spacing
            // unchanged.
            this.params.dialogWidthResId = value;
            return (T) this;
        }

        public T setMovementMethod(MovementMethod movement) {
            this.params.movementMethod = movement;
            return (T) this;
        }

        //基于主题的参数设置（设置枚举）
        public T setWindowBackground(@DrawableRes int resId) {
            // Applied to the window in onStart only when positive; a FULL_SCREEN dialog then
            // replaces it with a transparent background.
            this.params.titleColorResId = resId;
            return (T) this;
        }

        /** Same as setWindowBackground. */
        public T setWindowBackgroundRes(@DrawableRes int resId) {
            return setWindowBackground(resId);
        }

        public T setButtonTextColor(int color) {
            // Colour-state-list resource ids used by setButtonSelector: this one for colour code
            // 0, the selected colour for code 1.
            this.params.normalColorResId = color;
            return (T) this;
        }

        public T setButtonSelectedColor(int color) {
            this.params.highlightColorResId = color;
            return (T) this;
        }

        //基于自定义的参数设置
        public T setBackgroundRes(@DrawableRes int bgId) {
            // Stored in params.height and used in onCreateView as the panel background; 0 keeps
            // the default drawable.
            this.params.height = bgId;
            return (T) this;
        }

        public T setStyle2(int width) {
            // Expects one of the DIALOG_STYLE_* values; anything else is sized like
            // DIALOG_STYLE_NORMAL in onStart and skips the height cap.
            this.params.dialogType = width;
            return (T) this;
        }

        public T setGravity2(@DialogParams.DialogGravity int gravity) {
            // CENTER enables the height cap in onCreateView's layout listener; BOTTOM makes the
            // dialog full-width at the bottom whatever the style.
            this.params.gravity = gravity;
            return (T) this;
        }

        public T setCancelable3(boolean isCancelable) {
            // Passed to setCancelable in onCreateView, which controls whether back and outside
            // touches can cancel the dialog.
            this.params.cancelable = isCancelable;
            return (T) this;
        }

        /** Same as setCancelable3. */
        public T setCancelable(boolean isCancelable) {
            return setCancelable3(isCancelable);
        }

        public T setCanceledOnTouchOutside(boolean isCancelable) {
            this.params.cancelableOnTouchOutside = isCancelable;
            return (T) this;
        }

        public T setCompactButtons(boolean autoDismiss) {
            // Stored as autoDismiss; it only changes the layout with one rounded button or with
            // exactly two buttons.
            this.params.autoDismiss = autoDismiss;
            return (T) this;
        }

        public T addButtonRes(@StringRes int buttonRes, int color, ButtonClickListener listener) {
            // Every add call appends to the list, so call order decides the slot: the first is
            // positive, the second negative, the third neutral. params.positiveButton is
            // overwritten each time and ends up as the last button added.
            DialogParams.ButtonParams positiveButton = new DialogParams.ButtonParams();
            params.positiveButton = positiveButton;
            positiveButton.setTextResId(buttonRes);
            positiveButton.setColor(color);
            positiveButton.setListener(listener);
            params.buttons.add(positiveButton);
            return (T) this;
        }

        public T addButtonText(String buttonText, int color, ButtonClickListener listener) {
            DialogParams.ButtonParams positiveButton = new DialogParams.ButtonParams();
            params.positiveButton = positiveButton;
            positiveButton.setText(buttonText);
            positiveButton.setColor(color);
            positiveButton.setListener(listener);
            params.buttons.add(positiveButton);
            return (T) this;
        }

        /** The dialog's confirming button (a null listener just closes the dialog). */
        public T setConfirmButton(String buttonText, int color, ButtonClickListener listener) {
            return addButtonText(buttonText, color, listener);
        }

        /** The names the screens use for {@link #addButtonText} and {@link #addButtonRes}. */
        public T addButton(String buttonText, int color, ButtonClickListener listener) {
            return addButtonText(buttonText, color, listener);
        }

        public T addButton(@StringRes int buttonRes, int color, ButtonClickListener listener) {
            return addButtonRes(buttonRes, color, listener);
        }

        /**
         * The only builder path that sets a shape; a rounded shape takes effect only when the
         * dialog has one or two buttons.
         */
        public T addButtonWithShape(String buttonText, int color, ButtonShape style, ButtonClickListener listener) {
            DialogParams.ButtonParams positiveButton = new DialogParams.ButtonParams();
            params.positiveButton = positiveButton;
            positiveButton.setText(buttonText);
            positiveButton.setColor(color);
            positiveButton.setListener(listener);
            positiveButton.setStyle(style.getButtonShape());
            params.buttons.add(positiveButton);
            return (T) this;
        }
    }
}
