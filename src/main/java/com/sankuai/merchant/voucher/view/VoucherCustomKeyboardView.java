/*
 * Draws a keyboard view that paints an extra drawable and a centered label over every key whose
 * first code is -500, on top of the standard rendering from KeyboardView. onDraw lets the
 * superclass draw all keys, then for each matching key calls drawKeyIcon to fill the key's
 * rectangle with the drawable and drawKeyLabel to draw its text. The paint and the bounds
 * rectangle are fields created in the constructors and reused on every draw. Each method first
 * asks PatchProxy whether to dispatch the call elsewhere and, if it does, skips its own body.
 */
package com.sankuai.merchant.voucher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.lang.reflect.Field;

public class VoucherCustomKeyboardView extends KeyboardView {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Reused for every label draw; drawKeyLabel sets color, anti-aliasing, alignment, typeface and
     * size on it again before each use, so earlier settings never leak into a label.
     */
    public Paint labelPaint;
    /**
     * Receives the measured label bounds. If measuring fails, it keeps its previous value, which
     * starts as an empty rect of height 0.
     */
    public Rect textBounds;

    static {
        a.c(8108295739795484597L);
    }

    public VoucherCustomKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15281008)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15281008);
        } else {
            textBounds = new Rect(); // 初始化 textBounds
            labelPaint = new Paint();
        }
    }

    public VoucherCustomKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, new Integer(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5589845)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5589845);
        } else {
            textBounds = new Rect(); // 初始化 textBounds
            labelPaint = new Paint();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Object[] objArr = {canvas};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15479141)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15479141);
            return;
        }
        // The superclass draws every key first, so the drawable and label below paint over its
        // output for the matching keys.
        super.onDraw(canvas);
        if (getKeyboard() == null) {
            return;
        }

        // 遍历所有按键
        for (Keyboard.Key key : getKeyboard().getKeys()) {
            // Only the first code of each key is compared, so a key that lists -500 later in its
            // codes array is drawn normally.
            if (key.codes[0] == -500) { // 键盘完成按钮的 keyCode 是 -500
                // 绘制自定义背景
                int completeBgResId = a.d(R.drawable.voucher_keyboard_complete_new);
                drawKeyIcon(completeBgResId, canvas, key);
                // 绘制键盘完成文字
                drawKeyLabel(canvas, key);
            }
        }
    }

    private void drawKeyIcon(int completeBgResId, Canvas canvas, Keyboard.Key key) {
        Object[] objArr = {Integer.valueOf(completeBgResId), canvas, key};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9927400)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9927400);
            return;
        }
        // A drawable is fetched on each call, and its state and bounds are set for this key before
        // drawing.
        Drawable drawable = getResources().getDrawable(completeBgResId);

        int[] state = key.getCurrentDrawableState();
        // The key's pressed or normal state is passed on so a state-list drawable can react to
        // touch. When called from onDraw, the first code is -500, so this branch always runs.
        if (key.codes[0] != 0) {
            drawable.setState(state);
        }

        int x = key.x;
        int y = key.y;
        // The bounds match the key's rectangle: a key at (0, 300) sized 200 by 120 is covered from
        // (0, 300) to (200, 420).
        drawable.setBounds(x, y, x + key.width, y + key.height);
        drawable.draw(canvas);
    }

    private void drawKeyLabel(Canvas canvas, Keyboard.Key key) {
        Object[] objArr = {canvas, key};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11703024)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11703024);
            return;
        }
        labelPaint.setColor(getResources().getColor(R.color.color_222333));
        labelPaint.setAntiAlias(true);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTypeface(Typeface.DEFAULT);
        CharSequence label = key.label;
        if (label != null) {
            String labelStr = label.toString();
            try {
                // The text size is read by reflection from KeyboardView's private mLabelTextSize
                // so the label matches the other keys. Any failure is swallowed, which leaves the
                // paint's previous size and textBounds' previous value in place.
                Field labelTextSize = KeyboardView.class.getDeclaredField("mLabelTextSize");
                labelTextSize.setAccessible(true);
                int labelSize = labelTextSize.getInt(this);
                labelPaint.setTextSize(labelSize);
                labelPaint.getTextBounds(labelStr, 0, labelStr.length(), textBounds);
            } catch (Exception ignored) {
            }
            // CENTER alignment puts the text's middle at x. Because y is the baseline, it is
            // lowered by half the text height to sit the glyphs near the key's middle: y 300,
            // height 120 and text height 30 give 300 + 60 + 15 = 375.
            int x = key.x + (key.width / 2);
            int y = key.y + (key.height / 2) + (textBounds.height() / 2);
            canvas.drawText(labelStr, x, y, labelPaint);
        }
    }

}
