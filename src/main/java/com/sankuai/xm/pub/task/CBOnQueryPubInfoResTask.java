/*
 * Delivers the result of an account info query to the SDK listener when run, with the result code,
 * the queried id and the item.
 */
package com.sankuai.xm.pub.task;

import com.sankuai.xm.pub.PubInfoItem;
import com.sankuai.xm.pub.PubMgr;

/**
 * @file
 * @brief 查询订阅帐号信息回调任务类
 */
public class CBOnQueryPubInfoResTask implements Runnable {
    private PubMgr mPubMgr = null;
    private int mRes = 0;
    private long mPubId = 0;
    private PubInfoItem mItem = null;

    public CBOnQueryPubInfoResTask(PubMgr aPubMgr,int aRes, long aPubId, PubInfoItem aItem) {
        mPubMgr = aPubMgr;
        mRes = aRes;
        mPubId = aPubId;
        // The item is passed on as given, null included.
        mItem = aItem;
    }

    @Override
    public void run() {
        mPubMgr.getSDK().getListener().onQueryPubInfoRes(mRes, mPubId, mItem);
    }
}
