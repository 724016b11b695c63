package com.sankuai.meituan.merchant.mylib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * The section index of an {@link IndexableListView}: the sections of its adapter (a
 * {@link SectionIndexer}, e.g. the initials of city names) down the right edge. Touching or
 * dragging along it jumps the list to that section; the touched section is shown large in the
 * middle while the finger is down.
 */
class FastScroller {
    private final ListView listView;
    private final float density;
    private final float scaledDensity;
    private SectionIndexer indexer;
    private String[] sections = new String[0];
    private boolean visible;
    private boolean dragging;
    private int currentSection = -1;
    private int listWidth;
    private int listHeight;
    private RectF barRect = new RectF();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint previewPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    FastScroller(Context context, ListView listView) {
        this.listView = listView;
        density = context.getResources().getDisplayMetrics().density;
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        barPaint.setColor(Color.BLACK);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(12 * scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        previewPaint.setColor(Color.WHITE);
        previewPaint.setTextSize(40 * scaledDensity);
        previewPaint.setTextAlign(Paint.Align.CENTER);
        setAdapter(listView.getAdapter());
    }

    void setAdapter(ListAdapter adapter) {
        Adapter inner = adapter instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
        indexer = inner instanceof SectionIndexer ? (SectionIndexer) inner : null;
        reset();
    }

    /** Reads the sections again (after the adapter's data changed). */
    void reset() {
        sections = new String[0];
        if (indexer != null && indexer.getSections() != null) {
            Object[] raw = indexer.getSections();
            sections = new String[raw.length];
            for (int i = 0; i < raw.length; i++) {
                sections[i] = String.valueOf(raw[i]);
            }
        }
        currentSection = -1;
        listView.invalidate();
    }

    void show() {
        visible = true;
        listView.invalidate();
    }

    void hide() {
        visible = false;
        dragging = false;
        listView.invalidate();
    }

    void onSizeChanged(int w, int h, int oldw, int oldh) {
        listWidth = w;
        listHeight = h;
        float margin = 4 * density;
        barRect = new RectF(w - 24 * density - margin, margin, w - margin, h - margin);
    }

    void draw(Canvas canvas) {
        if (!visible || sections.length == 0) {
            return;
        }
        barPaint.setAlpha(dragging ? 48 : 16);
        canvas.drawRoundRect(barRect, 5 * density, 5 * density, barPaint);
        float step = barRect.height() / sections.length;
        for (int i = 0; i < sections.length; i++) {
            textPaint.setColor(i == currentSection && dragging ? Color.rgb(0xFF, 0x66, 0x00) : Color.DKGRAY);
            canvas.drawText(sections[i], barRect.centerX(), barRect.top + step * i + step / 2 - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
        if (dragging && currentSection >= 0) {
            float size = 80 * density;
            RectF preview = new RectF((listWidth - size) / 2, (listHeight - size) / 2, (listWidth + size) / 2, (listHeight + size) / 2);
            barPaint.setAlpha(160);
            canvas.drawRoundRect(preview, 8 * density, 8 * density, barPaint);
            canvas.drawText(sections[currentSection], preview.centerX(),
                    preview.centerY() - (previewPaint.ascent() + previewPaint.descent()) / 2, previewPaint);
        }
    }

    /** True when the touch belongs to the index (and so not to the list). */
    boolean onTouchEvent(MotionEvent ev) {
        if (!visible || sections.length == 0) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!barRect.contains(ev.getX(), ev.getY())) {
                    return false;
                }
                dragging = true;
                jumpTo(ev.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return false;
                }
                jumpTo(ev.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                listView.invalidate();
                return true;
            default:
                return dragging;
        }
    }

    private void jumpTo(float y) {
        int section = (int) ((y - barRect.top) / (barRect.height() / sections.length));
        section = Math.max(0, Math.min(sections.length - 1, section));
        if (section != currentSection) {
            currentSection = section;
            listView.setSelection(indexer.getPositionForSection(section) + listView.getHeaderViewsCount());
        }
        listView.invalidate();
    }
}
