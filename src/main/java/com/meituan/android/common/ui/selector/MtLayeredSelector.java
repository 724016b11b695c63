/*
 * Stacks a full-size tab selector in a vertical layout, and keeps a PopupWindow and a list of
 * views matched to the tab items by index. The constructor sets the popup height to 400 pixels
 * before setupViews creates the popup; setContentHeight resizes it later. setData accepts input
 * only when the item count equals the view count, then passes the data to the tab selector and
 * keeps the views.
 */
package com.meituan.android.common.ui.selector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class MtLayeredSelector extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    private MtTabSelector tabSelector;
    private PopupWindow popupWindow;
    /**
     * Popup height in pixels; setupViews reads it when it creates the popup.
     */
    private int contentHeight;
    /**
     * Views matched to tab items by index. Only a setData call that passes every check replaces
     * this list.
     */
    private List<View> views;

    public MtLayeredSelector(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "6ea21f7a5d5555ded4d4210e59748e45", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "6ea21f7a5d5555ded4d4210e59748e45", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public MtLayeredSelector(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "b526b2aeddd689188fdfaa2fa0d22fae", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "b526b2aeddd689188fdfaa2fa0d22fae", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public MtLayeredSelector(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "d62930188f75cca10ae0b05cbe307d55", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "d62930188f75cca10ae0b05cbe307d55", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Must be assigned before setupViews, which reads it for the popup height.
        this.contentHeight = 400;
        setupViews();
    }

    private void setupViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "67525cf043d86fbf91cb7c27a712c147", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "67525cf043d86fbf91cb7c27a712c147", new Class[0], Void.TYPE);
            return;
        }
        setOrientation(VERTICAL);
        this.popupWindow = new PopupWindow();
        this.popupWindow.setHeight(contentHeight);
        // Lets the popup receive touch events that land outside its window.
        this.popupWindow.setOutsideTouchable(true);

        this.tabSelector = new MtTabSelector(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The tab selector is the only child and fills this layout.
        addView(this.tabSelector, lp);

    }

    public void setContentHeight(int contentHeight) {
        if (PatchProxy.isSupport(new Object[]{new Integer(contentHeight)}, this, changeQuickRedirect, false, "c0ce4cae7bd4c0a1040fb2a03913809a", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(contentHeight)}, this, changeQuickRedirect, false, "c0ce4cae7bd4c0a1040fb2a03913809a", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.contentHeight = contentHeight;
        // The popup is resized at once, not only when it is next shown.
        this.popupWindow.setHeight(this.contentHeight);
    }

    public void setData(SelectorData sd, List<View> subViews) {
        if (PatchProxy.isSupport(new Object[]{sd, subViews}, this, changeQuickRedirect, false, "09032f56db957dac404e0eedea6a6c85", 4611686018427387904L, new Class[]{SelectorData.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sd, subViews}, this, changeQuickRedirect, false, "09032f56db957dac404e0eedea6a6c85", new Class[]{SelectorData.class, List.class}, Void.TYPE);
            return;
        }
        // Null arguments, null content or null items leave the previous state unchanged.
        if (sd == null || subViews == null) return;
        if (sd.content == null || sd.content.items == null) return;
        // The counts must match so that each tab index has a view; for example, three items need
        // three views. On a mismatch, the call returns without any change.
        if (sd.content.items.size() != subViews.size()) return;
        this.tabSelector.setData(sd);
        // The caller's list is stored by reference, so later changes the caller makes to it show
        // here too.
        this.views = subViews;
    }
}
