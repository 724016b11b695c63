package com.meituan.epassport.libcore.ui.fastui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paladin.PaladinResolver;
import com.sankuai.meituan.merchant.R;

/**
 * The title bar of the passport screens: a back icon on the left, hidden until showLeftIcon, and a
 * centred title.
 */
public class BaseToolBar extends FrameLayout {

    private ImageView leftIconView;
    private TextView titleView;

    public BaseToolBar(Context context) {
        this(context, null);
    }

    public BaseToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());
        setMinimumHeight(height);

        leftIconView = new ImageView(context);
        leftIconView.setImageResource(PaladinResolver.resolve(R.drawable.epassport_back));
        leftIconView.setScaleType(ImageView.ScaleType.CENTER);
        leftIconView.setVisibility(GONE);
        addView(leftIconView, new LayoutParams(height, height, Gravity.START | Gravity.CENTER_VERTICAL));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(getResources().getColor(R.color.color_333333));
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showLeftIcon() {
        leftIconView.setVisibility(VISIBLE);
    }

    public ImageView getLeftIconView() {
        return leftIconView;
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }
}
