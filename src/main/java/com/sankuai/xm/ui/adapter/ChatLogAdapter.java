/*
 * Supplies chat message rows to a list view by handing each row's view building to a per-type
 * message fragment that has no container of its own. The constructor registers one fragment per
 * factory in MessageManager.MESSAGE_INTERACT_FRAGMENT_FACTORIES under a tag built from its message
 * type code, and records each type's sequential index in MessageManager.TYPE_INDEX. getView then
 * finds the fragment by the message's msgType and casts it to the matching concrete fragment
 * class. View types pair a type's showing index with whether the current user sent the message, so
 * recycled views of outgoing and incoming rows stay apart. Scroll, voice and picture-size calls
 * are forwarded to the fragments tagged for types 3, 2 and 4.
 */
package com.sankuai.xm.ui.adapter;

import android.content.Context;
import com.sankuai.xm.ui.adapter.ChatLogAdapter.ViewHolder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sankuai.xm.chatkit.msg.view.ChatCalendarMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatCustomMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatEmotionMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatEventMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatFileMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatLinkMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatLocationMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatLongTextMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatMultiLinkMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatPictureMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatSingleLinkMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatTextMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatVCardMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatVideoMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatVoiceMsgView;
import com.sankuai.xm.ui.messagefragment.CalendarMessageFragment;
import com.sankuai.xm.ui.messagefragment.CustomMessageFragment;
import com.sankuai.xm.ui.messagefragment.EmotionMessageFragment;
import com.sankuai.xm.ui.messagefragment.EventMessageFragment;
import com.sankuai.xm.ui.messagefragment.FileMessageFragment;
import com.sankuai.xm.ui.messagefragment.LocationMessageFragment;
import com.sankuai.xm.ui.messagefragment.MessageFragment;
import com.sankuai.xm.ui.messagefragment.MessageInteractFragmentFactory;
import com.sankuai.xm.ui.messagefragment.MessageManager;
import com.sankuai.xm.ui.messagefragment.MultiLinkMessageFragment;
import com.sankuai.xm.ui.messagefragment.PictureMessageFragment;
import com.sankuai.xm.ui.messagefragment.SingleLinkMessageFragment;
import com.sankuai.xm.ui.messagefragment.TextMessageFragment;
import com.sankuai.xm.ui.messagefragment.UnKnownMessageFragment;
import com.sankuai.xm.ui.messagefragment.VCardMessageFragment;
import com.sankuai.xm.ui.messagefragment.VideoMessageFragment;
import com.sankuai.xm.ui.messagefragment.VoiceMessageFragment;
import com.sankuai.xm.ui.service.MessageTransferManager;

import java.util.List;

/**
 * 会话聊天界面的 Adapter
 *
 */
public class ChatLogAdapter extends BaseAdapter {
    /**
     * 消息单元数据结构存储消息实体，方便处理
     */
    public static class ViewHolder {
        public UIMessage uiMessage;

        public int type = 0;

        public long sender = 0;
    }

    /**
     * 用以存储相应消息的变量
     */
    public static class TextMsgView extends ViewHolder {
        public ChatTextMsgView chatTextMsgView = null;
    }

    public static class VoiceView extends ViewHolder {
        public ChatVoiceMsgView chatVoiceMsgView;
    }

    public static class SingleLinkView extends ViewHolder {
        public ChatSingleLinkMsgView chatSingleLinkMsgView = null;
        public boolean isPubMsg;

        //图文消息
        public ChatLinkMsgView chatLinkMsgView = null;
    }

    public static class MultiLinkView extends ViewHolder {
        public ChatMultiLinkMsgView chatMultiLinkMsgView = null;
    }

    public static class FileView extends ViewHolder {
        public ChatLongTextMsgView chatLongTextMsgView = null;
        public ChatFileMsgView chatFileMsgView = null;

        public boolean isFile = true;
    }

    public static class VCardView extends ViewHolder {
        public ChatVCardMsgView chatVCardMsgView = null;
    }

    public static class VideoHolder extends ViewHolder {
        public ChatVideoMsgView chatVideoMsgView;
    }

    public static class CalendarView extends ViewHolder {
        public ChatCalendarMsgView chatCalendarMsgView;
    }


    public static class EventView extends ViewHolder {
        public ChatEventMsgView chatEventMsgView;
    }

