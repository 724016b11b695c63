/*
 * Delivers the result of a broadcast message query to the SDK listener when run, passing the saved
 * result code and message list.
 */
package com.sankuai.xm.pub.task;

import com.sankuai.xm.pub.PubMessage;
import com.sankuai.xm.pub.PubMgr;

import java.util.ArrayList;

/**
 * @file
 * @brief 查询广播消息回调任务类
 */
public class CBOnQueryBCMessageResTask implements Runnable{
    private PubMgr mPubMgr = null;
    private ArrayList<PubMessage> mMsgList = null;
    private int mRes = 0;

    public CBOnQueryBCMessageResTask(PubMgr aPubMgr, int aRes, ArrayList<PubMessage> aMsgList){
        mPubMgr = aPubMgr;
        // A null list becomes an empty one, and a given list is copied, so the listener never gets
        // null and list changes made later by the caller are not seen.
        if (aMsgList != null)
            mMsgList = new ArrayList<>(aMsgList);
        else
            mMsgList = new ArrayList<>();
        mRes = aRes;
    }

    @Override
    public void run() {
        mPubMgr.getSDK().getListener().onQueryBCMessageRes(mRes, mMsgList);
    }
}
