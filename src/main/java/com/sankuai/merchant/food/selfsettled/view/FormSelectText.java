package com.sankuai.merchant.food.selfsettled.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.platform.base.component.util.StringUtils;

/**
 * Read-only select row. A tap reports this view through OnSelectListener, and the label's selected
 * state marks a failed isValid().
 */
public class FormSelectText extends FrameLayout {

    private TextView labelView;
    private TextView contentView;
    private ImageView arrowView;
    private View selectView;

    private OnSelectListener selectListener;

    public FormSelectText(Context context) {
        super(context);
        initView(context, null);
    }

    public FormSelectText(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public FormSelectText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView(context, attributeSet);
    }

    private void initView(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, ResIds.StyleableRes.FormSelectText);
        String labelStr = typedArray.getString(ResIds.StyleableRes.FormSelectText_selectLabel);
        // The hint comes from the standard android:hint attribute declared in this styleable.
        String hintStr = typedArray.getString(ResIds.StyleableRes.FormSelectText_android_hint);
        LayoutInflater.from(context).inflate(ResIds.LayoutRes.selfsettled_selecttext, this, true);
        labelView = (TextView) findViewById(ResIds.IdRes.select_label);
        contentView = (TextView) findViewById(ResIds.IdRes.select_content);
        arrowView = (ImageView) findViewById(ResIds.IdRes.select_arrow);
        selectView = findViewById(ResIds.IdRes.select_view);
        labelView.setText(labelStr);
        contentView.setHint(hintStr);
        // Returning true consumes every event, so ACTION_UP always reaches this listener. The
        // callback fires on any ACTION_UP, wherever the touch ends.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    setSelected(true);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    setSelected(false);
                    if (null != selectListener) {
                        selectListener.onSelected(FormSelectText.this);
                    }
                } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    // A cancelled gesture resets the arrow without notifying the listener.
                    setSelected(false);
                }
                return true;
            }
        });
        typedArray.recycle();
    }

    /**
     * Only the arrow shows the pressed state. This frame's own selected state is left unchanged.
     */
    @Override
    public void setSelected(boolean selected) {
        arrowView.setSelected(selected);
    }

    public void setText(String text) {
        contentView.setText(text);
    }

    public String getText() {
        return contentView.getText().toString();
    }

    public void setLabel(String label) {
        labelView.setText(label);
    }

    /**
     * Valid only when the content text is non-empty. A failure marks the label selected, and
     * success clears that mark.
     */
    public boolean isValid() {
        boolean isCheckValid = false;
        if (!StringUtils.isEmpty(contentView.getText().toString())) {
            isCheckValid = true;
        } else {
            isCheckValid = false;
        }

        if (!isCheckValid) {
            labelView.setSelected(true);
        }
        if (isCheckValid && labelView.isSelected()) {
            labelView.setSelected(false);
        }
        return isCheckValid;
    }

    public interface OnSelectListener {
        /**
         * Receives the FormSelectText that was tapped.
         */
        void onSelected(View viewTag);
    }

    public void setmOnSelectedListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

}
