/*
 * Task posted one second after a successful reply; it finishes the activity unless it is already
 * finishing, which covers the user leaving during the delay.
 */
package com.sankuai.meituan.merchant.comment.meituan;

class MTCommentDetailActivity$3$1 implements Runnable
{

    final MTCommentDetailActivity$3 callbacks;

    MTCommentDetailActivity$3$1(MTCommentDetailActivity$3 callbacks)
    {
        this.callbacks = callbacks;
    }

    @Override
    public void run()
    {
        if(!callbacks.activity.isFinishing())
            callbacks.activity.finish();
    }
}
