package com.sankuai.xm.im;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.sankuai.xm.base.proto.ack.PBaseAck;
import com.sankuai.xm.base.proto.ack.PIMAckGroupMsgs;
import com.sankuai.xm.base.proto.ack.PIMAckMsgs;
import com.sankuai.xm.base.proto.syncread.PIMSyncReadItem;
import com.sankuai.xm.base.util.net.NetMonitor;
import com.sankuai.xm.im.data.ChatListInfo;
import com.sankuai.xm.im.data.IMSendPacketInfo;
import com.sankuai.xm.im.data.IMSyncReadItem;
import com.sankuai.xm.im.data.MsgInfo;
import com.sankuai.xm.im.db.DBService;
import com.sankuai.xm.im.db.task.DBAddChatListTask;
import com.sankuai.xm.im.db.task.DBAddGrpMsgTask;
import com.sankuai.xm.im.db.task.DBAddMsgTask;
import com.sankuai.xm.im.db.task.DBAddSyncReadTask;
import com.sankuai.xm.im.db.task.DBBatchAddChatListTask;
import com.sankuai.xm.im.download2.DownloadManager;
import com.sankuai.xm.im.handler.AudioMsgHandler;
import com.sankuai.xm.im.handler.CalendarMsgHandler;
import com.sankuai.xm.im.handler.CustomMsgHandler;
import com.sankuai.xm.im.handler.EmotionMsgHandler;
import com.sankuai.xm.im.handler.EventMsgHandler;
import com.sankuai.xm.im.handler.FileMsgHandler;
import com.sankuai.xm.im.handler.GPSMsgHandler;
import com.sankuai.xm.im.handler.IMsgHandler;
import com.sankuai.xm.im.handler.ImageMsgHandler;
import com.sankuai.xm.im.handler.LinkMsgHandler;
import com.sankuai.xm.im.handler.MultiLinkMsgHandler;
import com.sankuai.xm.im.handler.TextMsgHandler;
import com.sankuai.xm.im.handler.UnKnownMsgHandler;
import com.sankuai.xm.im.handler.VCardMsgHandler;
import com.sankuai.xm.im.handler.VideoMsgHandler;
import com.sankuai.xm.im.helper.DeleteMsgHelper;
import com.sankuai.xm.im.helper.GInfoHelper;
import com.sankuai.xm.im.helper.HistoryMsgHelper;
import com.sankuai.xm.im.helper.MsgSeqIdCheckHelper;
import com.sankuai.xm.im.helper.OfflineMsgHelper;
import com.sankuai.xm.im.helper.SyncMsgHelper;
import com.sankuai.xm.im.http.task.DownloadImageTask;
import com.sankuai.xm.im.http.task.DownloadVoiceMailTask;
import com.sankuai.xm.im.http.task.IMSyncReadTask;
import com.sankuai.xm.im.task.CBOnDownloadBigImageResTask;
import com.sankuai.xm.im.util.IMLog;
import com.sankuai.xm.im.util.IMMsgHelper;
import com.sankuai.xm.login.LoginMyInfo;
import com.sankuai.xm.login.LoginSDK;
import com.sankuai.xm.login.util.FileUtils;
import com.sankuai.xm.proto.im.PIMSendGroupMsg;
import com.sankuai.xm.proto.im.PIMSendMsg;
import com.sankuai.xm.proto.im.PIMSyncRead;
import com.sankuai.xm.proto.im.ProtoIMIds;
import com.sankuai.xm.protobase.ProtoWorker;
import com.sankuai.xm.protobase.utils.AsyncExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * The older IM SDK's manager of one-to-one and group messages: it sends the packets the message
 * handlers build, hands received messages to the handler of their type, acknowledges them, keeps
 * the chat list, starts the downloads of received media, and tells the SDK's listener of every
 * result on IMWorker.
 */
