package com.sankuai.xm.im;

import android.content.Context;

import com.sankuai.xm.login.LoginSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The older IM SDK's entry: the app context, the login facade the IM requests and packets go
 * through, the listener that hears the IM events, and the IMMgr that does the work.
 */
public class IMSDK {
    private final Context mContext;
    private final IIMListener mListener;
    private final IMMgr mIMMgr;

    public IMSDK(Context context, IIMListener listener) {
        mContext = context == null ? null
                : (context.getApplicationContext() == null ? context : context.getApplicationContext());
        mListener = listener;
        mIMMgr = new IMMgr(this);
    }

    public Context getContext() {
        return mContext;
    }

    public LoginSDK getLoginSDK() {
        return LoginSDK.getInstance();
    }

    public IIMListener getListener() {
        return mListener;
    }

    public IMMgr getIMMgr() {
        return mIMMgr;
    }

    /**
     * Hears the IM events: messages sent and received with their status, chat list changes, the
     * results of queries and deletions, downloads and uploads, and local searches. The group
     * results and the download progress by url have no-op defaults.
     */
    public interface IIMListener {
        void onSendMessageRes(IMMessage msgInfo);

        void onSendMessageStatus(String msgUuid, int msgStatus, int fileStatus);

        void onRecvMessage(ArrayList<IMMessage> msgList);

        void onRecvMessageStatus(String msgUuid, int msgStatus, int fileStatus);

        void onChatListChange(ArrayList<IMChatList> chats);

        void onDatabaseReady();

        void onPullOfflineMsgFinished();

        void onPullOfflineGrpMsgFinished();

        void onDeleteChatlistRes(int respcode, long peerUid, short msgType);

        void onDeleteGroupChatlistRes(int respcode, long groupId);

        void onDeleteMessageRes(int respcode, String msgUuid);

        void onDeleteGroupMessageRes(int respcode, String msgUuid);

        void onDownloadBigImageRes(int respcode, String msgUuid, String imgPath, short msgType);

        void onQueryMessageRes(int respcode, long peerUid, short type, ArrayList<IMMessage> imList);

        void onQueryGroupMessageRes(int respcode, long peerUid, ArrayList<IMMessage> imList);

        void onDownloadSchedule(int schedule, int msgType, String msgUuid);

        void onUploadProgress(String msgUuid, int percent);

        void onLocalSearchGInfo(String searchKey, List<GInfoItem> gidList);

        void onLocalSearchGInfoByUid(long uid, List<GInfoItem> gidList);

        void onLocalSearchMsgInfo(String searchKey, List<IMMessage> msgList);

        void onLocalSearchGrpMsgInfo(String searchKey, List<IMMessage> msgList);

        void onGrpListGetRes(int cause, ArrayList<GListItem> list);

        default void onDownloadProgress(int percent, String url) {
        }

        default void onDownloadRes(int status, String url, String path) {
        }

        default void onCreateGroupRes(int res, long gid) {
        }

        default void onDestroyGroupRes(int res, long gid) {
        }

        default void onExitGroupRes(int res, long gid) {
        }

        default void onAddGrpMemberRes(int res, long gid, ArrayList<Long> uids) {
        }

        default void onDelGrpMemberRes(int res, long gid, ArrayList<Long> uids) {
        }

        default void onTransferGroupManagerRes(int res, long gid, long uid) {
        }

        default void onUpdateGInfoRes(int res, long gid, String name, String info, String logo) {
        }

        default void onQueryGInfoRes(int res, HashMap<Long, GInfoItem> infos) {
        }

        default void onQueryGrpMembersRes(int res, long gid, ArrayList<GMemberInfo> members) {
        }

        default void onQueryGrpPermitsRes(int res, long gid, HashMap<String, Boolean> permits) {
        }

        default void onSetGrpPermitsRes(int res, long gid, HashMap<String, Boolean> permits) {
        }

        default void onAddGrpListRes(int res, long gid) {
        }

        default void onRemoveGrpListRes(int res, long gid) {
        }

        default void onGrpNoticeRes(long gid, int type, String notice) {
        }

        default void onCancelMessageRes(int res, String msgUuid, int category) {
        }
    }
}
