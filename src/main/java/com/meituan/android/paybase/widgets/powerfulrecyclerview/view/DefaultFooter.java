/*
 * Footer view that inflates its own layout at construction, keeps the spinner found in it, and
 * starts that spinner when the LoadMoreListener callback onLoadMore fires. Each constructor
 * funnels into the three-argument one, so initView runs once per instance.
 */
package com.meituan.android.paybase.widgets.powerfulrecyclerview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.android.paladin.a;
import com.meituan.android.paybase.widgets.CommonSpinLoadingView;
import com.sankuai.meituan.merchant.R;

import unnamed.LoadMoreListener;

public class DefaultFooter extends FrameLayout implements LoadMoreListener {
static{a.c(1448077704987266308L);}

    public CommonSpinLoadingView loadingView;

    public DefaultFooter(Context context) {

        this(context, null);
    }

    public DefaultFooter(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public DefaultFooter(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

        initView();
    }

    private void initView() {

        inflate(getContext(), a.d(R.layout.paybase__pull_to_refresh_default_footer), this);

        loadingView = (CommonSpinLoadingView) findViewById(R.id.refreshing_icon);
    }

    @Override
    public void onLoadMore() {

        // Relies on the inflated layout holding a CommonSpinLoadingView with id refreshing_icon.
        loadingView.startSpin();
    }
}