    public static class PicView extends ViewHolder {
        public ChatPictureMsgView chatPictureMsgView;
    }

    public static class EmotionView extends ViewHolder {
        public ChatEmotionMsgView chatEmotionMsgView;
    }

    public static class CustomView extends ViewHolder {
        public ChatCustomMsgView chatCustomMsgView;
    }

    public static class GPSView extends ViewHolder {
        public ChatLocationMsgView chatLocationMsgView;
    }

    /**
     * Held by reference, not copied, both here and in setMsgList, so getCount, getItem and
     * onDeleteMessageRes act on the caller's own list, and a removal here is visible to the
     * caller; it must be non-null before getCount is called.
     */
    private List<UIMessage> mMsgList = null;

    Context mContext;

    /**
     * Read once at construction; getItemViewType compares each message's sender against it to
     * split own and other users' rows.
     */
    private long myUid;

    /**
     * Tags are this prefix followed by the numeric type code, for example type 3 gives
     * "MessageInteract:3".
     */
    public static final String FRAGMENT_TAG_PREFIX = "MessageInteract:";

    private FragmentManager fm;

    public ChatLogAdapter(Context context, List<UIMessage> msgList, FragmentManager fm) {
        mContext = context;
        mMsgList = msgList;

        this.fm = fm;

        // 获取当前用户的 uid
        myUid = MessageTransferManager.getInstance().getMyUId();

        initFragments();
    }

    /**
     * Must run before any getView, since every lookup in this class finds fragments by tag.
     * Factories that return null are skipped without using up an index, so indices stay
     * contiguous: if the second of three factories returns null, the others get 0 and 1.
     * TYPE_INDEX is a static map, so each new adapter reruns the loop and overwrites the entries.
     */
    public void initFragments() {
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        int typeIndex = 0;

        for (MessageInteractFragmentFactory messageInteractFragmentFactory : MessageManager.MESSAGE_INTERACT_FRAGMENT_FACTORIES) {
            MessageFragment mf = messageInteractFragmentFactory.create();

            if (mf != null) {
                int type = mf.getMessageTypeCode();

                MessageManager.TYPE_INDEX.put(type, typeIndex++);

                // Added without a container view, so the fragment has no layout of its own and
                // only serves getContentView calls.
                fragmentTransaction.add(mf, makeFragmentTag(type));
            }
        }

        // Executing pending transactions right after commit attaches the fragments at once, so
        // findFragmentByTag succeeds on the very next getView instead of only after the main
        // thread handles the commit.
        if (!fragmentTransaction.isEmpty()) {
            fragmentTransaction.commit();
            fm.executePendingTransactions();
        }
    }

    private String makeFragmentTag(int msgType) {
        return FRAGMENT_TAG_PREFIX + msgType;
    }

    public void setMsgList(List<UIMessage> msgList) {
        mMsgList = msgList;
    }

    @Override
    public int getCount() {
        return mMsgList.size();
    }

    /**
     * 用于获取与位置对应的视图,有相应类型且convertView不为null的直接修改内容。
     *
     * @param position    索引
     * @param convertView 视图
     * @param parent      -
     * @return 对应视图
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UIMessage message = mMsgList.get(position);

        // The tag comes from msgType, so this finds the fragment registered for that type in
        // initFragments.
        Fragment f = fm.findFragmentByTag(makeFragmentTag(message.msgType));

        View contentView = null;

        // Each numeric case casts to one concrete class, so the fragment a factory creates for
        // code N must be that class. A type not listed here returns convertView unchanged, which
        // may be null.
        switch (message.msgType) {
            case 1:
                contentView = ((TextMessageFragment) f).getContentView(this, convertView, position, message);
                break;

            case 2:
                contentView = ((VoiceMessageFragment) f).getContentView(this, convertView, position, message);
                break;

            case 3:
                contentView = ((VideoMessageFragment) f).getContentView(this, convertView, position, message);
                break;

            case 4:
                contentView = ((PictureMessageFragment) f).getContentView(this, convertView, position, message);
                break;

            case 5:
                contentView = ((CalendarMessageFragment) f).getContentView(this, convertView, position, message);
                break;

            case 6:
                contentView = ((SingleLinkMessageFragment) f).getContentView(this, convertView, position, message);
                break;

            case 7:
                contentView = ((MultiLinkMessageFragment) f).getContentView(this, convertView, position, message);
                break;

            case 8:
                contentView = ((FileMessageFragment) f).getContentView(this, convertView, position, message);
                break;

            case 9:
                contentView = ((LocationMessageFragment) f).getContentView(this, convertView, position, message);
                break;

            case 10:
                contentView = ((VCardMessageFragment) f).getContentView(this, convertView, position, message);
                break;

            case 11:
                contentView = ((EmotionMessageFragment) f).getContentView(this, convertView, position, message);
                break;

            case 12:
                contentView = ((EventMessageFragment) f).getContentView(this, convertView, position, message);
                break;

            case 13:
                contentView = ((CustomMessageFragment) f).getContentView(this, convertView, position, message);
                break;

            case 100:
                contentView = ((UnKnownMessageFragment) f).getContentView(this, convertView, position, message);
                break;

            default:
                contentView = convertView;
                break;
        }

        return contentView;
    }

    /**
     * 获取前视图类型数量
     *
     * @return 视图数量
     */
    @Override
    public int getViewTypeCount() {
        // Two slots per registered type: one for messages the current user sent and one for
        // messages from anyone else.
        return MessageManager.getCount() * 2;
    }

