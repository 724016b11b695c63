/*
 * Stores an account's menu JSON and then reports the parsed menu to the SDK listener with result
 * code 0.
 */
package com.sankuai.xm.pub.db.task;

import com.sankuai.xm.pub.PubMgr;
import com.sankuai.xm.pub.PubMsgHelper;
import com.sankuai.xm.pub.db.DBService;

public class DBAddPubMenuTask implements Runnable {
    private PubMgr mPubMgr = null;
    private long mPubUid = 0L;
    private String mMenuJson = null;

    public DBAddPubMenuTask(PubMgr pubMgr, long pubUid, String menu) {
        mPubMgr = pubMgr;
        mPubUid = pubUid;
        mMenuJson = menu;
    }

    @Override
    public void run() {
        if(DBService.getInstance().getPubMenuTable() != null)
        {
            DBService.getInstance().getPubMenuTable().addMenu(mPubUid, mMenuJson);
        }
        // The listener is called even when the menu table is missing, so callers get a result
        // whether or not the menu was stored.
        mPubMgr.getSDK().getListener().onQueryPubMenuRes(0, mPubUid, PubMsgHelper.parsePubMenuValue(mMenuJson));
    }
}
