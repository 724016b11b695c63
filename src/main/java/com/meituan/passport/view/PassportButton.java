package com.meituan.passport.view;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.meituan.passport.clickaction.ClickAction;

/**
 * The button of the passport screens; its tap runs the ClickAction it was given.
 */
public class PassportButton extends AppCompatButton {

    public PassportButton(Context context) {
        super(context);
    }

    public PassportButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PassportButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setClickAction(ClickAction clickAction) {
        setOnClickListener(clickAction);
    }
}
