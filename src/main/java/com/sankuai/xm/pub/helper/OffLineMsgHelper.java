/*
 * Runs the offline sync for public-account messages. pullOffLineMsg schedules a sync-read request
 * that starts one week before the last saved sync stamp. pullAllOfflineMsg queues a pull of at
 * most 200 messages and clears a static finished flag. onOffLineMsgs drops messages already stored
 * and rewrites media fields into local cache paths. It then queues a database insert, updates the
 * chat list, posts a receive callback and may start downloads. onOffLineSyncRead saves the
 * server-adjusted time on success and falls back to a full pull on failure.
 */
package com.sankuai.xm.pub.helper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.login.LoginMyInfo;
import com.sankuai.xm.login.logrep.LogRecordUtils;
import com.sankuai.xm.login.util.NetMonitor;
import com.sankuai.xm.proto.pub.PPubSyncRead;
import com.sankuai.xm.protobase.utils.AsyncExecutor;
import com.sankuai.xm.pub.PubLog;
import com.sankuai.xm.pub.PubMessage;
import com.sankuai.xm.pub.PubMgr;
import com.sankuai.xm.pub.PubMsgHelper;
import com.sankuai.xm.pub.PubSharedPreference;
import com.sankuai.xm.pub.PubWorker;
import com.sankuai.xm.pub.data.PubMsgInfo;
import com.sankuai.xm.pub.db.DBService;
import com.sankuai.xm.pub.db.task.DBBatchAddMsgTask;
import com.sankuai.xm.pub.http.task.PullOffLineMsgTask;
import com.sankuai.xm.pub.http.task.PullOfflineSyncReadTask;
import com.sankuai.xm.pub.task.CBOnRecvMessageTask;
import com.sankuai.xm.pub.util.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Desr: 离线消息处理
 */

public class OffLineMsgHelper {
    /**
     * Patch hook checked first in each public method; when PatchProxy reports support, the call is
     * dispatched there and the method returns at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //一次拉取的最大离线条数
    private static final int OFFLINE_MSG_LIMIT = 200;
    //同步已读拉取一周数据
    private static final long ONE_WEEK = 604800000L;
    /**
     * Set only by the constructor; every handler goes through it for SDK access, the cache folder,
     * acks, chat-list updates and downloads.
     */
    private PubMgr mPubMgr = null;
    //离线消息是否拉取完成
    private static boolean isPullOfflineFinished = true;

    public OffLineMsgHelper(PubMgr pubMgr) {
        mPubMgr = pubMgr;
    }

