/*
 * Custom view that measures and draws a vertical list of menu entries of three kinds.
 * PlaceholderRegistrar entries add only vertical space. LabelHolder labels are wrapped and drawn
 * with titlePaint. ScriptInfo2 entries draw their name wrapped on the left and their path
 * right-aligned on the first line, both with contentPaint. setMenuItems stores the list and
 * requests layout; onMeasure sums heights from measureTextHeight, and onDraw walks the list again
 * with the same wrapText widths to place each line, so the two passes must use matching widths and
 * paddings.
 */
package com.meituan.android.widget.menu;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.LabelHolder;
import unnamed.NamedPathProvider;
import unnamed.PlaceholderRegistrar;
import unnamed.ScriptInfo2;

public class MenuView extends View {
    /**
     * Every method and constructor first asks PatchProxy.isSupport with this field; when it
     * answers true, the call goes to accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public float contentPadding;
    public Paint contentPaint;
    public float lineSpacing;
    /**
     * Null until setMenuItems gets a non-null list; while null, onMeasure reports 0 by 0 and
     * onDraw draws nothing. Entries of any other type are skipped by both passes and take no
     * space.
     */
    public List<NamedPathProvider> menuItems;
    public float pricePadding;
    public float sepPadding;
    public float titlePadding;
    public Paint titlePaint;

    static {
        Paladin.register(-7481723188064814667L);
    }

