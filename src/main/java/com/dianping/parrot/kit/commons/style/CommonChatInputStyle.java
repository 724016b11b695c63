package com.dianping.parrot.kit.commons.style;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import com.sankuai.meituan.merchant.R;

/**
 * Style of the chat input box, read from the ChatInputView attributes of its layout.
 */
public class CommonChatInputStyle extends Style {

    public int inputMaxLines;
    public String inputText;
    public float inputTextSize;
    public int inputTextColor;
    public int inputHintColor;
    public int inputEditTextBg;

    public CommonChatInputStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CommonChatInputStyle parse(Context context, AttributeSet attrs) {
        CommonChatInputStyle style = new CommonChatInputStyle(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChatInputView);
        try {
            style.inputMaxLines = a.getInt(R.styleable.ChatInputView_inputMaxLines, 4);
            style.inputText = a.getString(R.styleable.ChatInputView_inputText);
            style.inputTextSize = a.getDimension(R.styleable.ChatInputView_inputTextSize, 15 * density);
            style.inputTextColor = a.getColor(R.styleable.ChatInputView_inputTextColor, Color.parseColor("#333333"));
            style.inputHintColor = a.getColor(R.styleable.ChatInputView_inputHintColor, Color.parseColor("#999999"));
            style.inputEditTextBg = a.getResourceId(R.styleable.ChatInputView_inputEditTextBg, 0);
        } finally {
            a.recycle();
        }
        return style;
    }

    public int getInputMaxLines() {
        return inputMaxLines;
    }

    public String getInputText() {
        return inputText;
    }

    public float getInputTextSize() {
        return inputTextSize;
    }

    public int getInputTextColor() {
        return inputTextColor;
    }

    public int getInputHintColor() {
        return inputHintColor;
    }

    public int getInputEditTextBg() {
        return inputEditTextBg;
    }
}
