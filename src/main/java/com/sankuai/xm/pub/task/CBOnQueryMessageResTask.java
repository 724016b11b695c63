/*
 * Delivers the result of a subscription message query to the SDK listener when run, passing the
 * saved result code and message list.
 */
package com.sankuai.xm.pub.task;

import com.sankuai.xm.pub.PubMessage;
import com.sankuai.xm.pub.PubMgr;

import java.util.ArrayList;

/**
 * @file
 * @brief 查询订阅消息的回调任务类
 */
public class CBOnQueryMessageResTask implements Runnable{
    private PubMgr mPubMgr = null;
    private int mRes = 0;
    private ArrayList<PubMessage> mMsgList = null;

    public CBOnQueryMessageResTask(PubMgr aPubMgr, int aRes, ArrayList<PubMessage> aMsgList){
        mPubMgr = aPubMgr;
        mRes = aRes;
        // The list is kept by reference rather than copied, so the listener gets null if null was
        // passed.
        mMsgList = aMsgList;
    }

    @Override
    public void run() {
        mPubMgr.getSDK().getListener().onQueryMessageRes(mRes, mMsgList);
    }
}
