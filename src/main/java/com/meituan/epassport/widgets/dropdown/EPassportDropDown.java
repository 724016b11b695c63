/*
 * Implements a text view that opens a full-width popup list below an anchor view. Construction
 * builds the popup once. setData stores a list and, when it is non-empty, binds a fresh
 * DropDownAdapter to the popup's list; show or showPopup posts the display to the view's queue,
 * and dismissPopup or a touch on the popup background closes it. The cancelable flag is shared by
 * the touch handler, the dismiss handler and setCancelable. Showing and dismissing take place only
 * when the context is a FragmentActivity that is not finishing.
 */
package com.meituan.epassport.widgets.dropdown;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.List;

/**
 * T is bounded by SelectableItem, so every item handed to setData and on to the adapter is a
 * SelectableItem.
 */
@SuppressLint("AppCompatCustomView")
public class EPassportDropDown<T extends SelectableItem> extends TextView {
    static {
        com.meituan.android.paladin.b.a("474ab1727d8116e34f7d4b72fdb98c5a");
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    protected OnItemClickListener itemClickListener;
    protected DismissListener dismissListener;
    protected PopupWindow popupWindow;
    /**
     * Holds the list last passed to setData, including null or an empty list; hasData and
     * bindAdapter read it.
     */
    protected List<T> data;
    private DropDownListView listView;
    /**
     * Set to true at construction and changed afterwards only by setCancelable. When false,
     * background touches on the popup layout do not call dismissPopup, the popup is not
     * outside-touchable, and the view is made non-clickable.
     */
    protected boolean cancelable;
    /**
     * Kept from the constructor; dismissPopup and showPopup do nothing unless it is a
     * FragmentActivity.
     */
    protected Context context;

    public EPassportDropDown(Context context) {
        // The shorter constructors chain through this(...) to the three-argument one, so
        // initPopupWindow runs once per instance.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "82dca1f49f931d5cf66cf84e34599664", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "82dca1f49f931d5cf66cf84e34599664");
            return;
        }
    }

