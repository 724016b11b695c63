/*
 * Adapts a list of IM messages to a list view by handing each row to a headless fragment
 * registered for that message's type code. The constructor builds one fragment per factory in
 * MessageManager, adds each under a tag of prefix plus type code, and records the type's position
 * in MessageManager.TYPE_INDEX. getView finds the fragment by tag, falls back to the code-100
 * fragment with an UNKnownMessage wrapper, and casts it to the concrete class chosen by the code.
 * getItemViewType pairs each type index with a sender side. The message list is held by reference,
 * and scroll and voice calls go to the code-3 and code-2 fragments.
 */
package com.sankuai.xm.ui.adapter;

import android.content.Context;
import com.sankuai.xm.ui.adapter.SessionAdapter.EventView;
import com.sankuai.xm.ui.adapter.SessionAdapter.TextMsgView;
import com.sankuai.xm.ui.adapter.SessionAdapter.VCardView;
import com.sankuai.xm.ui.adapter.SessionAdapter.VoiceView;
import com.sankuai.xm.ui.adapter.SessionAdapter.VideoHolder;
import com.sankuai.xm.ui.adapter.SessionAdapter.PicView;
import com.sankuai.xm.ui.adapter.SessionAdapter.SingleLinkView;
import com.sankuai.xm.ui.adapter.SessionAdapter.MultiLinkView;
import com.sankuai.xm.ui.adapter.SessionAdapter.CalendarView;
import com.sankuai.xm.ui.adapter.SessionAdapter.FileView;
import com.sankuai.xm.ui.adapter.SessionAdapter.GPSView;
import com.sankuai.xm.ui.adapter.SessionAdapter.EmotionView;
import com.sankuai.xm.ui.adapter.SessionAdapter.CustomView;
import com.sankuai.xm.ui.adapter.SessionAdapter.ViewHolder;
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
import com.sankuai.xm.chatkit.msg.view.ChatGeneralMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatLinkMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatLocationMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatLongTextMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatMultiLinkMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatPictureMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatPubNoticeMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatSingleLinkMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatTextMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatUnKnownMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatVCardMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatVideoMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatVoiceMsgView;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.UNKnownMessage;
import com.sankuai.xm.ui.messagefragment.CalendarMessageFragment;
import com.sankuai.xm.ui.messagefragment.CustomMessageFragment;
import com.sankuai.xm.ui.messagefragment.EmotionMessageFragment;
import com.sankuai.xm.ui.messagefragment.EventMessageFragment;
import com.sankuai.xm.ui.messagefragment.FileMessageFragment;
import com.sankuai.xm.ui.messagefragment.GeneralMessageFragment;
import com.sankuai.xm.ui.messagefragment.LocationMessageFragment;
import com.sankuai.xm.ui.messagefragment.MessageFragment;
import com.sankuai.xm.ui.messagefragment.MessageInteractFragmentFactory;
import com.sankuai.xm.ui.messagefragment.MessageManager;
import com.sankuai.xm.ui.messagefragment.MultiLinkMessageFragment;
import com.sankuai.xm.ui.messagefragment.PictureMessageFragment;
import com.sankuai.xm.ui.messagefragment.PubNoticeMessageFragment;
import com.sankuai.xm.ui.messagefragment.SingleLinkMessageFragment;
import com.sankuai.xm.ui.messagefragment.TextMessageFragment;
import com.sankuai.xm.ui.messagefragment.UnKnownMessageFragment;
import com.sankuai.xm.ui.messagefragment.VCardMessageFragment;
import com.sankuai.xm.ui.messagefragment.VideoMessageFragment;
import com.sankuai.xm.ui.messagefragment.VoiceMessageFragment;
import com.sankuai.xm.ui.service.MessageTransferManager;

import java.util.List;

public class SessionAdapter extends BaseAdapter {

    /**
     * Every fragment tag is this prefix plus a numeric type code, so type 7 is stored as
     * "MessageInteract:7". getView and the scroll and voice methods rebuild tags the same way
     * through makeFragmentTag.
     */
    public static final String FRAGMENT_TAG_PREFIX = "MessageInteract:";
    private List<IMMessage> mMsgList = null;
    private long myUid;
    public Context mContext;
    /**
     * The same manager must be used for registration and lookup, because fragments are found only
     * by tag within it.
     */
    private FragmentManager fm;
    /**
     * This is the base holder, with a type, a sender id and the bound message. Each subclass below
     * adds the chatkit view or views for one kind of message.
     */
    public static class ViewHolder{
        public int type = 0;
        public long sender = 0;
        public IMMessage imMessage;
    }
    
    public static class CustomView extends ViewHolder {
        public ChatCustomMsgView chatCustomMsgView;
    }
    
    public static class EmotionView extends ViewHolder {
        public ChatEmotionMsgView chatEmotionMsgView;
    }

