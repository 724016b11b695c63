/*
 * A frame that shows an icon and a label read from XML attributes, plus a bubble marker that
 * setMark toggles.
 */
package com.sankuai.meituan.merchant.mylib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.Styleable;

public class MarkTextView extends FrameLayout {

	private ImageView icon;
	private TextView text;
	private ImageView bubble;

	private Drawable markDrawable;
	private String markText;

	private boolean mark;

	public MarkTextView(Context context) {
		// This constructor skips initView, so the child views stay null and setMark returns at
		// once.
		super(context);
	}

	public MarkTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView(context, attrs);
	}

	public MarkTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(R.layout.mt_marktext, this, true);

		icon = (ImageView) findViewById(R.id.icon);
		text = (TextView) findViewById(R.id.text);
		bubble = (ImageView) findViewById(R.id.bubble);

		// Indices 3 and 0 are positions in Styleable.MTView, giving the icon drawable and the
		// label text.
		TypedArray a = context.obtainStyledAttributes(attrs, Styleable.MTView);
		markDrawable = a.getDrawable(3);
		markText = a.getString(0);
		a.recycle();

		icon.setImageDrawable(markDrawable);
		text.setText(markText);
	}

	public void setMark(boolean mark) {
		// mark starts false, so a first setMark(false) leaves the bubble at its layout visibility.
		// Repeating the current value also returns early.
		if (this.mark == mark || bubble == null)
			return;

		this.mark = mark;
		bubble.setVisibility(mark ? VISIBLE : GONE);
		invalidate();
	}

}
