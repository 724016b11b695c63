/*
 * A text view that owns a popup of deal action buttons and shows the popup either below itself or
 * above it. The constructor builds the popup once: initPopup calls getDropDownContent, which sets
 * the background for the chosen direction and keeps the button container. setContent then refills
 * that container with buttons built by ButtonFactory, and each button's action calls back into
 * DealListActivity when the context is one. showPopup and dismissPopup toggle both the popup and
 * this view's selected state, and they act only when the context is a FragmentActivity.
 */
package com.sankuai.merchant.food.deal.view;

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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.food.deal.DealListActivity;
import com.sankuai.merchant.food.deal.button.ButtonFactory;
import com.sankuai.merchant.food.deal.data.FoodDealDetail;
import com.sankuai.merchant.food.util.ListUtil;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;
import com.sankuai.merchant.platform.base.component.util.DisplayUtils;

public class DealBtnDropDown extends TextView {
    protected PopupWindow popupWindow;
    protected Context context;
    /**
     * Set to true on every popup dismissal and never reset in this class, so isDismissed reports
     * whether the popup has been dismissed at least once.
     */
    private boolean dismissed = false;
    /**
     * True places the popup below this view and false places it above. Only the boolean
     * constructor can make it false, so views built from XML always drop down.
     */
    private boolean dropDown = true;
    /**
     * Stays null if the inflated root is not a LinearLayout, and in that case setContent adds
     * nothing.
     */
    private LinearLayout dropDownContainer;

    public DealBtnDropDown(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPopup();
    }

    public DealBtnDropDown(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initPopup();
    }

    public DealBtnDropDown(Context context, boolean dropDirection) {
        super(context);
        // This must be set before initPopup, because getDropDownContent reads it while the popup
        // is built to pick the background.
        dropDown = dropDirection;
        this.context = context;
        initPopup();
    }

    public boolean isDismissed() {
        return dismissed;
    }