    public static class GPSView extends ViewHolder {
        public ChatLocationMsgView chatLocationMsgView;
    }
    
    /**
     * This holder carries both a long-text view and a file view. isFile starts as true.
     */
    public static class FileView extends ViewHolder {
        public ChatLongTextMsgView chatLongTextMsgView = null;
        public ChatFileMsgView chatFileMsgView = null;
        public boolean isFile = true;
    }
    
    public static class CalendarView extends ViewHolder {
        public ChatCalendarMsgView chatCalendarMsgView;
    }
    
    public static class MultiLinkView extends ViewHolder {
        public ChatMultiLinkMsgView chatMultiLinkMsgView = null;
    }
    
    public static class PubNoticeView extends ViewHolder {
        public ChatPubNoticeMsgView chatPubNoticeMsgView;
    }
    
    /**
     * This holder carries two link views. isPubMsg defaults to false because it is an
     * uninitialised boolean field.
     */
    public static class SingleLinkView extends ViewHolder {
        public ChatSingleLinkMsgView chatSingleLinkMsgView = null;
        public ChatLinkMsgView chatLinkMsgView = null;
        public boolean isPubMsg ;
    }
    
    public static class PicView extends ViewHolder {
        public ChatPictureMsgView chatPictureMsgView;
    }
    
    public static class VideoHolder extends ViewHolder {
        public ChatVideoMsgView chatVideoMsgView;
    }
    
    public static class VoiceView extends ViewHolder {
        public ChatVoiceMsgView chatVoiceMsgView;
    }
    
    public static class VCardView extends ViewHolder {
        public ChatVCardMsgView chatVCardMsgView = null;
    }
    
    public static class GeneralMsgView extends ViewHolder {
        public ChatGeneralMsgView chatGeneralMsgView = null;
    }
    
    public static class UNKnownMsgView extends ViewHolder {
        public ChatUnKnownMsgView chatUnKnownMsgView = null;
    }
    
    public static class TextMsgView extends ViewHolder {
        public ChatTextMsgView chatTextMsgView = null;
    }
    public static class EventView extends ViewHolder {
        public ChatEventMsgView chatEventMsgView;
    }

    /**
     * initFragments runs inside the constructor, so the fragment manager must be able to commit
     * here. FragmentManager throws IllegalStateException if it commits after its state has been
     * saved.
     */
    public SessionAdapter(Context context, List<IMMessage> msgList, FragmentManager fm){
        mContext = context;
        mMsgList = msgList;
        this.fm = fm;
        myUid = MessageTransferManager.getInstance().getCurrentUid();
        initFragments();
    }

    /**
     * The index i grows only for non-null fragments, so TYPE_INDEX gets dense indexes in factory
     * order. For example, factories yielding types 1, null and 7 give the map {1:0, 7:1}.
     */
    public void initFragments() {
        FragmentTransaction ft = fm.beginTransaction();
        int i=0;
        for (MessageInteractFragmentFactory factory : MessageManager.MESSAGE_INTERACT_FRAGMENT_FACTORIES) {
            MessageFragment fragment = factory.create();
            if(fragment != null){
                int type = fragment.getMessageTypeCode();
                MessageManager.TYPE_INDEX.put(type, i++);
                ft.add(fragment, makeFragmentTag(type));
            }
        }
        // The commit happens only when at least one fragment was added. executePendingTransactions
        // makes the adds take effect at once, so findFragmentByTag in getView can see them on the
        // first row.
        if(!ft.isEmpty()){
            ft.commit();
            fm.executePendingTransactions();
        }
    }

    private String makeFragmentTag(int type) {
        return FRAGMENT_TAG_PREFIX + type;
    }

    /**
     * This replaces the held reference and nothing else. The caller still has to call
     * notifyDataSetChanged so the list view re-reads the count and rows.
     */
    public void setMsgList(List<IMMessage> msgList){
        mMsgList = msgList;
    }

    @Override
    public int getCount() {
        // mMsgList must not be null here or in getItem, because both call it directly.
        return mMsgList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMsgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids shift whenever messages are inserted or
        // removed above a row.
        return position;
    }

    public String parseVideoSize(int size){
        return "";
    }
    
