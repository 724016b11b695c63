/*
 * Lays out tag views in wrapped rows of fixed height, with an optional cap on the number of rows
 * and optional centering of each row. setTagList inflates one view per string and sizes four
 * offset arrays to the list. onMeasure then measures each child at its natural width, assigns it a
 * row, and records its bounds and per-row centering offsets. onLayout places children from that
 * recorded state, and views beyond the row cap get empty bounds. A click on a tag reports its
 * displayed text to the registered listener.
 */
package com.dianping.horai.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dianping.horai.common.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagGroup extends ViewGroup {
    /**
     * Row cap read from attributes; the value -1 turns the cap off in onMeasure.
     */
    private int maxLine;
    private int verticalSpacing;
    private int horizontalSpacing;
    private int tagHeight;
    private int tagPadding;
    private int tagBackground;
    private int tagTextColor;
    private float tagTextSize;
    /**
     * Number of characters kept before a tag's text is cut and followed by "...".
     */
    private int maxLength;
    /**
     * Scratch state of each onMeasure pass: the next free x within the current row, and the
     * 1-based row number.
     */
    private int currentX;
    private int lineIndex;

    private int lastWidth;

    /**
     * Count of leading children that fit within maxLine; onLayout only places these.
     */
    private int visibleCount;

    /**
     * Child bounds relative to the content area, indexed like the children; they are allocated by
     * setTagList, so children must be added through it for onMeasure to have room to write.
     */
    private int[] topOffsets;
    private int[] bottomOffsets;
    private int[] leftOffsets;
    private int[] rightOffsets;
    public static final int LEFT_ALIGN = 0;
    public static final int CENTER_ALIGN = 1;
    private int alignMode = LEFT_ALIGN;
    // 每行居中对齐时的水平偏移
    private Map<Integer, Integer> lineCenterOffsets = new HashMap<>();
    /**
     * Row number of each measured child, keyed by child index, read by onLayout to pick the row's
     * centering offset.
     */
    private Map<Integer, Integer> childLineIndexes = new HashMap<>();

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TagGroup);

        maxLine = array.getInteger(R.styleable.TagGroup_maxLine, 1);
        maxLength = array.getInteger(R.styleable.TagGroup_maxLength, 5);
        verticalSpacing = array.getDimensionPixelSize(R.styleable.TagGroup_verticalSpacing, 1);
        horizontalSpacing = array.getDimensionPixelSize(R.styleable.TagGroup_horizontalSpacing, 1);
        tagHeight = array.getDimensionPixelSize(R.styleable.TagGroup_tagHeight, getResources().getDimensionPixelSize(R.dimen.dp_18));
        tagPadding = array.getDimensionPixelSize(R.styleable.TagGroup_tagPadding, getResources().getDimensionPixelSize(R.dimen.dp_1));
        tagBackground = array.getResourceId(R.styleable.TagGroup_tagBackground, R.drawable.bg_tag_border);
        tagTextSize = array.getDimension(R.styleable.TagGroup_tagSize, getResources().getDimensionPixelSize(R.dimen.dp_10));
        tagTextColor = array.getColor(R.styleable.TagGroup_tagColor, getResources().getColor(R.color.light_gray));
        alignMode = array.getInt(R.styleable.TagGroup_alignMode, LEFT_ALIGN);
        array.recycle();
    }


    //测量并且设置自己的大小
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        currentX = 0;
        lineIndex = 1;

        // Start by assuming every child fits; this is lowered when a row beyond the cap is
        // reached.
        visibleCount = getChildCount();

        int parentWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Width is unconstrained so a tag keeps its natural width; height is forced to
            // tagHeight.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(tagHeight, MeasureSpec.EXACTLY));
            // Start a new row when the tag would pass the right edge of the content area.
            if (currentX + child.getMeasuredWidth() > parentWidth) {
                currentX = 0;
                lineIndex++;
            }

            // The tag that would open row maxLine+1 and all later tags are hidden; lineIndex steps
            // back so the height counts only maxLine rows.
            if (maxLine != -1 && lineIndex > maxLine) {
                visibleCount = i;
                lineIndex--;
                break;
            }
            childLineIndexes.put(i, lineIndex);
            leftOffsets[i] = currentX;
            // For example, with tagHeight 18 and verticalSpacing 4, row 3 starts at 2*18 + 2*4 =
            // 44.
            topOffsets[i] = (lineIndex - 1) * tagHeight + (lineIndex - 1) * verticalSpacing;

            rightOffsets[i] = currentX + child.getMeasuredWidth();
            bottomOffsets[i] = topOffsets[i] + tagHeight;
            // currentX now includes the spacing after this tag.
            currentX = rightOffsets[i] + horizontalSpacing;

            // Rewritten for each tag, so the row's last tag decides, trailing spacing included.
            // With parentWidth 300, tags 100 and 80 wide and spacing 10, currentX ends at 200,
            // giving an offset of 50.
            lineCenterOffsets.put(lineIndex, (parentWidth - currentX) / 2);
        }

        // With no children lineIndex stays 1, so one row is still reserved. Two rows with
        // tagHeight 18 and spacing 4 give 40 plus padding.
        setMeasuredDimension(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(getPaddingTop() + getPaddingBottom() +
                        tagHeight * lineIndex + (lineIndex - 1) * verticalSpacing, MeasureSpec.EXACTLY));
    }

    //布局
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        int offsetX = 0;

        // Children cut off by maxLine are laid out with empty bounds.
        for (int i = visibleCount; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, 0, 0);
        }
        // Stops at the first child index that has no recorded row.
        for (int i = 0; i < Math.min(getChildCount(), visibleCount); i++) {
            View child = getChildAt(i);
            if (childLineIndexes.containsKey(i)) {
                int lineIndex = childLineIndexes.get(i);
                // In left-align mode offsetX stays 0.
                if (alignMode == CENTER_ALIGN) {
                    if (lineCenterOffsets.containsKey(lineIndex)) {
                        offsetX = lineCenterOffsets.get(lineIndex);
                    }
                }
                child.layout(getPaddingLeft() + leftOffsets[i] + offsetX, getPaddingTop() + topOffsets[i],
                        getPaddingLeft() + rightOffsets[i] + offsetX, getPaddingTop() + bottomOffsets[i]);
            } else {
                break;
            }
        }
    }

    public void setTagList(List<String> tagList) {
        removeAllViews();

        // Arrays are resized to the new list so onMeasure's indexes stay in range.
        leftOffsets = new int[tagList.size()];
        rightOffsets = new int[tagList.size()];
        topOffsets = new int[tagList.size()];
        bottomOffsets = new int[tagList.size()];

        if (tagList.size() > 0){
            for (String tag : tagList) {
                addTag(tag, R.layout.layout_collocation_detail_tag_view);
            }
        }
    }

    /**
     * Same as the overload above, but each tag is inflated from the given layout, which must
     * contain a TextView with id text.
     */
    public void setTagList(List<String> tagList, int layoutId) {
        removeAllViews();

        leftOffsets = new int[tagList.size()];
        rightOffsets = new int[tagList.size()];
        topOffsets = new int[tagList.size()];
        bottomOffsets = new int[tagList.size()];

        if (tagList.size() > 0){
            for (String tag : tagList) {
                addTag(tag, layoutId);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A change to a non-zero width triggers a new pass so rows re-break; zero widths are
        // ignored.
        if (w != 0 && lastWidth != w) {
            lastWidth = w;
            requestLayout();
        }
    }

    private void addTag(final String tagString, int layoutId) {
        // Inflated with this as parent only for layout params; addView below attaches it.
        View tagView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        TextView tagTextView = tagView.findViewById(R.id.text);
        tagTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagTextSize);
        tagTextView.setTextColor(tagTextColor);
        String tag = tagString;
        // With maxLength 5, "abcdef" stays whole while "abcdefg" becomes "abcde...".
        if (tag.length() > maxLength + 1) {
            tag = tag.substring(0, maxLength) + "...";
        }
        tagTextView.setBackgroundResource(tagBackground);
        // Horizontal padding is a fixed dimension; only vertical padding comes from tagPadding.
        int paddingHor = getResources().getDimensionPixelSize(R.dimen.dp_10);
        tagTextView.setPadding(paddingHor, tagPadding, paddingHor, tagPadding);
        tagTextView.setText(tag);
        // The listener receives the displayed, possibly truncated, text.
        final String clickedTag = tag;
        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onTagClick(clickedTag);
                }
            }
        });
        addView(tagView);
    }

    interface OnTagClickListener {
        void onTagClick(String tag);
    }

    private OnTagClickListener itemClickListener;

    /**
     * Holds a single listener that replaces any earlier one; null stops click reports.
     */
    public void setOnItemClickListener(OnTagClickListener listener) {
        itemClickListener = listener;
    }
}
