/*
 * Shows one status line (an icon, a text and a hint, plus an optional divider) filled from XML
 * attributes at construction, then restyled by numeric status codes. initView inflates the layout
 * before reading attributes, so the three child references exist for the later setters. setStatus
 * swaps the icon and text colours for a code, and setHintText replaces the hint.
 */
package com.sankuai.merchant.platform.base.component.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.merchant.platform.R;

/**
 * 带有状态的的View
 */
public class MTStatusView extends LinearLayout {

    private ImageView statusIcon;
    private TextView statusText;
    private TextView statusHint;


    /**
     * With no attrs, the icon, text and hint are all set to null and the divider stays shown.
     */
    public MTStatusView(Context context) {
        super(context);
        initView(context, null);
    }

    public MTStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }


    /**
     * Inflation comes first so the children can be looked up before the attributes are applied to
     * them.
     */
    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.biz_mt_status_view, this, true);
        statusIcon = (ImageView) findViewById(R.id.status_icon);
        statusText = (TextView) findViewById(R.id.status_text);
        statusHint = (TextView) findViewById(R.id.status_hint);
        View divide = findViewById(R.id.divide);

        // A null attrs yields defaults here: null drawable and strings, divider enabled.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MTStatusView);
        Drawable drawable = ta.getDrawable(R.styleable.MTStatusView_src);
        String titleText = ta.getString(R.styleable.MTStatusView_text);
        String statusTextStr = ta.getString(R.styleable.MTStatusView_statusText);
        boolean divideEnable = ta.getBoolean(R.styleable.MTStatusView_divideEnable, true);
        ta.recycle();

        // A null drawable clears the icon and null strings clear both texts.
        statusIcon.setImageDrawable(drawable);
        statusText.setText(titleText);
        statusHint.setText(statusTextStr);
        divide.setVisibility(divideEnable ? VISIBLE : GONE);
    }

    /**
     * Codes 1 to 4 each set an icon and both colours. Codes 2 and 3 share the stress colour but
     * differ in icon, and 4 pairs the colours of 1 with the icon of 2. Any other code keeps the
     * current icon and resets the colours to those of 1; e.g. setStatus(0) after setStatus(3)
     * leaves the wrong icon with normal colours.
     */
    public void setStatus(int status) {
        switch (status) {
            case 1:
                statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.biz_ic_settle_item_right));
                statusText.setTextColor(getResources().getColor(R.color.biz_more_text_normal));
                statusHint.setTextColor(getResources().getColor(R.color.biz_verify_text_gray));
                break;
            case 2:
                statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.biz_ic_settle_item_none));
                statusText.setTextColor(getResources().getColor(R.color.biz_text_stress));
                statusHint.setTextColor(getResources().getColor(R.color.biz_text_stress));
                break;
            case 3:
                statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.biz_ic_settle_item_wrong));
                statusText.setTextColor(getResources().getColor(R.color.biz_text_stress));
                statusHint.setTextColor(getResources().getColor(R.color.biz_text_stress));
                break;
            case 4:
                statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.biz_ic_settle_item_none));
                statusText.setTextColor(getResources().getColor(R.color.biz_more_text_normal));
                statusHint.setTextColor(getResources().getColor(R.color.biz_verify_text_gray));
                break;
            default:
                statusText.setTextColor(getResources().getColor(R.color.biz_more_text_normal));
                statusHint.setTextColor(getResources().getColor(R.color.biz_verify_text_gray));
                break;
        }
    }

    /**
     * A null or empty hint is ignored, so this cannot clear the hint.
     */
    public void setHintText(String hint) {
        if (!TextUtils.isEmpty(hint)) {
            statusHint.setText(hint);
        }
    }
}
