/*
 * Draws and drives one radio button: it paints a circle whose fill, border and check glyph follow
 * the checked and disabled flags, and turns taps or label taps into a check. A check goes to the
 * nearest MSCRadioGroup ancestor, found on attach and held weakly, which unchecks the previous
 * selection and fires a change event. A tap can only check a radio; unchecking comes from the
 * group or from the checked prop.
 */
package com.meituan.msc.mmpviews.radio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.extern.MSCEnvHelper;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.mmpviews.icon.MSCIcon;
import com.meituan.msc.mmpviews.shell.MPBaseViewGroup;
import com.meituan.msc.uimanager.UIImplementation;

import java.lang.ref.WeakReference;

import unnamed.ColorParser;
import unnamed.LabelTapEvent;
import unnamed.Logger11;
import unnamed.PixelUtil2;
import unnamed.Recorder2;
import unnamed.ShadowNode;
import unnamed.TouchClickDetector;
import unnamed.ViewTreeUtils;

public class MSCRadio extends MPBaseViewGroup implements Recorder2 {
    static {
        Paladin.c(6112213276553984045L);
    }

    public static final int COLOR_BG = ColorParser.parseColor("#FFFFFF");
    public static final int COLOR_CHECK_MARK = ColorParser.parseColor("#FFFFFF");
    public static final int COLOR_BORDER = ColorParser.parseColor("#E1E1E1");
    public static final int COLOR_CHECKED = ColorParser.parseColor("#09BB07");
    public static final int COLOR_DISABLED_MARK = ColorParser.parseColor("#9A9A9A");
    public static final int COLOR_DISABLED_BG = ColorParser.parseColor("#E1E1E1");
    public static final int ICON_FONT_SIZE = PixelUtil2.dpToPx(14.0);
    public static final int BORDER_WIDTH = PixelUtil2.dpToPx(1.0);

    /**
     * Loaded from the app assets by the first radio constructed and then shared by every later
     * instance.
     */
    public static volatile Typeface iconTypeface = null;

    /**
     * -1 means no custom color, in which case a checked radio is filled with COLOR_CHECKED.
     */
    public int customColor = -1;

    public String value = "";
    public boolean checked = false;
    public boolean disabled = false;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TouchClickDetector touchDetector = new TouchClickDetector();

    /**
     * Starts empty and is filled in onAttachedToWindow; held weakly so a radio does not keep its
     * group alive.
     */
    public WeakReference<MSCRadioGroup> radioGroup = new WeakReference<>(null);
    public boolean blinkEnabled = false;

    public MSCRadio(Context context) {
        super(context);
        if (iconTypeface == null) {
            iconTypeface = Typeface.createFromAsset(MSCEnvHelper.getContext().getAssets(), "fonts/weui.ttf");
        }
        paint.setAntiAlias(true);
        paint.setTypeface(iconTypeface);
        paint.setTextSize(ICON_FONT_SIZE);
        paint.setTextAlign(Paint.Align.CENTER);

        blinkEnabled = context instanceof ReactContext && ((ReactContext) context).getRuntimeDelegate().enablePageBlink();
        if (blinkEnabled) {
            setWillNotDraw(false);
        }
    }

    /**
     * Returns true only when the event was handed to a radio: the container must live in a
     * ReactContext, resolve to a shadow node styled mt-radio-wrapper, and contain an MSCRadio
     * below it.
     */
    public static boolean forwardTouchEvent(MotionEvent ev, MPBaseViewGroup container) {
        if (ev == null || container == null) return false;
        if (!(container.getContext() instanceof ReactContext)) return false;
        UIImplementation uiImplementation = ((ReactContext) container.getContext()).getUIImplementation();
        if (uiImplementation == null) return false;
        ShadowNode containerNode = uiImplementation.resolveShadowNode(container.getId());
        if (containerNode == null) return false;
        // 自定义的 radio-wrapper
        if (!TextUtils.equals(containerNode.getStyleName(), "mt-radio-wrapper")) return false;
        MSCRadio radio = ViewTreeUtils.findDescendant(container, MSCRadio.class);
        if (radio == null) return false;
        radio.onTouchEvent(ev);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (disabled) return false;
        // Only an unchecked radio reacts to a click, so tapping a checked radio leaves it checked;
        // every event is consumed while enabled so later events of the gesture keep arriving here.
        if (!checked && touchDetector.isClick(event)) {
            setChecked(true);
        }
        return true;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        MSCRadioGroup group = ViewTreeUtils.findParent(this, MSCRadioGroup.class);
        if (group == null) return;
        radioGroup = new WeakReference<>(group);
        // Uses setSelectedRadio rather than checkRadio, so a radio checked before attaching
        // registers with the group without firing a change event, including after a
        // setChecked(true) made while the weak reference was empty.
        if (checked) {
            group.setSelectedRadio(this, value);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!(getContext() instanceof ReactContext)) return;
        int iconRadius = (int) (MPRadioShadowNode.ICON_SIZE / 2);
        int color = COLOR_BG;
        int checkColor = COLOR_CHECK_MARK;
        int borderColor = COLOR_BORDER;
        // Disabled overrides the checked colors, so a disabled checked radio shows a gray fill and
        // gray check mark.
        if (checked) {
            color = COLOR_CHECKED;
            if (customColor != -1) color = customColor;
        }
        if (disabled) {
            color = COLOR_DISABLED_BG;
            checkColor = COLOR_DISABLED_MARK;
        }
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(iconRadius, iconRadius, iconRadius, paint);
        if (!checked) {
            paint.setColor(borderColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(BORDER_WIDTH);
            canvas.drawCircle(iconRadius, iconRadius, iconRadius, paint);
        }
        if (checked) {
            // Ascent is negative, so subtracting the midpoint of ascent and descent from the
            // radius puts the glyph's vertical middle on the circle's center.
            float textBaseLine = iconRadius - ((paint.descent() + paint.ascent()) / 2);
            paint.setColor(checkColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawText(MSCIcon.IconType.success_no_circle.code, iconRadius, textBaseLine, paint);
        }
    }

    public void setChecked(boolean checked) {
        // When the group unchecks the previous radio, that call reaches notifyGroup with checked
        // false and returns, so selection never loops back into the group.
        if (this.checked == checked) return;
        this.checked = checked;
        invalidate();
        notifyGroup();
    }

    public void setColor(String color) {
        try {
            int parsedColor = ColorParser.parseColor(color);
            if (customColor == parsedColor) return;
            customColor = parsedColor;
            invalidate();
        } catch (Exception e) {
            Logger11.error("[MSCRadio]", String.format("setColor error[%s]", e));
        }
    }

    public void setDisabled(boolean disabled) {
        if (this.disabled == disabled) return;
        this.disabled = disabled;
        super.setEnabled(!disabled);
    }

    public void setValue(String value) {
        this.value = value;
    }

    private void notifyGroup() {
        if (!checked) return;
        MSCRadioGroup group = radioGroup.get();
        if (group == null) return;
        group.checkRadio(this, value);
    }

    @Override
    public boolean isRecording() {
        return true;
    }

    @Override
    public boolean onFrame(LabelTapEvent event) {
        // A tap on an associated label checks the radio unless disabled; the event counts as
        // handled either way.
        if (disabled) return true;
        setChecked(true);
        return true;
    }
}
