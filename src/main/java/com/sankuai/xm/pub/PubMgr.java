package com.sankuai.xm.pub;

import android.content.Context;
import android.util.SparseArray;

import com.sankuai.xm.base.proto.ack.PBaseAck;
import com.sankuai.xm.base.proto.ack.PPubAckMsgs;
import com.sankuai.xm.base.proto.syncread.PPubSyncReadItem;
import com.sankuai.xm.base.util.net.NetMonitor;
import com.sankuai.xm.login.LoginMyInfo;
import com.sankuai.xm.login.LoginSDK;
import com.sankuai.xm.login.util.FileUtils;
import com.sankuai.xm.proto.pub.PPubSendMsgKFReq;
import com.sankuai.xm.proto.pub.PPubSendMsgReq;
import com.sankuai.xm.proto.pub.PPubSyncRead;
import com.sankuai.xm.proto.pub.ProtoPubIds;
import com.sankuai.xm.pub.chat.ChatService;
import com.sankuai.xm.pub.data.PubChatListInfo;
import com.sankuai.xm.pub.data.PubMsgInfo;
import com.sankuai.xm.pub.data.PubSendPacketInfo;
import com.sankuai.xm.pub.data.PubSyncReadItem;
import com.sankuai.xm.pub.db.DBService;
import com.sankuai.xm.pub.db.task.DBAddChatListTask;
import com.sankuai.xm.pub.db.task.DBAddSyncReadTask;
import com.sankuai.xm.pub.db.task.DBBatchAddChatListTask;
import com.sankuai.xm.pub.db.task.DBHandleSyncReadTask;
import com.sankuai.xm.pub.db.task.DBUpdateMsgTask;
import com.sankuai.xm.pub.download2.DownloadManager;
import com.sankuai.xm.pub.helper.HistoryMsgHelper;
import com.sankuai.xm.pub.helper.OffLineMsgHelper;
import com.sankuai.xm.pub.helper.PubInfoHelper;
import com.sankuai.xm.pub.http.task.DownloadImageTask;
import com.sankuai.xm.pub.http.task.DownloadVoiceMailTask;
import com.sankuai.xm.pub.switchs.AudioMsgSwitch;
import com.sankuai.xm.pub.switchs.CalendarMsgSwitch;
import com.sankuai.xm.pub.switchs.CustomMsgSwitch;
import com.sankuai.xm.pub.switchs.EmotionMsgSwitch;
import com.sankuai.xm.pub.switchs.EventMsgSwitch;
import com.sankuai.xm.pub.switchs.FileMsgSwitch;
import com.sankuai.xm.pub.switchs.GPSMsgSwitch;
import com.sankuai.xm.pub.switchs.ImageMsgSwitch;
import com.sankuai.xm.pub.switchs.LinkMsgSwitch;
import com.sankuai.xm.pub.switchs.MessageSwitch;
import com.sankuai.xm.pub.switchs.MultiLinkMsgSwitch;
import com.sankuai.xm.pub.switchs.TextMsgSwitch;
import com.sankuai.xm.pub.switchs.UnKnownMsgSwitch;
import com.sankuai.xm.pub.switchs.VCardMsgSwitch;
import com.sankuai.xm.pub.switchs.VideoMsgSwitch;
import com.sankuai.xm.pub.task.CBOnDownloadBigImageResTask;
import com.sankuai.xm.pub.task.CBOnRecvBCNotifyTask;
import com.sankuai.xm.pub.task.CBOnRecvMessageStatusTask;
import com.sankuai.xm.pub.task.CBOnSendMessageStatusTask;
import com.sankuai.xm.protobase.utils.AsyncExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * The older SDK's manager of public-account and customer-service (KF) messages: it sends the
 * packets the message switches build and sends them again until the server answers, hands
 * received messages to the switch of their type, acknowledges them, keeps the chat list and the
 * read state, starts the downloads of received media, and tells the SDK's listener of every
 * result on PubWorker.
 */
public class PubMgr {
    /** Two sends closer than this are refused as too frequent. */
    private static final long SEND_INTERVAL = 200;
    /** Device type of this client in the packets it sends. */
    private static final byte DEVICE_TYPE = 1;
    /** The image size downloaded automatically: the thumbnail. */
    private static final short THUMBNAIL = 1;

