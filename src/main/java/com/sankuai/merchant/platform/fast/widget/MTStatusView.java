/*
 * Shows one status line: an icon, a status text, a hint text and an optional divider, inflated
 * from a layout into this LinearLayout. The two-argument constructor hands setup to initView,
 * which keeps the child views in fields and fills them from XML attributes. After that, setStatus
 * swaps the icon and text colors for a numeric status code, and setHintText replaces the hint.
 */
package com.sankuai.merchant.platform.fast.widget;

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

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class MTStatusView extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    public ImageView statusIcon;
    public TextView statusText;
    public TextView hintView;

    static {
        a.c(2783781210744781387L);
    }

    public MTStatusView(Context context){
        this(context, null);
        // The two-argument constructor sets up the views. When PatchProxy reports a redirect for
        // the method, it handles the call and the rest of the body is skipped.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 3673062)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 3673062);
            return;
        }
    }

    /**
     * Only this constructor calls initView; the one-argument constructor reaches it through
     * chaining.
     */
    public MTStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context,attrs}, this, changeQuickRedirect, 11197783)) {
            PatchProxy.accessDispatch(new Object[]{context,attrs}, this, changeQuickRedirect, 11197783);
            return;
        }
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context,attrs}, this, changeQuickRedirect, 3946370)) {
            PatchProxy.accessDispatch(new Object[]{context,attrs}, this, changeQuickRedirect, 3946370);
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(a.d(R.layout.biz_mt_status_view), this, true);

        statusIcon = (ImageView) view.findViewById(R.id.status_icon);
        statusText = (TextView) view.findViewById(R.id.status_text);
        hintView = (TextView) view.findViewById(R.id.status_hint);
        View divide = view.findViewById(R.id.divide);
        // Indices are positions in this array: 0 divideEnable, 1 src, 2 statusText, 3 text. The
        // text attribute fills the statusText view, and the statusText attribute fills hintView.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.divideEnable,
                R.attr.src,
                R.attr.statusText,
                R.attr.text});
        Drawable icon = typedArray.getDrawable(1);
        String text = typedArray.getString(3);
        String statusTextContent = typedArray.getString(2);
        // The divider is shown unless divideEnable is explicitly false.
        boolean isDivideEnable = typedArray.getBoolean(0, true);
        typedArray.recycle();
        // A missing attribute yields null, which clears the icon or text instead of keeping the
        // layout's value.
        statusIcon.setImageDrawable(icon);
        statusText.setText(text);
        hintView.setText(statusTextContent);
        divide.setVisibility(isDivideEnable ? VISIBLE : GONE);

    }

    /**
     * 设置状态文本提示
     */
    public void setHintText(String hintText) {
        if (PatchProxy.isSupport(new Object[]{hintText}, this, changeQuickRedirect, 3932882)) {
            PatchProxy.accessDispatch(new Object[]{hintText}, this, changeQuickRedirect, 3932882);
            return;
        }
        // Null or empty input is ignored, so the hint cannot be cleared through this method and
        // the previous hint stays.
        if (!TextUtils.isEmpty(hintText)) {
            hintView.setText(hintText);
        }
    }

    /**
     * 设置状态图标和文字颜色
     */
    public void setStatus(int status) {
        if (PatchProxy.isSupport(new Object[]{status}, this, changeQuickRedirect, 9787552)) {
            PatchProxy.accessDispatch(new Object[]{status}, this, changeQuickRedirect, 9787552);
            return;
        }
        // Codes 1 and 4 use the normal and gray text colors with different icons; codes 2 and 3
        // use the stress color on both texts with different icons. For example, setStatus(3) sets
        // biz_ic_settle_item_wrong and both texts to biz_text_stress. Any other code, such as 0,
        // restores the colors used by codes 1 and 4 but leaves the current icon unchanged.
        switch (status) {
            case 1:
                statusIcon.setImageDrawable(getResources().getDrawable(R.mipmap.biz_ic_settle_item_right));
                statusText.setTextColor(getResources().getColor(R.color.biz_more_text_normal));
                hintView.setTextColor(getResources().getColor(R.color.biz_verify_text_gray));
                break;
            case 2:
                statusIcon.setImageDrawable(getResources().getDrawable(R.mipmap.biz_ic_settle_item_none));
                statusText.setTextColor(getResources().getColor(R.color.biz_text_stress));
                hintView.setTextColor(getResources().getColor(R.color.biz_text_stress));
                break;
            case 3:
                statusIcon.setImageDrawable(getResources().getDrawable(R.mipmap.biz_ic_settle_item_wrong));
                statusText.setTextColor(getResources().getColor(R.color.biz_text_stress));
                hintView.setTextColor(getResources().getColor(R.color.biz_text_stress));
                break;
            case 4:
                statusIcon.setImageDrawable(getResources().getDrawable(R.mipmap.biz_ic_settle_item_none));
                statusText.setTextColor(getResources().getColor(R.color.biz_more_text_normal));
                hintView.setTextColor(getResources().getColor(R.color.biz_verify_text_gray));
                break;

            default:
                statusText.setTextColor(getResources().getColor(R.color.biz_more_text_normal));
                hintView.setTextColor(getResources().getColor(R.color.biz_verify_text_gray));
                break;
        }
    }
}
