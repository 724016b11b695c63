/*
 * Draws one checkbox and keeps an enclosing MSCCheckboxGroup in step with it. On attach it finds
 * the nearest group ancestor, holds it weakly and reports its id, value and checked state. After
 * that, value and checked changes are forwarded to the group, and detach removes the entry by view
 * id. A static helper passes touches that land on an "mt-checkbox-wrapper" view to the checkbox
 * inside it.
 */
package com.meituan.msc.mmpviews.switcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.mmpviews.shell.MPBaseViewGroup;
import com.meituan.msc.uimanager.UIImplementation;

import java.lang.ref.WeakReference;

import unnamed.ShadowNode;
import unnamed.LabelTapEvent;
import unnamed.ViewTreeUtils;

public class MSCCheckbox extends MSCSwitch {

    static {
        Paladin.record(-4597812672969160284L);
    }

    public RectF checkRect = new RectF(0f, 0f, 0f, 0f);
    public String value;
    public boolean attached = false;
    /**
     * Weak, so the checkbox does not keep a group alive. It stays empty until onAttachedToWindow
     * finds a group ancestor.
     */
    public WeakReference<MSCCheckboxGroup> group = new WeakReference<>(null);

    public MSCCheckbox(Context context) {
        super(context, true);
    }

    @Override
    public boolean isTouchable() {
        return true;
    }

    @Override
    public boolean handleTap(LabelTapEvent e) {
        // A disabled checkbox still consumes the tap by returning true, but its state does not
        // change.
        if (disabled) {
            return true;
        }

        final boolean checked = !this.checked;
        setChecked(checked);
        // setChecked has already pushed the new state to the group; this call then tells the group
        // that a change happened.
        notifyGroupChanged(checked);
        return true;
    }

    @Override
    public void notifyGroupChanged(boolean checked) {
        MSCCheckboxGroup g = this.group.get();
        if (g == null) {
            return;
        }
        g.onCheckedChanged();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        MSCCheckboxGroup g = ViewTreeUtils.findParent(this, MSCCheckboxGroup.class);
        if (g == null) {
            return;
        }
        attached = true;
        this.group = new WeakReference<>(g);
        // Registering both value and checked here covers props set before attach, because setValue
        // and setChecked only reach the group once attached is true.
        g.setItemValue(getId(), value);
        g.setItemChecked(getId(), this.checked);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MSCCheckboxGroup g = group.get();
        if (g == null) {
            return;
        }
        g.removeItem(getId());
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Example at 3x density (size 69, padding 12): measured 120 by 60 gives startX = (120 - 12
        // - 69) / 2 = 19. For startY, 60 - 69 is clamped to 0, so startY is 0. The box is then
        // drawn from 19,0 to 88,69.
        final float height = getMeasuredHeight();
        final float width = getMeasuredWidth();
        final float size = MPCheckboxShadowNode.CHECKBOX_SIZE;
        final int startX = (int) (Math.max(0f, width - MPCheckboxShadowNode.CHECKBOX_PADDING - size) / 2f);
        final int startY = (int) (Math.max(0f, height - size) / 2f);
        checkRect.set(startX, startY, (int) (startX + size), (int) (startY + size));
        drawCheckbox(canvas, checkRect, startX, startY);
    }

    @Override
    public void setChecked(boolean checked) {
        // Returning early on an unchanged value keeps a repeated prop from reaching the group
        // again.
        if (this.checked == checked) {
            return;
        }
        super.setChecked(checked);
        MSCCheckboxGroup g = group.get();
        if (!attached || g == null) {
            return;
        }
        g.setItemChecked(getId(), checked);
    }

    public void setColor(String color) {
        setSwitchColor(color);
    }

    public void setValue(String value) {
        if (TextUtils.equals(this.value, value)) {
            return;
        }
        this.value = value;
        MSCCheckboxGroup g = group.get();
        if (!attached || g == null) {
            return;
        }
        g.setItemValue(getId(), value);
    }

    /**
     * 接受在 wrapper 上的 touch 事件
     */
    public static boolean dispatchTouchToCheckbox(MotionEvent ev, MPBaseViewGroup wrapper) {
        // Each guard returns false to leave the event with the caller; true means the event was
        // handed to a checkbox.
        if (ev == null || wrapper == null) {
            return false;
        }
        if (!(wrapper.getContext() instanceof ReactContext)) {
            return false;
        }
        final UIImplementation impl = ((ReactContext) wrapper.getContext()).getUIImplementation();
        if (impl == null) {
            return false;
        }
        final ShadowNode sn = impl.resolveShadowNode(wrapper.getId());
        if (sn == null) {
            return false;
        }

        final String type = sn.getStyleName();
        if (!TextUtils.equals(type, "mt-checkbox-wrapper")) {
            return false;
        }

        final MSCCheckbox child = ViewTreeUtils.findDescendant(wrapper, MSCCheckbox.class);
        if (child == null) {
            return false;
        }

        child.onTouchEvent(ev);
        return true;
    }
}