    /**
     * 用于获取当前索引的视图类型
     *
     * @param index 索引
     * @return 视图类型
     */
    @Override
    public int getItemViewType(int index) {
        int type;

        UIMessage message = (UIMessage) getItem(index);

        // Example: a message whose showing index is 3 gets type 6 if sent by the current user and
        // 7 otherwise, which stays below getViewTypeCount as long as the showing index is below
        // MessageManager.getCount().
        type = MessageManager.getMessageShowingIndex(message.msgType) * 2;

        if (message.sender != myUid) {
            type++;
        }

        return type;
    }

    /**
     * 返回指定位置的视图是否可点击
     *
     * @return 是否可点击
     */
    @Override
    public boolean isEnabled(int position) {
        return super.isEnabled(position);
    }

    /**
     * 获取索引对应项目
     *
     * @param position 索引
     * @return 索引项目
     */
    @Override
    public Object getItem(int position) {
        return mMsgList.get(position);
    }

    /**
     * 获取项目索引
     *
     * @param position 索引
     * @return position索引
     */
    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever rows are inserted or removed above
        // an item.
        return position;
    }

    /**
     * 删除消息的回调，从列表中移除对应消息
     *
     * @param msgUuid 消息的uuid信息
     */

    public void onDeleteMessageRes(String msgUuid) {
        // Only the first message with a matching uuid is removed. Breaking right after remove also
        // stops the for-each before its iterator is used again on the changed list. A null msgUuid
        // matches nothing. The list view is not notified here, so the caller has to refresh it.
        for (UIMessage uiMsg : mMsgList) {
            if (uiMsg.msgUuid.equals(msgUuid)) {
                mMsgList.remove(uiMsg);
                break;
            }
        }
    }

    /**
     * Scroll state goes to the fragment registered for type 3, the type getView casts to
     * VideoMessageFragment.
     */
    public void onScrollStop() {
        ((VideoMessageFragment) fm.findFragmentByTag(makeFragmentTag(3))).onScrollStop();
    }

    public void onScrollStart() {
        ((VideoMessageFragment) fm.findFragmentByTag(makeFragmentTag(3))).onScrollStart();
    }

    public String parseVideoSize(int size) {
        return "";
    }

    /**
     * 解析视频持续时间
     *
     * @param duration 视频持续时间
     * @return 空字符串
     */
    public String parseVideoDuration(int duration) {
        return "";
    }

    /**
     * 解析图片尺寸函数
     *
     * @param info 图片信息
     * @return 包含图片长宽的数组
     */
    public int[] parsePicSize(UIImageInfo info) {
        // Delegates to the fragment registered for type 4, the type getView casts to
        // PictureMessageFragment.
        return ((PictureMessageFragment) fm.findFragmentByTag(makeFragmentTag(4))).parsePicSize(info);
    }

    /**
     * Stops playback through the fragment registered for type 2, then also tells
     * MessageTransferManager to stop voice mail playback.
     */
    public void stopPlayVoice() {
        ((VoiceMessageFragment) fm.findFragmentByTag(makeFragmentTag(2))).stopPlayVoice(null, true);

        MessageTransferManager.getInstance().stopPlayVoiceMail();
    }
}