    /**
     * 拉取离线消息
     * 同步已读
     */
    public void pullOffLineMsg(long autoPullUid, boolean needDelay) {
        if (PatchProxy.isSupport(new Object[]{autoPullUid, new Byte(needDelay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7275, new Class[]{long.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{autoPullUid, new Byte(needDelay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7275, new Class[]{long.class, boolean.class}, Void.TYPE);
            return;
        }
        short appId = LoginMyInfo.getInstance().getAppId();
        String cookie = LoginMyInfo.getInstance().getCookie();
        // Defaults to 0 when no sync stamp has been saved yet.
        long lastStamp = PubSharedPreference.getInstance().getLong("pub_sync_read_stamp", 0);
        // Only stamps above one week are moved back, so the default 0 is sent unchanged; a stamp
        // of 1000000000000 becomes 999395200000.
        if (lastStamp > ONE_WEEK) {
            lastStamp = lastStamp - ONE_WEEK;
        }
        // App id and cookie are read at call time, so the request carries the current login state.
        PullOfflineSyncReadTask syncReadTask = new PullOfflineSyncReadTask(mPubMgr, autoPullUid, appId, 1, cookie, lastStamp);
        // With needDelay the task runs after 1000 ms, otherwise as soon as the executor takes it.
        AsyncExecutor.getInstance().postDelay(syncReadTask, needDelay ? 1000 : 0);
    }

    /***
     * 拉取所有离线消息
     */
    public void pullAllOfflineMsg(long autoPullUid) {
        if (PatchProxy.isSupport(new Object[]{autoPullUid}, this, changeQuickRedirect, false, 7276, new Class[]{long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{autoPullUid}, this, changeQuickRedirect, false, 7276, new Class[]{long.class}, Void.TYPE);
            return;
        }
        // Cleared before posting, so isPullOfflineFinished reads false as soon as the pull is
        // queued.
        isPullOfflineFinished = false;
        short appId = LoginMyInfo.getInstance().getAppId();
        String cookie = LoginMyInfo.getInstance().getCookie();
        // Each pull asks for at most OFFLINE_MSG_LIMIT (200) messages.
        PullOffLineMsgTask pullTask = new PullOffLineMsgTask(mPubMgr, autoPullUid, appId, 1, 0, 0, OFFLINE_MSG_LIMIT, cookie);
        AsyncExecutor.getInstance().post(pullTask);
    }

    /***
     * 离线消息处理
     *
     * @param infos 离线消息
     */
    public void onOffLineMsgs(ArrayList<PubMsgInfo> infos, boolean isOffline) {
        if (PatchProxy.isSupport(new Object[]{infos, new Byte(isOffline ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7277, new Class[]{ArrayList.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{infos, new Byte(isOffline ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7277, new Class[]{ArrayList.class, boolean.class}, Void.TYPE);
            return;
        }
        // infos must not be null, because size() is called before any other check.
        PubLog.log("OffLineMsgHelper.onOffLineMsgs, len=" + infos.size());
        ArrayList<PubMsgInfo> insertMsgList = new ArrayList<>();
        ArrayList<Long> ackList = new ArrayList<Long>();
        for (PubMsgInfo info : infos) {
            //先判断是否已经存在, 过滤重复消息
            PubMsgInfo msgInfo = DBService.getInstance().getMsgTable().getMsg(info.msgUuid);
            if (msgInfo == null) {
                mPubMgr.checkMsgStatus(info);
                insertMsgList.add(info);
            } else {
                // A message that is already stored is only acked by msgId. It is not inserted,
                // shown in the chat list, passed to the callback or downloaded. For example, a
                // batch of 5 with 2 stored acks 2 and processes 3.
                ackList.add(info.msgId);
            }
        }

        if (!ackList.isEmpty()) {
            mPubMgr.ackPubMsgs(ackList, false);
        }

        for (PubMsgInfo info : insertMsgList) {
            // Every new message is reset to file status 0 before it is stored.
            info.fileStatus = 0;
            //设置消息为未读
            info.flag = 4095;

            String dir = mPubMgr.getPubFolder();
            // For type 4, width and height come from content_reserve3 when reserve32_1 is 4 and
            // otherwise from content_reserve1. The local path always comes from content_reserve1.
            if (info.msgtype == 4) {
                //填充imgInfo各项内容
                info.reserve32_2 = info.reserve32_1 == 4 ? ImageUtils.getImageWidthFromUrl(info.content_reserve3) : ImageUtils.getImageWidthFromUrl(info.content_reserve1);
                info.reserve32_3 = info.reserve32_1 == 4 ? ImageUtils.getImageHeightFromUrl(info.content_reserve3) : ImageUtils.getImageHeightFromUrl(info.content_reserve1);
                info.reserve_string1 = dir + FileUtils.getCacheFileName(info.content_reserve1);
            } else if (info.msgtype == 2) {
                info.content = dir + FileUtils.getCacheFileName(info.content_reserve1);
            } else if (info.msgtype == 3) {
                info.content_reserve2 = dir + FileUtils.getCacheFileName(info.content);
                info.content_reserve3 = dir + FileUtils.getCacheFileName(info.content_reserve1);
            } else if (info.msgtype == 8) {
                info.content = dir + FileUtils.getCacheFileName(info.content_reserve3);
            }
        }

        if (!insertMsgList.isEmpty()) {
            // The insert runs later on PubWorker, so the chat-list update and callback below do
            // not wait for the rows to be written.
            DBBatchAddMsgTask insertMsgTask = new DBBatchAddMsgTask(insertMsgList, mPubMgr, true);
            PubWorker.getInstance().post(insertMsgTask);
        }

        //会话列表更新,如果在上面的for循环就去更新会话列表，有些存在的数据就不要更新会话列表
        mPubMgr.updateChatList(insertMsgList, isOffline);

        //转为IMMessage通知
        ArrayList<PubMessage> offLineIMMsgs = new ArrayList<PubMessage>();
        // Conversion happens after the path rewrite, so callback messages carry the local cache
        // paths.
        for (PubMsgInfo msgInfo : insertMsgList) {
            PubMessage message = PubMsgHelper.msgInfo2IMMessage(msgInfo);
            offLineIMMsgs.add(message);
        }
        CBOnRecvMessageTask cbTask = new CBOnRecvMessageTask(mPubMgr, offLineIMMsgs);
        // Posted even when nothing new arrived, so listeners can receive an empty list.
        PubWorker.getInstance().post(cbTask);

        //开启自动下载时下载离线消息
        if (mPubMgr.getAutoDownload()) {
            // Downloads get the same filtered list, so stored duplicates are never fetched again.
            mPubMgr.download(insertMsgList);
        }
    }

    /**
     * 同步已读消息
     */
    public void onOffLineSyncRead(int rescode, PPubSyncRead pPubSyncRead, boolean syncAllOfflineMsg) {
        if (PatchProxy.isSupport(new Object[]{rescode, pPubSyncRead, new Byte(syncAllOfflineMsg ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7278, new Class[]{int.class, PPubSyncRead.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rescode, pPubSyncRead, new Byte(syncAllOfflineMsg ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7278, new Class[]{int.class, PPubSyncRead.class, boolean.class}, Void.TYPE);
            return;
        }
        // Success requires both rescode 0 and a non-null payload; rescode 0 with a null payload
        // takes the failure branch.
        if (rescode == 0 && pPubSyncRead != null) {
            // The time is taken before the payload is processed and saved afterwards, so the next
            // pullOffLineMsg starts a week before this moment.
            long currentTimestamp = mPubMgr.getSDK().getLoginSDK().adjustByServerStamp(System.currentTimeMillis());
            int syncReadCnt = mPubMgr.onPPubSyncRead(pPubSyncRead, syncAllOfflineMsg);
            Map<String, Object> tagSuccess = new HashMap<String, Object>();
            tagSuccess.put("count", syncReadCnt);
            tagSuccess.put("net", NetMonitor.detectNetwork(mPubMgr.getSDK().getContext()));
            LogRecordUtils.asyncLogEventEnd("pbscss", String.valueOf(mPubMgr.getMyUid()), tagSuccess);

            PubSharedPreference.apply(PubSharedPreference.getInstance().putLong("pub_sync_read_stamp", currentTimestamp));
        } else {
            PubLog.log("OfflineMsgHelper.onOffLineSyncRead,rescode=" + rescode);
            Map<String, Object> tagFail = new HashMap<String, Object>();
            tagFail.put("reason", rescode);
            tagFail.put("net", NetMonitor.detectNetwork(mPubMgr.getSDK().getContext()));
            LogRecordUtils.logEvent("pbscer", tagFail);
            // The pending "pbscss" event for this uid is cancelled here rather than ended as on
            // success.
            LogRecordUtils.asyncLogEventCancel("pbscss", String.valueOf(mPubMgr.getMyUid()));
            // Only on failure, and only when asked, does it fall back to pulling all offline
            // messages, using the own uid.
            if (syncAllOfflineMsg) {
                pullAllOfflineMsg(mPubMgr.getMyUid());
            }
        }
    }

    public void onPullOfflinePubMsgFinished() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7279, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7279, new Class[0], Void.TYPE);
            return;
        }
        // Set before notifying the listener, so a listener that checks isPullOfflineFinished sees
        // true.
        isPullOfflineFinished = true;
        mPubMgr.getSDK().getListener().onPullOfflinePubMsgFinished();
    }

    public boolean isPullOfflineFinished() {
        // Returns the static flag, so it reflects the most recent pull started or finished by any
        // instance.
        return isPullOfflineFinished;
    }
}
