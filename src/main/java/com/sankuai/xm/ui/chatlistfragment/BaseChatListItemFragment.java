package com.sankuai.xm.ui.chatlistfragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;

import com.sankuai.xm.ui.BaseFragment;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.adapter.ChatListAdapter;
import com.sankuai.xm.ui.entity.UIChatlistInfo;
import com.sankuai.xm.ui.entity.UIInfo;
import com.sankuai.xm.ui.processors.MarkupParser;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.ui.util.PhoneHelper;
import com.sankuai.xm.ui.view.RoundCornerTransform;

import com.squareup.picasso.Picasso;

public class BaseChatListItemFragment extends BaseFragment implements OnClickListener {
    public static final int DEFAULT_BUDDY_PORTRAIT = R.drawable.portrait_default;
    public static final int DEFAULT_GROUP_PORTRAIT = R.drawable.default_group_portrait;
    public static int TYPE;
    public int defaukt_portrait;
    public MarkupParser markupParser;
    protected LayoutInflater mInflater;

    public BaseChatListItemFragment() {
        this.defaukt_portrait = DEFAULT_BUDDY_PORTRAIT;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mInflater = LayoutInflater.from(this.getActivity());
        this.markupParser = MarkupParser.getInstance(this.getActivity());
    }

    public void onClick(View v) {
    }

    /**
     * Fills one chat-list row. The holder may be reused, so the text and the unread badge are
     * reset on every call.
     */
    protected void dealVCard(ChatListAdapter.ViewHolder holder, UIChatlistInfo item) {
        // Type 1 gets the buddy default and type 2 the group default. Any other type keeps
        // whatever portrait the previous call left in this field.
        if (item.chatFormat == 1) {
            this.defaukt_portrait = DEFAULT_BUDDY_PORTRAIT;
        } else if (item.chatFormat == 2) {
            this.defaukt_portrait = DEFAULT_GROUP_PORTRAIT;
        }

        // Cleared first so a recycled row does not keep another item's sender prefix.
        holder.tvMsg.setText("");
        UIInfo uiInfo = MessageTransferManager.getInstance().getUIInfo(item.chatId, item.chatFormat);
        // The "nick:" prefix is shown only for messages from others, and only in type 2 chats or
        // type 3 chats with pub_category 3.
        if (item.sender != MessageTransferManager.getInstance().getMyUId()) {
            if (item.chatFormat == 2) {
                holder.tvMsg.setText(item.fromNick + ":");
            } else if (item.chatFormat == 3 && item.pub_category == 3) {
                holder.tvMsg.setText(item.fromNick + ":");
            }
        }

        if (MessageTransferManager.getInstance().getRoundImage()) {
            // A radius of 90 gives a round portrait; 20 gives rounded corners.
            holder.imgPortrait.setRectAdius(90.0F);
        } else {
            holder.imgPortrait.setRectAdius(20.0F);
        }

        if (uiInfo != null) {
            if (!TextUtils.isEmpty(uiInfo.avatarUrl)) {
                Picasso.a(this.getActivity()).a(uiInfo.avatarUrl).a(new RoundCornerTransform()).a(this.defaukt_portrait).b(this.defaukt_portrait).a(holder.imgPortrait);
            }

            holder.tvNick.setText(uiInfo.name);
        } else {
            // With no UI info, the numeric chat id stands in for the name.
            holder.tvNick.setText("" + item.chatId);
            holder.imgPortrait.setImageResource(this.defaukt_portrait);
        }

        if (item.unread > 0) {
            holder.tvUnreadNum.setVisibility(View.VISIBLE);
            // Counts above 99 are shown as "99+", so 150 displays as "99+".
            String dateFormat = item.unread > 99 ? "99+" : (new StringBuilder()).append("").append(item.unread).toString();
            holder.tvUnreadNum.setText(dateFormat);
        } else {
            holder.tvUnreadNum.setVisibility(View.GONE);
        }

        String dateFormat1 = PhoneHelper.getDateFormatForChatList(item.stamp);
        holder.tvTime.setText(dateFormat1);
    }
}
