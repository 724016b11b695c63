package com.sankuai.xm.pub;

import android.content.Context;

import com.sankuai.xm.login.LoginSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * The older public-account SDK's entry: the app context, the login facade its requests and
 * packets go through, the listener that hears its events, and the PubMgr that does the work.
 */
public class PubSDK {
    private final Context mContext;
    private final IPubListener mListener;
    private final PubMgr mPubMgr;

    public PubSDK(Context context, IPubListener listener) {
        mContext = context == null ? null
                : (context.getApplicationContext() == null ? context : context.getApplicationContext());
        mListener = listener;
        mPubMgr = new PubMgr(this);
    }

    public Context getContext() {
        return mContext;
    }

    public LoginSDK getLoginSDK() {
        return LoginSDK.getInstance();
    }

    public IPubListener getListener() {
        return mListener;
    }

    public PubMgr getPubMgr() {
        return mPubMgr;
    }

    /**
     * Hears the public-account events: messages sent and received with their status, chat list
     * changes, the results of queries, (un)subscriptions and menu clicks, downloads and uploads.
     */
    public interface IPubListener {
        void onSendPubMessageRes(PubMessage message);

        void onSendPubMessageStatus(String msgUuid, int msgStatus, int fileStatus);

        void onRecvPubMessage(ArrayList<PubMessage> msgList);

        void onRecvPubMessageStatus(String msgUuid, int msgStatus, int fileStatus);

        void onRecvBCNotify(short appId, long msgId, long fromUid);

        void onSendTTMsgRes(int res, String msgUuid, long stamp);

        void onChatListChange(ArrayList<PubChatList> chatList);

        void onDeleteChatListRes(int res, long pubUid, long peerUid);

        void onDeleteMessageRes(int res, String msgUuid);

        void onPullOfflinePubMsgFinished();

        void onQueryMessageRes(int res, ArrayList<PubMessage> msgList);

        void onQueryBCMessageRes(int res, ArrayList<PubMessage> msgList);

        void onQueryPubInfoRes(int res, long pubUid, PubInfoItem item);

        void onQueryPubMenuRes(int res, long pubUid, ArrayList<PubMenu> menus);

        void onClickPubMenuRes(int res, long pubUid, String msg);

        void onQuerySubscribeListRes(int res, ArrayList<PubListItem> list);

        void onQuerySysPubListRes(int res, ArrayList<PubListItem> list);

        void onSubscribeRes(int res, long pubUid);

        void onUnsubscribeRes(int res, long pubUid);

        void onKeepSysPubRes(int res, long pubUid);

        void onUnKeepSysPubRes(int res, long pubUid);

        void onStarSysPubRes(int res, PubListItem item);

        void onDownloadBigImageRes(int res, String msgUuid, String path, short type);

        void onDownloadSchedule(int schedule, int msgType, String msgUuid);

        void onDownloadProgress(int percent, String url);

        default void onDownloadRes(int status, String url, String path) {
        }

        default void onUploadProgress(String msgUuid, int percent) {
        }

        default void onLocalSearchPubMsg(String searchKey, List<PubMessage> msgList) {
        }

        default void onRecvTTMsg(long msgId, long fromUid, long toUid, long cts, short toAppId, String msgUuid,
                                 byte[] message) {
        }
    }
}
