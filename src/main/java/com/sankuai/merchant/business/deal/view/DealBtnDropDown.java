/*
 * A TextView that owns a PopupWindow of action buttons for one FoodDealDetail, shown either below
 * or above the view. Each constructor builds the popup at once through initPopup, which wraps the
 * button container from getDropDownContent. setContent later fills that container with buttons
 * made by DealButtonFactory, each wired to a DealListActivity callback chosen by its action
 * string. showPopup and dismissPopup switch the view's selected state along with the popup, and
 * the popup's dismiss listener records the close in dismissed. The direction, showBelow, must be
 * known before initPopup runs because it picks the background and margins.
 */
package com.sankuai.merchant.business.deal.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.deal.DealListActivity;
import com.sankuai.merchant.business.deal.button.DealButtonFactory;
import com.sankuai.merchant.business.deal.data.FoodDealDetail;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils;
import com.sankuai.merchant.coremodule.tools.util.DensityUtils;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;

public class DealBtnDropDown extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This class assigns it only in initPopup, and every later show and dismiss reuses that one
     * instance.
     */
    protected PopupWindow popupWindow;
    /**
     * Kept apart from getContext(); showing and dismissing act only when it is a FragmentActivity,
     * and the button callbacks only when it is a DealListActivity.
     */
    protected Context context;
    /**
     * Becomes true when the popup first closes, and nothing in this class sets it back to false,
     * so isDismissed reports whether any close has happened.
     */
    boolean dismissed = false;

    /**
     * Holds the inflated button container when its root is a LinearLayout; setContent does nothing
     * while it is null.
     */
    private LinearLayout contentLayout;
    /**
     * Field initializers run before the constructor bodies, so the two AttributeSet constructors
     * always place the popup below, and only the boolean constructor can choose above.
     */
    private boolean showBelow = true;

    public DealBtnDropDown(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPopup();
    }

    public DealBtnDropDown(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPopup();
    }

    /**
     * showBelow is assigned before initPopup because getDropDownContent reads it to choose the
     * background while the popup is built.
     */
    public DealBtnDropDown(Context context, boolean showBelow) {
        super(context);
        this.showBelow = showBelow;
        this.context = context;
        initPopup();
    }

    public boolean isDismissed() {
        return dismissed;
    }

    private void initPopup() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17300)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 17300);
        } else {
            // The cast below requires deal_btn_pop_up to have a LinearLayout root; otherwise a
            // ClassCastException is thrown while this view is being constructed.
            View bgView = LayoutInflater.from(getContext()).inflate(R.layout.deal_btn_pop_up, null);
            LinearLayout root = (LinearLayout) bgView;
            root.addView(getDropDownContent());
            popupWindow = new PopupWindow(root, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setTouchable(true);
            // Outside touches close the popup. A background drawable is also set, since a
            // PopupWindow without one may ignore outside touches on older Android versions, and
            // the transparent color keeps it from showing.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(com.sankuai.merchant.orders.R.color.biz_transparent)));
            popupWindow.getContentView().setFocusableInTouchMode(true);
            popupWindow.getContentView().setFocusable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                // Each anonymous class declares its own static redirect field, so PatchProxy
                // checks it separately from the outer view's field.
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDismiss() {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17286)) {
                        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 17286);
                        return;
                    }
                    // Reusing dismissPopup clears the selected state whichever way the popup
                    // closed, as long as the context is a FragmentActivity.
                    dismissPopup();
                    dismissed = true;
                }
            });
            root.setOnTouchListener(new OnTouchListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, 17285)) {
                        return (boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, 17285);
                    }
                    // A touch that reaches the root itself closes the popup; returning false
                    // leaves the event unconsumed.
                    dismissPopup();
                    return false;
                }
            });
        }
    }

    public void dismissPopup() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17301)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 17301);
        } else if (context instanceof FragmentActivity) {
            setSelected(false);
            // The selected state is cleared first, but dismiss is skipped when the popup is not
            // showing or the activity is finishing.
            if (popupWindow != null && popupWindow.isShowing() && !((FragmentActivity) context).isFinishing()) {
                popupWindow.dismiss();
            }
        }
    }

    protected View getDropDownContent() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17302)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17302);
        } else {
            // The background is chosen by showBelow: deal_button_pop_bg for below and
            // deal_btn_pop_bg_up for above. getPopupHeight measures the second one.
            View v = LayoutInflater.from(getContext()).inflate(R.layout.deal_btn_container, null);
            if (showBelow) {
                v.setBackgroundResource(R.mipmap.deal_button_pop_bg);
            } else {
                v.setBackgroundResource(R.mipmap.deal_btn_pop_bg_up);
            }
            // A root that is not a LinearLayout is still returned and shown, but contentLayout
            // stays null, so setContent adds nothing.
            if (v instanceof LinearLayout) {
                contentLayout = (LinearLayout) v;
            }
            return v;
        }
    }

    /**
     * Overrides View.isShown so that it reports whether the popup is on screen, not whether this
     * TextView is visible; callers expecting view visibility get the popup state instead.
     */
    @Override
    public boolean isShown() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17303)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17303);
        } else {
            if (popupWindow != null && popupWindow.isShowing()) {
                return true;
            }
            return false;
        }
    }

    public void showPopup() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17304)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 17304);
        } else if (context instanceof FragmentActivity) {
            setSelected(true);
            if (popupWindow != null && !popupWindow.isShowing() && !((FragmentActivity) context).isFinishing()) {
                // The show is posted to this view's message queue, so it runs after the current
                // work on the UI thread rather than during the caller's call.
                post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17284)) {
                            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 17284);
                        } else if (showBelow) {
                            // Anchored under this view and shifted 14dp to the left, with no
                            // vertical offset.
                            popupWindow.showAsDropDown(DealBtnDropDown.this, DensityUtils.dpToPx(context, -14.0F), 0);
                        } else {
                            // place the popup directly above this view
                            int popHeight = getPopupHeight();
                            int[] location = new int[2];
                            DealBtnDropDown.this.getLocationOnScreen(location);
                            // The popup's top edge is the view's screen y minus the background
                            // height: a view at y = 900 with a 240-pixel image puts the popup at y
                            // = 660, level with the view's left edge.
                            popupWindow.showAtLocation(DealBtnDropDown.this, Gravity.NO_GRAVITY, location[0], location[1] - popHeight);
                        }
                    }
                });
            }
        }
    }

    private int getPopupHeight() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17305)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17305);
        } else {
            // inJustDecodeBounds reads only the image size without allocating pixels, so outHeight
            // is the height of the upward background, which showPopup treats as the popup's
            // height.
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getResources(), R.mipmap.deal_btn_pop_bg_up, options);
            return options.outHeight;
        }
    }

    public void setContent(FoodDealDetail detail) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{detail}, this, changeQuickRedirect, false, 17306)) {
            PatchProxy.accessDispatchVoid(new Object[]{detail}, this, changeQuickRedirect, false, 17306);
        } else {
            // Returns with no change for a null detail, an empty button list or a missing
            // container, so the buttons already shown stay in place.
            if (detail == null || CollectionUtils.isEmpty(detail.getButtons()) || contentLayout == null) {
                return;
            }

            // Clearing first stops repeated calls from stacking buttons left over from an earlier
            // detail.
            if (contentLayout.getChildCount() > 0) {
                contentLayout.removeAllViews();
            }

            // Nothing is added unless there are more than four actions. With n actions the loop
            // covers indices 0 to n - 4, so n = 6 gives first = actions[0], middle = actions[1]
            // and last = actions[2], while n = 5 gives only a first and a last.
            if (detail.getButtons().size() > 4) {
                for (int i = 0; i < detail.getButtons().size() - 4 + 1; i ++) {
                    if (i == 0) {
                        addFirstButton(contentLayout, detail.getButtons().get(0), detail);
                    } else if (i == detail.getButtons().size() - 4) {
                        addLastButton(contentLayout, detail.getButtons().get(i), detail);
                    } else {
                        addMiddleButton(contentLayout, detail.getButtons().get(i), detail);
                    }
                }
            }
        }
    }

    private void addFirstButton(LinearLayout contentLayout, String action, FoodDealDetail detail) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{contentLayout, action, detail}, this, changeQuickRedirect, false, 17307)) {
            PatchProxy.accessDispatchVoid(new Object[]{contentLayout, action, detail}, this, changeQuickRedirect, false, 17307);
        } else {
            // A null button is skipped, and the following button keeps its own margins.
            Button button = createButton(action, detail);
            if (button != null) {
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the full container width and the
                // button's natural height.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                // The first button's top margin is 23dp when the popup is below the view and
                // 16.5dp when above; every button gets 15dp on the left and 13dp on the right.
                if (showBelow) {
                    params.setMargins(KeyboardUtils.dpToPx(15), KeyboardUtils.dpToPx(23f), KeyboardUtils.dpToPx(13f), 0);
                } else {
                    params.setMargins(KeyboardUtils.dpToPx(15), KeyboardUtils.dpToPx(16.5f), KeyboardUtils.dpToPx(13f), 0);
                }
                contentLayout.addView(button, params);
            }
        }
    }

    private void addLastButton(LinearLayout contentLayout, String action, FoodDealDetail detail) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{contentLayout, action, detail}, this, changeQuickRedirect, false, 17308)) {
            PatchProxy.accessDispatchVoid(new Object[]{contentLayout, action, detail}, this, changeQuickRedirect, false, 17308);
        } else {
            Button button = createButton(action, detail);
            if (button != null) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                // The last button keeps the 12.5dp top gap of the middle buttons and adds a bottom
                // margin of 15dp below the view or 21.5dp above it.
                if (showBelow) {
                    params.setMargins(KeyboardUtils.dpToPx(15), KeyboardUtils.dpToPx(12.5f), KeyboardUtils.dpToPx(13f), KeyboardUtils.dpToPx(15f));
                } else {
                    params.setMargins(KeyboardUtils.dpToPx(15), KeyboardUtils.dpToPx(12.5f), KeyboardUtils.dpToPx(13f), KeyboardUtils.dpToPx(21.5f));
                }
                contentLayout.addView(button, params);
            }
        }
    }

    private void addMiddleButton(LinearLayout contentLayout, String action, FoodDealDetail detail) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{contentLayout, action, detail}, this, changeQuickRedirect, false, 17309)) {
            PatchProxy.accessDispatchVoid(new Object[]{contentLayout, action, detail}, this, changeQuickRedirect, false, 17309);
        } else {
            Button button = createButton(action, detail);
            if (button != null) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                // Middle buttons get only the 12.5dp gap above and no bottom margin, so the space
                // between buttons comes from top margins alone.
                params.setMargins(KeyboardUtils.dpToPx(15), KeyboardUtils.dpToPx(12.5f), KeyboardUtils.dpToPx(13f), 0);
                contentLayout.addView(button, params);
            }
        }
    }

    public Button createButton(String btnAction, FoodDealDetail detail) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{btnAction, detail}, this, changeQuickRedirect, false, 17310)) {
            return (Button) PatchProxy.accessDispatch(new Object[]{btnAction, detail}, this, changeQuickRedirect, false, 17310);
        } else {
            // The callback is built first so the factory can attach it; the fourth argument is
            // true for every button in this popup.
            DealButtonFactory.ButtonAction action = createButtonAction(btnAction, detail);
            return DealButtonFactory.buildButton(context, detail, btnAction, true, action);
        }
    }

    /**
     * Maps an action string to the callback run for its button. A null string throws
     * NullPointerException at the switch, and any unlisted string yields null, which is passed to
     * the factory as it is.
     */
    private DealButtonFactory.ButtonAction createButtonAction(String action, FoodDealDetail detail) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{action, detail}, this, changeQuickRedirect, false, 17311)) {
            return (DealButtonFactory.ButtonAction) PatchProxy.accessDispatch(new Object[]{action, detail}, this, changeQuickRedirect, false, 17311);
        } else {
            DealButtonFactory.ButtonAction buttonAction = null;
            switch (action) {
                // These three actions share one callback that reloads the list in a
                // DealListActivity; with any other context the callback does nothing.
                case "mdofflinecancel":
                case "delete":
                case "mdofflineapply":
                    buttonAction = new DealButtonFactory.ButtonAction() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAction() {
                            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17290)) {
                                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 17290);
                                return;
                            }
                            if (context instanceof DealListActivity) {
                                ((DealListActivity) context).refreshRecycleView();
                            }
                        }
                    };
                    break;
                // Behaves the same as the case above, but through its own anonymous class with its
                // own redirect field.
                case "backonline":
                    buttonAction = new DealButtonFactory.ButtonAction() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAction() {
                            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17291)) {
                                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 17291);
                                return;
                            }
                            if (context instanceof DealListActivity) {
                                ((DealListActivity) context).refreshRecycleView();
                            }
                        }
                    };
                    break;
                // Hands the captured detail to the activity's startCancelCallback.
                case "offlinecancel":
                    buttonAction = new DealButtonFactory.ButtonAction() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAction() {
                            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17289)) {
                                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 17289);
                                return;
                            }
                            if (context instanceof DealListActivity) {
                                ((DealListActivity) context).startCancelCallback(detail);
                            }
                        }
                    };
                    break;
                // Hands the captured detail to the activity's startReSellCallback.
                case "renewsell":
                    buttonAction = new DealButtonFactory.ButtonAction() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAction() {
                            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17288)) {
                                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 17288);
                                return;
                            }
                            if (context instanceof DealListActivity) {
                                ((DealListActivity) context).startReSellCallback(detail);
                            }
                        }
                    };
                    break;
                // Calls setPageInfoRefresh(false) on the activity instead of reloading the list.
                case "confirm":
                    buttonAction = new DealButtonFactory.ButtonAction() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAction() {
                            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17287)) {
                                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 17287);
                                return;
                            }
                            if (context instanceof DealListActivity) {
                                ((DealListActivity) context).setPageInfoRefresh(false);
                            }
                        }
                    };
                    break;

            }
            return buttonAction;
        }
    }
}
