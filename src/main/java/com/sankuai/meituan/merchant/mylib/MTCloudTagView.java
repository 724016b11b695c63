/*
 * Flowing cloud of label tags that wraps onto new lines and, while collapsed, shows at most
 * maxLines lines followed by an expand or collapse icon. setLabels turns each label into a tag
 * view, adds it as a child and groups all of them in one TagRow. Positioning happens while
 * measuring: onMeasure measures the children and, unless the height is exact, measureRows calls
 * layoutRow, which calls layout on each child and returns the height used. Clicking the icon calls
 * toggleRow, which flips the row's state, re-adds every tag and asks for a new layout.
 */
package com.sankuai.meituan.merchant.mylib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.Styleable;
import com.sankuai.meituan.merchant.model.comment.Label;

import java.util.ArrayList;
import java.util.List;

import com.sankuai.merchant.platform.base.util.CommonUtils;

public class MTCloudTagView extends ViewGroup {

    private static final int DEFAULT_MAX_LINE_COUNT = 2;

    /**
     * Lines shown while a row is collapsed; tags that would need a further line are removed from
     * the view until the row is expanded.
     */
    private int maxLines = DEFAULT_MAX_LINE_COUNT;

    private int rowCount = 0;

    private int lastRowIndex = 0;

    private TextView lastTag = null;

    private List<TagRow> rows = new ArrayList<TagRow>();

    private int horizontalSpacing;

    private int verticalSpacing;

    private String title;

    private boolean collapsible;

    /**
     * Width from the latest onMeasure; layoutRow compares tag right edges against it to decide
     * where to wrap and centers the icon in it.
     */
    private int containerWidth;
    
    //单个Label的自定义布局
    private int itemLayoutId;

    /**
     * Index of the tag that setLabels marks selected up front, so the first tag starts selected by
     * default; set it before setLabels for it to take effect, and an index past the last label
     * selects none.
     */
    private int selectPosition = 0;
    
