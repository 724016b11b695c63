/*
 * Lays out inflated tag TextViews left to right, wrapping them onto new lines up to maxLines, and
 * adds an expand/collapse image under the tags when some do not fit. bindLabels builds one
 * TextView per Label, adds each as a child and groups them all into a single TagRow. onMeasure
 * measures the children and, only when the height mode is not EXACTLY, calls measureRows.
 * measureRows positions every child through layoutRow during measurement, which is why onLayout is
 * empty. Tapping the toggle image calls toggleRows, which re-adds the row's views with a flipped
 * expanded flag and requests a new pass, while selectedView tracks the currently selected tag
 * across clicks.
 */
package com.sankuai.merchant.platform.base.component.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.merchant.platform.R;
import com.sankuai.merchant.platform.base.component.util.ActivityUtils;
import com.sankuai.merchant.platform.base.net.model.Label;

import java.util.ArrayList;
import java.util.List;

public class MTCloudTagView extends ViewGroup {
    /**
     * Layout inflated for each tag when the tagResId attribute is absent.
     */
    private static final int defaultTagLayoutRes;

    private int tagPadding;
    private int horizontalBorder;
    private int verticalBorder;
    private int availableWidth;
    private LayoutInflater inflater;
    private boolean showEndText;
    private String endText;
    private int tagLayoutRes;
    /**
     * Number of lines a collapsed row may fill before later tags are removed from the view.
     */
    private int maxLines = 2;
    private int rowGap = 0;
    private int columnGap = 0;

    private TextView selectedView;
    private TextView lastSelectedView = null;
    private List<TagRow> tagRows = new ArrayList<TagRow>();

    /**
     * Index that the next bindLabels marks as selected, so it must be set before binding.
     */
    private int selectedPosition = 0;

    /**
     * Copied into each new TagRow by bindLabels, so the expanded state survives a rebind.
     */
    private boolean expanded = false;

    static {
        defaultTagLayoutRes = R.layout.biz_tag_cloud_item;
    }

    public void setMaxLines(int maxIines) {
        maxLines = maxIines;
    }

    public void setSelectPosition(int position) {
        selectedPosition = position;
    }

    public MTCloudTagView(Context context) {
        this(context, null);
    }

    public MTCloudTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MTCloudTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflater = LayoutInflater.from(context);
        setBackgroundColor(Color.WHITE);

