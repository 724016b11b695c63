/*
 * Click listener that passes each tap on its view to the activity's postReply, with ButterKnife's
 * debouncing dropping clicks that come too quickly after one another.
 */
package com.sankuai.meituan.merchant.comment.meituan;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MTCommentDetailActivity$$ViewInjector$1 extends DebouncingOnClickListener {

    final MTCommentDetailActivity$$ViewInjector injector;
    final MTCommentDetailActivity activity;

    MTCommentDetailActivity$$ViewInjector$1(MTCommentDetailActivity$$ViewInjector injector, MTCommentDetailActivity activity)
    {
        super();
        this.injector = injector;
        this.activity = activity;
    }

    @Override
    public void doClick(View p1)
    {
        // The clicked view is handed on unchanged.
        activity.postReply(p1);
    }
}
