/*
 * Draws a vertical column of section labels and turns touches on it into section picks. Labels
 * come from a SectionIndexer via setSectionIndexter or directly from setSections. onLayout fits
 * and centers the rows, and onDraw and onTouchEvent both use the resulting itemHeight and
 * topOffset, so a touched row matches its drawn label. Down and move touches are mapped through
 * the indexer to a list position for the listener, while up or cancel sends onUnselected.
 */
package com.dianping.bizcomponent.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SectionIndexer;

import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;

import unnamed.DisplayUtils2;

public class FAlphabetBar extends View {

    /**
     * Row height in pixels; starts at 24dp and is recomputed by each layout while sections are
     * set.
     */
    public int itemHeight;
    /**
     * Pixels above the first row that center the column vertically.
     */
    public int topOffset;

    public SectionIndexer sectionIndexer = null;

    /**
     * Last touched row, clamped to the sections range; updated on every touch event, including up
     * and cancel.
     */
    public int curIndex;


    public Paint paint;

    public SelectionListener listener;

    public int getCurIndex() {
        return curIndex;
    }

    public interface SelectionListener {
        void onSelected(int position);

        void onUnselected();
    }

    public void setOnSelectedListener(SelectionListener selectionListener) {
        listener = selectionListener;
    }

    static {
        Paladin.record(8795800326202133895L);
    }

    public FAlphabetBar(Context context) {
        super(context);
        // 24dp is only the starting row height; onLayout may shrink it.
        this.itemHeight = DisplayUtils2.dp2px(getContext(), 24f);
        initPaint();
    }

    public FAlphabetBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.itemHeight = DisplayUtils2.dp2px(getContext(), 24f);
        initPaint();
    }

    public FAlphabetBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.itemHeight = DisplayUtils2.dp2px(getContext(), 24f);
        initPaint();
    }

    public String[] sections;


    private void initPaint() {
        paint = new Paint();
        paint.setColor(getContext().getResources().getColor(R.color.biz_deep_gray));
        paint.setAntiAlias(true);
        paint.setTextSize(DisplayUtils2.sp2px(getContext(), 12f));
        paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (sections == null) {
            return;
        }
        float centerX = getMeasuredWidth() / 2.0f;
        for (int i = 0; i < sections.length; i++) {
            String aSection = sections[i] + "";
            // Labels longer than two characters keep only their first character, so "ABC" draws as
            // "A" while "AB" stays whole.
            if (aSection.length() > 2) {
                aSection = aSection.substring(0, 1);
            }
            // Each baseline sits on the bottom edge of its row: row 0 at topOffset + itemHeight,
            // row 2 at topOffset + 3 * itemHeight.
            canvas.drawText(aSection, centerX, itemHeight + (i * itemHeight) + topOffset, paint);
        }

        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (sections != null && sections.length > 0) {
            int viewHeight = (bottom - top);
            int averageHeight = viewHeight / sections.length;
            // Rows are 24dp unless they would overflow the view. For example, with 26 sections in
            // 480px and 72px rows, rows become 18px and topOffset is 240 - 234 = 6. A later, taller
            // layout grows them back toward 24dp.
            itemHeight = Math.min(averageHeight, DisplayUtils2.dp2px(getContext(), 24f));
            topOffset = viewHeight / 2 - (itemHeight * sections.length) / 2;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        super.onTouchEvent(paramMotionEvent);
        // Integer division picks the row; with itemHeight 18 and topOffset 6, y = 100 gives (100 -
        // 6) / 18 = 5. Touches above or below the column are clamped to the first or last row.
        int index = ((int) paramMotionEvent.getY() - topOffset) / itemHeight;
        if (index >= sections.length) {
            index = sections.length - 1;
        } else if (index < 0) {
            index = 0;
        }
        curIndex = index;

        if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN || paramMotionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            if (sectionIndexer == null) {
                return true;
            }
            int position = sectionIndexer.getPositionForSection(index);
            // An indexer result of -1 means there is no list position, so the listener is not
            // called.
            if (position == -1) {
                return true;
            }
            if (listener != null) {
                listener.onSelected(position);
            }
        } else if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP || paramMotionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            if (listener != null) {
                listener.onUnselected();
            }
        }
        // Returning true for every action keeps the gesture's later move and up events coming to
        // this view.
        return true;
    }

    public void setSectionIndexter(SectionIndexer index) {
        sectionIndexer = index;
        // The indexer's sections must be a String[] or this cast throws; requestLayout makes
        // onLayout size the rows for the new count.
        sections = (String[]) index.getSections();
        requestLayout();
    }

    public void setSections(String[] sections) {
        this.sections = sections;
        // A null or empty section list hides the bar entirely with GONE.
        if (sections == null || sections.length == 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

}
