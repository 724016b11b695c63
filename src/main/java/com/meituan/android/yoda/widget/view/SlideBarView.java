/*
 * Draws a vertical column of short strings anchored near the bottom of the view and reports which
 * one the finger is over. setData stores the list and derives totalHeight and maxWidth. onMeasure
 * uses these two values as the wrap-content size, and onDraw and getItemBounds use them for
 * layout. While a touch is down or moving, onTouchEvent maps its y coordinate to an item through
 * findItemAt and a binary search over getItemBounds, and it calls the listener only when that item
 * changes. A press also tints the background until the gesture ends.
 */
package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.android.yoda.config.ui.UiConfig;
import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.util.ResourceUtils;
import com.meituan.android.yoda.util.InputMethodUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class SlideBarView extends View {

    /**
     * Robust hot-fix hook: each method first asks PatchProxy.isSupport whether this redirect takes
     * over the call, and if so dispatches to it and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Light gray fill drawn behind the items only while a touch is held.
     */
    private static final int backgroundColor          = Color.parseColor("#FFDDDDDD");
    /**
     * Gap left under the item column, converted from dp once when the class is initialized.
     */
    private static final int bottomMargin = ResourceUtils.dpToPxInt(40.0f);

    private TextPaint textPaint;
    /**
     * Height of one row in px, measured from the text "A" in init and used for every item whatever
     * its text.
     */
    private float     textHeight;
    private List<String> items;
    private ResultCallback<String> listener;
    /**
     * Item last reported to the listener in the current gesture; reset to null when the gesture
     * ends, so a new press reports even the same item again.
     */
    private String    selectedItem;
    // top and bottom bounds
    private float[] itemBounds;
    /**
     * Widest item plus half a spacing, in px; setData starts from the value left by earlier calls,
     * so it can only grow.
     */
    private int maxWidth;
    /**
     * n rows of textHeight plus n - 1 gaps of spacing, in px, set by setData.
     */
    private int totalHeight;
    private float spacing; // given in dp, converted to px in init()
    /**
     * True from ACTION_DOWN until the gesture ends; onDraw paints backgroundColor only while it is
     * set.
     */
    private boolean pressed;

    public SlideBarView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "c9d46248a121b10a9c490e92b3baea02", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "c9d46248a121b10a9c490e92b3baea02");
            return;
        }
        // All three constructors set the same defaults before init; spacing must still hold its dp
        // value here because init converts it in place.
        itemBounds = new float[2];
        maxWidth = 0;
        totalHeight = 0;
        spacing = 9.0f;
        pressed = false;
        init();
    }

    public SlideBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "aaf490049cd980f1130ca55377b7bc23", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "aaf490049cd980f1130ca55377b7bc23");
            return;
        }
        itemBounds = new float[2];
        maxWidth = 0;
        totalHeight = 0;
        spacing = 9.0f;
        pressed = false;
        init();
    }

    public SlideBarView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyle}, this, changeQuickRedirect, false, "9d25610f178408f5ea782acfe421bd15", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyle}, this, changeQuickRedirect, false, "9d25610f178408f5ea782acfe421bd15");
            return;
        }
        itemBounds = new float[2];
        maxWidth = 0;
        totalHeight = 0;
        spacing = 9.0f;
        pressed = false;
        init();
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f9b47857eea1c8fb51603aaf9fae09fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f9b47857eea1c8fb51603aaf9fae09fe");
            return;
        }
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(ResourceUtils.spToPx(12.0f));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(UiConfig.getInstance().getTextColor());

        textHeight = InputMethodUtils.getTextHeight(textPaint, "A");
        // Converts in place, so init must run exactly once per instance or the spacing would be
        // scaled twice.
        spacing = ResourceUtils.dpToPx(spacing);
        // setElevation exists only from API 21, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            setElevation(50f);
        }
        // Clickable and focusable so the view takes the whole touch stream.
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * findItemAt reads items, so data should be set before touches arrive with a listener
     * attached.
     */
    @UiThread
    public void setData(@NonNull List<String> items) {
        if (PatchProxy.isSupport(new Object[]{items}, this, changeQuickRedirect, false, "b0903068fb71e0b0c1f5a0f6823bd6cb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, changeQuickRedirect, false, "b0903068fb71e0b0c1f5a0f6823bd6cb");
            return;
        }
        this.items = items;
        // Example: 3 items, textHeight 14 px and spacing 18 px give 3 * 14 + 2 * 18 = 78 px; the
        // cast drops any fraction.
        totalHeight = (int) (this.items.size() * textHeight + (this.items.size() - 1) * spacing);
        for (String item : this.items) {
            // Adds half a spacing of horizontal padding to each measured width.
            float text_w = textPaint.measureText(item) + spacing / 2;
            if (text_w > maxWidth) {
                maxWidth = (int) text_w;
            }
        }
        // The content size depends on the new data, so a new measure pass is requested.
        requestLayout();
    }

    /**
     * Returns this so calls can be chained; with no listener, touches fall through to the default
     * View handling.
     */
    public SlideBarView setOnSlideListener(ResultCallback<String> listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, "b9d8ead6b6b2554bc64d3f630ae6c9c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, "b9d8ead6b6b2554bc64d3f630ae6c9c1");
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth;
        int measuredHeight;

        // Wrap-content or unconstrained width uses maxWidth; an exact spec size is taken as given.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            measuredWidth = maxWidth;
        } else {
            measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        }

        // Height follows the same rule, with totalHeight as the content size.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            measuredHeight = totalHeight;
        } else {
            measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "a4061adc7b3a7f5ea866cf0ce8ca3021", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "a4061adc7b3a7f5ea866cf0ce8ca3021");
            return;
        }
        // Nothing to draw until setData has run.
        if (items == null) {
            return;
        }
        if (pressed) {
            canvas.drawColor(backgroundColor);
        }
        // Rows are anchored to the bottom: the block starts totalHeight plus bottomMargin above
        // the bottom edge, whatever the view height.
        float y = getHeight() - totalHeight - bottomMargin;
        for (int i = 0; i < items.size(); i++) {
            // One extra gap comes before the first row, so the last baseline lands one spacing
            // below the bottomMargin line. Example: height 500, totalHeight 78, bottomMargin 80,
            // textHeight 14 and spacing 18 give a start of 342 and baselines at 374, 406 and 438,
            // which is 500 - 80 + 18.
            if (i == 0) {
                y += spacing;
            }
            // drawText takes a baseline, so y moves down one row height before drawing.
            y += textHeight;
            // The paint uses Align.CENTER, so the text is centered on maxWidth / 2, not on the
            // measured view width.
            canvas.drawText(items.get(i), maxWidth / 2, y, textPaint);
            y += spacing;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "6bc466600e5d113d02944bac4843a62b", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "6bc466600e5d113d02944bac4843a62b");
        }
        if (listener == null) {
            return super.onTouchEvent(event);
        }
        // Down and move both look up the item under the finger, so sliding across the rows reports
        // each new row once.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                pressed = true;
                // Redraw so onDraw shows the pressed background.
                postInvalidate();
            }
            String item = findItemAt(event.getY());
            // No callback while the finger stays on the same item, or when y falls outside every
            // band.
            if (item != null && !item.equals(selectedItem)) {
                selectedItem = item;
                listener.onResult(item);
            }
        } else {
            // Up, cancel and any other action end the gesture by clearing the selection and the
            // background.
            selectedItem = null;
            pressed = false;
            postInvalidate();
        }
        // Consuming every event keeps the move and up events coming to this view.
        return true;
    }

    private String findItemAt(float y) {
        if (PatchProxy.isSupport(new Object[]{new Float(y)}, this, changeQuickRedirect, false, "e86e8f4f77f7dbb3a9c5a6ca52fcf04c", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Float(y)}, this, changeQuickRedirect, false, "e86e8f4f77f7dbb3a9c5a6ca52fcf04c");
        }
        // Searches all indices; on an empty list end is -1 and the result is null.
        return binarySearchItem(y, 0, items.size() - 1);
    }

    /**
     * Recursive binary search that relies on getItemBounds giving bands that move down as the
     * index rises. A y exactly on a shared edge matches whichever band is checked first.
     */
    private String binarySearchItem(float y, int start, int end) {
        if (PatchProxy.isSupport(new Object[]{new Float(y), new Integer(start), new Integer(end)}, this, changeQuickRedirect, false, "0b6f5605e13c4b01bcfc8cdf6333c227", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Float(y), new Integer(start), new Integer(end)}, this, changeQuickRedirect, false, "0b6f5605e13c4b01bcfc8cdf6333c227");
        }
        if (end < start) {
            return null;
        }
        int mid = (start + end) / 2;
        // bounds is the shared itemBounds array, so both values are read here before a recursive
        // call overwrites them.
        float[] bounds = getItemBounds(mid);
        if (y < bounds[0]) {
            return binarySearchItem(y, start, mid - 1);
        } else if (y > bounds[1]) {
            return binarySearchItem(y, mid + 1, end);
        } else {
            return items.get(mid);
        }
    }

    /**
     * Fills the shared itemBounds array, so the result is valid only until the next call. Band
     * edges fall halfway through the gaps. With the numbers from onDraw, item 0 spans 0 to 383,
     * item 1 spans 383 to 415 and item 2, the last, spans 415 to 500, so with whole-pixel spacing
     * the bands touch.
     */
    private float[] getItemBounds(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "1e3f522c7d27a589cf0a71cacbb04d33", 4611686018427387904L)) {
            return (float[]) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "1e3f522c7d27a589cf0a71cacbb04d33");
        }
        // Item 0 reaches up to the top of the view, so touches above the column select it.
        if (i == 0) {
            itemBounds[0] = 0;
            itemBounds[1] = getHeight() - totalHeight - bottomMargin + textHeight + spacing + spacing / 2;
        } else {
            // The int cast truncates the half-gap offset, e.g. (int) (1.5 * 18) = 27.
            itemBounds[0] = getHeight() - totalHeight - bottomMargin + i * textHeight + (int) ((i + 0.5) * spacing);
            if (i == items.size() - 1) {
                // The last item reaches the bottom edge and so also covers bottomMargin.
                itemBounds[1] = getHeight();
            } else {
                itemBounds[1] = itemBounds[0] + textHeight + spacing;
            }
        }
        return itemBounds;
    }
}
