/*
 * Schedules delayed server pulls of one-to-one and group messages from a given stamp, then
 * processes each returned batch. Each onSync method keeps only new messages of its own category
 * and sets local file paths by message type. It then posts a batch database insert, refreshes one
 * chat-list row per conversation, posts a receive callback and can start downloads. Database
 * writes and listener callbacks are posted to the ProtoWorker rather than run inline. The IMMgr
 * given at construction is the only state the methods share.
 */
package com.sankuai.xm.im.helper;

import com.sankuai.xm.im.IMMessage;
import com.sankuai.xm.im.IMMgr;
import com.sankuai.xm.im.data.MsgInfo;
import com.sankuai.xm.im.db.DBService;
import com.sankuai.xm.im.db.task.DBBatchAddGrpMsgTask;
import com.sankuai.xm.im.db.task.DBBatchAddMsgTask;
import com.sankuai.xm.im.db.task.DBUpdateChatlistByOffLineMsgTask;
import com.sankuai.xm.im.http.task.SyncGrpMsgTask;
import com.sankuai.xm.im.http.task.SyncMsgTask;
import com.sankuai.xm.im.task.CBOnRecvMessageTask;
import com.sankuai.xm.im.util.IMMsgHelper;
import com.sankuai.xm.login.LoginMyInfo;
import com.sankuai.xm.protobase.ProtoWorker;
import com.sankuai.xm.protobase.utils.AsyncExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SyncMsgHelper {

    /**
     * Supplies the media folders, own uid, auto-download flag and listener that every processing
     * method reads; it is set only in the constructor.
     */
    private IMMgr mIMMgr = null;

    public SyncMsgHelper(IMMgr mgr) {
        mIMMgr = mgr;
    }

    /**
     * Both pulls start from the same stamp but are scheduled as separate tasks, so each runs on
     * its own after the delay.
     */
    public void pullSync(long sstamp) {
        syncMsg(sstamp);
        syncGrpMsg(sstamp);
    }

    /**
     * App id and cookie are read when this is called, not when the delayed task later runs.
     */
    public void syncMsg(long sstamp) {

        /**
         * 同步所有类型的单聊消息
         */
        short toApp = LoginMyInfo.getInstance().getAppId();
        String cookie = LoginMyInfo.getInstance().getCookie();

        // 每次最多同步200条，延迟3秒执行
        SyncMsgTask task = new SyncMsgTask(mIMMgr, sstamp, toApp, 1, 0, 0, 200, cookie);
        AsyncExecutor.getInstance().postDelay(task, 3000L);
    }

    public void syncGrpMsg(long sstamp) {

        /**
         * 同步所有类型的群聊消息
         */
        short toApp = LoginMyInfo.getInstance().getAppId();
        String cookie = LoginMyInfo.getInstance().getCookie();

        // 每次最多同步200条，延迟3秒执行
        SyncGrpMsgTask task = new SyncGrpMsgTask(mIMMgr, sstamp, toApp, 1, 0, 0, 200, cookie);
        AsyncExecutor.getInstance().postDelay(task, 3000L);
    }

    public void onSyncMsg(ArrayList<MsgInfo> lists) {

        // 过滤出没有同步过得消息
        ArrayList<MsgInfo> msgList = new ArrayList<MsgInfo>();
        // Keeps only category 1 and drops any uuid already in the message table; that lookup runs
        // synchronously, once per incoming message.
        for (MsgInfo info : lists) {
            if (info.category != 1) {
                continue;
            }
            if (DBService.getInstance().getMsgTable().getMsg(info.msgUuid) != null) {
                // 重复消息过滤掉
                continue;
            }
            msgList.add(info);
        }

        // 对于当前用户未接受过的消息在此处统一设置文件路径
        for (MsgInfo info : msgList) {
            // Set on every kept message before the type switch, so types without a case still get
            // these values.
            info.fileStatus = 11;
            info.flag = -1;
            // Keeps only the text after the last slash or backslash, so the name is one path
            // component: uuid "a/b" gives image content imgFolder + "b.jpg" and thumbnail
            // imgFolder + "b_thumbnail.jpg".
            String uuid = baseName(info.msgUuid);
            String fileName = uuid;
            switch (info.msgtype) {
                case 4:
                    fileName = fileName + ".jpg";
                    info.content = mIMMgr.getImgFolder() + fileName;
                    info.reserve_string1 = mIMMgr.getImgFolder() + uuid + "_thumbnail.jpg";
                    info.reserve_string2 = mIMMgr.getImgFolder() + uuid + "_normal.jpg";
                    break;
                case 2:
                    fileName = fileName + ".amr";
                    info.content = mIMMgr.getVmFolder() + fileName;
                    break;
                case 3:
                    // Video leaves content untouched and stores the mp4 path and its jpg cover in
                    // the reserve fields instead.
                    String path = mIMMgr.getVideoFoldr();
                    info.content_reserve2 = path + fileName + ".mp4";
                    info.content_reserve3 = path + fileName + ".jpg";
                    break;
                // Example: sstamp 1500 and content_reserve1 "docs/a.pdf" give fileFolder +
                // "1500-a.pdf"; a null content_reserve1 makes baseName return null, which string
                // concatenation writes as "null".
                case 8:
                    info.fileStatus = 11;
                    /**
                     * 文件名称前面加上了时间戳，保存到本地，
                     */
                    info.content = mIMMgr.getFileFolder() + Long.toString(info.sstamp) + "-" + baseName(info.content_reserve1);
                    break;
                // Any other type keeps the server content; only the status and flag set above
                // change.
                default:
                    break;
            }
        }

        // 将对端发来的消息存入DB
        if (!msgList.isEmpty()) {
            // The insert is posted only for a non-empty batch; updateChatList also returns early
            // when the list is empty.
            DBBatchAddMsgTask dbBatchAddMsgTask = new DBBatchAddMsgTask(msgList, null, false);
            ProtoWorker.getInstance().post(dbBatchAddMsgTask);
        }

        // Its chat-list tasks are posted after the insert task, so they follow it in the worker's
        // queue.
        updateChatList(msgList);

        // 给上层返回消息
        ArrayList<IMMessage> msgs = new ArrayList<IMMessage>();
        for (MsgInfo info : msgList) {
            msgs.add(IMMsgHelper.msgInfo2IMMessage(info));
        }
        // Posted even when every message was filtered out, in which case the listener gets an
        // empty list.
        CBOnRecvMessageTask cbtask = new CBOnRecvMessageTask(mIMMgr, msgs);
        ProtoWorker.getInstance().post(cbtask);

        // 自动下载
        if (mIMMgr.getAutoDownload()) {
            // Runs on the caller's thread with the same MsgInfo objects whose paths were just set.
            mIMMgr.download(msgList);
        }
    }

    /**
     * 处理群消息(此处是过滤掉已经收到过的消息)
     *
     * @param lists 消息队列
     */
    public void onSyncGrpMsg(ArrayList<MsgInfo> lists) {

        // 过滤出没有同步过的消息
        ArrayList<MsgInfo> msgList = new ArrayList<MsgInfo>();
        // Same pipeline as onSyncMsg, but it keeps category 2 and checks duplicates against the
        // group message table.
        for (MsgInfo info : lists) {
            if (info.category != 2) {
                continue;
            }
            if (DBService.getInstance().getGrpMsgTable().getGrpMsg(info.msgUuid) != null) {
                // 重复消息过滤掉
                continue;
            }
            msgList.add(info);
        }

        // 对于当前用户未接受过的消息在此处统一设置文件路径
        for (MsgInfo info : msgList) {
            info.fileStatus = 11;
            info.flag = -1;
            String uuid = baseName(info.msgUuid);
            String fileName = uuid;
            // Path rules match the one-to-one case exactly, so a change to one switch should be
            // made in both.
            switch (info.msgtype) {
                case 4:
                    fileName = fileName + ".jpg";
                    info.content = mIMMgr.getImgFolder() + fileName;
                    info.reserve_string1 = mIMMgr.getImgFolder() + uuid + "_thumbnail.jpg";
                    info.reserve_string2 = mIMMgr.getImgFolder() + uuid + "_normal.jpg";
                    break;
                case 2:
                    fileName = fileName + ".amr";
                    info.content = mIMMgr.getVmFolder() + fileName;
                    break;
                case 3:
                    String path = mIMMgr.getVideoFoldr();
                    info.content_reserve2 = path + fileName + ".mp4";
                    info.content_reserve3 = path + fileName + ".jpg";
                    break;
                case 8:
                    info.fileStatus = 11;
                    /**
                     * 文件名称前面加上了时间戳，保存到本地，
                     */
                    info.content = mIMMgr.getFileFolder() + Long.toString(info.sstamp) + "-" + baseName(info.content_reserve1);
                    break;
                default:
                    break;
            }
        }

        // 将对端发来的消息存入DB
        if (!msgList.isEmpty()) {
            // Group messages go to the group table via their own batch task.
            DBBatchAddGrpMsgTask dbBatchAddGrpMsgTask = new DBBatchAddGrpMsgTask(msgList, null, false);
            ProtoWorker.getInstance().post(dbBatchAddGrpMsgTask);
        }

        updateGrpChatList(msgList);

        // 给上层返回消息
        ArrayList<IMMessage> msgs = new ArrayList<IMMessage>();
        for (MsgInfo info : msgList) {
            msgs.add(IMMsgHelper.msgInfo2IMMessage(info));
        }
        CBOnRecvMessageTask cbtask = new CBOnRecvMessageTask(mIMMgr, msgs);
        ProtoWorker.getInstance().post(cbtask);

        // 自动下载
        if (mIMMgr.getAutoDownload()) {
            mIMMgr.download(msgList);
        }
    }

    /**
     * Collapses the batch to one entry per conversation key, keeping the message with the largest
     * sstamp. For example, three messages from user 7 with stamps 10, 30 and 20 leave one entry
     * holding stamp 30. On equal stamps the earlier message stays, because the comparison is
     * strict.
     */
    public void updateChatList(ArrayList<MsgInfo> msgList) {
        if (msgList == null || msgList.isEmpty()) {
            return;
        }
        final HashMap<String, SyncMsg> hashMsgs = new HashMap<String, SyncMsg>();
        for (MsgInfo info : msgList) {
            long sender = info.sender;
            // 自己发出的消息以接收方作为会话对象
            if (mIMMgr.getMyUid() == sender) {
                // For a message sent by the current user, the receiver is the peer, so both
                // directions share one key.
                sender = info.recver;
            }

            // 同一批收到的消息可能有某个群或者某个人发来的多条消息，所以需要过滤
            String key = IMMsgHelper.getChatlistKey(sender, info.category, info.peerAppid);
            if (hashMsgs.containsKey(key)) {
                SyncMsg syncMsg = hashMsgs.get(key);

                // #FIXME# OFFLINE过滤后未读数为0，实际应该计算真实的未读数
                if (syncMsg.info.sstamp < info.sstamp) {
                    syncMsg.info = null;
                    syncMsg.info = info;
                }
                syncMsg.unread = 0;
            } else {
                // #FIXME# OFFLINE过滤后未读数为0，实际应该计算真实的未读数
                SyncMsg newMsg = new SyncMsg();
                newMsg.uid = sender;
                newMsg.toAppid = info.peerAppid;
                newMsg.info = info;
                newMsg.unread = 0;
                hashMsgs.put(key, newMsg);
            }
        }
        // One update task per conversation, with unread always 0; HashMap order means
        // conversations are not updated in any set order.
        for (Map.Entry<String, SyncMsg> entry : hashMsgs.entrySet()) {
            SyncMsg value = entry.getValue();
            // 更新chatlist数据
            DBUpdateChatlistByOffLineMsgTask task = new DBUpdateChatlistByOffLineMsgTask(value.info, value.unread);
            ProtoWorker.getInstance().post(task);
        }

        // chatlist有变回调
        ProtoWorker.getInstance().post(new Runnable() {
            @Override
            public void run() {
                mIMMgr.getSDK().getListener().onChatListChange(mIMMgr.getChatLists(hashMsgs.keySet()));
            }
        });
    }

    public void updateGrpChatList(ArrayList<MsgInfo> msgList) {
        if (msgList == null || msgList.isEmpty()) {
            return;
        }
        final HashMap<String, SyncGrpMsg> hashMsgs = new HashMap<String, SyncGrpMsg>();
        for (MsgInfo info : msgList) {
            // Group conversations are keyed by slId alone, with no own-uid swap, since a group is
            // the peer whoever sent the message.
            long other = info.slId;
            String key = IMMsgHelper.getChatlistKey(other, info.category, info.peerAppid);
            if (hashMsgs.containsKey(key)) {
                SyncGrpMsg syncMsg = hashMsgs.get(key);
                if (syncMsg.info.sstamp < info.sstamp) {
                    syncMsg.info = null;
                    syncMsg.info = info;
                }
                syncMsg.unread = 0;
            } else {
                SyncGrpMsg newdata = new SyncGrpMsg();
                newdata.gid = info.slId;
                newdata.info = info;
                newdata.unread = 0;
                hashMsgs.put(key, newdata);
            }
        }
        // As in updateChatList, one update task is posted per group key, with unread set to 0.
        for (Map.Entry<String, SyncGrpMsg> entry : hashMsgs.entrySet()) {
            SyncGrpMsg value = entry.getValue();
            // 更新chatlist数据
            DBUpdateChatlistByOffLineMsgTask task = new DBUpdateChatlistByOffLineMsgTask(value.info, value.unread);
            ProtoWorker.getInstance().post(task);
        }

        // chatlist有变回调
        ProtoWorker.getInstance().post(new Runnable() {
            @Override
            public void run() {
                mIMMgr.getSDK().getListener().onChatListChange(mIMMgr.getChatLists(hashMsgs.keySet()));
            }
        });
    }

    /**
     * Null in gives null out. For "x\\y/z" the larger index is the '/', so the result is "z". A
     * trailing separator, as in "a/", yields an empty string.
     */
    private static String baseName(String name) {
        if (name == null) {
            return null;
        }
        int idx = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        return idx >= 0 ? name.substring(idx + 1) : name;
    }

    /**
     * Accumulator for one one-to-one conversation key; updateChatList reads only info and unread
     * back.
     */
    class SyncMsg {

        public long uid = 0;
        public short toAppid = 0;
        public int unread = 0;
        public MsgInfo info = null;
    }

    /**
     * Group counterpart of SyncMsg; updateGrpChatList reads only info and unread back.
     */
    class SyncGrpMsg {
        public long gid = 0;
        public int unread = 0;
        public MsgInfo info = null;
    }
}