public class IMMgr {
    /** Two sends closer than this are refused as too frequent. */
    private static final long SEND_INTERVAL = 200;
    /** A failed sync-read report is sent again after this delay. */
    private static final long SYNC_READ_RETRY_DELAY = 5000;
    /** Device type of this client in the packets it sends. */
    private static final byte DEVICE_TYPE = 1;
    /** The image size downloaded automatically: the thumbnail. */
    private static final short THUMBNAIL = 1;

    private final IMSDK mSDK;
    private final SparseArray<IMsgHandler> mHandlers = new SparseArray<>();
    private final IMsgHandler mUnknownHandler;
    private final GInfoHelper mGInfoHelper;
    private final HistoryMsgHelper mHistoryMsgHelper;
    private final OfflineMsgHelper mOfflineMsgHelper;
    private final SyncMsgHelper mSyncMsgHelper;
    private final DeleteMsgHelper mDeleteMsgHelper;
    private final MsgSeqIdCheckHelper mMsgSeqIdCheckHelper;
    private volatile long mLastSendTs = 0;
    private volatile boolean mAutoDownload = true;
    private String mIMFolder;

    public IMMgr(IMSDK sdk) {
        mSDK = sdk;
        mHandlers.put(1, new TextMsgHandler(this));
        mHandlers.put(2, new AudioMsgHandler(this));
        mHandlers.put(3, new VideoMsgHandler(this));
        mHandlers.put(4, new ImageMsgHandler(this));
        mHandlers.put(5, new CalendarMsgHandler(this));
        mHandlers.put(6, new LinkMsgHandler(this));
        mHandlers.put(7, new MultiLinkMsgHandler(this));
        mHandlers.put(8, new FileMsgHandler(this));
        mHandlers.put(9, new GPSMsgHandler(this));
        mHandlers.put(10, new VCardMsgHandler(this));
        mHandlers.put(11, new EmotionMsgHandler(this));
        mHandlers.put(12, new EventMsgHandler(this));
        mHandlers.put(13, new CustomMsgHandler(this));
        mUnknownHandler = new UnKnownMsgHandler(this);
        mGInfoHelper = new GInfoHelper(this);
        mHistoryMsgHelper = new HistoryMsgHelper(this);
        mOfflineMsgHelper = new OfflineMsgHelper(this);
        mSyncMsgHelper = new SyncMsgHelper(this);
        mDeleteMsgHelper = new DeleteMsgHelper(this);
        mMsgSeqIdCheckHelper = new MsgSeqIdCheckHelper(this);
        DownloadManager.getInstance().setMgr(this);
    }

    public IMSDK getSDK() {
        return mSDK;
    }

    public GInfoHelper getGInfoHelper() {
        return mGInfoHelper;
    }

    public HistoryMsgHelper getHistoryMsgHelper() {
        return mHistoryMsgHelper;
    }

    public OfflineMsgHelper getOfflineMsgHelper() {
        return mOfflineMsgHelper;
    }

    public SyncMsgHelper getSyncMsgHelper() {
        return mSyncMsgHelper;
    }

    public DeleteMsgHelper getDeleteMsgHelper() {
        return mDeleteMsgHelper;
    }

    private IMSDK.IIMListener listener() {
        return mSDK == null ? null : mSDK.getListener();
    }

    private LoginSDK loginSDK() {
        return mSDK == null ? LoginSDK.getInstance() : mSDK.getLoginSDK();
    }

    /** Runs {@code action} with the listener on IMWorker, when there is a listener. */
    private void notifyListener(final ListenerCall action) {
        final IMSDK.IIMListener listener = listener();
        if (listener == null) {
            return;
        }
        IMWorker.getInstance().post(new Runnable() {
            @Override
            public void run() {
                action.call(listener);
            }
        });
    }

    private interface ListenerCall {
        void call(IMSDK.IIMListener listener);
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
        return UUID.randomUUID().toString();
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