    private void initPopup() {
        final LinearLayout popContainer = (LinearLayout) LayoutInflater.from(getContext()).inflate(ResIds.LayoutRes.deal_btn_pop_up, null);
        View content = getDropDownContent();
        popContainer.addView(content);
        // The popup wraps its content, so its size follows the buttons that setContent adds later.
        popupWindow = new PopupWindow(popContainer, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

         /* 设置触摸外面时消失 */
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        // With a background drawable set, the PopupWindow can be dismissed by outside touches and
        // the back key on older platform versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(ResIds.ColorRes.biz_transparent)));

        popupWindow.getContentView().setFocusableInTouchMode(true);
        popupWindow.getContentView().setFocusable(true);

        // Whatever dismisses the popup, this clears the selected state through dismissPopup. The
        // popup is no longer showing at that point, so dismiss is not called a second time.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismissPopup();
                dismissed = true;
            }
        });

        // A touch that reaches the container itself, and that no child button consumes, closes the
        // popup. Returning false leaves the event unconsumed.
        popContainer.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismissPopup();
                return false;
            }
        });
    }

    public void dismissPopup() {
        // When the context is not a FragmentActivity, nothing happens, and the selected state is
        // not cleared either.
        if (context instanceof FragmentActivity) {
            setSelected(false);

            // Checking isFinishing avoids dismissing a window that belongs to an activity that is
            // being torn down.
            if (popupWindow != null && popupWindow.isShowing() && !((FragmentActivity) context).isFinishing()) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * This runs from the constructor through initPopup, so an override runs before the subclass's
     * own fields are initialised.
     */
    protected View getDropDownContent() {
        View dropDown = LayoutInflater.from(getContext()).inflate(ResIds.LayoutRes.deal_btn_container, null);
        if (this.dropDown) {
            dropDown.setBackgroundResource(ResIds.DrawableRes.deal_button_pop_bg);
        } else {
            dropDown.setBackgroundResource(ResIds.DrawableRes.deal_btn_pop_bg_up);
        }
        if (dropDown instanceof LinearLayout) {
            dropDownContainer = (LinearLayout) dropDown;
        }
        return dropDown;
    }

    /**
     * Overridden so that it reports whether the popup is visible, not whether this view is.
     */
    @Override
    public boolean isShown() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void showPopup() {
        if (context instanceof FragmentActivity) {

            setSelected(true);

            if (popupWindow != null && !popupWindow.isShowing() && !((FragmentActivity) context).isFinishing()) {
                if (dropDown) {
                    // The -14dp horizontal offset moves the popup left of this view's left edge.
                    popupWindow.showAsDropDown(this, DisplayUtils.dip2px(context, -14f), 0);
                } else {
                    // The popup's top is placed one background-image height above this view's top.
                    // For example, a height of 200px with the view at y=900 puts the popup's
                    // top-left corner at y=700.
                    int height = getPopupHeight();
                    final int[] location = new int[2];
                    getLocationOnScreen(location);

                    popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, location[0], location[1] - height);
                }

            }
        }
    }

    /**
     * Decoding with inJustDecodeBounds reads only the image's dimensions and allocates no pixels.
     * The height comes from the upward background, so it is used only for the above-view
     * placement.
     */
    private int getPopupHeight() {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), ResIds.DrawableRes.deal_btn_pop_bg_up, opts);
        return opts.outHeight;
    }

    /**
     * Nothing changes unless the detail is non-null, has buttons and the container exists. Once
     * those hold, existing children are cleared even when there are four keys or fewer, and then
     * nothing is added. With more than four keys, only the first size-3 keys are placed. For
     * example, six keys: i runs 0..2, so key0 is the top button, key1 a middle one and key2 the
     * bottom one (2 == 6-4). Since size-4 is at least 1, the top and bottom buttons are always
     * different keys.
     */
    public void setContent(FoodDealDetail foodDealDetail) {
        if (foodDealDetail != null
                && !ListUtil.isEmpty(foodDealDetail.getButtons())
                && dropDownContainer != null) {
            if (dropDownContainer.getChildCount() > 0){
                dropDownContainer.removeAllViews();
            }

            if (foodDealDetail.getButtons().size()>4){
                for (int i = 0; i < foodDealDetail.getButtons().size()-4+1; i++) {
                    if(i==0){
                        addTopButton(dropDownContainer, foodDealDetail.getButtons().get(0), foodDealDetail);
                    }else if (i == foodDealDetail.getButtons().size()- 4){
                        addBottomButton(dropDownContainer, foodDealDetail.getButtons().get(i), foodDealDetail);
                    }else{
                        addMiddleButton(dropDownContainer, foodDealDetail.getButtons().get(i), foodDealDetail);
                    }
                }
            }
        }
    }

    /**
     * The first button gets a larger top margin: 23dp when the popup drops down and 16.5dp when it
     * opens upward. It is skipped if ButtonFactory returns null.
     */
    private void addTopButton(LinearLayout dropDown, String btnKey, FoodDealDetail foodDealDetail) {
        Button btn = createButton(btnKey, foodDealDetail);
        if (btn != null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            if (this.dropDown) {
                layoutParams.setMargins(KeyboardUtils.dip2px(15f), KeyboardUtils.dip2px(23f), KeyboardUtils.dip2px(13f), 0);
            } else {
                layoutParams.setMargins(KeyboardUtils.dip2px(15f), KeyboardUtils.dip2px(16.5f), KeyboardUtils.dip2px(13f), 0);
            }
            dropDown.addView(btn, layoutParams);
        }
    }

    /**
     * The last button gets the bottom padding of the popup: 15dp downward and 21.5dp upward.
     */
    private void addBottomButton(LinearLayout dropDown, String btnKey, FoodDealDetail foodDealDetail) {
        Button btn = createButton(btnKey, foodDealDetail);
        if (btn != null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            if (this.dropDown) {
                layoutParams.setMargins(KeyboardUtils.dip2px(15f), KeyboardUtils.dip2px(12.5f), KeyboardUtils.dip2px(13f), KeyboardUtils.dip2px(15f));
            } else {
                layoutParams.setMargins(KeyboardUtils.dip2px(15f), KeyboardUtils.dip2px(12.5f), KeyboardUtils.dip2px(13f), KeyboardUtils.dip2px(21.5f));
            }
            dropDown.addView(btn, layoutParams);
        }
    }

    /**
     * Middle buttons have no bottom margin, so the gap between two buttons is the next button's
     * 12.5dp top margin.
     */
    private void addMiddleButton(LinearLayout dropDown, String btnKey, FoodDealDetail foodDealDetail) {
        Button btn = createButton(btnKey, foodDealDetail);
        if (btn != null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.setMargins(KeyboardUtils.dip2px(15f), KeyboardUtils.dip2px(12.5f), KeyboardUtils.dip2px(13f), 0);
            dropDown.addView(btn, layoutParams);
        }
    }

    public Button createButton(String btnKey, FoodDealDetail foodDealDetail){
        ButtonFactory.ButtonAction action = createButtonAction(btnKey, foodDealDetail);
        // The action may be null when the key is not one that createButtonAction recognises.
        return ButtonFactory.createButton(context,foodDealDetail,btnKey,true,action);
    }

    /**
     * Maps a button key to its callback, and any other key gives null. A null key would make the
     * string switch throw a NullPointerException. Every callback does something only when the
     * context is a DealListActivity.
     */
    private ButtonFactory.ButtonAction createButtonAction(String s, final FoodDealDetail foodDealDetail) {
        ButtonFactory.ButtonAction action = null;
        switch (s){
            case "confirm":
                action = new ButtonFactory.ButtonAction() {
                    @Override
                    public void onAction() {
                        if(context instanceof DealListActivity){
                            ((DealListActivity)context).setReloadEnabled(false);
                        }
                    }
                };
                break;
            case "renewsell":
                action= new ButtonFactory.ButtonAction() {
                    @Override
                    public void onAction() {
                        if(context instanceof DealListActivity){
                            ((DealListActivity)context).renewDeal(foodDealDetail);
                        }
                    }
                };
                break;
            case "offlinecancel":
                action= new ButtonFactory.ButtonAction() {
                    @Override
                    public void onAction() {
                        if(context instanceof DealListActivity){
                            ((DealListActivity)context).cancelDeal(foodDealDetail);
                        }
                    }
                };
                break;
            // These three keys share one action: reloading the deal list.
            case "delete":
            case "mdofflinecancel":
            case "mdofflineapply":
                action= new ButtonFactory.ButtonAction() {
                    @Override
                    public void onAction() {
                        if(context instanceof DealListActivity){
                            ((DealListActivity)context).refreshList();
                        }
                    }
                };
                break;
        }
        return action;
    }
}
