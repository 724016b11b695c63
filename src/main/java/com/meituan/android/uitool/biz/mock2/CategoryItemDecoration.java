package com.meituan.android.uitool.biz.mock2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.android.uitool.utils.DisplayUtils;

import java.util.List;

/**
 * Puts the name of its sub category above the first task of each sub category in the right-hand
 * list of the mock screen.
 */
public class CategoryItemDecoration extends RecyclerView.ItemDecoration {

    private final List<MockSubCategory.SubCategory> subCategories;
    private final CaseListAdapter adapter;
    private final int headerHeight;
    private final int textPadding;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CategoryItemDecoration(Context context, List<MockSubCategory.SubCategory> subCategories, CaseListAdapter adapter) {
        this.subCategories = subCategories;
        this.adapter = adapter;
        headerHeight = DisplayUtils.dp2px(32);
        textPadding = DisplayUtils.dp2px(12);
        backgroundPaint.setColor(Color.parseColor("#f5f5f5"));
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(DisplayUtils.spToPx(13));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, adapter.isFirstOfCategory(position) ? headerHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!adapter.isFirstOfCategory(position)) {
                continue;
            }
            int bottom = child.getTop();
            int top = bottom - headerHeight;
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom, backgroundPaint);
            String name = subCategories.get(adapter.getCategoryIndex(position)).subCategoryName;
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            float baseline = top + (headerHeight - metrics.bottom - metrics.top) / 2f;
            c.drawText(name == null ? "" : name, parent.getPaddingLeft() + textPadding, baseline, textPaint);
        }
    }
}
