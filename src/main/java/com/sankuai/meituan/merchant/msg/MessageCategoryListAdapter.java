package com.sankuai.meituan.merchant.msg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.TabMessageFragment;
import com.sankuai.meituan.merchant.data.MerchantURI;
import com.sankuai.meituan.merchant.model.AMContactChatWrapper;
import com.sankuai.meituan.merchant.xmsdk.ChatManager;
import com.sankuai.meituan.merchant.xmsdk.XLoginManager;
import com.sankuai.merchant.home.message.data.MessageCategory;
import com.sankuai.merchant.home.message.data.MessageWithAM;
import com.sankuai.xm.pub.PubChatList;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader;

/**
 * The rows of the message tab: account manager chats (name, products, unread messages of the chat)
 * and message categories (name, latest title and time, unread count). A tap on a manager opens the
 * chat with them (the fragment's contact is that manager meanwhile); a tap on a category opens its
 * page ("fixed" categories with an address) or its message list.
 */
public class MessageCategoryListAdapter extends BaseAdapter {

    /** The app's message list of one category, started by name with its type and name. */
    private static final String MESSAGE_LIST_PAGE = "com.sankuai.merchant.home.message.MessageListV2Activity";

    private final Context context;
    private final TabMessageFragment fragment;
    private final List<MessageCategory> data = new ArrayList<>();

    public MessageCategoryListAdapter(Context context, TabMessageFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    public void setData(List<MessageCategory> categories) {
        data.clear();
        if (categories != null) {
            data.addAll(categories);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public MessageCategory getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.home_message_category_list_row_v3, parent, false);
        final MessageCategory category = getItem(position);
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        TextView bubble = (TextView) view.findViewById(R.id.bubble);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView summary = (TextView) view.findViewById(R.id.summary);
        TextView createTime = (TextView) view.findViewById(R.id.createtime);
        TextView amTag = (TextView) view.findViewById(R.id.tv_am_tag);
        TextView amIntroduce = (TextView) view.findViewById(R.id.tv_am_introduce);

        MessageWithAM.AMInfo am = category.isAM() && category.getAmInfo() != null
                ? category.getAmInfo().getContactInfo() : null;
        ImageLoader.with(context).load(category.getIconUrl())
                .placeholder(category.isAM() ? R.mipmap.biz_ic_message_chat_am_head : R.drawable.home_biz_msgtab_icon_default)
                .into(icon);
        int unread = unreadOf(category);
        if (unread <= 0) {
            bubble.setVisibility(View.GONE);
        } else {
            bubble.setText(unread > 99 ? "99+" : String.valueOf(unread));
            bubble.setVisibility(View.VISIBLE);
        }
        if (am != null) {
            title.setText(am.getName());
            summary.setText(null);
            summary.setVisibility(View.INVISIBLE);
            createTime.setText(null);
            if (TextUtils.isEmpty(am.getAmType())) {
                amTag.setVisibility(View.GONE);
            } else {
                amTag.setText(am.getAmType());
                amTag.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(am.getProducts())) {
                amIntroduce.setVisibility(View.INVISIBLE);
            } else {
                amIntroduce.setText(am.getProducts());
                amIntroduce.setVisibility(View.VISIBLE);
            }
        } else {
            title.setText(category.getMsgTypeName());
            summary.setText(category.getTitle());
            summary.setVisibility(TextUtils.isEmpty(category.getTitle()) ? View.INVISIBLE : View.VISIBLE);
            createTime.setText(category.getCreateTime());
            amTag.setVisibility(View.GONE);
            amIntroduce.setVisibility(View.GONE);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(category);
            }
        });
        return view;
    }

    /** A manager's row counts the unread messages of the chat; a category row the server's count. */
    private static int unreadOf(MessageCategory category) {
        if (category.isAM()) {
            if (category.getAmInfo() instanceof AMContactChatWrapper) {
                PubChatList chat = ((AMContactChatWrapper) category.getAmInfo()).getChatInfo();
                return chat == null ? 0 : chat.unread;
            }
            return 0;
        }
        try {
            return Integer.parseInt(category.getUnreadCnt());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void open(MessageCategory category) {
        if (category.isAM()) {
            if (category.getAmInfo() instanceof AMContactChatWrapper
                    && category.getAmInfo().getContactInfo() != null && context instanceof Activity) {
                AMContactChatWrapper wrapper = (AMContactChatWrapper) category.getAmInfo();
                MessageWithAM.AMInfo am = wrapper.getContactInfo();
                fragment.contact = wrapper;
                ChatManager.getInstance().startChatActivity(context, am.getPubid(), (short) 1, (short) 3, am.getUid(),
                        XLoginManager.getStateText(am.getName()), unreadOf(category));
            }
            return;
        }
        if ("fixed".equals(category.getMsgType()) && !TextUtils.isEmpty(category.getUrl())) {
            MerchantURI.startActivity(context, Uri.parse(category.getUrl()), null);
        } else {
            context.startActivity(new Intent().setClassName(context, MESSAGE_LIST_PAGE)
                    .putExtra("messageType", category.getMsgType())
                    .putExtra("messageTypeName", category.getMsgTypeName()));
        }
    }
}
