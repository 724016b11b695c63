/*
 * Holds a status row whose icon, main text, hint and divider visibility come from the MTStatusView
 * styleable attributes when it is built. setStatus later restyles the row from an integer code,
 * swapping the icon for some codes and setting a pair of text colors. setHintText replaces the
 * hint text.
 */
package com.sankuai.merchant.coremodule.ui.widget;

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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;

/**
 * Status row with an icon, main text, hint text and divider. Both constructors inflate the
 * layout and bind the children.
 */
public class MTStatusView extends LinearLayout {
    /**
     * Patch hook consulted by the PatchProxy guards of this class; when a patch covers a
     * constructor, initView does not run and the child fields stay null.
     */
    public static ChangeQuickRedirect quickRedirect;

    private ImageView iconView;
    private TextView textView;
    private TextView hintView;

    /**
     * Builds the row with no attributes, so initView applies its defaults: no icon, no text,
     * divider shown.
     */
    public MTStatusView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "ecdfd16f11861a506a1ff542434877d4", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "ecdfd16f11861a506a1ff542434877d4", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        initView(context, null);
    }

    public MTStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "fefa0c48c749441065274538df71f2c3", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "fefa0c48c749441065274538df71f2c3", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "be87075386d434bcc8fb3df6f94e808b", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "be87075386d434bcc8fb3df6f94e808b", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        // Inflated into this LinearLayout with attachToRoot true, so the children are looked up on
        // the row itself.
        LayoutInflater.from(context).inflate(R.layout.biz_mt_status_view, this, true);
        iconView = (ImageView) findViewById(R.id.status_icon);
        textView = (TextView) findViewById(R.id.status_text);
        hintView = (TextView) findViewById(R.id.status_hint);
        View divide = findViewById(R.id.divide);
        // obtainStyledAttributes accepts null attrs and then yields defaults; the one-argument
        // constructor takes this path.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MTStatusView);
        Drawable mIcon = ta.getDrawable(R.styleable.MTStatusView_src);
        String text = ta.getString(R.styleable.MTStatusView_text);
        String statusText = ta.getString(R.styleable.MTStatusView_statusText);
        boolean divideEnable = ta.getBoolean(R.styleable.MTStatusView_divideEnable, true);
        ta.recycle();
        // A missing src, text or statusText attribute sets null, which clears any icon or text the
        // layout declared.
        iconView.setImageDrawable(mIcon);
        textView.setText(text);
        hintView.setText(statusText);
        divide.setVisibility(divideEnable ? View.VISIBLE : View.GONE);
    }

    /**
     * Example: setStatus(3) shows the biz_ic_settle_item_wrong icon with both texts in the stress
     * color. A later setStatus(0) resets the colors to the normal and gray pair but keeps that
     * icon.
     */
    public void setStatus(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, quickRedirect, false, "76009cd3a1fca1e0f70404035f9bb62b", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, quickRedirect, false, "76009cd3a1fca1e0f70404035f9bb62b", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Types 1 to 4 also swap the icon; any other value only resets the text colors
        switch (type) {
            // Codes 1 and 4 share the normal and gray colors and differ only in icon. Codes 2 and
            // 3 share the stress color. Codes 2 and 4 use the same icon.
            case 1:
                iconView.setImageDrawable(getResources().getDrawable(R.mipmap.biz_ic_settle_item_right));
                textView.setTextColor(getResources().getColor(R.color.biz_more_text_normal));
                hintView.setTextColor(getResources().getColor(R.color.biz_verify_text_gray));
                break;
            case 2:
                iconView.setImageDrawable(getResources().getDrawable(R.mipmap.biz_ic_settle_item_none));
                textView.setTextColor(getResources().getColor(R.color.biz_text_stress));
                hintView.setTextColor(getResources().getColor(R.color.biz_text_stress));
                break;
            case 3:
                iconView.setImageDrawable(getResources().getDrawable(R.mipmap.biz_ic_settle_item_wrong));
                textView.setTextColor(getResources().getColor(R.color.biz_text_stress));
                hintView.setTextColor(getResources().getColor(R.color.biz_text_stress));
                break;
            case 4:
                iconView.setImageDrawable(getResources().getDrawable(R.mipmap.biz_ic_settle_item_none));
                textView.setTextColor(getResources().getColor(R.color.biz_more_text_normal));
                hintView.setTextColor(getResources().getColor(R.color.biz_verify_text_gray));
                break;
            default:
                textView.setTextColor(getResources().getColor(R.color.biz_more_text_normal));
                hintView.setTextColor(getResources().getColor(R.color.biz_verify_text_gray));
                break;
        }
    }

    /**
     * Null or empty input is ignored, so this cannot clear the hint; the previous text stays.
     */
    public void setHintText(String info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, quickRedirect, false, "91dcfa17d7d9abc292d18e54412145e9", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, quickRedirect, false, "91dcfa17d7d9abc292d18e54412145e9", new Class[]{String.class}, Void.TYPE);
        } else if (TextUtils.isEmpty(info)) {
        } else {
            hintView.setText(info);
        }
    }
}
