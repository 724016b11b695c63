/*
 * Gives the IM UI one entry point into the messaging service for sending, resending, deleting and
 * querying messages, image downloads, voice recording and playback, unread counts, chat and group
 * management, and connection state. Many operations return void. The listener interfaces in this
 * package declare matching result callbacks, for example queryMessageList beside
 * onQueryMessageUIRes and deleteMessage beside onDeleteMessageRes.
 */
package com.sankuai.xm.ui.service;

import android.content.Context;

import com.sankuai.xm.ui.adapter.UIAudioPlayListener;
import com.sankuai.xm.ui.adapter.UIMessage;
import com.sankuai.xm.ui.adapter.UIRecordListener;
import com.sankuai.xm.ui.entity.UIChatlistInfo;
import com.sankuai.xm.ui.entity.UIGMemberInfo;
import com.sankuai.xm.ui.entity.UIInfo;

import java.util.ArrayList;
import java.util.List;

public interface ServiceInterface {
    /**
     * 发消息
     */
    public void sendMessage(UIMessage baseMsg);

    /**
     * Unlike sendMessage, this takes the target list explicitly, so the caller decides which list
     * receives the message.
     */
    public void addMessage(UIMessage baseMsg, List<UIMessage> list);

    /**
     * 重新发对应消息
     *
     * @param msgId 消息Uuid
     */
    public int resendMessage(String msgId, boolean sidUsedAsUid);

    /**
     * 下载图片，包括大图和小图
     */
    public void downloadImFiles(boolean original, String msgId);

    /**
     * 停止播放声音
     */
    public void stopPlayVoiceMail();

    /**
     * 开始录音
     */
    public void startRecordVoice(UIRecordListener l);

    /**
     * 停止录音
     */
    public void stopRecordVoice();

    /**
     * 取消录音
     */
    public void cancelRecordVoice();

    /**
     * 播放录音
     */
    public void playVoiceMail(String path, String msgId, UIAudioPlayListener l);

    /**
     * 获取录音振幅
     */
    public double getAmplitude();

    /**
     * 获取未读消息数
     */
    public int getUnreadCount();

    /**
     * 通知正在聊天
     */
    public void notifyJoinChat();

    /**
     * 通知离开聊天
     */
    public void notifyLeaveChat();

    /**
     * 自定义链接消息点击通知
     */
    public void notifyCustomMsgClick(String action);

    /**
     * 协助主App设置界面前后台
     */
    public void onResumeNotity();

    /**
     * 协助主App设置界面前后台
     */
    public void onPauseNotify();


    /**
     * 获取消息列表
     */
    public List<UIMessage> getMessageList(long timestamp);

    /**
     * 查询消息列表
     */
    public void queryMessageList(long timestamp);

    /**
     * 处理大图下载
     */
    public int downloadBigImage(short status, String msgId);

    /**
     * Voice energy is an int read and written through a Context, paired with setVoiceEnergy.
     */
    public int getVoiceEnergy(Context context);

    public void setVoiceEnergy(Context context, int iEnergy);

    public int getCurrentUnReadMsgCount();

    /**
     * The title and unread count travel with the chat ids, so the caller must already have them.
     */
    public void startChatActivity(Context context, long uid, short appid, short uidType, long chatId, CharSequence title, int unreadCount);

    /**
     * UI 可以通过此接口，查用户信息列表，例如用于查询未知的聊了天的对象的信息
     */
    public ArrayList<UIInfo> getUIInfos(short type);

    /**
     * Returns members directly, while IGMemberFragmentListener.onQueryGrpMembersRes delivers them
     * through a callback.
     */
    public ArrayList<UIGMemberInfo> getGMembers(long groupId);

    public void setUIBaseActivity();

    /**
     * 通知会话已读
     */
    public void notifyChatsRead(ArrayList<UIChatlistInfo> list);

    /**
     * 添加群成员
     */
    public void addGroupMembers(long groupId, ArrayList<Long> groupMembers);

    /**
     * 删除群成员
     */
    public void removeGroupMembers(long groupId, ArrayList<Long> groupMembers);

    /**
     * get chatList
     */
    public ArrayList<UIChatlistInfo> getChatList();

    /**
     * get uiinfo
     */
    public UIInfo getUIInfo(long uid, int type);

    /**
     * destory group
     */
    public void destoryGroup(long groupId);

    /**
     * exit group
     */
    public void exitGroup(long groupId);

    /**
     * Synchronous check; IChatListFragmentListener hears changes as onConnected, onConnecting and
     * onDisconnected.
     */
    public boolean isConnected();

    public void onPubMenuClick(String editInfo);

    /**
     * Takes no argument; IChatListFragmentListener.onDeleteChatRes carries the matching result and
     * UIChatlistInfo.
     */
    public void deleteChat();

    /**
     * Keyed by uuid string; IChatFragmentListener.onDeleteMessageRes reports a code with a
     * msgUuid.
     */
    public void deleteMessage(String msgUuid);

    /**
     * Typed with this package's OnRecordBtnTouchListener, not Android's View.OnTouchListener.
     */
    OnRecordBtnTouchListener getOnRecordBtnTouchListener();

}
