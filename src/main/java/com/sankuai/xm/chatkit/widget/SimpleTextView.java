/*
 * A plain View that shows text by driving a private TextView that is never added to any parent.
 * The text setters pass their values straight to that helper. The overridden setLayoutParams,
 * setEnabled, layout and onMeasure each call the View version first and then repeat the call on
 * the helper, so the helper's size and state follow this view. onDraw then paints only the helper
 * onto this view's canvas. The helper is built in the three-argument constructor, which the other
 * two reach through this(...), and every method consults PatchProxy around its own body.
 */
package com.sankuai.xm.chatkit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SimpleTextView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Parentless TextView that does the text layout and drawing; it measures, lays out and draws
     * only when the methods below tell it to.
     */
    private TextView mTextViewHelper;

    /**
     * Chains to the two-argument constructor with null attributes. The PatchProxy check here runs
     * after construction has finished and has no return, so a forwarded call adds to the normal
     * setup rather than replacing it.
     */
    public SimpleTextView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "e42cc0015c0a2fa02e91c68c2cce0fe7", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "e42cc0015c0a2fa02e91c68c2cce0fe7", new Class[]{Context.class}, Void.TYPE);
        }
    }

    /**
     * Passes 0 as the default style attribute; as above, the patch check comes after construction
     * and skips nothing.
     */
    public SimpleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "1cc0b94cb994d61bcbbb8cb2c0208912", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "1cc0b94cb994d61bcbbb8cb2c0208912", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public SimpleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "b4d514cbccfc4367121925cca010ba06", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "b4d514cbccfc4367121925cca010ba06", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The helper gets the same attributes and style, so text attributes written on this view
        // in a layout file are read by the TextView.
        mTextViewHelper = new TextView(context, attrs, defStyleAttr);
    }

    /**
     * Only the helper changes; nothing here invalidates or re-measures this view, so the new text
     * shows when this view is next measured and drawn.
     */
    public void setText(CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "da9820512e4ba9b3ee8a85fe1c850d99", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "da9820512e4ba9b3ee8a85fe1c850d99", new Class[]{CharSequence.class}, Void.TYPE);
            return;
        }
        mTextViewHelper.setText(text);
    }

    /**
     * resId names a string resource, which the helper resolves through its own context.
     */
    public void setText(int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "49825aec3d44551721087ad37554fe8d", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "49825aec3d44551721087ad37554fe8d", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        mTextViewHelper.setText(resId);
    }

    /**
     * TextView reads a size given without a unit as scaled pixels; the two-argument form below
     * takes an explicit TypedValue unit.
     */
    public void setTextSize(float size) {
        if (PatchProxy.isSupport(new Object[]{new Float(size)}, this, changeQuickRedirect, false, "bb5e7165b1bd18cfcb304273013a301a", 4611686018427387904L, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(size)}, this, changeQuickRedirect, false, "bb5e7165b1bd18cfcb304273013a301a", new Class[]{Float.TYPE}, Void.TYPE);
            return;
        }
        mTextViewHelper.setTextSize(size);
    }

    public void setTextSize(int unit, float size) {
        if (PatchProxy.isSupport(new Object[]{new Integer(unit), new Float(size)}, this, changeQuickRedirect, false, "6c491f3a8e15770822b3aef932099534", 4611686018427387904L, new Class[]{Integer.TYPE, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(unit), new Float(size)}, this, changeQuickRedirect, false, "6c491f3a8e15770822b3aef932099534", new Class[]{Integer.TYPE, Float.TYPE}, Void.TYPE);
            return;
        }
        mTextViewHelper.setTextSize(unit, size);
    }

    /**
     * Sets one color on the helper, replacing any color state list its attributes gave it.
     */
    public void setTextColor(int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, "86e1e7506a4c3bc71d47db8ec9a65e0f", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, "86e1e7506a4c3bc71d47db8ec9a65e0f", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        mTextViewHelper.setTextColor(color);
    }

    /**
     * The same params object goes to the helper, so both views see the same width and height
     * settings.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, "24c1290a12561b3c1ff38fa989dbed77", 4611686018427387904L, new Class[]{ViewGroup.LayoutParams.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, "24c1290a12561b3c1ff38fa989dbed77", new Class[]{ViewGroup.LayoutParams.class}, Void.TYPE);
            return;
        }
        super.setLayoutParams(params);
        mTextViewHelper.setLayoutParams(params);
    }

    /**
     * Keeps the helper's enabled state equal to this view's, so state-dependent styling from the
     * shared attributes follows this view.
     */
    @Override
    public void setEnabled(boolean isEnabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isEnabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ff8be0085dfa3671580d820dc2503568", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isEnabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ff8be0085dfa3671580d820dc2503568", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.setEnabled(isEnabled);
        mTextViewHelper.setEnabled(isEnabled);
    }

    /**
     * The helper gets this view's box in parent coordinates. onDraw's canvas already starts at
     * this view's top-left, and View.draw does not shift by its own left and top, so only the
     * helper's size matters: layout(10, 20, 110, 70) gives it 100 by 50.
     */
    @Override
    public void layout(int l, int t, int r, int b) {
        if (PatchProxy.isSupport(new Object[]{new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, "815dad31432bc7e484abac631cadfc73", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, "815dad31432bc7e484abac631cadfc73", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.layout(l, t, r, b);
        mTextViewHelper.layout(l, t, r, b);
    }

    /**
     * This view's measured size comes from View's default rule, not from the text: for EXACTLY and
     * AT_MOST specs it takes the spec size, so an AT_MOST 500 spec gives 500 even when the text
     * needs 120. The helper is measured with the same specs so its text layout is ready for layout
     * and draw.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "50292e4844d3b01f6d0f134c539f4153", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "50292e4844d3b01f6d0f134c539f4153", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mTextViewHelper.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "dad50bc5219b09cb3bfce9d24e781cab", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "dad50bc5219b09cb3bfce9d24e781cab", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        // The helper paints its text straight onto this view's canvas, so this view shows what the
        // helper would show in the same box.
        mTextViewHelper.draw(canvas);
    }
}