    /** The IM SDK's folder, with a trailing separator; created on first use. */
    public synchronized String getIMFolder() {
        if (mIMFolder == null) {
            String base = FileUtils.getDefaultStorageDir(mSDK == null ? null : mSDK.getContext());
            mIMFolder = base + File.separator + "im" + File.separator;
        }
        return folder(mIMFolder);
    }

    public String getImgFolder() {
        return folder(getIMFolder() + "img" + File.separator);
    }

    public String getVmFolder() {
        return folder(getIMFolder() + "vm" + File.separator);
    }

    public String getVideoFoldr() {
        return folder(getIMFolder() + "video" + File.separator);
    }

    public String getFileFolder() {
        return folder(getIMFolder() + "file" + File.separator);
    }

    private static String folder(String path) {
        File dir = new File(path);
        if (!dir.exists() && !dir.mkdirs()) {
            IMLog.error("IMMgr.folder, cannot create " + path);
        }
        return path;
    }

    // ---- sending ----

    /** Sends a one-to-one message whose body the handler marshalled. */
    public void sendIMMsg(IMSendPacketInfo info, byte[] body) {
        PIMSendMsg msg = new PIMSendMsg();
        msg.setMsgUuid(info.msgUuid);
        msg.setAppId(LoginMyInfo.getInstance().getAppId());
        msg.setDeviceType(DEVICE_TYPE);
        msg.setType(info.type);
        msg.setFromName(info.fromName);
        msg.setFromUid(info.fromUid);
        msg.setToUid(info.receiverChatId);
        msg.setToAppId(info.receiverAppId);
        msg.setCts(info.cts);
        msg.setExtension(info.extension);
        msg.setMsgId(0L);
        msg.setMessage(body);
        IMLog.log("IMMgr.sendIMMsg, uuid=" + info.msgUuid + ", to=" + info.receiverChatId);
        loginSDK().send(msg.marshall());
    }

    /** Sends a group message whose body the handler marshalled. */
    public void sendGrpIMMsg(IMSendPacketInfo info, byte[] body) {
        PIMSendGroupMsg msg = new PIMSendGroupMsg();
        msg.setAppId(LoginMyInfo.getInstance().getAppId());
        msg.setMsgUuid(info.msgUuid);
        msg.setDeviceType(DEVICE_TYPE);
        msg.setType(info.type);
        msg.setFromName(info.fromName);
        msg.setGroupName(info.groupName);
        msg.setFromUid(info.fromUid);
        msg.setToGuid(info.receiverChatId);
        msg.setCts(info.cts);
        msg.setExtension(info.extension);
        msg.setMsgId(0L);
        msg.setMessage(body);
        IMLog.log("IMMgr.sendGrpIMMsg, uuid=" + info.msgUuid + ", gid=" + info.receiverChatId);
        loginSDK().send(msg.marshall());
    }

    /** The server's answer to a one-to-one send. */
    public void onIMSendMsgRes(String msgUuid, long msgId, long cts, int rescode, byte deviceType) {
        onSendRes(DBService.getInstance().getMsgTable() == null ? null
                : DBService.getInstance().getMsgTable().getMsg(msgUuid), msgUuid, msgId, cts, rescode);
    }

    /** The server's answer to a group send. */
    public void onIMSendGroupMsgRes(String msgUuid, long msgId, long cts, int rescode, byte deviceType) {
        onSendRes(DBService.getInstance().getGrpMsgTable() == null ? null
                : DBService.getInstance().getGrpMsgTable().getGrpMsg(msgUuid), msgUuid, msgId, cts, rescode);
    }

