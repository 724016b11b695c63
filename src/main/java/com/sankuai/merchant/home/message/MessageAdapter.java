package com.sankuai.merchant.home.message;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.merchant.coremodule.tools.intent.IntentLauncher;
import com.sankuai.merchant.home.R;
import com.sankuai.merchant.home.message.data.Message;
import com.sankuai.merchant.platform.base.imageloader.ImageLoader3;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the message list of one type (MessageListActivity): send time, title, summary and, for
 * picture messages (schema type 2), the banner. Tapping a row's content opens the message's native
 * page, else its link. insertMessages and addMessages return the new row count, which the screen
 * uses as the offset of the next page.
 */
public class MessageAdapter extends BaseAdapter {
    private static final int SCHEMA_PICTURE = 2;

    private final Context context;
    private final String type;
    private final List<Message> messages = new ArrayList<>();

    public MessageAdapter(Context context, String type) {
        this.context = context;
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /** Puts the messages in at position (clamped to the list) and returns the new count. */
    public int insertMessages(List<Message> list, int position) {
        if (list != null && !list.isEmpty()) {
            int at = Math.max(0, Math.min(position, messages.size()));
            messages.addAll(at, list);
            notifyDataSetChanged();
        }
        return messages.size();
    }

    /** Appends the messages and returns the new count. */
    public int addMessages(List<Message> list) {
        return insertMessages(list, messages.size());
    }

    public void clear() {
        messages.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Message getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.home_message_list_row_v2, parent, false);
        }
        final Message message = getItem(position);
        ((TextView) view.findViewById(R.id.createtime)).setText(message.getSendTimeStr());
        ((TextView) view.findViewById(R.id.title)).setText(message.getTitle());
        ((TextView) view.findViewById(R.id.summary)).setText(message.getHeader());
        ImageView image = (ImageView) view.findViewById(R.id.msg_img);
        if (message.getMsgSchemaType() == SCHEMA_PICTURE && !TextUtils.isEmpty(message.getBannerUrl())) {
            image.setVisibility(View.VISIBLE);
            ImageLoader3.getInstance().load(message.getBannerUrl()).roundCorner(6)
                    .placeholder(R.drawable.home_shape_message_list_item_placeholder).resize(610, 300).into(image);
        } else {
            image.setVisibility(View.GONE);
        }
        view.findViewById(R.id.layout_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMessage(message);
            }
        });
        return view;
    }

    private void openMessage(Message message) {
        String nativeUrl = message.getNativeUrl();
        if (!TextUtils.isEmpty(nativeUrl) && IntentLauncher.open(context, Uri.parse(nativeUrl))) {
            return;
        }
        String redirectUrl = message.getRedirectUrl();
        if (!TextUtils.isEmpty(redirectUrl)) {
            IntentLauncher.open(context, Uri.parse(redirectUrl));
        }
    }
}
