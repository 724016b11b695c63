/*
 * Click listener behind replyClickListener: it reveals the input row, focuses the text field and
 * raises the soft keyboard, so a reply can be typed at once.
 */
package com.sankuai.meituan.merchant.comment.meituan;

import android.view.View;

import unnamed.UiUtils;

class MTCommentDetailActivity$2 implements View.OnClickListener
{

    final MTCommentDetailActivity activity;

    MTCommentDetailActivity$2(MTCommentDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.mInput.setVisibility(View.VISIBLE);
        activity.mInputEt.requestFocus();
        UiUtils.showSoftInput(activity.mInputEt);
    }
}