    /**
     * Chains to the two-argument constructor, which applies the default style attribute, so all
     * setup happens before the PatchProxy check here runs.
     */
    public MenuView(Context context) {
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6203455)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6203455);
        }
    }

    /**
     * Splits str into lines no wider than f, breaking early at a newline, which is dropped. With
     * room for 5 characters, "abc\ndefgh)" gives "abc", then "defgh", then ")", and the final
     * merge yields ["abc", "defgh)"].
     */
    private List<String> wrapText(String str, float f, Paint paint) {
        Object[] objArr = {str, new Float(f), paint};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14337774)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14337774);
        }
        ArrayList arrayList = new ArrayList();
        int length = str.length();
        float[] fArr = {0.0f};
        int i = 0;
        while (i < length) {
            // breakText counts how many characters from i fit within f, so adding i turns that
            // count into an end index.
            int breakText = paint.breakText(str, i, length, true, f, fArr) + i;
            // always advance at least one character so a too narrow width cannot stall the loop
            if (breakText == i) {
                breakText = i + 1;
            }
            // A newline splits the slice only when it is not the slice's first character; the
            // newline itself is skipped by advancing past it.
            int indexOf = str.substring(i, breakText).indexOf(10);
            if (indexOf > 0) {
                arrayList.add(str.substring(i, i + indexOf));
                i += indexOf + 1;
            } else {
                arrayList.add(str.substring(i, breakText));
                i = breakText;
            }
        }
        // a lone closing bracket on the last line is joined to the previous line
        if (arrayList.size() > 1) {
            String str2 = (String) arrayList.get(arrayList.size() - 1);
            if ("\uff09".equals(str2) || ")".equals(str2)) {
                arrayList.remove(arrayList.size() - 1);
                arrayList.add(((String) arrayList.remove(arrayList.size() - 1)) + str2);
            }
        }
        return arrayList;
    }

    /**
     * Height of the wrapped text: line count times one line height (descent minus ascent), plus
     * lineSpacing between lines. Three lines of height 20 with spacing 4 give 60 + 8 = 68.
     */
    private float measureTextHeight(String str, float f, Paint paint) {
        Object[] objArr = {str, new Float(f), paint};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5309293)) {
            return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5309293)).floatValue();
        }
        int size = wrapText(str, f, paint).size();
        return (paint.descent() - paint.ascent()) * size + (this.lineSpacing * (size - 1));
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Object[] objArr = {canvas};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1291237)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1291237);
            return;
        }
        super.onDraw(canvas);
        if (this.menuItems == null) {
            return;
        }
        int measuredWidth = getMeasuredWidth();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        // Running top edge of the next entry; each entry advances it by its own height plus
        // paddings.
        float paddingTop = getPaddingTop();
        for (int i = 0; i < this.menuItems.size(); i++) {
            NamedPathProvider namedPathProvider = this.menuItems.get(i);
            if (namedPathProvider instanceof PlaceholderRegistrar) {
                paddingTop += this.sepPadding;
            } else if (namedPathProvider instanceof LabelHolder) {
                String label = ((LabelHolder) namedPathProvider).getLabel();
                float f = 0.0f;
                List<String> wrapText = wrapText(label, (measuredWidth - paddingLeft) - paddingRight, this.titlePaint);
                // The gap above a title is added only when it is not the first entry, and the gap
                // below only when it is not the last. Middle titles therefore get titlePadding on
                // both sides, which matches the doubling in onMeasure.
                if (i > 0) {
                    f = 0.0f + this.titlePadding;
                }
                int size = wrapText.size();
                for (int i2 = 0; i2 < size; i2++) {
                    // ascent is negative, so subtracting it puts the baseline one ascent below the
                    // cursor, and the top of the glyphs lands at the cursor plus f.
                    canvas.drawText(wrapText.get(i2), (float) paddingLeft, (paddingTop - this.titlePaint.ascent()) + f, this.titlePaint);
                    f += this.titlePaint.descent() - this.titlePaint.ascent();
                    if (i2 < size - 1) {
                        f += this.lineSpacing;
                    }
                }
                paddingTop += f;
                if (i < this.menuItems.size() - 1) {
                    paddingTop += this.titlePadding;
                }
            } else if (namedPathProvider instanceof ScriptInfo2) {
                ScriptInfo2 scriptInfo2 = (ScriptInfo2) namedPathProvider;
                String name = scriptInfo2.getName();
                String path = scriptInfo2.getPath();
                float measureText = this.contentPaint.measureText(path);
                // The name wraps in the width left after the path and pricePadding. With a width
                // of 400, padding of 16 on each side, a path 60 wide and a pricePadding of 12, it
                // wraps at 400 - 16 - 12 - 60 - 16 = 296.
                List<String> wrapText2 = wrapText(name, (((measuredWidth - paddingLeft) - this.pricePadding) - measureText) - paddingRight, this.contentPaint);
                float f2 = i > 0 ? 0.0f + this.contentPadding : 0.0f;
                // The path is drawn once, right-aligned against the right padding, on the same
                // baseline as the first name line.
                canvas.drawText(path, ((measuredWidth - paddingRight) - measureText), (paddingTop - this.contentPaint.ascent()) + f2, this.contentPaint);
                int size2 = wrapText2.size();
                for (int i3 = 0; i3 < size2; i3++) {
                    canvas.drawText(wrapText2.get(i3), (float) paddingLeft, (paddingTop - this.contentPaint.ascent()) + f2, this.contentPaint);
                    f2 += this.contentPaint.descent() - this.contentPaint.ascent();
                    if (i3 < size2 - 1) {
                        f2 += this.lineSpacing;
                    }
                }
                paddingTop += f2;
                if (i < this.menuItems.size() - 1) {
                    paddingTop += this.contentPadding;
                }
            }
        }
    }

    @Override // android.view.View
    public void onMeasure(int i, int i2) {
        Object[] objArr = {new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15116276)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15116276);
        } else if (this.menuItems == null) {
            setMeasuredDimension(0, 0);
        } else {
            // The width is taken from the spec size whatever the mode, so the view always fills
            // the width it is offered.
            int size = View.MeasureSpec.getSize(i);
            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();
            int paddingTop = getPaddingTop();
            int paddingBottom = getPaddingBottom();
            float f = (float) (paddingTop + 0);
            for (int i3 = 0; i3 < this.menuItems.size(); i3++) {
                NamedPathProvider namedPathProvider = this.menuItems.get(i3);
                if (namedPathProvider instanceof PlaceholderRegistrar) {
                    f += this.sepPadding;
                } else if (namedPathProvider instanceof LabelHolder) {
                    // Wraps at the same width onDraw uses, so the line counts, and therefore the
                    // heights, agree between the two passes.
                    f += measureTextHeight(((LabelHolder) namedPathProvider).getLabel(), (size - paddingLeft) - paddingRight, this.titlePaint);
                    // The first and last entries get one padding and middle ones get two,
                    // mirroring onDraw, which adds the padding above each entry except the first
                    // and below each except the last.
                    if (i3 == 0 || i3 == this.menuItems.size() - 1) {
                        f += this.titlePadding;
                    } else {
                        f += this.titlePadding * 2.0f;
                    }
                } else if (namedPathProvider instanceof ScriptInfo2) {
                    ScriptInfo2 scriptInfo2 = (ScriptInfo2) namedPathProvider;
                    float measureText = this.contentPaint.measureText(scriptInfo2.getPath());
                    f += measureTextHeight(scriptInfo2.getName(), (((size - paddingLeft) - this.pricePadding) - measureText) - paddingRight, this.contentPaint);
                    if (i3 == 0 || i3 == this.menuItems.size() - 1) {
                        f += this.contentPadding;
                    } else {
                        f += this.contentPadding * 2.0f;
                    }
                }
            }
            // The float height is cut to an int, dropping any fraction of a pixel, after the
            // bottom padding is added.
            setMeasuredDimension(size, (int) (f + paddingBottom));
        }
    }

    public void setMenuItems(List<NamedPathProvider> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7825635)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7825635);
            return;
        }
        // A null list is ignored and the previous list is kept. Otherwise the same list object is
        // held, so later changes to it only show on the next layout or draw.
        if (list == null) {
            return;
        }
        this.menuItems = list;
        requestLayout();
    }

    public MenuView(Context context, AttributeSet attributeSet) {
        // Supplies R.attr.mtMenuViewStyle as the default style attribute, so a theme can restyle
        // every MenuView at once.
        this(context, attributeSet, R.attr.mtMenuViewStyle);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3041319)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3041319);
        }
    }

    public MenuView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Object[] objArr = {context, attributeSet, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8152465)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8152465);
            return;
        }
        // Resource values are read first so that each styled attribute below can fall back to them
        // when it is not set.
        Resources resources = context.getResources();
        float dimension = resources.getDimension(R.dimen.commonui_menu_view_text_size);
        int color = resources.getColor(R.color.commonui_menu_view_title_color);
        int color2 = resources.getColor(R.color.commonui_menu_view_content_color);
        float dimension2 = resources.getDimension(R.dimen.commonui_menu_view_sep_padding);
        float dimension3 = resources.getDimension(R.dimen.commonui_menu_view_title_padding);
        float dimension4 = resources.getDimension(R.dimen.commonui_menu_view_content_padding);
        float dimension5 = resources.getDimension(R.dimen.commonui_menu_view_price_padding);
        float dimension6 = resources.getDimension(R.dimen.commonui_menu_view_line_spacing);
        // The numbers passed to the getters below are positions in this array, not attribute ids:
        // 14 is sepPadding, 11 menuTitlePadding, 8 contentPaddingMenuView, 13 pricePadding, 10
        // lineSpacing, 17 titleSize, 16 titleColor, 9 contentSize and 7 contentColor.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet,
                new int[]{android.R.attr.windowAnimationStyle, android.R.attr.itemTextAppearance,
                android.R.attr.horizontalDivider, android.R.attr.verticalDivider, android.R.attr.headerBackground,
                android.R.attr.itemBackground, android.R.attr.itemIconDisabledAlpha, R.attr.contentColor,
                R.attr.contentPaddingMenuView, R.attr.contentSize, R.attr.lineSpacing, R.attr.menuTitlePadding,
                R.attr.preserveIconSpacing, R.attr.pricePadding, R.attr.sepPadding, R.attr.subMenuArrow,
                R.attr.titleColor, R.attr.titleSize}, i, 0);
        this.sepPadding = obtainStyledAttributes.getDimension(14, dimension2);
        this.titlePadding = obtainStyledAttributes.getDimension(11, dimension3);
        this.contentPadding = obtainStyledAttributes.getDimension(8, dimension4);
        this.pricePadding = obtainStyledAttributes.getDimension(13, dimension5);
        this.lineSpacing = obtainStyledAttributes.getDimension(10, dimension6);
        // Titles and content get separate paints. Both fall back to the same text size, but each
        // has its own attribute and default colour.
        Paint paint = new Paint();
        this.titlePaint = paint;
        paint.setAntiAlias(true);
        this.titlePaint.setTextSize(obtainStyledAttributes.getDimension(17, dimension));
        this.titlePaint.setColor(obtainStyledAttributes.getColor(16, color));
        Paint paint2 = new Paint();
        this.contentPaint = paint2;
        paint2.setAntiAlias(true);
        this.contentPaint.setTextSize(obtainStyledAttributes.getDimension(9, dimension));
        this.contentPaint.setColor(obtainStyledAttributes.getColor(7, color2));
        // Recycling returns the TypedArray to the framework, so no read may follow this line.
        obtainStyledAttributes.recycle();
    }
}