    public EPassportDropDown(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "fbd3daee88ddcb2e07d14de26e50369e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "fbd3daee88ddcb2e07d14de26e50369e");
            return;
        }
    }

    public EPassportDropDown(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "48ee8e76c3a7c084b517ebfefa925940", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "48ee8e76c3a7c084b517ebfefa925940");
            return;
        }
        this.cancelable = true;
        this.context = context;
        initPopupWindow();
    }

    private void initPopupWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "301a493a62a1ed174df7daf749a63dc1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "301a493a62a1ed174df7daf749a63dc1");
            return;
        }
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext())
                .inflate(com.meituan.android.paladin.b.a(R.layout.epassport_pop_up_window), null);
        layout.setPadding(0, 0, 0, 0);
        listView = layout.findViewById(R.id.drop_down_list_view);
        // The popup is MATCH_PARENT in both directions; on Android N and later showPopup replaces
        // the height with the space below the anchor.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.epassport_color_transparent)));
        popupWindow.getContentView().setFocusableInTouchMode(true);
        popupWindow.getContentView().setFocusable(true);
        layout.setOnTouchListener(new OnTouchListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (PatchProxy.isSupport(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, "c2ba661091231ad3beab4b7b606f7077", 4611686018427387904L)) {
                    return (boolean) PatchProxy.accessDispatch(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, "c2ba661091231ad3beab4b7b606f7077");
                }
                // Reached for touches that land on the layout itself rather than being taken by
                // the list, such as the empty area below a short list. Returning false leaves the
                // touch unconsumed.
                if (cancelable) {
                    dismissPopup();
                }
                return false;
            }

        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "36e64e10bef135ac759bdab167fd1688", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "36e64e10bef135ac759bdab167fd1688");
                    return;
                }
                // dismissPopup clears the selected state; by now the window is no longer showing,
                // so it does not call dismiss again.
                dismissPopup();
                // Clicks on the view are refused for 200 ms after any dismissal and then restored
                // according to cancelable; with cancelable false the view stays non-clickable.
                setClickable(false);
                if (dismissListener != null) {
                    // The optional listener is told only after the view's own selected and
                    // clickable state has been updated.
                    dismissListener.onDismiss2();
                }
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "08a778e0c6c3e784459a4399073df90e", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "08a778e0c6c3e784459a4399073df90e");
                            return;
                        }
                        // Restored to the clickable state that matches the cancelable setting.
                        setClickable(cancelable);
                    }
                }, 200);
            }

        });
    }

    public void setCancelable(boolean cancelable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "13dfcae63d1bc8d6eda555529e504387", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "13dfcae63d1bc8d6eda555529e504387");
            return;
        }
        // Three settings are kept in step here: the field read by the touch handler, the popup's
        // outside-touch behaviour, and whether this view accepts clicks.
        this.cancelable = cancelable;
        popupWindow.setOutsideTouchable(cancelable);
        setClickable(cancelable);
    }

    /**
     * 供外界调用关闭Popup
     */
    public void dismissPopup() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "71f1867390b8f788630c6256baa8bae2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "71f1867390b8f788630c6256baa8bae2");
            return;
        }
        // With any context other than FragmentActivity this returns at once, without even clearing
        // the selected state.
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        setSelected(false);
        // The popup is left alone while the activity is finishing or when it is not showing, so
        // calling this on a closed popup only clears the selected state.
        if (popupWindow != null && popupWindow.isShowing() && !((FragmentActivity) context).isFinishing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 关闭后监听器
     */
    public interface DismissListener {
        /**
         * Called from the popup's dismiss handler after the view has been deselected and made
         * non-clickable.
         */
        void onDismiss2();
    }

    public void showPopup(final View anchor) {
        if (PatchProxy.isSupport(new Object[]{anchor}, this, changeQuickRedirect, false, "932f16efc3a4f6b08d55c4f19b2df132", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{anchor}, this, changeQuickRedirect, false, "932f16efc3a4f6b08d55c4f19b2df132");
            return;
        }
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        if (anchor == null) {
            return;
        }
        // The view is marked selected before the popup is posted, even if the posted runnable
        // later returns without showing anything.
        setSelected(true);
        if (popupWindow != null && !popupWindow.isShowing() && !((FragmentActivity) context).isFinishing()) {
            // Posting defers showing until the current message is done. The runnable then
            // re-checks the anchor's window token, so an anchor that is not attached to a window
            // gets no popup.
            post(new Runnable() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f6c7acc6d10d0ff7b9811fde2edde30f", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f6c7acc6d10d0ff7b9811fde2edde30f");
                        return;
                    }
                    if (anchor == null || anchor.getWindowToken() == null) {
                        return;
                    }
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        // Before Android N the popup sits under the anchor with a 1 px vertical
                        // offset and keeps its MATCH_PARENT height.
                        popupWindow.showAsDropDown(anchor, 0, 1);
                    } else {
                        Rect rect = new Rect();
                        anchor.getGlobalVisibleRect(rect);
                        // The height is the screen height minus the bottom of the anchor's visible
                        // rect; for example, 1920 - 400 gives a popup 1520 px tall.
                        int height = getResources().getDisplayMetrics().heightPixels - rect.bottom;
                        popupWindow.setHeight(height);
                        int[] location = new int[2];
                        anchor.getLocationOnScreen(location);
                        // The y position is the anchor's top on screen plus its height plus one.
                        // An anchor at y 300 that is 100 px tall puts the popup at y 401, the same
                        // 1 px gap as the older branch.
                        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1] + anchor.getHeight() + 1);
                    }
                }

            });
        }
    }

    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1c1a0f9f8f726c6ccc086313005d70fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1c1a0f9f8f726c6ccc086313005d70fe");
            return;
        }
        // Uses this view itself as the anchor.
        showPopup(this);
    }

    public void setData(List<T> datas) {
        if (PatchProxy.isSupport(new Object[]{datas}, this, changeQuickRedirect, false, "d265f4e094c1ca4df8d6dbcfcafc1c81", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{datas}, this, changeQuickRedirect, false, "d265f4e094c1ca4df8d6dbcfcafc1c81");
            return;
        }
        this.data = datas;
        // A null list is stored but leaves the current adapter in place.
        if (this.data == null) {
            return;
        }
        // An empty list is also stored without rebinding, so the list view keeps any adapter bound
        // earlier while hasData now reports false.
        if (hasData()) {
            bindAdapter();
        }
    }

    public boolean hasData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "37dfc65c17494b8f5c47bc41b1aeef9c", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "37dfc65c17494b8f5c47bc41b1aeef9c");
        }
        // The instanceof test is false for null, so a null list returns false here before the
        // later checks.
        if (!(data instanceof List))
            return false;
        return data != null && !data.isEmpty();
    }

    public void bindAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b84881848ac2ebf4c3770c2bc72d013b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b84881848ac2ebf4c3770c2bc72d013b");
            return;
        }
        // Every call creates a new adapter and passes it this drop-down; the adapter is attached
        // to the list before it receives the data.
        DropDownAdapter adapter = new DropDownAdapter<>(context, this);
        listView.setAdapter(adapter);
        adapter.setData(data);
    }

    public void setOnItemClickListener(EPassportDropDown.OnItemClickListener listener) {
        // The listener is only stored here and nothing in this class calls it; readers get it
        // through getOnItemClickListener.
        this.itemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return itemClickListener;
    }

    /**
     * Item点击回调
     */
    public interface OnItemClickListener<T> {
        /**
         * Receives one item of type T. This T is independent of the class's type parameter, and
         * the stored listener field uses the raw type.
         */
        void OnItemClick(T t);
    }

}