    private void onSendRes(MsgInfo stored, final String msgUuid, long msgId, long cts, int rescode) {
        IMLog.log("IMMgr.onSendRes, uuid=" + msgUuid + ", msgId=" + msgId + ", rescode=" + rescode);
        final int status = rescode == 0 ? 5 : 4;
        final int fileStatus;
        if (stored != null) {
            MsgInfo msg = stored.clone();
            msg.msgStatus = status;
            if (rescode == 0) {
                msg.msgId = msgId;
                msg.cts = cts;
            }
            ProtoWorker.getInstance().post(msg.category == 2 ? new DBAddGrpMsgTask(msg) : new DBAddMsgTask(msg));
            updateChatListStatus(msg);
            fileStatus = msg.fileStatus;
        } else {
            fileStatus = 0;
        }
        notifyListener(new ListenerCall() {
            @Override
            public void call(IMSDK.IIMListener listener) {
                listener.onSendMessageStatus(msgUuid, status, fileStatus);
            }
        });
    }

    // ---- receiving ----

    private IMsgHandler handler(int msgType) {
        IMsgHandler handler = mHandlers.get(msgType);
        return handler == null ? mUnknownHandler : handler;
    }

    /** A one-to-one message pushed by the server. */
    public void onRecvMsg(MsgInfo msg) {
        if (msg == null) {
            return;
        }
        mMsgSeqIdCheckHelper.checkMsgSeqId(msg);
        handler(msg.msgtype).onRecvMessage(msg);
    }

    /** A group message pushed by the server. */
    public void onRecvGrpMsg(MsgInfo msg) {
        if (msg == null) {
            return;
        }
        mMsgSeqIdCheckHelper.checkGrpMsgSeqId(msg);
        handler(msg.msgtype).onRecvGrpMessage(msg);
    }

    public void notifyRecvMessage(IMMessage message) {
        if (message == null) {
            return;
        }
        final ArrayList<IMMessage> list = new ArrayList<>();
        list.add(message);
        notifyListener(new ListenerCall() {
            @Override
            public void call(IMSDK.IIMListener listener) {
                listener.onRecvMessage(list);
            }
        });
    }

    /**
     * The status a message pulled from the server starts with: sent for our own, read when the
     * chat's read stamp is past it, else received.
     */
    public void checkMsgStatus(MsgInfo msg) {
        if (msg == null) {
            return;
        }
        if (msg.dir == 1) {
            msg.msgStatus = IMMsgHelper.isRead(msg.slId, msg.category, msg.peerAppid, msg.sstamp) ? 9 : 7;
        } else {
            msg.msgStatus = 5;
        }
    }

    /**
     * A message recalled by its sender (a notice of type 12 under the recalled message's uuid):
     * it takes the message's place and the listener hears it as received.
     */
    public void recvCancelMsg(MsgInfo msg) {
        if (msg == null) {
            return;
        }
        ProtoWorker.getInstance().post(msg.category == 2 ? new DBAddGrpMsgTask(msg) : new DBAddMsgTask(msg));
        updateChatList(msg);
        notifyRecvMessage(IMMsgHelper.msgInfo2IMMessage(msg));
    }

    /** The server's answer to recalling one of our messages (category 1 one-to-one, 2 group). */
    public void onCancelMsgRes(final int res, final String msgUuid, final int category) {
        IMLog.log("IMMgr.onCancelMsgRes, uuid=" + msgUuid + ", res=" + res);
        if (res == 0) {
            MsgInfo stored = category == 2
                    ? (DBService.getInstance().getGrpMsgTable() == null ? null : DBService.getInstance().getGrpMsgTable().getGrpMsg(msgUuid))
                    : (DBService.getInstance().getMsgTable() == null ? null : DBService.getInstance().getMsgTable().getMsg(msgUuid));
            if (stored != null) {
                // Stored as the recall notice that IMMsgHelper builds for our own recalls.
                MsgInfo notice = stored.clone();
                notice.msgtype = 12;
                notice.msgStatus = 15;
                notice.fileStatus = 0;
                notice.flag = -1;
                notice.content = "你撤回了一条消息";
                ProtoWorker.getInstance().post(category == 2 ? new DBAddGrpMsgTask(notice) : new DBAddMsgTask(notice));
                updateChatList(notice);
            }
        }
        notifyListener(new ListenerCall() {
            @Override
            public void call(IMSDK.IIMListener listener) {
                listener.onCancelMessageRes(res, msgUuid, category);
            }
        });
    }

