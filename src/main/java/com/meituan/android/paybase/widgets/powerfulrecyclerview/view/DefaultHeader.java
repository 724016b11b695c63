/*
 * Pull-to-refresh header that maps the RefreshHeader callbacks onto a spinner and a status text.
 * While pulling and around release the spinner stays hidden and the text shows the pull or release
 * prompt, fading in as the pull begins. On refresh the spinner shows and the text becomes
 * invisible until the next pull restores it.
 */
package com.meituan.android.paybase.widgets.powerfulrecyclerview.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.android.paybase.widgets.CommonSpinLoadingView;
import com.sankuai.meituan.merchant.R;

import unnamed.RefreshHeader;

public class DefaultHeader extends RelativeLayout implements RefreshHeader {
static{a.c(3141688482004619022L);}

    public CommonSpinLoadingView loadingView;

    public TextView statusText;

    public DefaultHeader(Context context) {

        this(context, null);
    }

    public DefaultHeader(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public DefaultHeader(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

        initView();
    }

    private void initView() {

        inflate(getContext(), a.d(R.layout.paybase__pull_to_refresh_default_header), this);

        loadingView = (CommonSpinLoadingView) findViewById(R.id.refreshing_icon);
        statusText = (TextView) findViewById(R.id.text);
    }

    @Override
    public void onRelease(float offset, float fraction) {

        loadingView.hide();
    }

    @Override
    public void onReleaseToRefresh() {

        loadingView.hide();
        statusText.setText(getContext().getString(R.string.paybase__release_to_refresh));
    }

    @Override
    public void onPullToRefresh() {

        loadingView.hide();
        statusText.setText(getContext().getString(R.string.paybase__pull_to_refresh));
    }

    @Override
    public void onPull(float offset, float fraction) {

        // Visibility is restored here because onRefresh left the text invisible; a new pull brings
        // it back.
        statusText.setVisibility(View.VISIBLE);
        loadingView.hide();
        // The text fades in over the first tenth of the pull.
        float alpha = fraction * 10.0f;
        // Clamp keeps alpha at most 1: fraction 0.05 gives 0.5, while fraction 0.3 gives 3 and is
        // cut to 1.
        alpha = alpha > 1.0f ? 1.0f : alpha;
        ViewCompat.setAlpha(statusText, alpha);

    }


    @Override
    public void onRefresh() {
        loadingView.show();
        // INVISIBLE rather than GONE keeps the text's space in the RelativeLayout, so the layout
        // does not reflow while refreshing.
        statusText.setVisibility(View.INVISIBLE);
    }
}