    TextView selectedTag;
    
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }
    
    /**
     * Expanded state of the last toggled row, copied into the new row by setLabels so a fresh set
     * of labels keeps it.
     */
    private boolean expanded = false;

    private int itemPadding;

    private LayoutInflater inflater;
    
    public MTCloudTagView(Context context) {
        this(context, null);
    }

    public MTCloudTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MTCloudTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflater = LayoutInflater.from(context);
        setBackgroundColor(Color.WHITE);
        final TypedArray attributes = context.getTheme()
                .obtainStyledAttributes(attrs, Styleable.MTCloudTagView,
                        defStyle, defStyle);
        //每个Label之间的水平间距
        horizontalSpacing = attributes.getDimensionPixelSize(1, 6);
        //每个Label自身的padding
        itemPadding = attributes.getDimensionPixelSize(3, 8);
        //每个Label之间的垂直间距
        verticalSpacing = attributes.getDimensionPixelSize(2, 5);
        collapsible = attributes.getBoolean(4, true);
        title = attributes.getString(5);
        // Each tag is inflated from this layout, whose root must be a TextView since setLabels
        // casts it.
        itemLayoutId = attributes.getResourceId(6, R.layout.tag_cloud_item);
        attributes.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        containerWidth = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // With an exact height spec measureRows is skipped, so layoutRow gives the children no
        // positions in that case.
        setMeasuredDimension(containerWidth, heightMode == MeasureSpec.EXACTLY ? heightSize : measureRows(widthMeasureSpec, heightMeasureSpec));
    }

    private int measureRows(int widthMeasureSpec, int heightMeasureSpec) {
        // Each row's returned bottom is added to the running top, so with the one row setLabels
        // builds the height is verticalSpacing plus that row's bottom edge, e.g. 5 + 91 = 96.
        int top = verticalSpacing;
        for (int i = 0; i < rows.size(); i++) {
            top = top + layoutRow(0, top, widthMeasureSpec, heightMeasureSpec, rows.get(i));
        }
        return top;
    }

    /**
     * 布局子View，如果超过了指定宽度，则换行<br>
     * 如果某行超出了行数，则在视图的中央布局一个展开或收起Icon
     *
     * @param left              布局起点Left
     * @param top               布局起点Top
     * @param widthMeasureSpec  父视图的宽度测量规格
     * @param heightMeasureSpec 父视图的高度测量规格
     * @param tagRow            要布局的标签行
     * @return 布局后的底部位置
     */
    private int layoutRow(int left, int top, int widthMeasureSpec, int heightMeasureSpec, final TagRow tagRow) {
        //行计数器
        int rowCounter = 1;
        //是否超过了指定行数
        boolean exceedMax = false;
        // top holds the bottom edge of the current line and left the running right edge before the
        // itemPadding offset; each child is laid out from top minus its height down to top.
        for (int i = 0; i < tagRow.getViews().size(); i++) {
            View childView = (View) tagRow.getViews().get(i);
            int width = childView.getMeasuredWidth();
            int height = childView.getMeasuredHeight();
            //子控件之间的间距和内部间距
            left += horizontalSpacing + width;
            // The first tag sets the first line's bottom: if the start offset is below the tag's
            // height it becomes height plus horizontalSpacing, else the height is added; start 5
            // and height 40 give 46.
            if (i == 0) {
                if(top-height<0){
                    top = height + horizontalSpacing;
                }else{
                    top += height;
                }
            }
            // Wrap test. With width 300, spacing 6, padding 8 and 100-wide tags, the third tag
            // brings left to 318, and 318 + 8 + 6 = 332 exceeds 300, so it starts a new line at
            // left 6 and the bottom drops from 46 to 91.
            if (left + itemPadding + horizontalSpacing > containerWidth) {
                // An expanded row wraps without limit but still sets exceedMax, so the collapse
                // icon appears whenever the row spans more than one line.
                if (tagRow.isExpanded()) {
                    left = horizontalSpacing;
                    top = top + verticalSpacing + height;
                    //UI组件包含内边距的自适应行宽
                    childView.layout(left + itemPadding, top - height, left + width + itemPadding, top);
                    left = left + width;
                    exceedMax = true;
                } else {
                    // rowCounter starts at 1, so with maxLines 2 one wrap is allowed and the row
                    // shows two lines.
                    if(rowCounter<maxLines){
                        left = horizontalSpacing;
                        top = top + verticalSpacing + height;
                        //UI组件包含内边距的自适应行宽
                        childView.layout(left + itemPadding, top - height, left + width + itemPadding, top);
                        left = left + width;
                        rowCounter++;
                    }else{
                        // left is not reset here, so every later tag also fails the width test and
                        // is removed too; toggleRow adds them back.
                        exceedMax = true;
                        //默认会有两行，其余的都会在默认的基础上增加行，
                        //所以如果不是展开状态的话超出行数的就不再显示，只显示默认的
                        removeView(childView);
                    }
                    
                }
            } else {
                //UI组件包含内边距的自适应行宽
                childView.layout(left - width + itemPadding, top - height, left + itemPadding, top);
            }
        }
        //如果该行超出了行数，则为该行新增一个展开或收起图标
        if(exceedMax){
            ImageView expandableImageView = new ImageView(getContext());
            expandableImageView.setImageResource(!tagRow.isExpanded() ? R.mipmap.ic_calendar_expand : R.mipmap.ic_calendar_collapse);
            LayoutParams childParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            expandableImageView.setLayoutParams(childParams);
            expandableImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            measureChild(expandableImageView, widthMeasureSpec, heightMeasureSpec);
            int width = expandableImageView.getMeasuredWidth();
            int height = expandableImageView.getMeasuredHeight();
            //扩大图标的点击区域
            CommonUtils.expandTouchArea(expandableImageView, 100, 0, 100, 0);
            expandableImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleRow(tagRow);
                }
            });
            addView(expandableImageView);
            //布局在中央
            expandableImageView.layout((containerWidth - width) / 2, horizontalSpacing + top + verticalSpacing, (containerWidth - width) / 2 + width, horizontalSpacing + top + verticalSpacing + height);
            top = top + verticalSpacing + height + horizontalSpacing;
        }
        return top;
    }

    /**
     * Clears all children, including the icon and any tags layoutRow removed, re-adds every tag,
     * and lets the next measure pass run layoutRow with the flipped state.
     */
    public void toggleRow(TagRow tagRow) {
        removeAllViewsInLayout();
        for (int i = 0; i < rows.size(); i++) {
            TagRow r = rows.get(i);
            // The flip sits inside the loop, so it happens once per row; setLabels only ever
            // stores one row, giving a single flip.
            tagRow.setExpanded(!tagRow.isExpanded());
            expanded = tagRow.isExpanded();
            for (int j = 0; j < r.getViews().size(); j++) {
                TextView view = r.getViews().get(j);
                addView(view);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return super.generateLayoutParams(attrs);
    }

    /**
     * 设置TagView
     *
     * @param labels   数据标签
     * @param listener 选择事件
     */
    public void setLabels(final List<Label> labels, final TagSelectListener listener) {
        // A null or empty list hides the whole view and leaves the current tags as they are.
        if (labels == null || !(labels.size() > 0)) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        removeAllViewsInLayout();
        rows.clear();
        List<TextView> row = new ArrayList<TextView>();
        for (int i = 0; i < labels.size(); i++) {
            final Label label = labels.get(i);
            final int pos = i;
            TextView textView = (TextView) inflater.inflate(itemLayoutId, null);
            final LayoutParams childParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(childParams);
            // Text is the label, a space and its feedback count, e.g. label "Tasty" with count 12
            // shows "Tasty 12".
            textView.setText(String.format("%s %s", label.getLabel(), label.getFeedbackNum()));

            // Colour codes 0, 1 and 2 pick green, orange and gray backgrounds and text colours;
            // any other code keeps what the item layout defines.
            if (label.getColor() == 0) {
                textView.setBackgroundResource(R.drawable.cloud_tag_bg_green);
                textView.setTextColor(getResources().getColorStateList(R.color.cloud_tag_green_text));
            } else if (label.getColor() == 1) {
                textView.setBackgroundResource(R.drawable.cloud_tag_bg_orange);
                textView.setTextColor(getResources().getColorStateList(R.color.cloud_tag_orange_text));
            } else if (label.getColor() == 2) {
                textView.setBackgroundResource(R.drawable.cloud_tag_bg_gray);
                textView.setTextColor(getResources().getColorStateList(R.color.cloud_tag_gray_text));
            }
            textView.setTag(1);

            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection changes only when a listener is set and returns true for this
                    // tag.
                    if (listener != null && listener.onTagSelected(pos, label.getLabel())) {
                        if(selectedTag == null){
                            //第一个点开始标签只能被选中
                            selectedTag = (TextView) v;
                            selectedTag.setSelected(true);
                        }else{
                            if(v != selectedTag){
                                //如果点击的元素和上一个选中的不同，则上一个取消，本次选中
                                selectedTag.setSelected(false);
                                v.setSelected(true);
                                selectedTag = (TextView) v;
                            }else{
                                //如果点击的元素和上一个选中的相同，则取反操作
                                selectedTag.setSelected(!selectedTag.isSelected());
                            }
                        }
                        // After any accepted click the clicked tag is the tracked one, even when
                        // the toggle has just unselected it.
                        selectedTag = (TextView) v;
                    }

                }
            });

            row.add(textView);
            addView(textView);
            if(i == selectPosition){
                selectedTag = textView;
                textView.setSelected(true);
            }
        }
        // All tags go into a single row that takes the colour of the first label.
        TagRow tagRow = new TagRow(this);
        tagRow.setViews(row);
        tagRow.setExpanded(expanded);
        tagRow.setColor(labels.get(0).getColor());
        rows.add(tagRow);

        postInvalidate();
    }

    /**
     * One row of tags of a cloud: its tag views, the colour of its labels and whether it shows
     * all of them.
     */
    public static class TagRow {
        final MTCloudTagView owner;
        List<TextView> views;
        int color;
        boolean expanded = false;

        public TagRow(MTCloudTagView owner) {
            this.owner = owner;
        }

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
     * Hears a click on a tag (its position and label); returning true lets the tag's selection
     * change.
     */
    public interface TagSelectListener {
        boolean onTagSelected(int position, String label);
    }
}