    // ---- acknowledgements ----

    /** Acknowledges one received message: type 1 one-to-one, 2 group. */
    public void ackOneMsg(int type, long msgId) {
        ArrayList<Long> ids = new ArrayList<>();
        ids.add(msgId);
        if (type == 2) {
            ackGrpMsgs(ids);
        } else {
            ackIMMsgs(ids);
        }
    }

    public void ackIMMsgs(ArrayList<Long> msgIds) {
        sendAck(new PIMAckMsgs(), ProtoIMIds.URI_IM_ACK_MSGS, msgIds);
    }

    public void ackGrpMsgs(ArrayList<Long> msgIds) {
        sendAck(new PIMAckGroupMsgs(), ProtoIMIds.URI_IM_ACK_GROUP_MSGS, msgIds);
    }

    public void ackSyncIMMsgs(ArrayList<Long> msgIds) {
        sendAck(new PIMAckMsgs(), ProtoIMIds.URI_IM_ACK_SYNC_MSGS, msgIds);
    }

    public void ackSyncGrpMsgs(ArrayList<Long> msgIds) {
        sendAck(new PIMAckGroupMsgs(), ProtoIMIds.URI_IM_ACK_SYNC_GROUP_MSGS, msgIds);
    }

    private void sendAck(PBaseAck ack, int uri, ArrayList<Long> msgIds) {
        if (msgIds == null || msgIds.isEmpty()) {
            return;
        }
        long[] ids = new long[msgIds.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = msgIds.get(i);
        }
        ack.setUri(uri);
        ack.setDeviceType(DEVICE_TYPE);
        ack.setUid(getMyUid());
        ack.setMsgIds(ids);
        loginSDK().send(ack.marshall());
    }

    // ---- chat list ----

    /** Writes the chat list row of {@code msg} and tells the listener of it. */
    public void updateChatList(final MsgInfo msg) {
        if (msg == null) {
            return;
        }
        final String key = IMMsgHelper.getChatlistKey(msg.slId, msg.category, msg.peerAppid);
        ProtoWorker.getInstance().post(new DBAddChatListTask(msg, new Runnable() {
            @Override
            public void run() {
                notifyChatLists(getChatLists(singleton(key)));
            }
        }));
    }

    public void updateChatList(ArrayList<MsgInfo> msgs, boolean notify) {
        if (msgs == null || msgs.isEmpty()) {
            return;
        }
        ProtoWorker.getInstance().post(new DBBatchAddChatListTask(this, msgs, notify));
    }

    public void updateGrpChatList(ArrayList<MsgInfo> msgs, boolean notify) {
        updateChatList(msgs, notify);
    }

    /** Sets the status of the chat list row of {@code msg} to the message's and tells the listener. */
    public void updateChatListStatus(final MsgInfo msg) {
        if (msg == null) {
            return;
        }
        final String key = IMMsgHelper.getChatlistKey(msg.slId, msg.category, msg.peerAppid);
        final int status = msg.msgStatus;
        final String uuid = msg.msgUuid;
        ProtoWorker.getInstance().post(new Runnable() {
            @Override
            public void run() {
                DBService.ChatListTable table = DBService.getInstance().getChatListTable();
                if (table == null) {
                    return;
                }
                ChatListInfo row = table.getChatList(key);
                // Only the row that shows this message takes its status.
                if (row != null && TextUtils.equals(row.msgUuid, uuid)) {
                    table.updateStatus(key, status);
                    notifyChatLists(getChatLists(singleton(key)));
                }
            }
        });
    }

