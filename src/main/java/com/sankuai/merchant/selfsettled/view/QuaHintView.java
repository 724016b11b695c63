/*
 * Inflates a layout with a title and a description into this FrameLayout. It fills both text views
 * from the hintTitle and hintDesc XML attributes, or later from setTitleAndDesc.
 */
package com.sankuai.merchant.selfsettled.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

public class QuaHintView extends FrameLayout {

    public TextView titleView;
    public TextView descView;

    public QuaHintView(@NonNull Context context) {
        this(context, null);
    }

    public QuaHintView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuaHintView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(a.d(R.layout.settle_qua_hint_layout), this, true);
        titleView = findViewById(R.id.hint_title);
        descView = findViewById(R.id.hint_desc);

        // The indexes follow this array's order, so 0 reads hintDesc and 1 reads hintTitle;
        // reordering the array means swapping the getString indexes too.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{
                R.attr.hintDesc, R.attr.hintTitle
        });
        // An absent attribute yields null, which the TextView shows as empty text.
        String titleRes = array.getString(1);
        String descRes = array.getString(0);
        array.recycle();

        setTitle(titleRes);
        setDesc(descRes);
    }

    private void setTitle(String titleRes) {
        titleView.setText(titleRes);
    }

    private void setDesc(String descRes) {
        descView.setText(descRes);
    }

    /**
     * Replaces both texts at runtime, in the same way the XML attributes set them.
     */
    public void setTitleAndDesc(String titleRes, String descRes) {
        setTitle(titleRes);
        setDesc(descRes);
    }
}
