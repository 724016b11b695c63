/*
 * Base TextView that owns a full-screen PopupWindow, opened below this view, whose body comes from
 * a subclass's getDropDownContent. The three-argument constructor builds the popup once, so
 * getDropDownContent runs while the subclass is still being constructed. showPopup and
 * dismissPopup switch the selected state and open or close the window. The cancelable flag, shared
 * by the touch listener and setCancelable, decides whether touches around the content close it.
 * Most methods first let PatchProxy take the call; when it does, the rest of the body is skipped.
 */
package com.sankuai.merchant.coremodule.ui.widget.dropdown;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;

public abstract class MTDropDown extends TextView {

    /**
     * Patch hook passed to each PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept from construction; dismissPopup and showPopup act only when it is a FragmentActivity.
     */
    protected Context context;
    protected PopupWindow popupWindow;
    /**
     * When true, touches on the popup's container close it; set to true in the constructor and
     * changed afterwards only through setCancelable.
     */
    protected boolean cancelable;

    public MTDropDown(Context context) {
        // Chains to the three-argument constructor, so the popup is already built before the patch
        // check below runs.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "10198422bed2be838eb4084df67fab70", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "10198422bed2be838eb4084df67fab70", new Class[]{Context.class}, Void.TYPE);
            return;
        }
    }

    public MTDropDown(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "85146d4845b57935ee340ac4ae146347", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "85146d4845b57935ee340ac4ae146347", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
    }

    public MTDropDown(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "504b1422c75bc19f7377a552e49ec67e", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "504b1422c75bc19f7377a552e49ec67e", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // cancelable and context are set before initPopupWindow. That method calls the abstract
        // getDropDownContent, so a subclass sees this call before its own constructor body and
        // field initializers run.
        cancelable = true;
        this.context = context;
        initPopupWindow();
    }

    private void initPopupWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "91edc010081a4fd0066998d87f28fa21", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "91edc010081a4fd0066998d87f28fa21", new Class[0], Void.TYPE);
            return;
        }
        // Inflated with no parent, so the layout root's params are not applied; the subclass
        // content is appended as a child of this container.
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.pop_up_window, null);
        contentView.addView(getDropDownContent());
        // The window fills the screen in both directions; on Android N and later showPopup resets
        // its height to the space below this view.
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A transparent background lets whatever lies behind the part of the full-size window not
        // covered by content stay visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.biz_transparent)));
        popupWindow.getContentView().setFocusableInTouchMode(true);
        popupWindow.getContentView().setFocusable(true);

        // Touches that reach the container itself, not consumed by the subclass content, close the
        // popup when cancelable; returning false leaves the event unconsumed.
        contentView.setOnTouchListener(
                new View.OnTouchListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, "daa46f5b3925d740aaef47e53b416c34", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
                            return (boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, "daa46f5b3925d740aaef47e53b416c34", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                        }
                        if (cancelable) {
                            dismissPopup();
                        }
                        return false;
                    }
                }
        );
    }

    /**
     * Supplies the view placed inside the popup container; called once from the constructor,
     * before the subclass's constructor body.
     */
    public abstract View getDropDownContent();

    public void setCancelable(boolean cancelable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "842a08f13f053074b814e9ead311ef6e", 4611686018427387904L, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "842a08f13f053074b814e9ead311ef6e", new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        // Besides the flag read by the touch listener, this sets whether outside touches are
        // delivered and whether this view is clickable, so a non-cancelable dropdown also stops
        // taking clicks on the view.
        this.cancelable = cancelable;
        popupWindow.setOutsideTouchable(cancelable);
        setClickable(cancelable);
    }

    public void dismissPopup() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3939249544beac19cd0ef3681cef7789", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3939249544beac19cd0ef3681cef7789", new Class[0], Void.TYPE);
            return;
        }
        // Without a FragmentActivity the method returns before clearing the selected state.
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        setSelected(false);
        // Dismisses only when the window is showing and the activity is not finishing; the
        // selected state above is cleared either way.
        if (popupWindow != null && (popupWindow.isShowing()) && !((FragmentActivity) context).isFinishing()) {
            popupWindow.dismiss();
        }
    }

    public void showPopup() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "80f3336a79737afda0c9cbcd46244962", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "80f3336a79737afda0c9cbcd46244962", new Class[0], Void.TYPE);
            return;
        }
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        // The selected state is set at once, although the window opens later inside the posted
        // runnable.
        setSelected(true);
        if (popupWindow != null && !popupWindow.isShowing() && !((FragmentActivity) context).isFinishing()) {
            // Posting runs the positioning on the view's message queue after the current UI work,
            // so the size and screen location read below are taken at that later point.
            post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8de52055ece71fbeb1d2507236e601e8", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8de52055ece71fbeb1d2507236e601e8", new Class[0], Void.TYPE);
                        return;
                    }
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        // Below N the window opens directly under this view, shifted down by 1
                        // pixel.
                        popupWindow.showAsDropDown(MTDropDown.this, 0, 1);
                    } else {
                        // 适配 android N
                        Rect rect = new Rect();
                        getGlobalVisibleRect(rect);
                        int screenHeight = getResources().getDisplayMetrics().heightPixels;
                        // Popup height is the screen height minus the bottom of this view's
                        // visible rectangle, e.g. a 1920-pixel screen and a bottom edge at 300
                        // give a 1620-pixel popup.
                        int availableHeight = screenHeight - rect.bottom;
                        popupWindow.setHeight(availableHeight);
                        int[] location = new int[2];
                        getLocationOnScreen(location);
                        // The y offset is the view's top on screen plus its height plus 1, e.g.
                        // top 200 and height 100 place the popup at 301, one pixel below the view.
                        popupWindow.showAtLocation(MTDropDown.this, Gravity.NO_GRAVITY, 0, location[1] + getHeight() + 1);
                    }
                }
            });
        }
    }

    /**
     * Called once an item is chosen: the popup closes, and a subclass then shows the chosen
     * item's name in this view.
     */
    public void showSelectedName() {
        dismissPopup();
    }

    /** Called when the choice is cleared: the popup closes, and a subclass shows its default title. */
    public void showDefaultTitle() {
        dismissPopup();
    }
}