    /** The chat list rows with these keys, as the listener sees them. */
    public ArrayList<IMChatList> getChatLists(Set<String> keys) {
        ArrayList<IMChatList> result = new ArrayList<>();
        DBService.ChatListTable table = DBService.getInstance().getChatListTable();
        if (table == null || keys == null || keys.isEmpty()) {
            return result;
        }
        ArrayList<ChatListInfo> rows = table.getChatLists(keys);
        if (rows != null) {
            for (ChatListInfo row : rows) {
                result.add(IMMsgHelper.translate2ChatList(row));
            }
        }
        return result;
    }

    /** The last message of each chat, as the server's chat list pull gave them. */
    public void onPullChatList(List<MsgInfo> msgs) {
        if (msgs == null || msgs.isEmpty()) {
            return;
        }
        for (MsgInfo msg : msgs) {
            checkMsgStatus(msg);
        }
        updateChatList(new ArrayList<>(msgs), true);
    }

    private void notifyChatLists(final ArrayList<IMChatList> chats) {
        if (chats == null || chats.isEmpty()) {
            return;
        }
        notifyListener(new ListenerCall() {
            @Override
            public void call(IMSDK.IIMListener listener) {
                listener.onChatListChange(chats);
            }
        });
    }

    private static Set<String> singleton(String key) {
        Set<String> keys = new HashSet<>();
        keys.add(key);
        return keys;
    }

    // ---- read state ----

    /**
     * Read stamps from the account's other devices: each chat read up to its stamp has no unread
     * messages left. Returns how many items the packet held.
     */
    public int onPIMSyncRead(PIMSyncRead sync, boolean first) {
        if (sync == null || sync.getSyncReadItems() == null) {
            return 0;
        }
        byte[][] items = sync.getSyncReadItems();
        DBService.ChatListTable table = DBService.getInstance().getChatListTable();
        Set<String> changed = new HashSet<>();
        for (byte[] data : items) {
            PIMSyncReadItem item = new PIMSyncReadItem();
            try {
                item.unmarshall(data);
            } catch (Exception e) {
                IMLog.error("IMMgr.onPIMSyncRead, bad item, ex=" + e.getMessage());
                continue;
            }
            IMSyncReadItem readItem = new IMSyncReadItem();
            readItem.chatId = item.chatId;
            readItem.category = item.type;
            readItem.peerAppid = item.peerAppId;
            readItem.rstamp = item.stamp;
            ProtoWorker.getInstance().post(new DBAddSyncReadTask(readItem));
            String key = IMMsgHelper.getChatlistKey(item.chatId, item.type, item.peerAppId);
            ChatListInfo row = table == null ? null : table.getChatList(key);
            if (row != null && row.unread > 0 && row.sstamp <= item.stamp) {
                table.setUnread(key, 0);
                changed.add(key);
            }
        }
        if (!changed.isEmpty()) {
            notifyChatLists(getChatLists(changed));
        }
        return items.length;
    }

    /** The result of reporting read stamps to the server; a failed report is sent again later. */
    public void onSendSyncReadRes(int res, byte[] buf) {
        if (res == 0 || buf == null) {
            return;
        }
        IMLog.error("IMMgr.onSendSyncReadRes, res=" + res);
        if (isKickedOrLogOff()) {
            return;
        }
        LoginMyInfo me = LoginMyInfo.getInstance();
        AsyncExecutor.getInstance().postDelay(new IMSyncReadTask(this, buf, me.getUid(), me.getAppId(), me.getCookie()),
                SYNC_READ_RETRY_DELAY);
    }

    // ---- downloads and uploads ----

    /** Starts the downloads of the received images (thumbnails) and voice mails. */
    public void download(ArrayList<MsgInfo> msgs) {
        if (msgs == null) {
            return;
        }
        for (MsgInfo msg : msgs) {
            if (msg.msgtype == 4) {
                AsyncExecutor.getInstance().post(new DownloadImageTask(this, msg, THUMBNAIL));
            } else if (msg.msgtype == 2) {
                AsyncExecutor.getInstance().post(new DownloadVoiceMailTask(this, msg));
            }
        }
    }

