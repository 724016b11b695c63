package com.sankuai.merchant.coremodule.ui.widget.wheelpickerdialog.pickerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.tools.util.DensityUtils;
import com.sankuai.merchant.coremodule.ui.widget.wheelpickerdialog.PickerItem;

/**
 * Draws each item as centered text. One TextPaint is shared by all items, so every drawItem call
 * sets its size and color again before drawing.
 */
public class PickerView<T> extends BasePickerView<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Layout.Alignment alignment;
    private TextPaint textPaint;

    /**
     * Creates a new empty PickerView
     *
     * @param context the associated context
     */
    public PickerView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "f1cc10ed41f77ce994a2b69e13e9872c", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "f1cc10ed41f77ce994a2b69e13e9872c", new Class[]{Context.class}, Void.TYPE);
        }
    }

    /**
     * Constructor that is called when inflating a PickerView from XML. This is called when a
     * PickerView is being constructed from an XML file, supplying attributes that were specified in
     * the XML file. This version uses a default style of 0, so the only attribute values applied
     * are those in the Context's Theme and the given AttributeSet.
     *
     * @param context the Context the view is running in, through which it can access the current
     * theme, resources, etc.
     * @param attrs the attributes of the XML tag that is inflating the view.
     */
    public PickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "172ef7155fcaf2ba7cf809d7f419e379", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "172ef7155fcaf2ba7cf809d7f419e379", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    /**
     * Perform inflation from XML and apply a class-specific base style from a theme attribute or
     * style resource.
     *
     * @param context the Context the view is running in, through which it can access the current
     *                theme, resources, etc.
     * @param attrs the attributes of the XML tag that is inflating the view.
     * @param defStyle An attribute in the current theme that contains a reference to a style
     * resource that supplies default values for the view. Can be 0 to not look for defaults.
     */
    public PickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "84934a42c4bab8705be0fa6fb340eb43", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "84934a42c4bab8705be0fa6fb340eb43", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            // If the redirect takes this constructor, alignment and textPaint are not set here.
            return;
        }
        this.alignment = Layout.Alignment.ALIGN_CENTER;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.textPaint = new TextPaint(1);
        this.textPaint.setStyle(Paint.Style.FILL);
        // -16777216 is 0xFF000000, opaque black. It is used until updateTextColor sets a color.
        this.textPaint.setColor(-16777216);
    }

    // Linearly interpolates each ARGB channel between the two colors; fraction is clamped to [0, 1].
    public static int evaluateColor(int startValue, int endValue, float fraction) {
        if (PatchProxy.isSupport(new Object[]{new Integer(startValue), new Integer(endValue), new Float(fraction)}, null, changeQuickRedirect, true, "6a2c595723606690b8c89db2520f2009", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Float.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(startValue), new Integer(endValue), new Float(fraction)}, null, changeQuickRedirect, true, "6a2c595723606690b8c89db2520f2009", new Class[]{Integer.TYPE, Integer.TYPE, Float.TYPE}, Integer.TYPE)).intValue();
        }
        if (fraction < 0.0f) {
            fraction = 0.0f;
        }
        if (fraction > 1.0f) {
            fraction = 1.0f;
        }
        int startA = Color.alpha(startValue);
        int startR = Color.red(startValue);
        int startG = Color.green(startValue);
        int startB = Color.blue(startValue);
        // Example: going from 0xFF000000 to 0xFFFFFFFF at fraction 0.5, each color channel is
        // round(127.5) = 128 and alpha stays 255.
        return Color.argb(Math.round((Color.alpha(endValue) - startA) * fraction + startA), Math.round((Color.red(endValue) - startR) * fraction + startR), Math.round((Color.green(endValue) - startG) * fraction + startG), Math.round(fraction * (Color.blue(endValue) - startB) + startB));
    }

    /**
     * Blends selectedTextColor toward textColor by the item's offset from rest. itemSize should be
     * positive; the divisions are in float, so zero gives NaN or infinity rather than an
     * exception.
     */
    private void updateTextColor(int state, int itemSize, float value) {
        if (PatchProxy.isSupport(new Object[]{new Integer(state), new Integer(itemSize), new Float(value)}, this, changeQuickRedirect, false, "4a6ff683d2058dab9cd6eec38cbf32a0", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(state), new Integer(itemSize), new Float(value)}, this, changeQuickRedirect, false, "4a6ff683d2058dab9cd6eec38cbf32a0", new Class[]{Integer.TYPE, Integer.TYPE, Float.TYPE}, Void.TYPE);
            return;
        }
        // Any state other than -1, 0 or 1 keeps the plain textColor.
        int targetColor = config.textColor;
        if (state == -1 || state == 1) {
            // For state -1 or 1, moving in the away direction keeps the plain color. Moving the
            // other way, the color nears selectedTextColor as |value| grows. With itemSize 100 and
            // value 25 the fraction is 0.75, a quarter of the way to selected.
            if ((state == -1 && value < 0.0f) || (state == 1 && value > 0.0f)) {
                targetColor = config.textColor;
            } else {
                targetColor = evaluateColor(config.selectedTextColor, config.textColor, (itemSize - Math.abs(value)) / itemSize);
            }
        } else if (state == 0) {
            // State 0 is fully selected at value 0 and plain at |value| = itemSize. Value 25 of
            // 100 gives fraction 0.25.
            targetColor = evaluateColor(config.selectedTextColor, config.textColor, Math.abs(value) / itemSize);
        }
        this.textPaint.setColor(targetColor);
    }

    @Override
    public void drawItem(Canvas canvas, T content, int index, int state, float value, float transitionY) {
        if (PatchProxy.isSupport(new Object[]{canvas, content, new Integer(index), new Integer(state), new Float(value), new Float(transitionY)}, this, changeQuickRedirect, false, "fad68a294635f9ffa4ce5c9133acd676", 4611686018427387904L, new Class[]{Canvas.class, Object.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas, content, new Integer(index), new Integer(state), new Float(value), new Float(transitionY)}, this, changeQuickRedirect, false, "fad68a294635f9ffa4ce5c9133acd676", new Class[]{Canvas.class, Object.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE);
            return;
        }
        // Size follows the same rule as color. With textSize 14, selectedTextSize 18, itemSize 100
        // and value 25, state 0 draws at 14 + 4 * 75 / 100 = 17 and state -1 draws at 14 + 4 * 25
        // / 100 = 15.
        int textSize = config.textSize;
        int selectTextSize = config.selectedTextSize;
        // PickerItem supplies a CharSequence, so its spans are kept. Other content is drawn via
        // toString, which needs content to be non-null. A null CharSequence draws nothing.
        CharSequence drawText = content instanceof PickerItem ? ((PickerItem) content).getCharSequence() : content.toString();
        if (drawText != null) {
            int itemSize = getItemSize();
            if (state == -1) {
                if (value < 0.0f) {
                    this.textPaint.setTextSize((float) textSize);
                } else {
                    this.textPaint.setTextSize(((((float) (selectTextSize - textSize)) * value) / ((float) itemSize)) + ((float) textSize));
                }
            } else if (state == 0) {
                this.textPaint.setTextSize(((((float) (selectTextSize - textSize)) * (((float) itemSize) - Math.abs(value))) / ((float) itemSize)) + ((float) textSize));
            } else if (state == 1) {
                if (value > 0.0f) {
                    this.textPaint.setTextSize((float) textSize);
                } else {
                    this.textPaint.setTextSize(((((float) (selectTextSize - textSize)) * (-value)) / ((float) itemSize)) + ((float) textSize));
                }
            } else {
                this.textPaint.setTextSize((float) textSize);
            }
            // The layout is 1000dp wide, so lines wrap only past that width. The measured view
            // width is passed as the width for END ellipsizing.
            StaticLayout layout = new StaticLayout(drawText, 0, drawText.length(), this.textPaint, DensityUtils.dp2px(getContext(), 1000.0f), this.alignment, 1.0f, 0.0f, true, TextUtils.TruncateAt.END, getMeasuredWidth());
            // getWidth() is the full 1000dp layout width, not the text width, so this offset is
            // usually negative. With centered alignment the text center still lands mid-item.
            // Example: item width 720 and layout width 2000 give -640, which puts the center at
            // 1000 - 640 = 360.
            float translateX = (((float) getItemWidth()) - layout.getWidth()) / 2.0f;
            float translateY = (getItemHeight() - layout.getHeight()) / 2 + transitionY;
            // The layout measured the text with the size set above. It draws with this same paint,
            // so the color can still be set after the layout is built.
            updateTextColor(state, itemSize, value);
            // save/restore keeps this item's translation from shifting the next item drawn on the
            // canvas.
            canvas.save();
            canvas.translate(translateX, translateY);
            layout.draw(canvas);
            canvas.restore();
        }
    }
}
