/*
 * Provides a standalone title-content view with the same layout as the one in MenuTitleBar: a
 * single-line title followed by a pull-down arrow, centered in a horizontal row. It also stores
 * the ITitleBar it belongs to. Title text and the arrow drawable are the only state that callers
 * can change. Most of the remaining ITitleContent methods are empty, or return fixed values
 * without touching the view. Each patchable method first checks PatchProxy against the static
 * changeQuickRedirect, and when a patch is registered it dispatches and returns.
 */
package com.sankuai.merchant.h5.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.titans.protocol.webcompat.elements.ITitleBar;
import com.sankuai.titans.protocol.webcompat.elements.ITitleContent;
import com.sankuai.titans.protocol.webcompat.elements.OnTitleBarEventListener;

import org.json.JSONObject;

import unnamed.ScreenUtils;

public class NewMenuTitleBarContent extends LinearLayout implements ITitleContent {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5464145900458779303L);
    }

    /** 当前显示的标题 */
    public TextView titleView;
    public ImageView imageView;
    /**
     * Stored only to be handed back by getITitleBar; no method of this view calls into it.
     */
    public ITitleBar titleBar;

    public NewMenuTitleBarContent(Context context, ITitleBar titleBar) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, titleBar}, this, changeQuickRedirect, 15296668)) {
            PatchProxy.accessDispatch(new Object[]{context, titleBar}, this, changeQuickRedirect, 15296668);
            // An active patch skips both the titleBar assignment and initView, so the fields stay
            // null unless the patch sets them.
            return;
        }
        this.titleBar = titleBar;
        initView(context);
    }

    public void initView(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 5038036)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 5038036);
            return;
        }
        titleView = new TextView(context);
        imageView = new ImageView(context);
        titleView.setTextSize(18);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        imageView.setImageResource(com.meituan.android.paladin.a.d(R.drawable.pull));
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        addView(titleView);
        addView(imageView);

        // Posted so that it runs after layout has given titleView and this row real widths; read
        // synchronously, both would still be 0.
        post(new Runnable() {
            @Override
            public void run() {
                int titleWidth = titleView.getWidth();
                int ivWidth = ScreenUtils.dpToPx(context, 6);
                int titleViewWidth = NewMenuTitleBarContent.this.getWidth() - ivWidth;
                // Keeps the title at most 6dp narrower than the row. For a 400px row at density 3
                // the cap is 400 - 18 = 382, so a 450px title shrinks to 382 and a 300px title is
                // left alone.
                titleWidth = titleWidth >= titleViewWidth ? titleViewWidth : titleWidth;
                titleView.setWidth(titleWidth);
            }
        });
    }

    public ITitleBar getITitleBar() {
        return titleBar;
    }

    @Override
    public int getCalculatedWidth() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 3924736)) {
            return (int) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 3924736);
        }
        return getWidth();
    }


    @Override
    public void setOnTitleClickListener(OnClickListener listener) {
        // 关闭原来的点击事件
    }

    @Override
    public void setTitleText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, 16649245)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, 16649245);
            return;
        }
        titleView.setText(text);
    }

    @Override
    public String getTitleText() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 190559)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 190559);
        }
        return titleView.getText().toString();
    }

    @Override
    public boolean setTitleImage(Bitmap bitmap) {
        // Returns false for every bitmap and never shows the image.
        return false;
    }

    @Override
    public void setTitleImageLayout(int height, int width) {

    }

    @Override
    public void setImageTitleInterceptor(IImageTitleInterceptor imageTitleInterceptor) {

    }

    @Override
    public IImageTitleInterceptor getImageTitleInterceptor() {
        return null;
    }

    @Override
    public void setTitleContentParams(JSONObject extraParams) {

    }

    @Override
    public void runOnUiThread(Runnable runnable) {

    }

    @Override
    public void setOnTitleBarEventListener(OnTitleBarEventListener listener) {

    }

    @Override
    public boolean isDetachedFromWindow() {
        // Returns false whether or not the view is attached to a window.
        return false;
    }


    public ImageView getImageView() {
        return imageView;
    }

    /**
     * Swaps only the arrow drawable; the title width set after layout is not recomputed.
     */
    public void setIvRes(int ivRes) {
        if (PatchProxy.isSupport(new Object[]{ivRes}, this, changeQuickRedirect, 10304861)) {
            PatchProxy.accessDispatch(new Object[]{ivRes}, this, changeQuickRedirect, 10304861);
            return;
        }
        imageView.setImageResource(ivRes);
    }
}