    private final PubSDK mSDK;
    private final SparseArray<MessageSwitch> mSwitches = new SparseArray<>();
    private final MessageSwitch mUnknownSwitch;
    private final PubSendHelper mSendHelper;
    private final PubSyncMsgHelper mPubSyncMsgHelper;
    private final HistoryMsgHelper mHistoryMsgHelper;
    private final OffLineMsgHelper mOffLineMsgHelper;
    private final PubInfoHelper mPubInfoHelper;
    private volatile long mLastSendTs = 0;
    private volatile boolean mAutoDownload = true;
    private String mPubFolder;

    public PubMgr(PubSDK sdk) {
        mSDK = sdk;
        mSwitches.put(1, new TextMsgSwitch(this));
        mSwitches.put(2, new AudioMsgSwitch(this));
        mSwitches.put(3, new VideoMsgSwitch(this));
        mSwitches.put(4, new ImageMsgSwitch(this));
        mSwitches.put(5, new CalendarMsgSwitch(this));
        mSwitches.put(6, new LinkMsgSwitch(this));
        mSwitches.put(7, new MultiLinkMsgSwitch(this));
        mSwitches.put(8, new FileMsgSwitch(this));
        mSwitches.put(9, new GPSMsgSwitch(this));
        mSwitches.put(10, new VCardMsgSwitch(this));
        mSwitches.put(11, new EmotionMsgSwitch(this));
        mSwitches.put(12, new EventMsgSwitch(this));
        mSwitches.put(13, new CustomMsgSwitch(this));
        mUnknownSwitch = new UnKnownMsgSwitch(this);
        mSendHelper = new PubSendHelper(this);
        mPubSyncMsgHelper = new PubSyncMsgHelper(this);
        mHistoryMsgHelper = new HistoryMsgHelper(this);
        mOffLineMsgHelper = new OffLineMsgHelper(this);
        mPubInfoHelper = new PubInfoHelper(this);
        ChatService.getInstance().setPubMgr(this);
        DownloadManager.getInstance().setMgr(this);
    }

    public PubSDK getSDK() {
        return mSDK;
    }

    public PubSendHelper getSendHelper() {
        return mSendHelper;
    }

    public PubSyncMsgHelper getPubSyncMsgHelper() {
        return mPubSyncMsgHelper;
    }

    public HistoryMsgHelper getHistoryMsgHelper() {
        return mHistoryMsgHelper;
    }

    public OffLineMsgHelper getOffLineMsgHelper() {
        return mOffLineMsgHelper;
    }

    private LoginSDK loginSDK() {
        return mSDK == null ? LoginSDK.getInstance() : mSDK.getLoginSDK();
    }

    /** Runs {@code action} with the listener on PubWorker, when there is a listener. */
    private void notifyListener(final ListenerCall action) {
        final PubSDK.IPubListener listener = mSDK == null ? null : mSDK.getListener();
        if (listener == null) {
            return;
        }
        PubWorker.getInstance().post(new Runnable() {
            @Override
            public void run() {
                action.call(listener);
            }
        });
    }

    private interface ListenerCall {
        void call(PubSDK.IPubListener listener);
    }

    // ---- account, time and settings ----

    public long getMyUid() {
        return LoginMyInfo.getInstance().getUid();
    }

    /** A local time in server time. */
    public long getSStamp(long localTs) {
        return loginSDK().adjustByServerStamp(localTs);
    }

    public String getMsgUUID() {
        return PubMsgHelper.getMsgUUID();
    }

    /** The network as NetMonitor codes it: 0 none, 1 Wi-Fi, 2 to 5 mobile. */
    public int getNetType() {
        Context context = mSDK == null ? null : mSDK.getContext();
        return context == null ? NetMonitor.getNetType() : NetMonitor.detectNetwork(context);
    }

    public boolean isKickedOrLogOff() {
        LoginSDK login = loginSDK();
        return login.isKickOff() || login.isLogOut();
    }

    public boolean isSendFrequency(long ts) {
        return ts - mLastSendTs < SEND_INTERVAL && ts >= mLastSendTs;
    }

    public void setLastSendTs(long ts) {
        mLastSendTs = ts;
    }

    public boolean getAutoDownload() {
        return mAutoDownload;
    }

