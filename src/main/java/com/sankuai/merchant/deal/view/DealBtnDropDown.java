/*
 * A TextView that owns a PopupWindow listing a deal's extra action buttons. The popup opens either
 * as a drop-down below the view or placed above it. Each constructor builds the popup at once
 * through initPopup, so the direction flag must be set before that call. setContent later fills
 * the popup's button container from a FoodDealDetail, and showPopup and dismissPopup toggle the
 * popup together with the view's selected state. Each button comes from ButtonFactory with a
 * completion listener chosen by its action key, which calls back into a DealListActivity host when
 * there is one.
 */
package com.sankuai.merchant.deal.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.deal.DealListActivity;
import com.sankuai.merchant.deal.data.FoodDealDetail;

import unnamed.ButtonFactory;
import unnamed.CollectionUtils;
import unnamed.DensityUtils;
import unnamed.ScreenUtils;

public class DealBtnDropDown extends TextView {
    public Context context;
    public PopupWindow popupWindow;
    public LinearLayout buttonContainer;
    /**
     * Becomes true once the popup's dismiss listener has run; showPopup does not clear it, so
     * after the first dismissal it stays true.
     */
    public boolean dismissed;
    /**
     * True places the popup below this view with the drop-down background; false places it above
     * with the other image. It also picks the first and last button margins.
     */
    public boolean dropDownBelow = true;

    static {
        Paladin.record(8788925938892368023L);
    }

    public DealBtnDropDown(Context context, AttributeSet attrs) {
        super(context, attrs);
        dismissed = false;
        this.context = context;
        initPopup();
    }

    public DealBtnDropDown(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dismissed = false;
        this.context = context;
        initPopup();
    }

    public DealBtnDropDown(Context context, boolean footer) {
        super(context);
        dismissed = false;
        // Must be assigned before initPopup, which picks the background image from it; the XML
        // constructors keep the default of true.
        dropDownBelow = footer;
        this.context = context;
        initPopup();
    }

    public boolean isDismissed() {
        return dismissed;
    }

    /**
     * Maps a button's action key to the callback run when its action completes; each callback does
     * nothing unless the context is a DealListActivity. Keys not listed get null, which is handed
     * to ButtonFactory as is.
     */
    private ButtonFactory.ButtonListener createClickAction(String text, FoodDealDetail deal) {
        switch (text) {
            case "mdofflineapply":
                return new ButtonFactory.ButtonListener() {
                    @Override
                    public void onComplete() {
                        if (context instanceof DealListActivity) {
                            ((DealListActivity) context).refresh();
                        }
                    }
                };
            case "offlinecancel":
                return new ButtonFactory.ButtonListener() {
                    @Override
                    public void onComplete() {
                        if (context instanceof DealListActivity) {
                            ((DealListActivity) context).cancelOffline(deal);
                        }
                    }
                };
            case "mdofflinecancel":
                return new ButtonFactory.ButtonListener() {
                    @Override
                    public void onComplete() {
                        if (context instanceof DealListActivity) {
                            ((DealListActivity) context).refresh();
                        }
                    }
                };
            case "backonline":
                return new ButtonFactory.ButtonListener() {
                    @Override
                    public void onComplete() {
                        if (context instanceof DealListActivity) {
                            ((DealListActivity) context).refresh();
                        }
                    }
                };
            case "delete":
                return new ButtonFactory.ButtonListener() {
                    @Override
                    public void onComplete() {
                        if (context instanceof DealListActivity) {
                            ((DealListActivity) context).refresh();
                        }
                    }
                };
            case "renewsell":
                return new ButtonFactory.ButtonListener() {
                    @Override
                    public void onComplete() {
                        if (context instanceof DealListActivity) {
                            ((DealListActivity) context).resell(deal);
                        }
                    }
                };
            // Here the host is told not to refresh on its next resume, while the other keys either
            // refresh the list at once or pass the deal to a host method.
            case "confirm":
                return new ButtonFactory.ButtonListener() {
                    @Override
                    public void onComplete() {
                        if (context instanceof DealListActivity) {
                            ((DealListActivity) context).setRefreshOnResume(false);
                        }
                    }
                };
            default:
                return null;
        }
    }