    /** A download of {@code msg}'s file starts. */
    public void onDownloadPrepare(MsgInfo msg) {
        onDownloadRes(12, msg);
    }

    /** A download of {@code msg}'s file changed to {@code fileStatus} (12 running, 13 failed, 14 done). */
    public void onDownloadRes(final int fileStatus, MsgInfo msg) {
        if (msg == null) {
            return;
        }
        final MsgInfo copy = msg.clone();
        copy.fileStatus = fileStatus;
        ProtoWorker.getInstance().post(copy.category == 2 ? new DBAddGrpMsgTask(copy) : new DBAddMsgTask(copy));
        notifyListener(new ListenerCall() {
            @Override
            public void call(IMSDK.IIMListener listener) {
                listener.onRecvMessageStatus(copy.msgUuid, copy.msgStatus, fileStatus);
            }
        });
    }

    /** A download of a large image ended; the listener hears it with the image's path. */
    public void onDownloadImageRes(int res, MsgInfo msg, short type) {
        if (msg == null) {
            return;
        }
        String path = type == 2 ? msg.reserve_string2 : (type == 3 ? msg.content : msg.reserve_string1);
        IMWorker.getInstance().post(new CBOnDownloadBigImageResTask(this, res, msg.msgUuid, path, type));
    }

    /** A download of the download service ended (13 failed, 14 done, 15 cancelled). */
    public void onDownloadFinish(final int status, final String url, final String path) {
        notifyListener(new ListenerCall() {
            @Override
            public void call(IMSDK.IIMListener listener) {
                listener.onDownloadRes(status, url, path);
            }
        });
    }

    public void notifyUploadProgress(final String msgUuid, final int percent) {
        notifyListener(new ListenerCall() {
            @Override
            public void call(IMSDK.IIMListener listener) {
                listener.onUploadProgress(msgUuid, percent);
            }
        });
    }

    // ---- results told to the listener ----

    public void notifyQueryMessageRes(final int res, final long peerUid, final short type, final ArrayList<IMMessage> msgs) {
        notifyListener(new ListenerCall() {
            @Override
            public void call(IMSDK.IIMListener listener) {
                listener.onQueryMessageRes(res, peerUid, type, msgs);
            }
        });
    }

    public void notifyQueryGrpMessageRes(final int res, final long gid, final ArrayList<IMMessage> msgs) {
        notifyListener(new ListenerCall() {
            @Override
            public void call(IMSDK.IIMListener listener) {
                listener.onQueryGroupMessageRes(res, gid, msgs);
            }
        });
    }

