/*
 * Edit field that draws its own bottom line instead of the platform background, and recolors that
 * line and its text by focus, error state and emptiness. initAttributes reads from XML attributes
 * the colors, the line offset, a cursor drawable and the initial error flag. setErrorState and
 * onFocusChanged both call updateColors. updateColors stores the chosen line and text colors in
 * fields and invalidates the view. onDraw then applies those colors, substitutes fixed ones while
 * the text is empty, and draws the line.
 */
package com.sankuai.merchant.baseui.basedialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.aspectj.ExceptionReporter;
import com.sankuai.merchant.R;

import java.lang.reflect.Field;

public class MerchantEditText extends AppCompatEditText {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int clickLineColor;
    /**
     * Line color chosen by updateColors and applied in onDraw.
     */
    private int currentLineColor;
    private int unclickLineColor;
    private int errorLineColor;
    /**
     * Offset in pixels from the bottom edge up to the line. The default of 0 puts the line on the
     * bottom edge.
     */
    private int linePosition;
    private int cursorRes;
    private Paint linePaint;
    /**
     * Last value set from XML or by setErrorState. onFocusChanged passes it to updateColors, so an
     * unfocused field in error shows the error colors again.
     */
    private boolean errorState;

    /**
     * 当前输入框文字颜色
     */
    private int currentTextColor;
    private int normalTextColor;
    public MerchantEditText(Context context) {
        // The two-argument constructor already runs initAttributes. The redirect check below
        // therefore comes after initialisation.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "7e92332cb13092df2560802db3b742c7", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "7e92332cb13092df2560802db3b742c7", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public MerchantEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "9fc0cfbdbf5f86e3531bad335da750ba", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "9fc0cfbdbf5f86e3531bad335da750ba", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            initAttributes(context, attrs);
        }
    }

    public MerchantEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "470e3f831aeb05054bc0abff768a7a05", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "470e3f831aeb05054bc0abff768a7a05", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            initAttributes(context, attrs);
        }
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "0c8f90fff93bd10b73b51965ec08214e", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "0c8f90fff93bd10b73b51965ec08214e", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        // Each color falls back to a resource color when its attribute is missing. The styled
        // array is recycled at the end of this method, after the last read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MerchantEditText);
        int defaultClickLineColor = context.getResources().getColor(R.color.color_3DC6B6);
        int defaultunclickLineColor = context.getResources().getColor(R.color.color_3DC6B6);
        int defalultErrorLineColor = context.getResources().getColor(R.color.color_FF6161);
        normalTextColor = context.getResources().getColor(R.color.color_333333);
        clickLineColor = typedArray.getColor(R.styleable.MerchantEditText_lineColor_click, defaultClickLineColor);
        unclickLineColor = typedArray.getColor(R.styleable.MerchantEditText_lineColor_unclick, defaultunclickLineColor);
        errorLineColor = typedArray.getColor(R.styleable.MerchantEditText_lineColor_error, defalultErrorLineColor);
        linePosition = typedArray.getInteger(R.styleable.MerchantEditText_editLinePosition, 0);
        cursorRes = typedArray.getResourceId(R.styleable.MerchantEditText_cursor, R.drawable.cursor_merchantedittext);
        errorState = typedArray.getBoolean(R.styleable.MerchantEditText_lineErrorState, false);
        currentTextColor = typedArray.getResourceId(R.styleable.MerchantEditText_merchantEditTextColor, normalTextColor);
        linePaint = new Paint();
        // Line thickness comes from a dimension resource, converted to pixels.
        linePaint.setStrokeWidth(getResources().getDimension(R.dimen.dp_2));
        linePaint.setColor(unclickLineColor);
        currentTextColor = normalTextColor;
        setTextColor(currentTextColor);
        // The cursor drawable is applied by writing TextView's private mCursorDrawableRes field
        // through reflection. If the field is missing or cannot be set, the exception is reported
        // and printed, and the default cursor stays.
        try {
            // 得到成员变量
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            //设置访问权限
            field.setAccessible(true);
            //把光标资源设置为cursorRes
            field.set(this, cursorRes);
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            e.printStackTrace();
        }
        // Removing the background drops the platform's own underline, so only the line drawn in
        // onDraw is visible.
        setBackground(null);
        typedArray.recycle();
    }

    /**
     * Clearing the error is treated as focused. For example, setErrorState(true) gives
     * focused=false and error=true, so both line and text use errorLineColor. setErrorState(false)
     * gives focused=true, so the line uses clickLineColor and the text uses normalTextColor.
     */
    public void setErrorState(boolean errorState) {
        boolean focused = false;
        if (PatchProxy.isSupport(new Object[]{new Byte(errorState ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7743bdabbf4ec89d656982b4c16a8a66", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(errorState ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7743bdabbf4ec89d656982b4c16a8a66", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.errorState = errorState;
        if (!errorState) {
            focused = true;
        }
        updateColors(focused, errorState);
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (PatchProxy.isSupport(new Object[]{new Byte(focused ? (byte) 1 : (byte) 0), new Integer(direction), previouslyFocusedRect}, this, changeQuickRedirect, false, "b4277c00c3510d58beeda029ca940f62", 4611686018427387904L, new Class[]{Boolean.TYPE, Integer.TYPE, Rect.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(focused ? (byte) 1 : (byte) 0), new Integer(direction), previouslyFocusedRect}, this, changeQuickRedirect, false, "b4277c00c3510d58beeda029ca940f62", new Class[]{Boolean.TYPE, Integer.TYPE, Rect.class}, Void.TYPE);
            return;
        }
        // super runs first so the base class handles the focus change. Colors then follow the new
        // focus together with the stored error flag.
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateColors(focused, errorState);
    }

    /**
     * Focus takes priority over error: a focused field shows clickLineColor and normal text even
     * while errorState is true. This works because only the local error parameter is cleared, not
     * the field. Unfocused with an error gives errorLineColor for both line and text; unfocused
     * without an error gives a white line. Only fields change here, and invalidate makes onDraw
     * apply them.
     */
    private void updateColors(boolean focused, boolean error) {
        if (PatchProxy.isSupport(new Object[]{new Byte(focused ? (byte) 1 : (byte) 0), new Byte(error ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6aeae26f5033af62758095920249be23", 4611686018427387904L, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(focused ? (byte) 1 : (byte) 0), new Byte(error ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6aeae26f5033af62758095920249be23", new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (focused) {
            error = false;
            currentLineColor = clickLineColor;
        } else if (error) {
            currentLineColor = errorLineColor;
        } else {
            currentLineColor = getResources().getColor(R.color.color_FFFFFF);
        }
        if (error) {
            currentTextColor = errorLineColor;
        } else {
            currentTextColor = normalTextColor;
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "3fe253bf583e242059d55171cce8ec8c", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "3fe253bf583e242059d55171cce8ec8c", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        super.onDraw(canvas);
        // An empty field always gets clickLineColor and normal text. Because the fields themselves
        // are overwritten, those colors remain after text is typed until updateColors runs again.
        currentLineColor = TextUtils.isEmpty(getText().toString()) ? clickLineColor : currentLineColor;
        currentTextColor = TextUtils.isEmpty(getText().toString()) ? normalTextColor : currentTextColor;
        linePaint.setColor(currentLineColor);
        setTextColor(currentTextColor);
        int scrollX = getScrollX();
        int width = getMeasuredWidth();
        // y is the measured height minus linePosition; for example, a height of 120 and an offset
        // of 6 put the line at 114. The canvas is translated by the scroll offset, so ending at
        // scrollX + width keeps the line reaching the visible right edge when text scrolls
        // sideways.
        canvas.drawLine(0, getMeasuredHeight() - linePosition, scrollX + width, getMeasuredHeight() - linePosition, linePaint);
    }
}
