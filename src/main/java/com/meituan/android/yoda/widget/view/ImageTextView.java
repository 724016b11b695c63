/*
 * Draws one line of text with an optional bitmap inserted at a character index, and centres the
 * whole row in the view. setContent sets the text and icon. setText and setIcon both go through
 * splitText, which cuts fullText into leadingText and trailingText at the clamped split index.
 * onMeasure sizes the icon from InputMethodUtils.getTextHeight and adds text width, icon and
 * padding into totalWidth. onDraw then places leading text, icon and trailing text left to right
 * from a centred start, using its own textPaint and a CharDrawer built on the first draw.
 */
package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.IntRange;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.android.yoda.util.CharDrawer;
import com.meituan.android.yoda.util.InputMethodUtils;
import com.meituan.android.yoda.util.ResourceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class ImageTextView extends BaseTextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Text last split by splitText or seeded by init; splitText compares against it to skip
     * unchanged input.
     */
    private String fullText;
    private Bitmap icon;
    private Rect iconBounds;
    /**
     * Gap in pixels on each side of the icon, so totalWidth counts it twice.
     */
    private int iconPadding;
    private RectF iconRect;
    /**
     * Edge length of the square icon. onMeasure sets it and adds 4, and the result is both the
     * drawn icon size and the measured height under AT_MOST or UNSPECIFIED.
     */
    private int iconSize;
    private String leadingText;
    private CharDrawer textDrawer;
    private TextPaint textPaint;
    private Rect textBounds;
    private String trailingText;
    /**
     * Character index where the icon goes. It may exceed the text length, in which case splitText
     * clamps it.
     */
    private int splitIndex;
    /**
     * Width of the whole row as computed in onMeasure; onDraw uses it to centre the row.
     */
    private int totalWidth;

    static {
        PaladinResolver.register("1e32f45246a574391168ebaaa073c400");
    }

    public ImageTextView(Context context) {
        // Delegates to the three-argument constructor, which does all the field setup.
        this(context, null, 0);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "08069f6e961f8bbb7ae2b87a6f5d15fa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "08069f6e961f8bbb7ae2b87a6f5d15fa");
        }
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "909ec610c04deb614d631f6be6e7abba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "909ec610c04deb614d631f6be6e7abba");
        }
    }

    public ImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, Integer.valueOf(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b1a15062e2d66af9a7a3b605699bfff0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b1a15062e2d66af9a7a3b605699bfff0");
            return;
        }
        // These objects are allocated once and reused on every measure and draw.
        this.textBounds = new Rect();
        this.iconBounds = new Rect();
        this.iconRect = new RectF();
        this.splitIndex = 0;
        this.iconPadding = 0;
        // init reads getTextSize() from the superclass, so it must run after super(...).
        init();
    }

    private void init() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "96830242948a67eb29cb08e2e4bb5145", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "96830242948a67eb29cb08e2e4bb5145");
            return;
        }
        // Seeds fullText and trailingText from the current text but leaves leadingText as it is;
        // with splitIndex 0 this matches a split where all of the text trails.
        this.fullText = getText().toString();
        this.trailingText = this.fullText;
        initPaint();
    }

    public void setContent(String text, Bitmap icon2, int splitIndex2, @IntRange int iconPadding2) {
        Object[] objArr = {text, icon2, Integer.valueOf(splitIndex2), Integer.valueOf(iconPadding2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0cad0f4f260a16e615856869b3cf8131", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0cad0f4f260a16e615856869b3cf8131");
            return;
        }
        // setText splits the new text at the old splitIndex first. setIcon then re-splits at
        // splitIndex2, but only when the icon is non-null.
        setText(text);
        setIcon(icon2, splitIndex2, iconPadding2);
        // Requests a new layout so that onMeasure recomputes totalWidth for the new text and icon.
        requestLayout();
    }

    private void setIcon(Bitmap icon2, int splitIndex2, @IntRange int iconPadding2) {
        Object[] objArr = {icon2, Integer.valueOf(splitIndex2), Integer.valueOf(iconPadding2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3507e370357c87b89da581ab89c543f8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3507e370357c87b89da581ab89c543f8");
        } else if (icon2 != null) {
            this.icon = icon2;
            this.iconPadding = iconPadding2;
            this.iconBounds.set(0, 0, icon2.getWidth(), icon2.getHeight());
            splitText(getText().toString(), splitIndex2);
        } else {
            // A null icon is cleared without touching the split: splitIndex2 and iconPadding2 are
            // ignored and the text stays split where it was.
            this.icon = null;
            this.iconBounds.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth;
        Object[] objArr = {Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "25813905040dc8916f078923afe30b5c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "25813905040dc8916f078923afe30b5c");
            return;
        }
        // iconSize comes from InputMethodUtils.getTextHeight for a fixed resource string measured
        // with textPaint, so it does not depend on fullText.
        this.iconSize = InputMethodUtils.getTextHeight(this.textPaint, ResourceUtils.getString(R.string.yoda_verify_common_text1), this.textBounds);
        this.totalWidth = 0;
        if (this.fullText != null) {
            this.totalWidth = (int) (((float) this.totalWidth) + this.textPaint.measureText(this.fullText));
        }
        if (this.icon != null) {
            this.totalWidth += this.iconSize + (this.iconPadding * 2);
        }
        // Both values get 4 extra pixels after the sum, so the icon term in totalWidth used the
        // smaller size. onDraw draws the larger icon, and the 4 added to totalWidth covers the
        // difference. Example: text 120, iconSize 30 and padding 6 give totalWidth 120 + 30 + 12 +
        // 4 = 166 and iconSize 34.
        this.iconSize += 4;
        this.totalWidth += 4;
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST and 0 is UNSPECIFIED. Both take the content
        // width, and only EXACTLY takes the spec size.
        if (modeWidth == Integer.MIN_VALUE || modeWidth == 0) {
            measuredWidth = this.totalWidth;
        } else {
            measuredWidth = sizeWidth;
        }
        // Height follows the same rule: it is iconSize, already raised by 4, unless the height
        // spec is EXACTLY.
        setMeasuredDimension(measuredWidth, (modeHeight == Integer.MIN_VALUE || modeHeight == 0) ? this.iconSize : sizeHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Object[] objArr = {canvas};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9714b05ca31d98800f511bf8b392731b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9714b05ca31d98800f511bf8b392731b");
            return;
        }
        if (this.textDrawer == null) {
            // Created on the first draw with half the height at that moment and then kept, so a
            // later height change does not rebuild it.
            this.textDrawer = new CharDrawer(this.textPaint, ((float) getHeight()) / 2.0f, false);
        }
        // The subtraction binds tighter than >>, so this is (width - totalWidth) / 2 rounded down.
        // Example: width 200 with totalWidth 166 gives 17; width 100 gives -33, so the row starts
        // left of the view.
        float left = (float) (getWidth() - this.totalWidth >> 1);
        if (!TextUtils.isEmpty(this.leadingText)) {
            this.textDrawer.drawText(this.leadingText, left, canvas);
            // Advances past the leading text by its measured width.
            left += this.textPaint.measureText(this.leadingText);
        }
        if (this.icon != null) {
            float left2 = left + ((float) this.iconPadding);
            // The icon square is centred vertically: height 40 with iconSize 34 gives top
            // (40-34)>>1 = 3 and bottom (40+34)>>1 = 37.
            this.iconRect.set(left2, (float) (getHeight() - this.iconSize >> 1), (this.iconSize + left2), (float) (getHeight() + this.iconSize >> 1));
            // iconBounds covers the whole bitmap, so the bitmap is scaled into iconRect; the null
            // Paint draws with default settings.
            canvas.drawBitmap(this.icon, this.iconBounds, this.iconRect, (Paint) null);
            // Moves past the icon and its right-hand padding to where the trailing text begins.
            left = left2 + ((float) (this.iconSize + this.iconPadding));
        }
        if (!TextUtils.isEmpty(this.trailingText)) {
            this.textDrawer.drawText(this.trailingText, left, canvas);
        }
    }

    private void initPaint() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c3a046f0d5523792626d71348e064ca0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c3a046f0d5523792626d71348e064ca0");
        } else if (this.textPaint == null) {
            this.textPaint = new TextPaint();
            this.textPaint.setAntiAlias(true);
            this.textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            this.textPaint.setColor(-16777216);
            this.textPaint.setDither(true);
            this.textPaint.setTextAlign(Paint.Align.LEFT);
            this.textPaint.setTextSize(getTextSize());
        }
    }

    private void splitText(String newText, int splitIndex2) {
        Object[] objArr = {newText, Integer.valueOf(splitIndex2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8f6222efe2fabe11239f12c78d6b3225", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8f6222efe2fabe11239f12c78d6b3225");
            return;
        }
        if (newText == null) {
            // Null is treated as empty text, so the substring calls below never see null.
            newText = "";
        }
        // Recomputes only when there is no fullText yet or the text or the index changed. The null
        // test also covers a call made before init has run.
        if (this.fullText == null || splitIndex2 != this.splitIndex || !newText.equals(this.fullText)) {
            this.splitIndex = splitIndex2;
            this.fullText = newText;
            // Clamps the index to the length: "abc" with splitIndex 5 uses 3, giving leading "abc"
            // and trailing "". A negative index is not clamped and makes substring throw
            // StringIndexOutOfBoundsException.
            int actualSplitIndex = this.splitIndex > this.fullText.length() ? this.fullText.length() : this.splitIndex;
            this.leadingText = this.fullText.substring(0, actualSplitIndex);
            this.trailingText = this.fullText.substring(actualSplitIndex, this.fullText.length());
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        Object[] objArr = {text, type};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fac229f66ed3421f772466e178542903", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fac229f66ed3421f772466e178542903");
            return;
        }
        // The superclass stores the text first; the split is then redone at the current
        // splitIndex, so a plain setText keeps the icon at the same character index.
        super.setText(text, type);
        splitText(text == null ? "" : text.toString(), this.splitIndex);
    }
}