    /** The server deleted a chat (res 0): its chat list row goes too. */
    public void notifyDelChatRes(final int res, final long chatId, final short peerAppid, final int category) {
        if (res == 0) {
            final String key = IMMsgHelper.getChatlistKey(chatId, category, peerAppid);
            ProtoWorker.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    DBService.ChatListTable table = DBService.getInstance().getChatListTable();
                    if (table != null) {
                        table.removeChatList(key);
                    }
                }
            });
        }
        notifyListener(new ListenerCall() {
            @Override
            public void call(IMSDK.IIMListener listener) {
                if (category == 2) {
                    listener.onDeleteGroupChatlistRes(res, chatId);
                } else {
                    listener.onDeleteChatlistRes(res, chatId, peerAppid);
                }
            }
        });
    }

    public void onGrpListGetRes(final int res, final ArrayList<GListItem> list) {
        notifyListener(new ListenerCall() {
            @Override
            public void call(IMSDK.IIMListener listener) {
                listener.onGrpListGetRes(res, list);
            }
        });
    }

    public void notifyCreateGroupRes(final int res, final long gid) {
        notifyListener(new ListenerCall() {
            @Override
            public void call(IMSDK.IIMListener listener) {
                listener.onCreateGroupRes(res, gid);
            }
        });
    }

    public void notifyDestroyGroupRes(final int res, final long gid) {
        notifyListener(new ListenerCall() {
            @Override
            public void call(IMSDK.IIMListener listener) {
                listener.onDestroyGroupRes(res, gid);
            }
        });
    }

    public void notifyExitGroupRes(final int res, final long gid) {
        notifyListener(new ListenerCall() {
            @Override
            public void call(IMSDK.IIMListener listener) {
                listener.onExitGroupRes(res, gid);
            }
        });
    }

    public void notifyAddGrpMemberRes(final int res, final long gid, final ArrayList<Long> uids) {
        notifyListener(new ListenerCall() {
            @Override
            public void call(IMSDK.IIMListener listener) {
                listener.onAddGrpMemberRes(res, gid, uids);
            }
        });
    }

    public void notifyDelGrpMemberRes(final int res, final long gid, final ArrayList<Long> uids) {
        notifyListener(new ListenerCall() {
            @Override
            public void call(IMSDK.IIMListener listener) {
                listener.onDelGrpMemberRes(res, gid, uids);
            }
        });
    }

    public void notifyTransferGroupManagerRes(final int res, final long gid, final long uid) {
        notifyListener(new ListenerCall() {
            @Override
            public void call(IMSDK.IIMListener listener) {
                listener.onTransferGroupManagerRes(res, gid, uid);
            }
        });
    }

    public void notifyUpdateGInfoRes(final int res, final long gid, final String name, final String info, final String logo) {
        notifyListener(new ListenerCall() {
            @Override
            public void call(IMSDK.IIMListener listener) {
                listener.onUpdateGInfoRes(res, gid, name, info, logo);
            }
        });
    }

    public void notifyQueryGInfoRes(final int res, final HashMap<Long, GInfoItem> infos) {
        notifyListener(new ListenerCall() {
            @Override
            public void call(IMSDK.IIMListener listener) {
                listener.onQueryGInfoRes(res, infos);
            }
        });
    }

    public void notifyQueryGrpMembersRes(final int res, final long gid, final ArrayList<GMemberInfo> members) {
        notifyListener(new ListenerCall() {
            @Override
            public void call(IMSDK.IIMListener listener) {
                listener.onQueryGrpMembersRes(res, gid, members);
            }
        });
    }

    public void notifyQueryGrpPermitsRes(final int res, final long gid, final HashMap<String, Boolean> permits) {
        notifyListener(new ListenerCall() {
            @Override
            public void call(IMSDK.IIMListener listener) {
                listener.onQueryGrpPermitsRes(res, gid, permits);
            }
        });
    }

    public void notifySetGrpPermitsRes(final int res, final long gid, final HashMap<String, Boolean> permits) {
        notifyListener(new ListenerCall() {
            @Override
            public void call(IMSDK.IIMListener listener) {
                listener.onSetGrpPermitsRes(res, gid, permits);
            }
        });
    }

    public void notifyAddGrpListRes(final int res, final long gid) {
        notifyListener(new ListenerCall() {
            @Override
            public void call(IMSDK.IIMListener listener) {
                listener.onAddGrpListRes(res, gid);
            }
        });
    }

    public void notifyRemoveGrpListRes(final int res, final long gid) {
        notifyListener(new ListenerCall() {
            @Override
            public void call(IMSDK.IIMListener listener) {
                listener.onRemoveGrpListRes(res, gid);
            }
        });
    }

    public void notifyGrpNoticeRes(final long gid, final int type, final String notice) {
        notifyListener(new ListenerCall() {
            @Override
            public void call(IMSDK.IIMListener listener) {
                listener.onGrpNoticeRes(gid, type, notice);
            }
        });
    }
}
