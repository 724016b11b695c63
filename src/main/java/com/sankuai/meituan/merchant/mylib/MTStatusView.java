/*
 * A status row that shows an icon, a title, a hint and an optional divider, inflated into this
 * LinearLayout. initView fills it from XML attributes. After that, setStatus swaps the icon and
 * recolours both texts, and setHintText replaces the hint. Both methods use the child views looked
 * up once in initView, so the layout must contain all four ids.
 */
package com.sankuai.meituan.merchant.mylib;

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

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.Styleable;

public class MTStatusView extends LinearLayout {
	private ImageView statusIcon;
	private TextView statusText;
	private TextView statusHint;

	public MTStatusView(Context context) {
		// With null attributes, obtainStyledAttributes returns defaults: no icon, no text, no
		// hint, and the divider shown because its default is true.
		this(context, null);
	}

	public MTStatusView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(R.layout.mt_status_view, this, true);

		statusIcon = (ImageView) findViewById(R.id.status_icon);
		statusText = (TextView) findViewById(R.id.status_text);
		statusHint = (TextView) findViewById(R.id.status_hint);
		View divide = findViewById(R.id.divide);

		// The numeric indices are positions in the Styleable.MTStatusView array: 3 gives the icon,
		// 2 the text, 0 the hint and 1 the divider flag. They must stay in step with that array's
		// order.
		TypedArray a = context.obtainStyledAttributes(attrs, Styleable.MTStatusView);
		Drawable sourceIcon = a.getDrawable(3);
		String sourceText = a.getString(2);
		String sourceHint = a.getString(0);
		boolean isShowDivide = a.getBoolean(1, true);
		// Every value is copied out before recycle, because the TypedArray cannot be read
		// afterwards.
		a.recycle();

		statusIcon.setImageDrawable(sourceIcon);
		statusText.setText(sourceText);
		statusHint.setText(sourceHint);
		divide.setVisibility(isShowDivide ? VISIBLE : GONE);
	}

	/**
	 * 设置状态显示效果：1：正确图标（黑色）、2：空图标（红色）、3：错误图标（红色）、4：空图标（黑色）、其他：缺省（黑色）
	 */
	public void setStatus(int status) {
		switch (status) {
        case 1:
            statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_settle_item_right));
            statusText.setTextColor(getResources().getColor(R.color.more_text_normal));
            statusHint.setTextColor(getResources().getColor(R.color.verify_text_gray));
            break;
        case 2:
            statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_settle_item_none));
            statusText.setTextColor(getResources().getColor(R.color.text_stress));
            statusHint.setTextColor(getResources().getColor(R.color.text_stress));
            break;
        case 3:
        	statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_settle_item_wrong));
            statusText.setTextColor(getResources().getColor(R.color.text_stress));
            statusHint.setTextColor(getResources().getColor(R.color.text_stress));
            break;
        case 4:
        	statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_settle_item_none));
            statusText.setTextColor(getResources().getColor(R.color.more_text_normal));
            statusHint.setTextColor(getResources().getColor(R.color.verify_text_gray));
            break;
        // Any other value keeps the current icon and only restores the normal colours.
        default:
            statusText.setTextColor(getResources().getColor(R.color.more_text_normal));
            statusHint.setTextColor(getResources().getColor(R.color.verify_text_gray));
            break;
		}
	}

	public void setHintText(String hint) {
		// Null or empty hints are ignored, so this cannot clear a hint; the last non-empty one
		// stays.
		if (!TextUtils.isEmpty(hint)) {
			statusHint.setText(hint);
		}
	}
}
