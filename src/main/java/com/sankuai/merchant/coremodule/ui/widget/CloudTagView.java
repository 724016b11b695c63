/*
 * Arranges a list of strings as clickable TextView tags that flow left to right and wrap into
 * rows, with at most one tag selected at a time. setTagList inflates the tags into a single
 * TagLine. All positioning happens during onMeasure: computeHeight passes each TagLine to
 * layoutLine, which calls layout on each child directly and drops tags that would need more than
 * maxLines rows. relayout flips the TagLine overflow flag, re-adds every tag and requests a new
 * measure. The arrow and expand callbacks therefore fire again on each measure pass.
 */
package com.sankuai.merchant.coremodule.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sankuai.merchant.R;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out selectable text tags in rows, limited to a maximum number of lines unless expanded.
 */
public class CloudTagView extends ViewGroup {
    private LayoutInflater inflater;
    private List<TagLine> lines = new ArrayList<>();
    private int availableWidth;
    private TagLine currentLine;
    private TextView selectedView;
    /**
     * Index of the tag that setTagList preselects; the default 0 preselects the first tag.
     */
    private int selectPosition = 0;
    /**
     * Serves both as the horizontal gap before each tag and as the top offset of the first row
     * when the starting height is smaller than one tag.
     */
    private int tagPadding;
    private int tagMarginVertical;
    private int tagResId;
    private boolean dumpClick = true;//true表示可以重复点击
    private boolean overflowed = false;
    private TagBtnShowListener showListener;
    private boolean showBottomArrow = false;
    /**
     * Row limit that applies only while the line's overflow flag is false.
     */
    private int maxLines = 2;

    public CloudTagView(Context context) {
        this(context, null);
    }