    public void setAutoDownload(boolean autoDownload) {
        mAutoDownload = autoDownload;
    }

    // ---- folders ----

    /** The pub SDK's folder, with a trailing separator; created on first use. */
    public synchronized String getPubFolder() {
        if (mPubFolder == null) {
            String base = FileUtils.getDefaultStorageDir(mSDK == null ? null : mSDK.getContext());
            mPubFolder = base + File.separator + "pub" + File.separator;
        }
        return folder(mPubFolder);
    }

    public String getImgFolder() {
        return folder(getPubFolder() + "img" + File.separator);
    }

    public String getVmFolder() {
        return folder(getPubFolder() + "vm" + File.separator);
    }

    public String getFileFolder() {
        return folder(getPubFolder() + "file" + File.separator);
    }

    private static String folder(String path) {
        File dir = new File(path);
        if (!dir.exists() && !dir.mkdirs()) {
            PubLog.error("PubMgr.folder, cannot create " + path);
        }
        return path;
    }

    // ---- public account info ----

    /** The stored info of a public account, or null when it was never pulled. */
    public PubInfoItem getPubInfo(long pubUid) {
        DBService.PubInfoTable table = DBService.getInstance().getPubInfoTable();
        return table == null ? null : table.getPubInfo(pubUid);
    }

    /** Pulls the info of a public account from the server. */
    public void queryPubInfo(long pubUid) {
        mPubInfoHelper.pullPubInfo(getMyUid(), pubUid, (short) 0, LoginMyInfo.getInstance().getCookie());
    }

    // ---- sending ----

    /** Sends a message to a public account; it is sent again until the server answers. */
    public void sendMsg(PubSendPacketInfo info, byte[] body) {
        PPubSendMsgReq msg = new PPubSendMsgReq();
        msg.setAppId(LoginMyInfo.getInstance().getAppId());
        msg.setDeviceType(DEVICE_TYPE);
        msg.setMsgUuid(info.msgUuid);
        msg.setFromUid(getMyUid());
        msg.setToUid(info.pubUid);
        msg.setFromName(info.fromName);
        msg.setType(info.type);
        msg.setCts(info.cts);
        msg.setMsgId(0L);
        msg.setDirection((byte) 1);
        msg.setExtension(info.extension);
        msg.setMessage(body);
        byte[] packet = msg.marshall();
        mSendHelper.addImSendInfo(info.msgUuid, info.type, System.currentTimeMillis(), packet, info.category);
        PubLog.log("PubMgr.sendMsg, uuid=" + info.msgUuid + ", pubUid=" + info.pubUid);
        loginSDK().send(packet);
    }

    /** Sends a customer-service (KF) message; it is sent again until the server answers. */
    public void sendKFMsg(PubSendPacketInfo info, byte[] body) {
        PPubSendMsgKFReq msg = new PPubSendMsgKFReq();
        msg.setAppId(LoginMyInfo.getInstance().getAppId());
        msg.setDeviceType(DEVICE_TYPE);
        msg.setMsgUuid(info.msgUuid);
        msg.setSenderUid(getMyUid());
        msg.setFromName(info.fromName);
        msg.setPubUid(info.pubUid);
        msg.setReceiverUid(info.receiverUid);
        msg.setType(info.type);
        msg.setCts(info.cts);
        msg.setDirection((byte) 1);
        msg.setExtension(info.extension);
        msg.setMsgId(0L);
        msg.setMessage(body);
        byte[] packet = msg.marshall();
        mSendHelper.addImSendInfo(info.msgUuid, info.type, System.currentTimeMillis(), packet, info.category);
        PubLog.log("PubMgr.sendKFMsg, uuid=" + info.msgUuid + ", pubUid=" + info.pubUid);
        loginSDK().send(packet);
    }

    /** Sends a packet the send helper keeps for a message the server has not answered yet. */
    public void resendPubMsg(byte[] packet) {
        if (packet == null || isKickedOrLogOff()) {
            return;
        }
        loginSDK().send(packet);
    }

