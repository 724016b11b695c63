/*
 * Custom row view that inflates a layout with a title, a switch and a hint text into itself,
 * taking the title from the title XML attribute. Callers reach the switch through getSwitchView
 * and change the texts through the setters. The setters work only after construction finishes,
 * when initView has found the views.
 */
package com.dianping.my.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.horai.view.SwitchView;
import com.sankuai.meituan.merchant.R;

public class SingleTitleItemWithSwitch extends LinearLayout {

    public String titleText;
    public SwitchView switchView;
    public TextView title;

    public SingleTitleItemWithSwitch(Context context) {
        // Both shorter constructors chain down to the three-argument one, so every path inflates
        // the layout and reads the attribute.
        this(context, null);
    }

    public SingleTitleItemWithSwitch(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleTitleItemWithSwitch(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the inflated layout as children, so findViewById in
        // initView can find them.
        inflate(context, R.layout.single_title_item_with_switch,this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.title});
        // Index 0 matches the single attribute in the array requested above. getString returns
        // null when the attribute is not set.
        titleText = typedArray.getString(0);
        // Recycling returns the TypedArray for reuse, so it must not be read after this line.
        typedArray.recycle();
        initView();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.line_item_title);
        switchView = (SwitchView) findViewById(R.id.line_item_switch);
        title.setText(titleText);
        hint = (TextView) findViewById(R.id.line_item_hint_text);
    }

    public SwitchView getSwitchView() {
        return switchView;
    }

    public void setHintText(CharSequence text){
        hint.setText(text);
    }

    public TextView hint;

    public void setTitleText(CharSequence text){
        title.setText(text);
    }
}
