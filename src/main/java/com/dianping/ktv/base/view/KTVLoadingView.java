/*
 * Holds a frame animation and a caption found in the inflated layout; callers start and stop the
 * animation, and the drawable's visibility follows this view's. The ktv_loading_img view must hold
 * an AnimationDrawable, or the cast in onFinishInflate fails.
 */
package com.dianping.ktv.base.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.a;

public class KTVLoadingView extends LinearLayout {

    static {
        a.c(-1896766888158688082L);
    }

    public AnimationDrawable mLoadingAnim;
    public TextView mLoadingText;

    public KTVLoadingView(Context context) {
        super(context);
    }

    public KTVLoadingView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mLoadingAnim = (AnimationDrawable) ((ImageView)findViewById(com.sankuai.meituan.merchant.R.id.ktv_loading_img))
                .getDrawable();
        mLoadingText = (TextView) findViewById(com.sankuai.meituan.merchant.R.id.ktv_loading_text);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // INVISIBLE and GONE both hide the drawable. The restart argument is always false, so the
        // drawable is never asked to restart from here.
        if (visibility != VISIBLE) {
            if (mLoadingAnim != null) {
                mLoadingAnim.setVisible(false, false);
            }
        } else {
            if (mLoadingAnim != null) {
                mLoadingAnim.setVisible(true, false);
            }
        }
    }

    public void setLoadingText(String loadingText) {
        mLoadingText.setText(loadingText);
    }

    public void startLoading() {
        // mLoadingAnim is set only in onFinishInflate, so this and stopLoading must come after
        // inflation.
        mLoadingAnim.start();
    }

    public void stopLoading() {
        mLoadingAnim.stop();
    }

}
