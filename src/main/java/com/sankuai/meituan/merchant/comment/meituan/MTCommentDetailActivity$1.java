/*
 * Keyboard-state listener that bindFeedback installs on the detail layout; it toggles the input
 * row and the reply button together, so at most one of them is usable at a time.
 */
package com.sankuai.meituan.merchant.comment.meituan;

import com.sankuai.meituan.merchant.mylib.OnKbdStateListener;

class MTCommentDetailActivity$1 implements OnKbdStateListener
{

    final MTCommentDetailActivity activity;

    MTCommentDetailActivity$1(MTCommentDetailActivity activity)
    {
        this.activity = activity;
    }

    // 根据键盘状态切换输入框显示与回复按钮可用状态
    @Override
    public void onKbdStateChanged(int state)
    {
        switch (state)
        {
            case -3:
                activity.mInput.setVisibility(0);
                activity.mBtnReply.setEnabled(false);
                break;
            case -2:
                activity.mInput.setVisibility(4);
                activity.mBtnReply.setEnabled(true);
                break;
            // Any other state value leaves both views as they are.
            default:
                break;
        }
    }
}
