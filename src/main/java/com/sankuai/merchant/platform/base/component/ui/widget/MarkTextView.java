/*
 * Shows a text with an icon and a mark image that can be shown or hidden, read from the shared
 * MTView attributes. The constructors that take attributes inflate the layout and fill in the icon
 * and text. The setters then toggle the mark and replace the text.
 */
package com.sankuai.merchant.platform.base.component.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.merchant.platform.R;

/**
 * 带标志的文本View
 */
public class MarkTextView extends FrameLayout {

    private TextView textView;
    private ImageView markView;

    /**
     * This constructor inflates nothing, so textView and markView stay null; the setters' null
     * checks turn them into no-ops.
     */
    public MarkTextView(Context context) {
        super(context);
    }

    public MarkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public MarkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.biz_mt_marktext, this, true);
        ImageView iconView = (ImageView) root.findViewById(R.id.icon);
        textView = (TextView) root.findViewById(R.id.text);
        markView = (ImageView) root.findViewById(R.id.bubble);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MTView);
        Drawable drawable = ta.getDrawable(R.styleable.MTView_src);
        String titleText = ta.getString(R.styleable.MTView_text);
        ta.recycle();

        // A null drawable clears the icon and a null text clears the label.
        iconView.setImageDrawable(drawable);
        textView.setText(titleText);
    }

    public void setMark(boolean marked) {
        if (markView != null) {
            markView.setVisibility(marked ? VISIBLE : GONE);
        }
    }

    /**
     * Null or empty text is ignored and the previous text is kept.
     */
    public void setText(String text) {
        if (!TextUtils.isEmpty(text) && textView != null) {
            textView.setText(text);
        }
    }
}
