/*
 * Shows an account number row from a fixed layout, with a trailing image that XML attributes can
 * hide. Every constructor inflates the layout into this view and, when attributes are present,
 * applies the account and rightImageGone values; setAccount changes the text afterwards.
 */
package com.sankuai.merchant.coremodule.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.merchant.R;

public class MineAccountView extends FrameLayout {

    private TextView accountText;
    private ImageView rightImage;

    public MineAccountView(Context context) {
        super(context);
        init(context, null);
    }

    public MineAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MineAccountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.biz_account_view_item, this, true);
        accountText = (TextView) findViewById(R.id.account);
        rightImage = (ImageView) findViewById(R.id.account_right_image);
        // Only XML inflation supplies attrs; a view built in code keeps the layout's own text and
        // image visibility.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MineAccountView);
            String accountNo = array.getString(R.styleable.MineAccountView_account);
            boolean rightImageGone = array.getBoolean(R.styleable.MineAccountView_rightImageGone, false);
            array.recycle();

            // An empty or missing account attribute leaves the layout's default text in place.
            if (!TextUtils.isEmpty(accountNo)) {
                accountText.setText(accountNo);
            }
            rightImage.setVisibility(rightImageGone ? GONE: VISIBLE);
        }
    }

    public void setAccount(String account) {
        // This guards against a layout without the account id, where the lookup yields null.
        if (accountText != null) {
            accountText.setText(account);
        }
    }
}