    /** The server's answer to a send: the message is sent (0) or failed. */
    public void onSendMsgRes(final String msgUuid, long msgId, long cts, int rescode, byte deviceType) {
        PubLog.log("PubMgr.onSendMsgRes, uuid=" + msgUuid + ", msgId=" + msgId + ", rescode=" + rescode);
        mSendHelper.removeImSendInfo(msgUuid);
        DBService.MsgTable table = DBService.getInstance().getMsgTable();
        PubMsgInfo stored = table == null ? null : table.getMsg(msgUuid);
        int status = rescode == 0 ? 5 : 4;
        if (stored == null) {
            PubWorker.getInstance().post(new CBOnSendMessageStatusTask(this, msgUuid, status, 0));
            return;
        }
        PubMsgInfo msg = stored.clone();
        msg.msgStatus = status;
        msg.flag = PubMsgInfo.UPDATE_STATUS;
        if (rescode == 0) {
            msg.msgId = msgId;
            msg.sstamp = cts;
            msg.flag |= PubMsgInfo.UPDATE_MSG_ID | PubMsgInfo.UPDATE_SSTAMP;
        }
        PubWorker.getInstance().post(new DBUpdateMsgTask(this, msg, true));
        updateChatListStatus(msg);
    }

    /** The server's answer to a customer-service (KF) send. */
    public void onSendMsgKFRes(String msgUuid, long msgId, long cts, int rescode, byte deviceType) {
        onSendMsgRes(msgUuid, msgId, cts, rescode, deviceType);
    }

    /** The server's answer to a transparent (TT) send: it is no longer sent again. */
    public void onSendTTRes(final int rescode, long msgId, final String msgUuid, final long cts) {
        PubLog.log("PubMgr.onSendTTRes, uuid=" + msgUuid + ", rescode=" + rescode);
        mSendHelper.removeImSendInfo(msgUuid);
        notifyListener(new ListenerCall() {
            @Override
            public void call(PubSDK.IPubListener listener) {
                listener.onSendTTMsgRes(rescode, msgUuid, cts);
            }
        });
    }

    // ---- receiving ----

    private MessageSwitch switchOf(int msgType) {
        MessageSwitch messageSwitch = mSwitches.get(msgType);
        return messageSwitch == null ? mUnknownSwitch : messageSwitch;
    }

    /** A message pushed by the server. */
    public void onRcvMsg(PubMsgInfo msg) {
        if (msg == null) {
            return;
        }
        switchOf(msg.msgtype).onRecMessage(msg);
    }

    /** A broadcast the server holds for us: the listener decides whether to pull it. */
    public void onRecvBCNotify(short appId, long msgId, long fromUid) {
        PubWorker.getInstance().post(new CBOnRecvBCNotifyTask(this, appId, msgId, fromUid));
    }

    /** A transparent (TT) message: it is not stored, only handed to the listener. */
    public void onSendTTReq(final long msgId, final long fromUid, final long toUid, final long cts, short appId,
                            final short toAppId, final String msgUuid, final byte[] message) {
        notifyListener(new ListenerCall() {
            @Override
            public void call(PubSDK.IPubListener listener) {
                listener.onRecvTTMsg(msgId, fromUid, toUid, cts, toAppId, msgUuid, message);
            }
        });
    }

    public void notifyRecvMessage(PubMessage message) {
        if (message == null) {
            return;
        }
        final ArrayList<PubMessage> list = new ArrayList<>();
        list.add(message);
        notifyListener(new ListenerCall() {
            @Override
            public void call(PubSDK.IPubListener listener) {
                listener.onRecvPubMessage(list);
            }
        });
    }

    /**
     * The status a message pulled from the server starts with: sent for our own, read when the
     * chat's read stamp is past it, else received.
     */
    public void checkMsgStatus(PubMsgInfo msg) {
        if (msg == null) {
            return;
        }
        if (msg.dir == 1) {
            DBService.PubSyncReadTable table = DBService.getInstance().getPubSyncReadTable();
            byte type = msg.category == 1 ? PubConst.PubSyncReadType.KF : PubConst.PubSyncReadType.PUB;
            PubSyncReadItem item = table == null ? null : table.getSyncItem(msg.pubUid, msg.peerUid, type);
            msg.msgStatus = item != null && item.rstamp > msg.sstamp ? 9 : 7;
        } else {
            msg.msgStatus = 5;
        }
    }

    // ---- acknowledgements ----

