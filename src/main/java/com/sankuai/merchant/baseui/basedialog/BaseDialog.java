/*
 * Builds and shows a modal alert dialog as a support DialogFragment. Its title, message, custom
 * content and button row come from a ContentViewManager that the nested Builder fills in.
 * Builder.build creates the dialog through createDialog and hands over its params, and
 * show(Context) then adds the fragment to the activity's FragmentManager. When the view is
 * created, onCreateView runs setupTitle, setupMessage, setupCustomView and setupButtons in that
 * order, then adjustMessageLayout, which reads the state the earlier steps left behind. Button
 * taps go through onButtonClick, which may dismiss the dialog and then calls the button's
 * ActionListener, while onStart fixes the window width and fires the show listener.
 */
package com.sankuai.merchant.baseui.basedialog;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;

import java.util.ArrayList;

/**
 * Content can be extended by overriding createCustomView, and construction by overriding
 * Builder.createDialog; everything the dialog displays is read from params when its view is
 * created.
 */
public class BaseDialog extends DialogFragment {
    /**
     * Static redirect slot consulted by each PatchProxy.isSupport check in this class; the
     * anonymous inner classes and Builder each declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned by Builder.build by reference, so the builder and the dialog share one object, and
     * the setup methods write resolved resource text back into it. It stays null when the dialog
     * was created without build, and onCreateView then dismisses the dialog.
     */
    protected ContentViewManager params;

    /**
     * Bound in onCreateView and only valid once the view exists; the button-related fields further
     * down are bound later, in setupButtons.
     */
    private TextView titleView;
    private TextView subtitleView;
    private TextView contentView;
    private RelativeLayout topPanel;
    private ViewGroup contentPanel;

    /**
     * Inflated once in setupButtons with either the vertical or the horizontal panel layout; after
     * inflation, setVisibility calls on the stub are applied to the inflated panel.
     */
    private ViewStub buttonPanelStub;
    private Button positiveButton;
    private Button negativeButton;
    private Button neutralButton;

    /**
     * Used only when more than three buttons are configured: the extra buttons and their dividers
     * are appended to buttonContainer, which is held inside buttonScrollView.
     */
    private LinearLayout buttonContainer;
    private View dividerView;
    private NestedScrollView buttonScrollView;

    /**
     * Optional callbacks set through the setters below; showListener fires from onStart and
     * dismissListener from onDismiss.
     */
    private ShowListener showListener;
    private DismissListener dismissListener;

