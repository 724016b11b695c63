/*
 * Custom FrameLayout that shows a label, a content text and an arrow icon as a tappable select
 * row. initView reads six XML attributes and picks one of two layouts from the qualificationSelect
 * flag. In qualification mode it shows preset content in a given color; otherwise it shows a hint.
 * A touch listener marks the arrow on press, clears it on release or cancel, and reports each
 * release to SelectedListener. The one-argument constructor skips initView, which leaves
 * labelView, contentView and arrowIcon null; only setLabelColor and setTextColor check for this.
 */
package com.sankuai.merchant.platform.fast.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

public class NormalSelectText extends FrameLayout {
    public TextView labelView;
    public TextView contentView;
    public ImageView arrowIcon;
    public SelectedListener selectedListener;

    public NormalSelectText(Context context) {
        super(context);
    }

    public NormalSelectText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalSelectText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Getter indexes below are positions in this array (hint is 0, selectLabelBold is 5), not
        // attribute ids, so reordering it means changing every index.
        int[] attrsArray = new int[] {
                android.R.attr.hint,
                R.attr.qualificationSelect,
                R.attr.selectContent,
                R.attr.selectContentColor,
                R.attr.selectLabel,
                R.attr.selectLabelBold,
        };
        TypedArray ta = context.obtainStyledAttributes(attrs, attrsArray);
        String label = ta.getString(4);
        String hint = ta.getString(0);
        boolean bold = ta.getBoolean(5, false);
        String contentStr = ta.getString(2);
        // When the attribute is absent, the color defaults to the color_20BBA9 resource, and it is
        // applied only in qualification mode.
        int color = ta.getInt(3, context.getResources().getColor(R.color.color_20BBA9));
        boolean qualification = ta.getBoolean(1, false);
        // Both layouts must provide the select_label, select_content and select_arrow ids, or the
        // lookups below return null.
        if (qualification) {
            LayoutInflater.from(context).inflate(a.d(R.layout.selfsettled_qualification_select_text), this, true);
        } else {
            LayoutInflater.from(context).inflate(a.d(R.layout.selfsettled_selecttext), this, true);
        }
        labelView = (TextView) findViewById(R.id.select_label);
        contentView = (TextView) findViewById(R.id.select_content);
        arrowIcon = (ImageView) findViewById(R.id.select_arrow);
        setLabelBold(bold);
        labelView.setText(label);
        // In qualification mode the hint attribute is ignored; in the other mode selectContent and
        // its color are ignored.
        if (qualification) {
            contentView.setText(contentStr);
            contentView.setTextColor(color);
        } else {
            contentView.setHint(hint);
        }
        // Returning true consumes every event, so the view's own onTouchEvent never runs and a
        // plain OnClickListener set on this row would not fire. A release fires onSelected even if
        // the finger has moved off the row before lifting.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setSelected(true);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    setSelected(false);
                    if (selectedListener != null) {
                        selectedListener.onSelected(NormalSelectText.this);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    setSelected(false);
                }
                return true;
            }
        });

        // All values were read above, so recycling here loses nothing.
        ta.recycle();
    }

    /**
     * Returns the content text, not the hint, so a row showing only its hint gives an empty
     * string.
     */
    public String getText() {
        return contentView.getText().toString();
    }

    public void setText(String text) {
        contentView.setText(text);
    }

    public void setLabel(String label) {
        labelView.setText(label);
    }

    public void setLabelBold(boolean bold) {
        labelView.getPaint().setFakeBoldText(bold);
    }

    public void setOnSelectedListener(SelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    public void setLabelColor(@ColorInt int color) {
        if (labelView == null) {
            return;
        }
        labelView.setTextColor(color);
    }


    public void setTextColor(@ColorInt int color) {
        if (contentView == null) {
            return;
        }
        contentView.setTextColor(color);
    }

    /**
     * Does not call super, so only arrowIcon changes state; the row's own selected state and
     * drawables stay unchanged.
     */
    @Override
    public void setSelected(boolean selected) {
        arrowIcon.setSelected(selected);
    }

    public interface SelectedListener {
        void onSelected(View view);
    }

}