    /**
     * Acknowledges one received message: a broadcast (category 3) as such, a message of our own
     * synced from another device as a sync, any other normally.
     */
    public void ackOnePubMsgOrSync(long msgId, long sender, int category) {
        ArrayList<Long> ids = new ArrayList<>();
        ids.add(msgId);
        if (sender == getMyUid() && category != 3) {
            ackSyncPubMsgs(ids, false);
        } else {
            ackPubMsgs(ids, category == 3);
        }
    }

    public void ackPubMsgs(ArrayList<Long> msgIds, boolean broadcast) {
        sendAck(ProtoPubIds.URI_PUB_ACK_MSGS, msgIds, broadcast);
    }

    public void ackSyncPubMsgs(ArrayList<Long> msgIds, boolean broadcast) {
        sendAck(ProtoPubIds.URI_PUB_ACK_SYNC_MSGS, msgIds, broadcast);
    }

    private void sendAck(int uri, ArrayList<Long> msgIds, boolean broadcast) {
        if (msgIds == null || msgIds.isEmpty()) {
            return;
        }
        long[] ids = new long[msgIds.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = msgIds.get(i);
        }
        PPubAckMsgs ack = new PPubAckMsgs();
        ack.setUri(uri);
        ack.setDeviceType(DEVICE_TYPE);
        ack.setUid(getMyUid());
        ack.setMsgIds(ids);
        ack.setMsgCategory(broadcast ? PBaseAck.MSG_CATEGORY_BROADCAST : PBaseAck.MSG_CATEGORY_NORMAL);
        long now = getSStamp(System.currentTimeMillis());
        ack.setTimeReceived(now);
        ack.setTimeAck(now);
        loginSDK().send(ack.marshall());
    }

    // ---- chat list ----

    /** Writes the chat list row of {@code msg}; the task tells the listener of it. */
    public void updateChatList(PubMsgInfo msg) {
        if (msg == null) {
            return;
        }
        PubWorker.getInstance().post(new DBAddChatListTask(this, msg));
    }

    public void updateChatList(ArrayList<PubMsgInfo> msgs, boolean notify) {
        if (msgs == null || msgs.isEmpty()) {
            return;
        }
        PubWorker.getInstance().post(new DBBatchAddChatListTask(this, msgs, notify));
    }

    /** The status of {@code msg} changed: its chat list row follows when it shows the message. */
    public void updateChatListStatus(PubMsgInfo msg) {
        updateChatList(msg);
    }

    /** The chat list rows of these chats (public account to its peers), as the listener sees them. */
    public ArrayList<PubChatList> getChatLists(HashMap<Long, Set<Long>> chats) {
        ArrayList<PubChatList> result = new ArrayList<>();
        DBService.ChatListTable table = DBService.getInstance().getChatListTable();
        if (table == null || chats == null || chats.isEmpty()) {
            return result;
        }
        ArrayList<PubChatListInfo> rows = table.getChatLists(chats);
        if (rows != null) {
            for (PubChatListInfo row : rows) {
                result.add(PubMsgHelper.translate2ChatList(row));
            }
        }
        return result;
    }

    /** The last message of each chat, as the server's chat list pull gave them. */
    public void onPullChatList(List<PubMsgInfo> msgs) {
        if (msgs == null || msgs.isEmpty()) {
            return;
        }
        for (PubMsgInfo msg : msgs) {
            checkMsgStatus(msg);
        }
        updateChatList(new ArrayList<>(msgs), true);
    }