    public BaseDialog() {
        // When PatchProxy.isSupport reports a redirect for this method, the call goes to
        // PatchProxy.accessDispatch and the normal body is skipped; the same guard opens most
        // methods below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4d1cea2dccf0e1d95bc4cf5df4cdc569", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4d1cea2dccf0e1d95bc4cf5df4cdc569", new Class[0], Void.TYPE);
        } else {
            // No-title style, so the window draws no platform title bar; the visible title is
            // titleView from the inflated layout, and the window takes its look from
            // R.style.MTDialog.
            setStyle(STYLE_NO_TITLE, R.style.MTDialog);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "4b06b3b35750df3f710d26e2d062f1a7", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "4b06b3b35750df3f710d26e2d062f1a7", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // Inflated without attaching to container; the returned view is attached by the framework.
        final View view = inflater.inflate(R.layout.basedialog_base_dialog, container, false);
        titleView = (TextView) view.findViewById(R.id.title);
        subtitleView = (TextView) view.findViewById(R.id.subtitle);
        contentView = (TextView) view.findViewById(R.id.content);
        topPanel = (RelativeLayout) view.findViewById(R.id.topPanel);
        contentPanel = (ViewGroup) view.findViewById(R.id.contentPanel);
        buttonPanelStub = (ViewStub) view.findViewById(R.id.buttonPanel);
        // params is only set by Builder.build, so a dialog made any other way, such as through the
        // public constructor, has nothing to show.
        if (params == null) {
            // The dismissal is posted so it runs after the view is attached instead of inside this
            // lifecycle callback, and dismissAllowingStateLoss does not throw if the activity
            // state has already been saved.
            view.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3608e226defe2b860186d212140fb1e2", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3608e226defe2b860186d212140fb1e2", new Class[0], Void.TYPE);
                    } else {
                        dismissAllowingStateLoss();
                    }
                }
            });
        } else {
            // Order matters here. setupTitle and setupMessage turn resource ids into params.title
            // and params.message, and setupCustomView may add a child to contentPanel.
            // adjustMessageLayout tests those strings and that child count, so it must run last.
            setupTitle();
            setupMessage();
            setupCustomView();
            setupButtons();

            adjustMessageLayout();

            // Back-key cancelling is set on the fragment, and touch-outside cancelling on the
            // Dialog itself.
            setCancelable(params.cancelable);
            getDialog().setCanceledOnTouchOutside(params.canceledOnTouchOutside);

            // Runs once, on the first layout pass, because the listener removes itself before
            // doing anything else.
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (PatchProxy.isSupport(new Object[]{v, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(oldLeft), new Integer(oldTop), new Integer(oldRight), new Integer(oldBottom)}, this, changeQuickRedirect, false, "67690468953dae3144068baecbb03778", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(oldLeft), new Integer(oldTop), new Integer(oldRight), new Integer(oldBottom)}, this, changeQuickRedirect, false, "67690468953dae3144068baecbb03778", new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                    } else {
                        view.removeOnLayoutChangeListener(this);
                        // If the laid-out root is taller than the dp_387 dimension, its height is
                        // fixed at exactly dp_387. The message view then gets margins of dp_20
                        // left, dp_10 top, dp_10 right and dp_20 bottom, plus dp_10 right padding,
                        // and its scrolling movement method lets longer text scroll inside the
                        // capped height.
                        if (view.getHeight() > getResources().getDimensionPixelOffset(R.dimen.dp_387)) {
                            view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.dp_387)));
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
                            layoutParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.dp_20), getResources().getDimensionPixelOffset(R.dimen.dp_10), getResources().getDimensionPixelOffset(R.dimen.dp_10), getResources().getDimensionPixelOffset(R.dimen.dp_20));
                            contentView.setLayoutParams(layoutParams);
                            contentView.setPadding(contentView.getPaddingLeft(), contentView.getPaddingTop(), getResources().getDimensionPixelOffset(R.dimen.dp_10), contentView.getPaddingBottom());
                        }
                    }
                }
            });
        }

        return view;
    }

    /**
     * Tunes spacing for two text-only cases: a title with no message, and a message with no title.
     * Both cases test for exactly one child in contentPanel, so adding a custom view changes which
     * branch runs.
     */
    private void adjustMessageLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c5f4b18fe131f98840fe1e373f582578", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c5f4b18fe131f98840fe1e373f582578", new Class[0], Void.TYPE);
        } else {
            // Title only. The work is posted because getLineCount is only meaningful once the
            // TextView has been laid out.
            if (!TextUtils.isEmpty(params.title) && TextUtils.isEmpty(params.message) && contentPanel.getChildCount() == 1) {
                titleView.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "17ecec27f5f86779ab9959543ba4fbc9", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "17ecec27f5f86779ab9959543ba4fbc9", new Class[0], Void.TYPE);
                        } else {
                            // With one line, topPanel becomes a fixed dp_80 tall band with its
                            // content centred and no padding. With several lines it keeps its
                            // height and gets dp_20 padding on every side.
                            if (titleView.getLineCount() == 1) {
                                topPanel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.dp_80)));
                                topPanel.setPadding(0, 0, 0, 0);
                                topPanel.setGravity(Gravity.CENTER);
                            } else {
                                topPanel.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_20), getResources().getDimensionPixelOffset(R.dimen.dp_20), getResources().getDimensionPixelOffset(R.dimen.dp_20), getResources().getDimensionPixelOffset(R.dimen.dp_20));
                            }
                        }
                    }
                });
            }

            // Message only. When contentPanel has more than one child, only the else branch below
            // runs: dp_20 top padding is applied at once, and the other three sides are set to
            // zero.
            if (!TextUtils.isEmpty(params.message) && TextUtils.isEmpty(params.title)) {
                if (contentPanel.getChildCount() == 1) {
                    contentView.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b5f4ae1b549c74d88f7c65ecf36a1b9c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b5f4ae1b549c74d88f7c65ecf36a1b9c", new Class[0], Void.TYPE);
                            } else {
                                // Inside this runnable the local params is a LayoutParams and
                                // hides the ContentViewManager field. With one line, the message
                                // gets a fixed dp_80 height, is centred and has no padding. With
                                // several lines, its top and bottom margins drop to zero and dp_20
                                // top and bottom padding takes their place, with zero side
                                // padding.
                                if (contentView.getLineCount() == 1) {
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.dp_80));
                                    params.gravity = Gravity.CENTER;
                                    contentView.setLayoutParams(params);
                                    contentView.setPadding(0, 0, 0, 0);
                                    contentView.setGravity(Gravity.CENTER);
                                } else {
                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
                                    layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, 0);
                                    contentView.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.dp_20), 0, getResources().getDimensionPixelOffset(R.dimen.dp_20));
                                }
                            }
                        }
                    });
                } else {
                    contentView.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.dp_20), 0, 0);
                }
            }
        }
    }

    /**
     * Adds at most one extra view to contentPanel, chosen in this order: a layout from
     * customLayoutRes, then params.customView, then the createCustomView hook.
     */
    private void setupCustomView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "adc115449e558df6ecd952a71fcfb0ad", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "adc115449e558df6ecd952a71fcfb0ad", new Class[0], Void.TYPE);
        } else {
            // A non-zero customLayoutRes wins, and the inflated view replaces any view given to
            // Builder.setCustomView. It is inflated with a null parent, so the root's XML layout
            // attributes are not applied.
            if (params.customLayoutRes != 0) {
                params.customView = LayoutInflater.from(getActivity()).inflate(params.customLayoutRes, null);
            }
            // The view is first detached from contentPanel and from any other parent, because a
            // View can have only one parent and addView throws if it already has one. This also
            // lets the same view instance be attached again when the dialog view is recreated.
            if (params.customView != null) {
                contentPanel.removeView(params.customView);
                if (params.customView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) params.customView.getParent()).removeView(params.customView);
                }
                contentPanel.addView(params.customView);
                // Zero bottom margin on the message view, so the custom view follows it without
                // the message's bottom spacing.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, 0);
            } else {
                // Same attach steps for a view from the subclass hook; nothing is added when it
                // returns null.
                View view = createCustomView(contentPanel);
                if (view != null) {
                    contentPanel.removeView(view);
                    if (view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    contentPanel.addView(view);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
                    layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, 0);
                }
            }
        }
    }

    /**
     * Runs every time the fragment starts, not only on the first show.
     */
    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "085337094f1fa8ee2202151d7a7b96fa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "085337094f1fa8ee2202151d7a7b96fa", new Class[0], Void.TYPE);
        } else {
            super.onStart();
            Dialog dialog = getDialog();
            if (dialog != null) {
                // The display metrics are filled only to supply the density; widthPixels is then
                // overwritten. Nothing is resized when the fragment has no activity.
                DisplayMetrics dm = new DisplayMetrics();
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                    // 270dp converted to pixels: at density 3.0, applyDimension gives 270 × 3.0 =
                    // 810, so the window is 810 px wide and as tall as its content.
                    dm.widthPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 270, dm);
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setLayout(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                }
                // Because onStart also runs when the activity comes back to the foreground,
                // showListener can fire more than once for one dialog.
                if (dialog.isShowing() && showListener != null) {
                    showListener.onShow();
                }
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "562a9a5e0ff404a97c28b4e2b289e861", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "562a9a5e0ff404a97c28b4e2b289e861", new Class[]{DialogInterface.class}, Void.TYPE);
        } else {
            // The fragment's own dismiss handling runs before dismissListener is told.
            super.onDismiss(dialog);
            if (dismissListener != null) {
                dismissListener.onDismiss2();
            }
        }
    }

    /**
     * Unwraps ContextWrapper layers until it reaches a FragmentActivity or a context that is not a
     * wrapper, and returns whatever it stopped at. A FragmentActivity passed in comes back at
     * once, and null falls straight through as null. An application context ends at its innermost
     * base context, which is not an activity.
     */
    private Context findActivity(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "995d90605e190b042870ae4529e07aca", 4611686018427387904L, new Class[]{Context.class}, Context.class)) {
            return (Context) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "995d90605e190b042870ae4529e07aca", new Class[]{Context.class}, Context.class);
        }
        while (context instanceof ContextWrapper && !(context instanceof FragmentActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    public void show(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "ed0a9621bda6bd31b06b92dfc9d26496", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "ed0a9621bda6bd31b06b92dfc9d26496", new Class[]{Context.class}, Void.TYPE);
        } else {
            try {
                // The cast fails when findActivity stops at something other than a
                // FragmentActivity, and the catch rethrows that as a ClassCastException with a
                // short message. A null context, or an activity that is finishing, adds nothing,
                // and the dialog is never shown.
                FragmentActivity activity = (FragmentActivity) findActivity(context);
                if (activity != null && !activity.isFinishing()) {
                    FragmentManager fm = activity.getSupportFragmentManager();
                    // Added under the tag "dialog". commitAllowingStateLoss lets this run after
                    // onSaveInstanceState without throwing, but the transaction may then be lost
                    // if the activity is restored.
                    fm.beginTransaction().add(this, "dialog").commitAllowingStateLoss();
                }
            } catch (ClassCastException e) {
                throw new ClassCastException(" must be FragmentActivity");
            }
        }
    }


    private void setupMessage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "95d76ad5816368c689628b407904ecc1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "95d76ad5816368c689628b407904ecc1", new Class[0], Void.TYPE);
        } else {
            // A non-zero messageRes overrides any message string, and the result is written back
            // into params, where adjustMessageLayout reads it.
            if (params.messageRes != 0) {
                params.message = getText(params.messageRes).toString();
            }

            // A long message scrolls inside contentView; an empty or null message hides the view
            // with GONE, so it takes no space.
            if (!TextUtils.isEmpty(params.message)) {
                contentView.setText(params.message);
                contentView.setMovementMethod(new ScrollingMovementMethod());
            } else {
                contentView.setVisibility(View.GONE);
            }
        }
    }

    // Subclasses may return a view to be placed in the content panel.
    public View createCustomView(ViewGroup parent) {
        // The default null adds nothing. setupCustomView calls this only when params holds no
        // custom view after customLayoutRes has been handled, and it passes contentPanel as the
        // parent.
        return null;
    }

    private void setupTitle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0914ecd1cebeee6a19b970c722446737", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0914ecd1cebeee6a19b970c722446737", new Class[0], Void.TYPE);
        } else {
            // Title and subtitle each resolve a non-zero resource id first, overriding the string,
            // then show their view or collapse it with GONE when the text is empty.
            if (params.titleRes != 0) {
                params.title = getText(params.titleRes).toString();
            }

            if (!TextUtils.isEmpty(params.title)) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(params.title);
            } else {
                titleView.setVisibility(View.GONE);
            }

            if (params.subtitleRes != 0) {
                params.subtitle = getText(params.subtitleRes).toString();
            }

            if (!TextUtils.isEmpty(params.subtitle)) {
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setText(params.subtitle);
            } else {
                subtitleView.setVisibility(View.GONE);
            }

            // The whole topPanel is hidden only when both title and subtitle are empty.
            if (TextUtils.isEmpty(params.title) && TextUtils.isEmpty(params.subtitle)) {
                topPanel.setVisibility(View.GONE);
            }
        }
    }

    private void setupButtons() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b86f43325b9c58835e3b94ea2a872632", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b86f43325b9c58835e3b94ea2a872632", new Class[0], Void.TYPE);
        } else {
            // A null list counts as zero buttons.
            int buttonsSize = params.buttons != null ? params.buttons.size() : 0;

            // Three or more buttons use the vertical panel layout, and one or two use the
            // horizontal one. The layout must be chosen before inflate, and a ViewStub can be
            // inflated only once.
            if (buttonsSize > 2) {
                buttonPanelStub.setLayoutResource(R.layout.buttonpanel_vertical_basedialog);
            } else {
                buttonPanelStub.setLayoutResource(R.layout.buttonpanel_horizontal_basedialog);
            }
            // The stub is inflated even with no buttons, so the button fields are bound from the
            // chosen layout; with zero buttons the panel is then hidden through the stub.
            View buttonPanelView = buttonPanelStub.inflate();
            neutralButton = (Button) buttonPanelView.findViewById(R.id.button_neutral);
            negativeButton = (Button) buttonPanelView.findViewById(R.id.button_negative);
            positiveButton = (Button) buttonPanelView.findViewById(R.id.button_positive);
            dividerView = buttonPanelView.findViewById(R.id.view_divider);
            buttonContainer = (LinearLayout) buttonPanelView.findViewById(R.id.linearlayout_button_vertical);
            buttonScrollView = (NestedScrollView) buttonPanelView.findViewById(R.id.nestedScrollview_button);
            if (buttonsSize == 0) {
                buttonPanelStub.setVisibility(View.GONE);
            } else {
                populateButtons();
            }
        }
    }

    /**
     * List position decides placement: item 0 goes on positiveButton, item 1 on negativeButton,
     * item 2 on neutralButton, and items from 3 on become new Buttons appended to buttonContainer.
     * A null entry skips that button and every later one, since each later step is nested inside
     * the previous non-null check. setupButtons calls this only with a non-null, non-empty list.
     */
    private void populateButtons() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "11686767ca672fbcd308498e1f0255f8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "11686767ca672fbcd308498e1f0255f8", new Class[0], Void.TYPE);
        } else {
            buttonSwitch:
            switch (params.buttons.size()) {
                // One button: the divider is hidden and the single entry takes the positive slot.
                case 1:
                    buttonPanelStub.setVisibility(View.VISIBLE);
                    positiveButton.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.GONE);

                    // A non-zero textRes is resolved here and written back into the ButtonInfo,
                    // replacing its text; the same happens for every slot. The final locals let
                    // each click listener hand its own ButtonInfo to onButtonClick.
                    final ContentViewManager.ButtonInfo buttonInfo1 = params.buttons.get(0);
                    if (buttonInfo1 != null) {
                        if (buttonInfo1.textRes != 0) {
                            buttonInfo1.text = getText(buttonInfo1.textRes).toString();
                        }
                        positiveButton.setText(buttonInfo1.text);
                        applyButtonStyle(positiveButton, buttonInfo1.style);
                        positiveButton.setOnClickListener(new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "867df1c8606cb364ee52f7f052ae52fe", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "867df1c8606cb364ee52f7f052ae52fe", new Class[]{View.class}, Void.TYPE);
                                } else {
                                    onButtonClick(buttonInfo1);
                                }
                            }
                        });
                    }
                    break;
                // Two buttons: the divider between them is shown, item 0 is positive and item 1
                // negative.
                case 2:
                    buttonPanelStub.setVisibility(View.VISIBLE);
                    positiveButton.setVisibility(View.VISIBLE);
                    negativeButton.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.VISIBLE);

                    final ContentViewManager.ButtonInfo buttonInfo2 = params.buttons.get(0);
                    if (buttonInfo2 != null) {
                        if (buttonInfo2.textRes != 0) {
                            buttonInfo2.text = getText(buttonInfo2.textRes).toString();
                        }

                        positiveButton.setText(buttonInfo2.text);
                        applyButtonStyle(positiveButton, buttonInfo2.style);
                        positiveButton.setOnClickListener(new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "ee684e9f8b30db454213cf338c584e94", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "ee684e9f8b30db454213cf338c584e94", new Class[]{View.class}, Void.TYPE);
                                } else {
                                    onButtonClick(buttonInfo2);
                                }
                            }
                        });

                        final ContentViewManager.ButtonInfo buttonInfo3 = params.buttons.get(1);
                        if (buttonInfo3 != null) {
                            if (buttonInfo3.textRes != 0) {
                                buttonInfo3.text = getText(buttonInfo3.textRes).toString();
                            }
                            negativeButton.setText(buttonInfo3.text);
                            applyButtonStyle(negativeButton, buttonInfo3.style);
                            negativeButton.setOnClickListener(new View.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(View v) {
                                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "3ceb8f52c74a99ae43351dfd664e8749", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "3ceb8f52c74a99ae43351dfd664e8749", new Class[]{View.class}, Void.TYPE);
                                    } else {
                                        onButtonClick(buttonInfo3);
                                    }
                                }
                            });
                        }
                    }
                    break;
                // Three or more buttons: positive, negative and neutral are all shown. For
                // example, with five buttons, items 0 to 2 fill those slots and items 3 and 4 are
                // built in the loop below.
                default:
                    buttonPanelStub.setVisibility(View.VISIBLE);
                    positiveButton.setVisibility(View.VISIBLE);
                    negativeButton.setVisibility(View.VISIBLE);
                    neutralButton.setVisibility(View.VISIBLE);

                    final ContentViewManager.ButtonInfo buttonInfo4 = params.buttons.get(0);
                    if (buttonInfo4 != null) {
                        if (buttonInfo4.textRes != 0) {
                            buttonInfo4.text = getText(buttonInfo4.textRes).toString();
                        }
                        positiveButton.setText(buttonInfo4.text);
                        applyButtonStyle(positiveButton, buttonInfo4.style);
                        positiveButton.setOnClickListener(new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "b77e6c883ea312785f111cc35044c0fa", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "b77e6c883ea312785f111cc35044c0fa", new Class[]{View.class}, Void.TYPE);
                                } else {
                                    onButtonClick(buttonInfo4);
                                }
                            }
                        });

                        final ContentViewManager.ButtonInfo buttonInfo5 = params.buttons.get(1);
                        if (buttonInfo5 != null) {
                            if (buttonInfo5.textRes != 0) {
                                buttonInfo5.text = getText(buttonInfo5.textRes).toString();
                            }
                            negativeButton.setText(buttonInfo5.text);
                            applyButtonStyle(negativeButton, buttonInfo5.style);
                            negativeButton.setOnClickListener(new View.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(View v) {
                                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "509ab44897b51a8aed2eb3a1f4e07cfa", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "509ab44897b51a8aed2eb3a1f4e07cfa", new Class[]{View.class}, Void.TYPE);
                                    } else {
                                        onButtonClick(buttonInfo5);
                                    }
                                }
                            });

                            final ContentViewManager.ButtonInfo buttonInfo6 = params.buttons.get(2);
                            if (buttonInfo6 != null) {
                                if (buttonInfo6.textRes != 0) {
                                    buttonInfo6.text = getText(buttonInfo6.textRes).toString();
                                }
                                neutralButton.setText(buttonInfo6.text);
                                applyButtonStyle(neutralButton, buttonInfo6.style);
                                neutralButton.setOnClickListener(new View.OnClickListener() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onClick(View v) {
                                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "1473942cb5281906ef7ec4be3e45ac06", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                                            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "1473942cb5281906ef7ec4be3e45ac06", new Class[]{View.class}, Void.TYPE);
                                        } else {
                                            onButtonClick(buttonInfo6);
                                        }
                                    }
                                });

                                // buttonContainer is taken out of buttonScrollView while the extra
                                // buttons are added, and is put back after the loop.
                                if (params.buttons.size() > 3) {
                                    buttonScrollView.removeView(buttonContainer);
                                    // Each extra item adds two children: a dp_0_5 tall divider
                                    // filled with color_E5E5E5, then a dp_50 tall, 16sp, centred
                                    // button with no background. Starting from an empty container,
                                    // item 3 lands at children 0 and 1, and item 4 at children 2
                                    // and 3.
                                    for (int index = 3; index < params.buttons.size(); index++) {
                                        final ContentViewManager.ButtonInfo buttonInfo7 = params.buttons.get(index);
                                        // A null entry, or a fragment with no activity, stops the
                                        // loop through the labelled break, which leaves the whole
                                        // switch; later entries get no button.
                                        if (buttonInfo7 == null || getActivity() == null) {
                                            break buttonSwitch;
                                        }
                                        View view = new View(getActivity());
                                        view.setBackground(ContextCompat.getDrawable(getActivity(), R.color.color_E5E5E5));
                                        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.dp_0_5)));
                                        buttonContainer.addView(view);
                                        Button button4 = new Button(getContext());
                                        button4.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.dp_50)));
                                        button4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                        button4.setGravity(Gravity.CENTER);
                                        if (buttonInfo7.textRes != 0) {
                                            buttonInfo7.text = getText(buttonInfo7.textRes).toString();
                                        }
                                        button4.setText(buttonInfo7.text);
                                        button4.setBackground(null);
                                        applyButtonStyle(button4, buttonInfo7.style);
                                        buttonContainer.addView(button4);
                                        button4.setOnClickListener(new View.OnClickListener() {
                                            public static ChangeQuickRedirect changeQuickRedirect;

                                            @Override
                                            public void onClick(View v) {
                                                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "099d741c00aa26d8f9a597c228017bb8", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                                                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "099d741c00aa26d8f9a597c228017bb8", new Class[]{View.class}, Void.TYPE);
                                                } else {
                                                    onButtonClick(buttonInfo7);
                                                }
                                            }
                                        });
                                    }
                                    buttonScrollView.addView(buttonContainer);
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

    // Accepts either a DialogInterface button constant or a button position.
    public Button getButton(int whichButton) {
        if (PatchProxy.isSupport(new Object[]{new Integer(whichButton)}, this, changeQuickRedirect, false, "6046bbfc13af09278883b50ec6c572fe", 4611686018427387904L, new Class[]{Integer.TYPE}, Button.class)) {
            return (Button) PatchProxy.accessDispatch(new Object[]{new Integer(whichButton)}, this, changeQuickRedirect, false, "6046bbfc13af09278883b50ec6c572fe", new Class[]{Integer.TYPE}, Button.class);
        } else {
            // whichButton equal to BUTTON_POSITIVE (-1) or 0 gives the positive button,
            // BUTTON_NEGATIVE (-2) or 1 the negative one, and BUTTON_NEUTRAL (-3) or 2 the neutral
            // one. Any other value is doubled, used as a child index in buttonContainer and cast
            // to Button; for example, 4 reads child 8. All of these fields are null until
            // setupButtons has run.
            switch (whichButton) {
                case DialogInterface.BUTTON_POSITIVE:
                case 0:
                    return positiveButton;
                case DialogInterface.BUTTON_NEGATIVE:
                case 1:
                    return negativeButton;
                case DialogInterface.BUTTON_NEUTRAL:
                case 2:
                    return neutralButton;
                default:
                    return (Button) buttonContainer.getChildAt(whichButton * 2);
            }
        }
    }

    private void onButtonClick(ContentViewManager.ButtonInfo button) {
        if (PatchProxy.isSupport(new Object[]{button}, this, changeQuickRedirect, false, "de352e381c0bbba0be7ad4c38b4a2314", 4611686018427387904L, new Class[]{ContentViewManager.ButtonInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{button}, this, changeQuickRedirect, false, "de352e381c0bbba0be7ad4c38b4a2314", new Class[]{ContentViewManager.ButtonInfo.class}, Void.TYPE);
        } else {
            // With dismissOnClick set, the dialog is dismissed before the listener runs. The
            // state-loss variant keeps a tap that arrives after the state is saved from throwing,
            // and the listener still receives this dialog.
            if (params.dismissOnClick) {
                dismissAllowingStateLoss();
            }

            if (button.listener != null) {
                button.listener.onClick2(this);
            }
        }
    }

    private void applyButtonStyle(Button button, int style) {
        if (PatchProxy.isSupport(new Object[]{button, new Integer(style)}, this, changeQuickRedirect, false, "7498beb09f196bdf4ff19ec8ac04299c", 4611686018427387904L, new Class[]{Button.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{button, new Integer(style)}, this, changeQuickRedirect, false, "7498beb09f196bdf4ff19ec8ac04299c", new Class[]{Button.class, Integer.TYPE}, Void.TYPE);
        } else {
            // Without an activity, the style is neither applied nor checked, so even an unknown
            // style value returns quietly.
            if (getActivity() == null) {
                return;
            }
            // Style 0 gives non-bold text with the normal selector colours, 1 gives fake-bold text
            // with the highlight selector, and 2 leaves the button as the layout styled it. Any
            // other value throws IllegalArgumentException, which surfaces from onCreateView while
            // the buttons are being populated.
            switch (style) {
                case 0:
                    button.getPaint().setFakeBoldText(false);
                    button.setTextColor(ContextCompat.getColorStateList(getActivity(), R.color.basedialog_btn_style_normal_selector));
                    break;
                case 1:
                    button.getPaint().setFakeBoldText(true);
                    button.setTextColor(ContextCompat.getColorStateList(getActivity(), R.color.basedialog_btn_style_highlight_selector));
                    break;
                case 2:
                    break;
                default:
                    throw new IllegalArgumentException("Button style does not exist");
            }
        }
    }


    /**
     * Each setter holds a single listener and replaces any earlier one; passing null turns the
     * callback off, because onStart and onDismiss check for null.
     */
    public void setShowListener(ShowListener showListener) {
        this.showListener = showListener;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Called from onButtonClick with the dialog whose button was tapped, after any dismissal
     * requested by dismissOnClick.
     */
    public interface ActionListener<T extends BaseDialog> {
        void onClick2(T dialog);
    }

    /**
     * Called from onDismiss after the fragment's own dismiss handling.
     */
    public interface DismissListener {
        void onDismiss2();
    }

    /**
     * Called from onStart each time the fragment starts with its dialog showing.
     */
    public interface ShowListener {
        void onShow();
    }

    /**
     * The self type T lets subclasses of Builder keep their own type through chained setters, and
     * each setter casts this to T unchecked. Setters only record values in params; nothing is
     * resolved until the dialog view is created.
     */
    public static class Builder<T extends Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        protected ContentViewManager params;

        public Builder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "50a561ee097ce1a456d7bf30e0893ba6", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "50a561ee097ce1a456d7bf30e0893ba6", new Class[0], Void.TYPE);
            } else {
                // A fresh ContentViewManager with an empty button list, so addButton can append
                // without null checks.
                params = new ContentViewManager();
                params.buttons = new ArrayList<>();
            }
        }

        /**
         * A non-zero titleRes set with setTitleRes takes precedence over this string in
         * setupTitle.
         */
        public T setTitle(String title) {
            params.title = title;
            return (T) this;
        }

        public T setTitleRes(int titleRes) {
            params.titleRes = titleRes;
            return (T) this;
        }

        public T setSubtitle(String subtitle) {
            params.subtitle = subtitle;
            return (T) this;
        }

        /**
         * A non-zero messageRes takes precedence over this string in setupMessage.
         */
        public T setMessage(String message) {
            params.message = message;
            return (T) this;
        }

        public T setMessageRes(int messageRes) {
            params.messageRes = messageRes;
            return (T) this;
        }

        /**
         * Buttons are appended in call order, and that order decides their slot: first positive,
         * second negative, third neutral, then the extra list. The new entry is also left in
         * params.pendingButton. Style must be 0, 1 or 2, or applyButtonStyle throws once the view
         * is built.
         */
        public T addButton(String text, int style, ActionListener listener) {
            if (PatchProxy.isSupport(new Object[]{text, new Integer(style), listener}, this, changeQuickRedirect, false, "2c8484fc7e4374745eea43a73055c349", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, ActionListener.class}, Builder.class)) {
                return (T) PatchProxy.accessDispatch(new Object[]{text, new Integer(style), listener}, this, changeQuickRedirect, false, "2c8484fc7e4374745eea43a73055c349", new Class[]{String.class, Integer.TYPE, ActionListener.class}, Builder.class);
            } else {
                params.pendingButton = new ContentViewManager.ButtonInfo();
                params.pendingButton.setText(text);
                params.pendingButton.setStyle(style);
                params.pendingButton.setListener(listener);
                params.buttons.add(params.pendingButton);
                return (T) this;
            }
        }

        /**
         * Same as the text version, but it stores a string resource id, which is resolved with
         * getText when the buttons are populated.
         */
        public T addButton(int textRes, int style, ActionListener listener) {
            if (PatchProxy.isSupport(new Object[]{new Integer(textRes), new Integer(style), listener}, this, changeQuickRedirect, false, "e1c63b7946d87cd770fd6c7a8c7e3dea", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, ActionListener.class}, Builder.class)) {
                return (T) PatchProxy.accessDispatch(new Object[]{new Integer(textRes), new Integer(style), listener}, this, changeQuickRedirect, false, "e1c63b7946d87cd770fd6c7a8c7e3dea", new Class[]{Integer.TYPE, Integer.TYPE, ActionListener.class}, Builder.class);
            } else {
                params.pendingButton = new ContentViewManager.ButtonInfo();
                params.pendingButton.setTextRes(textRes);
                params.pendingButton.setStyle(style);
                params.pendingButton.setListener(listener);
                params.buttons.add(params.pendingButton);
                return (T) this;
            }
        }

        /**
         * Both delegate to the numbered variants, so those are the only setters that write these
         * two flags.
         */
        public T setCancelable(boolean cancelable) {
            return setCancelable2(cancelable);
        }

        public T setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            return setCanceledOnTouchOutside2(canceledOnTouchOutside);
        }

        public T setCancelable2(boolean cancelable) {
            params.cancelable = cancelable;
            return (T) this;
        }

        public T setCanceledOnTouchOutside2(boolean canceledOnTouchOutside) {
            params.canceledOnTouchOutside = canceledOnTouchOutside;
            return (T) this;
        }

        /**
         * Read by onButtonClick on every button tap.
         */
        public T setDismissOnClick(boolean dismissOnClick) {
            params.dismissOnClick = dismissOnClick;
            return (T) this;
        }

        /**
         * Ignored whenever params.customLayoutRes is non-zero, since setupCustomView then inflates
         * that layout in its place.
         */
        public T setCustomView(View view) {
            params.customView = view;
            return (T) this;
        }

        /**
         * Overriding this lets a subclass builder return its own dialog type. The method's own
         * type parameter T hides the builder's T, and the cast to it is unchecked.
         */
        public <T extends BaseDialog> T createDialog() {
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dfb2fe5a134277594df4c90f0761c67e", 4611686018427387904L, new Class[0], BaseDialog.class) ? (T) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dfb2fe5a134277594df4c90f0761c67e", new Class[0], BaseDialog.class) : (T) new BaseDialog();
        }

        public <T extends BaseDialog> T build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "339857ed1bc5581c74bb916a6c9040d3", 4611686018427387904L, new Class[0], BaseDialog.class)) {
                return (T) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "339857ed1bc5581c74bb916a6c9040d3", new Class[0], BaseDialog.class);
            } else {
                // params is passed by reference, so building twice yields dialogs that share one
                // ContentViewManager and its button list; call show(Context) on the result to
                // display it.
                BaseDialog dialog = createDialog();
                dialog.params = params;
                return (T) dialog;
            }
        }
    }
}
