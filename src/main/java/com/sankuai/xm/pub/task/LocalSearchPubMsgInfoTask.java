/*
 * Searches stored messages of one account for a key in six time windows, newest first. After each
 * window it hands the matches to the manager as a separate batch and logs how long that window
 * took. The task can be cancelled between windows.
 */
package com.sankuai.xm.pub.task;

import com.sankuai.xm.login.LoginMyInfo;
import com.sankuai.xm.login.logrep.LogRecordUtils;
import com.sankuai.xm.pub.PubMessage;
import com.sankuai.xm.pub.PubMgr;
import com.sankuai.xm.pub.PubMsgHelper;
import com.sankuai.xm.pub.data.PubMsgInfo;
import com.sankuai.xm.pub.db.DBService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 聊天记录搜索的任务类
 */
public class LocalSearchPubMsgInfoTask implements Runnable {

    /**
     * Fifteen days in milliseconds: 15 * 24 * 3600 * 1000 = 1,296,000,000. The L suffix makes the
     * product a long.
     */
    private static final long HALF_MONTH = 15 * 24 * 3600 * 1000L;
    private String mSearchKey;
    private long mPubUid;
    private PubMgr mPubMgr;
    private volatile boolean isCancel = false;


    public LocalSearchPubMsgInfoTask(PubMgr pubMgr, String key, long pubuid) {
        mPubMgr = pubMgr;
        mSearchKey = key;
        mPubUid = pubuid;
    }

    /**
     * This is checked only before each window starts, so a search already running still finishes
     * and its batch is still delivered.
     */
    public void setCancel() {
        isCancel = true;
    }

    @Override
    public void run() {
        DBService.MsgTable table = DBService.getInstance().getMsgTable();
        long msgNum = DBService.getInstance().getMessageCountByUid(LoginMyInfo.getInstance().getUid());
        // For example, i = 0 covers the last 15 days and i = 4 covers 60 to 75 days ago. The
        // current time is read again on each pass, so the window edges move by the time that
        // earlier passes took.
        for (int i = 0; i < 6 && !isCancel; i++) {
            long curTimeStamp = System.currentTimeMillis();
            long startTimeStamp = curTimeStamp - (i + 1) * HALF_MONTH;
            long endTimeStamp = curTimeStamp - i * HALF_MONTH;
            // The last window runs from timestamp 0 up to 75 days ago, so older messages are still
            // searched.
            if (i == 5) {
                startTimeStamp = 0;
            }

            List<PubMsgInfo> sessionInfos = table.search(mSearchKey, mPubUid, startTimeStamp, endTimeStamp);
            List<PubMessage> msgs = new ArrayList<>();
            for (PubMsgInfo info : sessionInfos) {
                msgs.add(PubMsgHelper.msgInfo2IMMessage(info));
            }

            // Each window's results go out separately, so the listener may get up to six batches
            // for one key, and some of them may be empty.
            mPubMgr.notifyLocalSearchPubMsg(mSearchKey, msgs);

            // Records the window's elapsed milliseconds, how many matches it found and the user's
            // total message count.
            HashMap<String, Object> map = new HashMap<>();
            map.put("time", System.currentTimeMillis() - curTimeStamp);
            map.put("search_count", msgs.size());
            map.put("msg_num", msgNum);
            LogRecordUtils.logEvent("plsm", map);
        }
    }
}