    /** The server deleted a chat (res 0): its chat list row goes too. */
    public void notifyDelChatRes(final int res, final long pubUid, final long peerUid) {
        if (res == 0) {
            PubWorker.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    DBService.ChatListTable table = DBService.getInstance().getChatListTable();
                    if (table != null) {
                        table.removeChatList(pubUid, peerUid);
                    }
                }
            });
        }
        notifyListener(new ListenerCall() {
            @Override
            public void call(PubSDK.IPubListener listener) {
                listener.onDeleteChatListRes(res, pubUid, peerUid);
            }
        });
    }

    // ---- read state ----

    /** The user read a chat up to now: the read stamp is kept until it is reported. */
    public void addSyncReadItem(long pubUid, long peerUid) {
        DBService.ChatListTable table = DBService.getInstance().getChatListTable();
        PubChatListInfo row = table == null ? null : table.getChatList(pubUid, peerUid);
        PubSyncReadItem item = new PubSyncReadItem();
        item.chatId = pubUid;
        item.peerUid = peerUid;
        item.chatType = row != null && row.category == 1 ? PubConst.PubSyncReadType.KF : PubConst.PubSyncReadType.PUB;
        item.peerAppid = LoginMyInfo.getInstance().getAppId();
        item.lstamp = row == null ? 0 : row.sstamp;
        item.rstamp = getSStamp(System.currentTimeMillis());
        PubWorker.getInstance().post(new DBAddSyncReadTask(item));
    }

    /** Read stamps from the account's other devices. Returns how many items the packet held. */
    public int onPPubSyncRead(PPubSyncRead sync, boolean isOffline) {
        if (sync == null || sync.getSyncReadItems() == null) {
            return 0;
        }
        ArrayList<PubSyncReadItem> items = new ArrayList<>();
        for (byte[] data : sync.getSyncReadItems()) {
            PPubSyncReadItem proto = new PPubSyncReadItem();
            try {
                proto.unmarshall(data);
            } catch (Exception e) {
                PubLog.error("PubMgr.onPPubSyncRead, bad item, ex=" + e.getMessage());
                continue;
            }
            PubSyncReadItem item = new PubSyncReadItem();
            item.chatId = proto.chatId;
            item.peerUid = proto.peerUid;
            item.chatType = proto.type;
            item.peerAppid = proto.peerAppId;
            item.rstamp = proto.stamp;
            items.add(item);
        }
        PubWorker.getInstance().post(new DBHandleSyncReadTask(this, items, isOffline));
        return sync.getSyncReadItems().length;
    }

    // ---- downloads and uploads ----

    /** Starts the downloads of the received images (thumbnails) and voice mails. */
    public void download(ArrayList<PubMsgInfo> msgs) {
        if (msgs == null) {
            return;
        }
        for (PubMsgInfo msg : msgs) {
            if (msg.msgtype == 4) {
                AsyncExecutor.getInstance().post(new DownloadImageTask(this, msg, THUMBNAIL));
            } else if (msg.msgtype == 2) {
                AsyncExecutor.getInstance().post(new DownloadVoiceMailTask(this, msg));
            }
        }
    }

    /** A download of {@code msg}'s file starts. */
    public void onDownloadPrepare(PubMsgInfo msg) {
        onDownloadRes(12, msg);
    }

    /** A download of {@code msg}'s file changed to {@code fileStatus} (12 running, 13 failed, 14 done). */
    public void onDownloadRes(int fileStatus, PubMsgInfo msg) {
        if (msg == null) {
            return;
        }
        PubMsgInfo copy = msg.clone();
        copy.fileStatus = fileStatus;
        copy.flag = PubMsgInfo.UPDATE_FILE_STATUS;
        PubWorker.getInstance().post(new DBUpdateMsgTask(copy));
        PubWorker.getInstance().post(new CBOnRecvMessageStatusTask(this, copy.msgUuid, copy.msgStatus, fileStatus));
    }

    /** A download of a large image ended; the listener hears it with the image's path. */
    public void onDownloadImageRes(int res, PubMsgInfo msg, short type) {
        if (msg == null) {
            return;
        }
        String path = type == 2 ? msg.reserve_string2 : (type == 3 ? msg.content : msg.reserve_string1);
        PubWorker.getInstance().post(new CBOnDownloadBigImageResTask(this, res, msg.msgUuid, path, type));
    }

    /** A download of the download service ended (13 failed, 14 done, 15 cancelled). */
    public void onDownloadFinish(final int status, final String url, final String path) {
        notifyListener(new ListenerCall() {
            @Override
            public void call(PubSDK.IPubListener listener) {
                listener.onDownloadRes(status, url, path);
            }
        });
    }

    public void notifyUploadProgress(final String msgUuid, final int percent) {
        notifyListener(new ListenerCall() {
            @Override
            public void call(PubSDK.IPubListener listener) {
                listener.onUploadProgress(msgUuid, percent);
            }
        });
    }

    public void notifyLocalSearchPubMsg(final String searchKey, final List<PubMessage> msgs) {
        notifyListener(new ListenerCall() {
            @Override
            public void call(PubSDK.IPubListener listener) {
                listener.onLocalSearchPubMsg(searchKey, msgs);
            }
        });
    }
}
