package com.sankuai.merchant.platform.base.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sankuai.merchant.platform.base.net.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the older message list: the app's message rows
 * ({@link com.sankuai.merchant.home.message.MessageAdapter}: title, summary, time, a picture
 * message's banner; a tap opens the message's page), fed with the older list's messages.
 */
public class MessageAdapter extends BaseAdapter {

    private final com.sankuai.merchant.home.message.MessageAdapter rows;

    public MessageAdapter(Context context, String type) {
        rows = new com.sankuai.merchant.home.message.MessageAdapter(context, type);
    }

    /** Puts the messages in at position and returns the new count. */
    public int insertMessages(List<Message> list, int position) {
        int count = rows.insertMessages(new ArrayList<com.sankuai.merchant.home.message.data.Message>(list), position);
        notifyDataSetChanged();
        return count;
    }

    /** Shows only these messages and returns their count. */
    public int setMessages(List<Message> list) {
        rows.clear();
        int count = rows.addMessages(new ArrayList<com.sankuai.merchant.home.message.data.Message>(list));
        notifyDataSetChanged();
        return count;
    }

    @Override
    public int getCount() {
        return rows.getCount();
    }

    @Override
    public Object getItem(int position) {
        return rows.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return rows.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return rows.getView(position, convertView, parent);
    }
}
