/*
 * Custom FrameLayout that shows an account name row and inflates one of two layouts, chosen by XML
 * attributes. init reads the account text, the arrow visibility and a style flag. Style 1 inflates
 * a layout with setting and scan icons, whose clicks go to an optional IconClickListener; any
 * other style inflates a layout with a right arrow. A view created without attributes inflates
 * nothing, so its child view fields stay null; setAccount checks for this, but getScanIcon then
 * returns null.
 */
package com.sankuai.merchant.platform.fast.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;

public class MineAccountView extends FrameLayout {
    public TextView accountLabel;
    public ImageView rightImage;
    public ImageView settingIcon;
    public ImageView scanIcon;
    public IconClickListener iconListener;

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
        if (null == attrs) {
            return;
        }

        // The getter indexes 0, 1 and 2 are positions in this array, not attribute ids, so
        // reordering the array means changing every getter.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{
                R.attr.account, R.attr.rightImageGone, R.attr.viewStyle
        });
        String name = typedArray.getString(0); // 帐号
        boolean rightImageGone = typedArray.getBoolean(1, false); // 右侧箭头图标是否隐藏
        int viewStyle = typedArray.getInteger(2, 0); // 1: 带设置和扫码图标的样式
        typedArray.recycle();
        // Only style 1 fills settingIcon and scanIcon, and other values fill only rightImage; the
        // other branch's fields stay null, and rightImageGone has no effect in style 1.
        if (viewStyle == 1) {
            LayoutInflater.from(context).inflate(com.meituan.android.paladin.a.d(R.layout.biz_account_view_item_fragment), this, true);
            settingIcon = ((ImageView) this.findViewById(R.id.tv_account_set));
            scanIcon = (ImageView) this.findViewById(R.id.tv_account_scan);
            settingIcon.setOnClickListener(new MineAccountClickListener(this));
            scanIcon.setOnClickListener(view -> MineAccountView.this.onScanClick(view));
        } else {
            LayoutInflater.from(context).inflate(com.meituan.android.paladin.a.d(R.layout.biz_account_view_item), this, true);
            rightImage = ((ImageView) this.findViewById(R.id.account_right_image));
            rightImage.setVisibility(rightImageGone ? View.GONE : View.VISIBLE);
        }
        // Both layouts must contain R.id.account; an empty or absent account attribute keeps the
        // layout's own text.
        accountLabel = (TextView) this.findViewById(R.id.account);
        if (!TextUtils.isEmpty(name)) {
            accountLabel.setText(name);
        }
    }

    void onSettingClick(View v) {
        if (iconListener != null) {
            iconListener.onSettingClick(v);
        }
    }

    /**
     * iconListener is read on each click, so it can be replaced at any time, and clicks are
     * dropped when it is null; unlike the setting callback, the scan callback gets no view.
     */
    private void onScanClick(View v) {
        if (iconListener != null) {
            iconListener.onScanClick();
        }
    }

    /**
     * Does nothing when the view was built without attributes and so has no label.
     */
    public void setAccount(String account) {
        if (accountLabel == null) {
            return;
        }
        accountLabel.setText(account);
    }

    public ImageView getScanIcon() {
        return scanIcon;
    }

    public void setIconOnClickListener(IconClickListener listener){
        this.iconListener = listener;
    }

    public interface IconClickListener{
        void onScanClick();
        void onSettingClick(View v);
    }
}
