package com.sankuai.xm.ui.chatlistfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sankuai.xm.im.IMConstant;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.adapter.ChatListAdapter;
import com.sankuai.xm.ui.entity.UIChatlistInfo;
import com.sankuai.xm.ui.view.RoundImageView;

/**
 * Builds the rows of the chat list (ChatListAdapter adds it without a container): portrait, name,
 * the last message's summary, time and unread count, and the marks for a pinned or muted chat and
 * for a last message still being sent or that failed.
 */
public class UInfoChatFragment extends BaseChatListItemFragment {

    public View getContentView(View convertView, UIChatlistInfo item) {
        ChatListAdapter.ViewHolder holder = convertView == null ? null : (ChatListAdapter.ViewHolder) convertView.getTag();
        if (holder == null) {
            convertView = mInflater.inflate(R.layout.view_chat_list_item, null);
            holder = new ChatListAdapter.ViewHolder();
            holder.imgPortrait = (RoundImageView) convertView.findViewById(R.id.img_chat_list_item_portrait);
            holder.tvNick = (TextView) convertView.findViewById(R.id.tv_chat_list_item_nick);
            holder.tvMsg = (TextView) convertView.findViewById(R.id.tv_chat_list_item_msg);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_chat_list_item_time);
            holder.imgMsgType = (ImageView) convertView.findViewById(R.id.img_chat_list_item_msg_type);
            holder.imgSendFail = (ImageView) convertView.findViewById(R.id.img_chat_list_item_send_fail);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_chat_list_item_sending);
            holder.tvUnreadNum = (TextView) convertView.findViewById(R.id.tv_chat_list_item_unread_num);
            holder.topDialog = (ImageView) convertView.findViewById(R.id.img_chat_list_item_top);
            holder.notify = (ImageView) convertView.findViewById(R.id.img_chat_list_item_notify);
            holder.unreadIcon = (ImageView) convertView.findViewById(R.id.img_chat_list_item_unread);
            convertView.setTag(holder);
        }

        // The chat list screen reads the row's chat back from the name view's tag.
        holder.tvNick.setTag(item);
        dealVCard(holder, item);

        // dealVCard leaves the "nick:" prefix (or nothing) in tvMsg; the summary follows it.
        CharSequence prefix = holder.tvMsg.getText();
        String summary = item.contentSummary == null ? "" : item.contentSummary;
        holder.tvMsg.setText(markupParser == null ? prefix + summary : markupParser.parse(prefix + summary));

        boolean sending = item.msgStatus == IMConstant.Message.STATE_SENDING;
        boolean failed = item.msgStatus == IMConstant.Message.STATE_SEND_FAILED
                || item.msgStatus > IMConstant.Message.STATE_SEND_FAIL_BEGIN;
        holder.progressBar.setVisibility(sending ? View.VISIBLE : View.GONE);
        holder.imgSendFail.setVisibility(failed ? View.VISIBLE : View.GONE);
        holder.imgMsgType.setVisibility(View.GONE);
        holder.topDialog.setVisibility(item.topDialog ? View.VISIBLE : View.GONE);
        holder.notify.setVisibility(item.notify ? View.GONE : View.VISIBLE);
        // A muted chat shows a dot for unread messages instead of the count.
        if (!item.notify && item.unread > 0) {
            holder.tvUnreadNum.setVisibility(View.GONE);
            holder.unreadIcon.setVisibility(View.VISIBLE);
        } else {
            holder.unreadIcon.setVisibility(View.GONE);
        }
        return convertView;
    }
}