    /**
     * Top button: its top margin is 23dp in drop-down mode and 16.5dp when the popup sits above. A
     * null button from ButtonFactory is skipped, and no view is added.
     */
    private void addFirstButton(LinearLayout container, String text, FoodDealDetail deal) {
        Button btn = createButton(text, deal);
        if (btn == null) {
            return;
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        if (dropDownBelow) {
            lp.setMargins(DensityUtils.dipToPx(15f), DensityUtils.dipToPx(23f), DensityUtils.dipToPx(13f), 0);
        } else {
            lp.setMargins(DensityUtils.dipToPx(15f), DensityUtils.dipToPx(16.5f), DensityUtils.dipToPx(13f), 0);
        }
        container.addView(btn, lp);
    }

    private void addMiddleButton(LinearLayout container, String text, FoodDealDetail deal) {
        Button btn = createButton(text, deal);
        if (btn == null) {
            return;
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.setMargins(DensityUtils.dipToPx(15f), DensityUtils.dipToPx(12.5f), DensityUtils.dipToPx(13f), 0);
        container.addView(btn, lp);
    }

    /**
     * Bottom button: its bottom margin is 15dp below the view or 21.5dp above it, while middle
     * buttons get a 12.5dp top margin and no bottom margin.
     */
    private void addLastButton(LinearLayout container, String text, FoodDealDetail deal) {
        Button btn = createButton(text, deal);
        if (btn == null) {
            return;
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        if (dropDownBelow) {
            lp.setMargins(DensityUtils.dipToPx(15f), DensityUtils.dipToPx(12.5f), DensityUtils.dipToPx(13f), DensityUtils.dipToPx(15f));
        } else {
            lp.setMargins(DensityUtils.dipToPx(15f), DensityUtils.dipToPx(12.5f), DensityUtils.dipToPx(13f), DensityUtils.dipToPx(21.5f));
        }
        container.addView(btn, lp);
    }

    /**
     * Builds the popup once per instance: the inflated wrapper holds the button container from
     * getDropDownContent, and WRAP_CONTENT lets the popup size itself to its buttons.
     */
    private void initPopup() {

        // popup window
        LinearLayout content = (LinearLayout) LayoutInflater.from(getContext()).inflate(Paladin.trace(R.layout.deal_btn_pop_up), null);
        content.addView(getDropDownContent());
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // Together with outside-touchable, a background drawable lets a touch outside the window
        // dismiss it; the color is transparent, so only the content's own background image shows.
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.biz_transparent)));
        popupWindow.getContentView().setFocusableInTouchMode(true);
        popupWindow.getContentView().setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //hide the popup window
            @Override
            public void onDismiss() {
                // Runs after any dismissal, including outside touches, so the view's selected
                // state is cleared here as well; dismissPopup's isShowing check decides whether
                // dismiss is called again.
                dismissPopup();
                dismissed = true;
            }

        });

        // hide the popup window on touch
        content.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Closes the popup on a touch that reaches the container itself, and returns false
                // so the event is not consumed.
                dismissPopup();
                return false;
            }
        });
    }

    // height of the popup background image
    private int getPopupHeight() {
        // Decodes only the image bounds and no pixels, so outHeight gives the background's height
        // cheaply; showPopup uses it to lift the popup above this view.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.mipmap.deal_btn_pop_bg_up, options);
        return options.outHeight;
    }

    // hide the popup window
    public void dismissPopup() {
        // Acts only when hosted by a FragmentActivity. It clears the selected state even if the
        // popup is not showing, and skips dismiss while the activity is finishing.
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        setSelected(false);
        if (popupWindow != null && popupWindow.isShowing() && !((FragmentActivity) context).isFinishing()) {
            popupWindow.dismiss();
        }
    }

    public Button createButton(String text, FoodDealDetail deal) {
        ButtonFactory.ButtonListener listener = createClickAction(text, deal);
        // The returned button may be null, which the three add helpers check before adding it.
        return ButtonFactory.createActionButton(context, deal, text, true, listener);
    }

    public View getDropDownContent() {
        View parent = LayoutInflater.from(getContext()).inflate(Paladin.trace(R.layout.deal_btn_container), null);

        if (dropDownBelow) {
            parent.setBackgroundResource(R.mipmap.deal_button_pop_bg);
        } else {
            parent.setBackgroundResource(R.mipmap.deal_btn_pop_bg_up);
        }

        // buttonContainer is set only when the inflated root is a LinearLayout; otherwise it stays
        // null and setContent adds nothing.
        if (parent instanceof LinearLayout) {
            buttonContainer = (LinearLayout) parent;
        }
        return parent;
    }

    /**
     * Reports whether the popup is showing, not whether this view itself is visible, unlike the
     * inherited View.isShown.
     */
    @Override
    public boolean isShown() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * show popup window
     */
    public void showPopup() {
        // Uses the same FragmentActivity and finishing checks as dismissPopup; the view is marked
        // selected even when the popup is already showing.
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        setSelected(true);
        if (popupWindow != null && !popupWindow.isShowing() && !((FragmentActivity) context).isFinishing()) {
            if (dropDownBelow) {
                // Drop-down mode anchors to this view, shifted 14dp left with no vertical offset.
                popupWindow.showAsDropDown(
                        this,
                        ScreenUtils.dpToPx(context, -14f),
                        0);
            } else {
                // Above mode puts the popup's top at this view's screen top minus the background
                // image height. For example, a view at y=800 with a 300px image puts the popup at
                // y=500, so its bottom meets the view.
                int popupHeight = getPopupHeight();
                int[] location = new int[2];
                getLocationOnScreen(location);
                popupWindow.showAtLocation(this,
                        Gravity.NO_GRAVITY,
                        location[0],
                        location[1] - popupHeight);
            }
        }
    }


    /**
     * Fills the drop-down with buttons when the deal has more than four of them.
     */
    public void setContent(FoodDealDetail item) {
        // A null item or an empty button list returns early and leaves any earlier buttons in
        // place; otherwise the container is cleared first, so repeated calls don't stack buttons.
        if (item == null || CollectionUtils.isEmpty(item.getButtons())) {
            return;
        }
        if (buttonContainer != null) {
            if (buttonContainer.getChildCount() > 0) {
                buttonContainer.removeAllViews();
            }
            int minNum = 4;
            // With four or fewer buttons, the container is left empty after the clear above.
            if (item.getButtons().size() <= minNum) {
                return;
            }
            addChildButton(item, minNum);
        }
    }

    /**
     * Adds size - minNum + 1 buttons from index 0 upward. For 6 buttons and minNum 4, i runs from
     * 0 to 3: index 0 is first, 1 and 2 are middle, and 3 is last. setContent only calls this with
     * more than minNum buttons, so at least a first and a last are always added.
     */
    private void addChildButton(FoodDealDetail item, int minNum) {
        for (int i = 0; i < item.getButtons().size() - minNum + 1; i++) {
            if (i == 0) {
                addFirstButton(buttonContainer, item.getButtons().get(0), item);
            } else if (i == item.getButtons().size() - minNum) {
                addLastButton(buttonContainer, item.getButtons().get(i), item);
            } else {
                addMiddleButton(buttonContainer, item.getButtons().get(i), item);
            }
        }
    }
}