    public CloudTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Without attributes, the gap and row margin default to 20 px and tags use the bundled item
     * layout.
     */
    public CloudTagView(Context context, AttributeSet attrs, int styleId) {
        super(context, attrs, styleId);
        inflater = LayoutInflater.from(context);
        this.setBackgroundColor(getResources().getColor(R.color.color_FFFFFF));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CloudTagView);
        tagPadding = a.getDimensionPixelSize(R.styleable.CloudTagView_tagPadding, 20);
        tagMarginVertical = a.getDimensionPixelSize(R.styleable.CloudTagView_tagBorderVertical, 20);
        tagResId = a.getResourceId(R.styleable.CloudTagView_tagViewResId, R.layout.platform_cloud_tag_item);
        showBottomArrow = a.getBoolean(R.styleable.CloudTagView_isShowExpand, false);
        a.recycle();
    }

    /**
     * Left empty because layoutLine has already positioned the children during onMeasure.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    /**
     * Starts with one row margin and adds another after each TagLine; with one line of two 40 px
     * rows and both spacings 20, this gives a first row bottom of 60, a second of 120, and a
     * result of 140.
     */
    private int computeHeight(int widthSpec, int heightSpec) {
        int height = tagMarginVertical;
        for (int i = 0; i < lines.size(); i++) {
            height = layoutLine(0, height, widthSpec, heightSpec, lines.get(i)) + tagMarginVertical;
        }
        return height;
    }

    private int layoutLine(int lastRight, int lastBottom, int widthSpec, int heightSpec, TagLine line) {
        currentLine = line;
        int lineSize = 1;
        boolean isShowArrow = false;
        for (int k = 0; k < currentLine.getTags().size(); k++) {
            final TextView tagView = currentLine.getTags().get(k);
            int childWidth = tagView.getMeasuredWidth();
            int childHeight = tagView.getMeasuredHeight();

            lastRight = lastRight + childWidth + tagPadding;
            // Only the first tag sets the first row's bottom, so every tag on a row is aligned to
            // the first tag's height.
            if (k == 0) {
                if (lastBottom - childHeight < 0) {
                    lastBottom = tagPadding + childHeight;
                } else {
                    lastBottom = lastBottom + childHeight;
                }
            }
            // A tag wraps when its right edge plus one more gap exceeds availableWidth: with width
            // 300, gap 20 and 100 px tags, tags sit at 20-120 and 140-240, and the third reaches
            // 360, so it starts a new row at 20-120.
            if (lastRight + tagPadding > availableWidth) {
                // With overflow set, every extra tag wraps to a new row and the arrow is still
                // marked as needed.
                if (currentLine.isOverflow()) {
                    isShowArrow = true;
                    int l = tagPadding;
                    lastBottom = lastBottom + tagMarginVertical + childHeight;
                    int t = lastBottom - childHeight;
                    int b = t + childHeight;
                    int r = l + childWidth;
                    tagView.layout(l, t, r, b);
                    lastRight = r;
                } else if (lineSize < maxLines) {
                    lineSize++;
                    int l = tagPadding;
                    lastBottom = lastBottom + tagMarginVertical + childHeight;
                    int t = lastBottom - childHeight;
                    int b = t + childHeight;
                    int r = l + childWidth;
                    tagView.layout(l, t, r, b);
                    lastRight = r;
                } else {
                    isShowArrow = true;
                    removeView(tagView);
                    continue;
                }
            } else {
                // lastRight already includes this tag's width and the gap, so the left edge is the
                // previous right edge plus tagPadding.
                int l = lastRight - childWidth;
                int t = lastBottom - childHeight;
                int b = t + childHeight;
                tagView.layout(l, t, lastRight, b);
            }
        }
        // Runs once per TagLine on every measure pass, and either branch reports the current
        // overflow flag.
        if (isShowArrow && showBottomArrow) {
            if (showListener != null) {
                showListener.onShowArrow();
                showListener.onExpandStateChanged(currentLine.isOverflow());
            }
        } else {
            if (showListener != null) {
                showListener.onHideArrow();
                showListener.onExpandStateChanged(currentLine.isOverflow());
            }
        }
        return lastBottom;
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        availableWidth = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Tags are positioned only inside computeHeight, so it runs even with an EXACTLY height.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int height = computeHeight(widthMeasureSpec, heightMeasureSpec);
        // An EXACTLY height replaces the computed one, although tags below it have still been laid
        // out.
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        }
        // Width is always the spec size, whatever its mode.
        setMeasuredDimension(availableWidth, height);
    }

    public void setTagList(List<String> tagList, final TagSelectListener listener) {
        // When CollectionUtils reports the list empty, the view is only hidden, and earlier tags
        // and lines stay in place.
        if (CollectionUtils.isEmpty(tagList)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Each call rebuilds a single TagLine whose overflow flag starts false, so it is limited
        // to maxLines.
        removeAllViewsInLayout();
        this.lines.clear();
        List<TextView> textViews = new ArrayList<>();
        for (int i = 0; i < tagList.size(); i++) {
            final String tagName = tagList.get(i);
            final int index = i;
            // Inflated without a parent, so measureChildren uses the WRAP_CONTENT params set next.
            final TextView view = (TextView) inflater.inflate(tagResId, null);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);
            view.setText(tagName);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click proceeds only when repeat clicks are allowed or the tag is
                    // unselected, and the listener returns true; otherwise the selection is
                    // untouched.
                    if ((dumpClick || !view.isSelected()) && listener != null
                            && listener.onTagSelect(index, tagName, v)) {
                        if (selectedView == null) {
                            selectedView = (TextView) v;
                            selectedView.setSelected(true);
                        } else if (v != selectedView) {
                            View rem = selectedView;
                            rem.setSelected(false);
                            v.setSelected(true);
                            selectedView = (TextView) v;
                        } else {
                            selectedView.setSelected(!selectedView.isSelected());
                        }
                        selectedView = (TextView) v;
                    }
                }
            });
            textViews.add(view);
            addView(view);
            // An index outside the list preselects nothing here.
            if (i == selectPosition) {
                selectedView = view;
                view.setSelected(true);
            }
        }
        TagLine tagLine = new TagLine();
        tagLine.setTags(textViews);
        tagLine.setOverflow(false);
        lines.add(tagLine);
        postInvalidate();
    }

    /**
     * Passing false sets each line's overflow flag and lifts the maxLines limit.
     */
    public void relayout(boolean isExpand) {
        removeAllViewsInLayout();
        for (int i = 0; i < lines.size(); i++) {
            TagLine line = lines.get(i);
            line.setOverflow(!isExpand);
            overflowed = line.isOverflow();
            for (int j = 0; j < line.getTags().size(); j++) {
                TextView tagView = line.getTags().get(j);
                addView(tagView);
            }
        }
        requestLayout();
        invalidate();
    }

    public void setDumpClick(boolean dumpClick) {
        this.dumpClick = dumpClick;
    }

    /**
     * Read only by setTagList, so it must be set before that call.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public void setViewPadding(int padding) {
        tagPadding = padding;
    }

    public void setTagMarginVer(int marginVet) {
        tagMarginVertical = marginVet;
    }

    /**
     * Used only when setTagList inflates tags, so existing tags keep their layout.
     */
    public void setTagResId(int tagResId) {
        this.tagResId = tagResId;
    }

    public void setTagBtnShowListener(TagBtnShowListener listener) {
        this.showListener = listener;
    }

    public void setShowBottomArrow(boolean showBottomArrow) {
        this.showBottomArrow = showBottomArrow;
    }

    /**
     * A value of 1 or less allows no wrap, so only the first row is kept while not overflowed.
     */
    public void setMaxLines(int maxLine) {
        this.maxLines = maxLine;
    }

    /**
     * Holds one flow of tags; overflow true lifts the row limit.
     */
    private class TagLine {
        public boolean overflow = false;
        public List<TextView> tags;

        public List<TextView> getTags() {
            return tags;
        }

        public void setTags(List<TextView> tags) {
            this.tags = tags;
        }

        public void setOverflow(boolean overflow) {
            this.overflow = overflow;
        }

        public boolean isOverflow() {
            return overflow;
        }
    }

    /**
     * Returning true lets the click change the selection.
     */
    public interface TagSelectListener {
        boolean onTagSelect(int position, String tag, View view);
    }

    /**
     * Called from layoutLine on every measure, with onShowArrow or onHideArrow first and then
     * onExpandStateChanged.
     */
    public interface TagBtnShowListener {
        void onShowArrow();

        void onExpandStateChanged(boolean overflow);

        void onHideArrow();
    }

}
