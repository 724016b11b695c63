/*
 * Lays out children left to right in wrapped rows, like tags, with fixed gaps between them, and
 * stops at a maximum number of rows. onMeasure finds an optional child tagged "isDots" when dots
 * are on, then skips it and gone children, measures each remaining child at its natural size and
 * adds up the rows' height. onLayout depends on the dotsIndex found by the preceding onMeasure and
 * repeats the same wrapping to place the children. It also records whether children were left out
 * and switches the optional expand and collapse arrows to match. maxLine and needDots come from
 * XML attributes, defaulting to 3 and true.
 */
package com.sankuai.meituan.merchant.mylib;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.Styleable;

import unnamed.AppUtils;

/**
 * 自适应行数组合viewgroup
 */
public class AutoLineAdjustViewGroup extends ViewGroup {

    private boolean collapsed = true; //展开折叠标志

    private int maxLine; //最多显示行数
    private boolean needDots; //是否显示省略号

    /**
     * Gap in pixels added after each child, the last one on a row included, when widths are
     * summed.
     */
    private int horizontalSpacing = AppUtils.dpToPx(5);

    private int verticalSpacing = AppUtils.dpToPx(10);

    private View expandArrow = null;

    private View collapseArrow = null;

	public AutoLineAdjustViewGroup(Context context) {
		super(context);
        readAttributes(null, context);
	}

	public AutoLineAdjustViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
        readAttributes(attrs, context);
	}
	
	public void setArrow(View expandArrow, View collapseArrow){
		this.expandArrow = expandArrow;
		this.collapseArrow = collapseArrow;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int c = getChildCount();
		int lastHeight = 0;
		int resultHeight = 0;

		int line = 0;
		int lineWidth = 0;
        if(needDots){
            dotsIndex = -1;
            for (int i = 0; i < c; i++) {
                View child = getChildAt(i);
                if (child.getTag() != null && "isDots".equals(child.getTag())) {
                    dotsIndex = i;
                    dotsView = child;
                    break;
                }
            }
        }
		for(int i=0;i<c;i++){
            if(needDots && i == dotsIndex) continue;

            View child = getChildAt(i);
            if(child.getVisibility() == View.GONE) continue;

			// A spec of 0 is UNSPECIFIED with size 0, so each child takes its natural size
			// whatever the parent's width.
			child.measure(0, 0);
			int cw = child.getMeasuredWidth();
			int ch = child.getMeasuredHeight();
			lastHeight = child.getMeasuredHeight();
			lineWidth+=(cw+ horizontalSpacing);
			if(lineWidth>w){
				lineWidth = cw + horizontalSpacing;
				line+=1;
				// Breaking before resultHeight is updated keeps the height at maxLine rows at
				// most; with maxLine 3 the fourth row is never counted.
				if(maxLine == line){
					break;
				}
				resultHeight = (ch + verticalSpacing)*line + ch;
			}
		}

		// A single row never sets resultHeight, so the last measured child's height is used; with
		// no visible children both are 0.
		setMeasuredDimension(w, resultHeight==0 ? lastHeight: resultHeight);
	}

    /**
     * Written by onMeasure and read by onLayout, so it is only current after a measure pass.
     */
    private int dotsIndex = 0;
    private View dotsView;

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int c = getChildCount();
		int w = r - l;
		// Starts true on every layout and only becomes false when the row limit is reached before
		// the last child.
		collapsed = true;
		int lineWidth = 0;
		int line = 0;
		for (int i = 0; i < c; i++) {
            if(needDots && i == dotsIndex) continue;

			View child = getChildAt(i);
            if(child.getVisibility() == View.GONE) continue;

			int cw = child.getMeasuredWidth() + horizontalSpacing;
			int ch = child.getMeasuredHeight();
			lineWidth +=cw;
			int resultHeight = (ch + verticalSpacing)*line + ch;
			int labelHeight = ch;
			if(lineWidth > w){
				line++;
				resultHeight = (ch + verticalSpacing)*line + ch;
				// The child that would open row maxLine is not placed; collapsed turns false only
				// when it is not the last child.
				if(line == maxLine) {
                    if(i != c-1){
                        collapsed = false;
                        break;
                    }else {
                        collapsed = true;
                        break;
                    }
                }
				lineWidth = cw;
			}
            // lineWidth already includes this child and its gap, so the left edge is lineWidth-cw
            // and the right edge drops the gap; the top is resultHeight minus the child's own
            // height.
            child.layout(lineWidth-cw, resultHeight - labelHeight, lineWidth-horizontalSpacing, resultHeight);
		}
		
		//表示item标签过多,折叠/展开操作
		if(expandArrow!=null){
			if(collapsed){
				expandArrow.setVisibility(View.GONE);
				collapseArrow.setVisibility(View.VISIBLE);
			}else{
				expandArrow.setVisibility(View.VISIBLE);
				collapseArrow.setVisibility(View.GONE);
			}
		}

	}

    public static Button inflateOrangeLabel(Context context, LayoutInflater inflater) {
        return (Button) inflater.inflate(R.layout.label_sample_orange, null, false);
    }

    public static Button inflateGrayLabel(Context context, LayoutInflater inflater) {
        return (Button) inflater.inflate(R.layout.label_sample_gray, null, false);
    }

    public static Button inflateBlueLabel(Context context, LayoutInflater inflater) {
        return (Button) inflater.inflate(R.layout.label_sample_blue, null, false);
    }

    public void setNeedDots(boolean needDots) {
        this.needDots = needDots;
    }

    public int getMaxLine() {
        return maxLine;
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
    }

    private void readAttributes(AttributeSet attrs, Context context) {
        // The two attributes are read by position, index 0 for maxLine and 1 for needDots.
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.AutoLineAdjustViewGroup);

        maxLine = a.getInteger(0, 3);
        needDots = a.getBoolean(1, true);

        a.recycle();
    }
}