    public String parseVideoDuration(int size){
        return "";
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Fragment fragment = null;
        IMMessage message = mMsgList.get(position);
        // The fragment is looked up under the tag for the message's own type code. If no fragment
        // was registered for that code, the lookup returns null.
        fragment = fm.findFragmentByTag(makeFragmentTag(message.getMsgType()));
        // No fragment registered for this type: render it as an unknown message
        if(fragment == null){
            // In the fallback, the code-100 fragment renders a copy wrapped in UNKnownMessage. The
            // list entry itself stays unchanged, so getItemViewType still sees the original type.
            fragment = fm.findFragmentByTag(makeFragmentTag(100));
            UNKnownMessage unKnownMessage = new UNKnownMessage();
            unKnownMessage.copyFrom(message);
            message = unKnownMessage;
        }

        View contentView = convertView;
        // Each case casts to the fragment class for that code. A fragment registered under a code
        // whose class differs from its case would throw ClassCastException. Codes with no case
        // return convertView as it was passed in.
        switch (message.getMsgType()) {
            case 7:
                contentView = ((MultiLinkMessageFragment) fragment).getContentView(this, convertView, position, message);
                break;
            case 6:
                contentView = ((SingleLinkMessageFragment) fragment).getContentView(this, convertView, position, message);
                break;
            case 1:
                contentView = ((TextMessageFragment) fragment).getContentView(this, convertView, position, message);
                break;
            case 5:
                contentView = ((CalendarMessageFragment) fragment).getContentView(this, convertView, position, message);
                break;
            case 10:
                contentView = ((VCardMessageFragment) fragment).getContentView(this, convertView, position, message);
                break;
            case 14:
                contentView = ((PubNoticeMessageFragment) fragment).getContentView(this, convertView, position, message);
                break;
            case 17:
                contentView = ((GeneralMessageFragment) fragment).getContentView(this, convertView, position, message);
                break;
            case 8:
                contentView = ((FileMessageFragment) fragment).getContentView(this, convertView, position, message);
                break;
            case 12:
                contentView = ((EventMessageFragment) fragment).getContentView(this, convertView, position, message);
                break;
            case 9:
                contentView = ((LocationMessageFragment) fragment).getContentView(this, convertView, position, message);
                break;
            case 13:
                contentView = ((CustomMessageFragment) fragment).getContentView(this, convertView, position, message);
                break;
            case 4:
                contentView = ((PictureMessageFragment) fragment).getContentView(this, convertView, position, message);
                break;
            case 2:
                contentView = ((VoiceMessageFragment) fragment).getContentView(this, convertView, position, message);
                break;
            case 3:
                contentView = ((VideoMessageFragment) fragment).getContentView(this, convertView, position, message);
                break;
            case 11:
                contentView = ((EmotionMessageFragment) fragment).getContentView(this, convertView, position, message);
                break;
            case 100:
                contentView = ((UnKnownMessageFragment) fragment).getContentView(this, convertView, position, message);
                break;
            default:
                contentView = convertView;
                break;
        }
        return contentView;
    }

    @Override
    public int getViewTypeCount() {
        // This returns two view types per registered type, one for messages sent by the current
        // user and one for everyone else. Android requires every getItemViewType result to lie in
        // the range from 0 to this count minus one.
        return MessageManager.getCount()*2;
    }

    @Override
    public boolean isEnabled(int position) {
        return super.isEnabled(position);
    }

    @Override
    public int getItemViewType(int position) {
        IMMessage message = (IMMessage) getItem(position);
        // The showing index is doubled to leave room for the sender side. For example, showing
        // index 3 gives type 6 for the current user's own message and type 7 for anyone else's.
        int type = MessageManager.getMessageShowingIndex(message.getMsgType())*2;

        // The current uid is read fresh on every call rather than taken from myUid, which was
        // captured at construction.
        if(message.getFromUid() == MessageTransferManager.getInstance().getCurrentUid()){
            return type;
        }else{
            return type+1;
        }
    }

    /**
     * Removes the first message with the given uuid from the list.
     */
    public void onDeleteMessageRes(String msgUuid) {
        // Only the first message with a matching uuid is removed. The loop breaks right after the
        // removal, so the iterator never advances over the changed list. The adapter does not
        // notify the list view of the removal.
        for (IMMessage msg : mMsgList) {
            if (msg.getMsgUuid().equals(msgUuid)) {
                mMsgList.remove(msg);
                break;
            }
        }
    }
    
    public void onScrollStop() {
        // The code-3 fragment receives scroll-stop events. The instanceof check also covers a
        // missing fragment, since null fails instanceof.
        Fragment fragment = fm.findFragmentByTag(makeFragmentTag(3));
        if(fragment instanceof VideoMessageFragment){
            ((VideoMessageFragment)fragment).onScrollStop();
        }
    }
    
    public void onScrollStart() {
        // The code-3 fragment receives scroll-start events, guarded by the same instanceof check
        // as onScrollStop.
        Fragment fragment = fm.findFragmentByTag(makeFragmentTag(3));
        if(fragment instanceof VideoMessageFragment){
            ((VideoMessageFragment)fragment).onScrollStart();
        }
    }
    
    public void stopPlayVoice() {
        // The code-2 fragment, when present, is asked to stop playback first.
        // IMClient.stopPlayVoiceMail is then called whether or not that fragment exists.
        Fragment fragment = fm.findFragmentByTag(makeFragmentTag(2));
        if(fragment instanceof VoiceMessageFragment){
            ((VoiceMessageFragment)fragment).stopPlayVoice(null, true);
        }
        IMClient.getInstance().stopPlayVoiceMail();
    }
}