        // Each attribute has a pixel fallback (6, 8 and 5) when absent, and the TypedArray is
        // recycled once all values are read.
        TypedArray a = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.MTCloudTagView, defStyleAttr, defStyleAttr);
        tagPadding = a.getDimensionPixelSize(R.styleable.MTCloudTagView_tagViewPadding, 6);
        horizontalBorder = a.getDimensionPixelSize(R.styleable.MTCloudTagView_tagItemBorderHorizontal, 8);
        verticalBorder = a.getDimensionPixelSize(R.styleable.MTCloudTagView_tagItemBorderVertical, 5);
        showEndText = a.getBoolean(R.styleable.MTCloudTagView_tagShowEndText, true);
        endText = a.getString(R.styleable.MTCloudTagView_tagEndText);
        tagLayoutRes = a.getResourceId(R.styleable.MTCloudTagView_tagResId, defaultTagLayoutRes);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Stored for layoutRow, which compares each running right edge against it.
        availableWidth = MeasureSpec.getSize(widthMeasureSpec);
        int availableHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Children must be measured first because layoutRow positions them from getMeasuredWidth
        // and getMeasuredHeight.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // With an EXACTLY height, measureRows is skipped, so this view calls layout() on no child.
        int wrappedHeight = heightMode != MeasureSpec.EXACTLY ? measureRows(widthMeasureSpec,
                heightMeasureSpec) : availableHeight;
        setMeasuredDimension(availableWidth, wrappedHeight);
    }

    private int measureRows(int widthMeasureSpec, int heightMeasureSpec) {
        // layoutRow returns an absolute bottom, which is added to top. For one row of 40px tags
        // with the defaults, the first bottom is 6 + 40 = 46 and the total height is 5 + 46 = 51.
        int top = verticalBorder;
        for (int i = 0; i < tagRows.size(); i++) {
            TagRow row = tagRows.get(i);
            // 先测量
            int rowHeight = layoutRow(0, top, widthMeasureSpec, heightMeasureSpec, row);
            top += rowHeight;
        }
        return top;
    }

    /**
     * Calls layout() on each view directly while tracking a running right edge, and returns the
     * bottom edge of the last line, or of the toggle image when one is added.
     */
    private int layoutRow(int left, int top, int widthMeasureSpec, int heightMeasureSpec,
                          final TagRow row) {
        int right = left;
        int bottom = top;
        int rowHeight = 0;
        int currentLine = 1;
        boolean hasMoreView = false;
        for (int i = 0; i < row.getViews().size(); i++) {
            View view = row.getViews().get(i);
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            right = right + tagPadding + width;
            if (i == 0) {
                // The first view sets the line's bottom, using tagPadding + height instead of top
                // + height when top is smaller than the view's height.
                if (top - height < 0) {
                    bottom = tagPadding + height;
                } else {
                    bottom = top + height;
                }
            }
            // Overflow test: with availableWidth 300, horizontalBorder 8 and tagPadding 6, a
            // running right of 287 gives 8 + 287 + 6 = 301 > 300, so the view starts a new line.
            if (horizontalBorder + right + tagPadding > availableWidth) {
                // An expanded row wraps every overflowing view with no line limit, and sets
                // hasMoreView so the collapse icon is shown.
                if (row.isExpanded()) {
                    // 扩展之后的行
                    int currentLeft = tagPadding;
                    bottom += (height + verticalBorder);
                    view.layout(currentLeft + horizontalBorder, bottom - height,
                            currentLeft + width + horizontalBorder, bottom);
                    // Resets the running edge to the new line's left, so the next view continues
                    // after this one.
                    right = currentLeft + width;
                    hasMoreView = true;
                } else if (currentLine < maxLines) {
                    // 折行显示
                    int currentLeft = tagPadding;
                    bottom += (height + verticalBorder);
                    view.layout(currentLeft + horizontalBorder, bottom - height,
                            currentLeft + width + horizontalBorder, bottom);
                    right = currentLeft + width;

                    currentLine++;
                } else {
                    // 超过最大行数之后的view移除
                    hasMoreView = true;
                    // The view stays in row.getViews(), so toggleRows can add it back later.
                    removeView(view);
                }
            } else {
                // A view that fits ends at the running right edge, shifted by horizontalBorder.
                view.layout(right - width + horizontalBorder, bottom - height,
                        right + horizontalBorder, bottom);
            }
        }
        // 如果有更多数据,添加展开/收起开关
        if (hasMoreView) {
            final ImageView iv = new ImageView(getContext());
            int expand = R.mipmap.biz_ic_calendar_expand;
            int collapse = R.mipmap.biz_ic_calendar_collapse;
            iv.setImageResource(row.isExpanded() ? collapse : expand);
            iv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // 测量宽高
            measureChild(iv, widthMeasureSpec, heightMeasureSpec);
            int width = iv.getMeasuredWidth();
            int height = iv.getMeasuredHeight();
            // This padding is applied after measureChild, so the width and height used for
            // placement below come from the earlier measurement.
            ActivityUtils.setPadding(iv, 100.0F, 0.0F, 100.0F, 0.0F);
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleRows(row);
                }
            });
            addView(iv);
            // Centered horizontally, for example availableWidth 300 and width 40 give 130 to 170,
            // and placed tagPadding + verticalBorder below the last line.
            iv.layout((availableWidth - width) / 2,
                    tagPadding + bottom + verticalBorder,
                    width + (availableWidth - width) / 2,
                    tagPadding + bottom + verticalBorder + height);
            // Extends the returned bottom so that the parent height includes the toggle image.
            bottom += (verticalBorder + height + tagPadding);
        }

        rowHeight = bottom;
        return rowHeight;
    }

    /**
     * Clears children without a layout request, then adds back the views of every row, including
     * those removed for exceeding maxLines. The passed row's flag is flipped on each pass of the
     * outer loop, and bindLabels stores a single row, so one click flips it once.
     */
    public void toggleRows(TagRow row) {
        removeAllViewsInLayout();

        for (int i = 0; i < tagRows.size(); i++) {
            TagRow r = tagRows.get(i);
            row.setExpanded(!row.isExpanded());
            // Mirrors the flag so that the next bindLabels creates its row in the same state.
            expanded = row.isExpanded();
            for (int j = 0; j < r.getViews().size(); j++) {
                TextView v = r.getViews().get(j);
                addView(v);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return super.generateLayoutParams(attrs);
    }

    /**
     * A null or empty list hides the view and returns, leaving the previous children and rows in
     * place.
     */
    public void bindLabels(final List<Label> labelInfos, final OnTagClickListener listener) {
        if (labelInfos != null && labelInfos.size() > 0) {
            this.setVisibility(VISIBLE);
        } else {
            this.setVisibility(GONE);
            return;
        }
        removeAllViewsInLayout();
        tagRows.clear();
        List<TextView> rowView = new ArrayList<TextView>();
        for (int i = 0; i < labelInfos.size(); i++) {
            final Label label = labelInfos.get(i);
            // Inflated with a null parent, so LayoutParams are set explicitly on the next lines.
            TextView labelTextView = (TextView) inflater.inflate(tagLayoutRes, null);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            labelTextView.setLayoutParams(params);
            labelTextView
                    .setText(
                            String.format("%s %s", label.getLabel(), label.getFeedbackNum()));
            // Values 0, 1 and 2 pick the green, orange and gray background and text colors, and
            // any other value keeps the styling from the inflated layout.
            if (label.getColor() == 0) {

                labelTextView.setBackgroundResource(R.drawable.biz_cloud_tag_bg_green);
                labelTextView
                        .setTextColor(getResources().getColorStateList(
                                R.color.biz_cloud_tag_green_text));
            } else if (label.getColor() == 1) {
                labelTextView.setBackgroundResource(R.drawable.biz_cloud_tag_bg_orange);
                labelTextView
                        .setTextColor(getResources().getColorStateList(
                                R.color.biz_cloud_tag_orange_text));
            } else if (label.getColor() == 2) {
                labelTextView.setBackgroundResource(R.drawable.biz_cloud_tag_bg_gray);
                labelTextView
                        .setTextColor(getResources().getColorStateList(
                                R.color.biz_cloud_tag_gray_text));
            }
            labelTextView.setTag(Integer.valueOf(1));

            final int index = i;
            labelTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Selection changes only when the listener returns true, so with a null
                    // listener clicks never select.
                    if (listener != null
                            && listener.onTagClick(index, label.getLabel())) {
                        if (selectedView == null) {
                            selectedView = (TextView) view;
                            selectedView.setSelected(true);
                        } else {
                            // Tapping another tag moves the selection to it, and tapping the
                            // selected tag toggles its state while selectedView keeps pointing at
                            // it.
                            if (view != selectedView) {
                                selectedView.setSelected(false);
                                view.setSelected(true);
                                selectedView = (TextView) view;
                            } else {
                                selectedView.setSelected(!selectedView.isSelected());
                            }
                        }
                        selectedView = (TextView) view;
                    }

                }
            });

            rowView.add(labelTextView);
            addView(labelTextView);
            // If selectedPosition is outside the list, this loop selects nothing.
            if (i == selectedPosition) {
                selectedView = labelTextView;
                selectedView.setSelected(true);
            }
        }
        TagRow tagRow = new TagRow();
        tagRow.setViews(rowView);
        tagRow.setExpanded(expanded);
        tagRow.setColor(labelInfos.get(0).getColor());
        tagRows.add(tagRow);
        postInvalidate();
    }

    /**
     * One group of tag views plus the expanded flag that layoutRow consults to decide between
     * wrapping freely and hiding overflow.
     */
    private class TagRow {
        List<TextView> views;

        int color;

        boolean expanded = false;

        public boolean isExpanded() {
            return expanded;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }

        public List<TextView> getViews() {
            return views;
        }

        public void setViews(List<TextView> views) {
            this.views = views;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }

    /**
     * The return value decides whether the tapped tag's selected state changes.
     */
    public interface OnTagClickListener {
        boolean onTagClick(int position, String label);
    }
}
