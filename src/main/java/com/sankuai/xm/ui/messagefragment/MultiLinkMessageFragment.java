package com.sankuai.xm.ui.messagefragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;

import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.view.ChatMultiLinkMsgView;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.imui.common.activity.WebViewActivity;
import com.sankuai.xm.ui.adapter.SessionAdapter;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.ui.util.ChatKitTransfer;

/**
 * Renders type-7 messages, a list of articles, as ChatMultiLinkMsgView rows. Tapping an article
 * opens its link in WebViewActivity; a long press opens the message menu.
 */
public class MultiLinkMessageFragment extends MessageFragment implements MessageInterface {

    public static int TYPE = 7;

    @Override
    public int getMessageTypeCode() {
        return TYPE;
    }

    @Override
    public View getContentView(BaseAdapter adapter, View convertView, int position, final IMMessage imMessage) {
        ChatKitMessage message = ChatKitTransfer.uiMessageToChatKitMessage(imMessage, null);
        boolean isSelf = imMessage.getFromUid() == MessageTransferManager.getInstance().getCurrentUid();
        int style = isSelf ? 4 : 0;
        ChatMultiLinkMsgView view;
        // Rows of one chat share its chat type, so a recycled row of the same style is reused.
        if (convertView instanceof ChatMultiLinkMsgView && ((ChatMultiLinkMsgView) convertView).style == style) {
            view = (ChatMultiLinkMsgView) convertView;
        } else {
            view = new ChatMultiLinkMsgView(getActivity(), style);
            // The chat type picks the layout, so it is set before the message.
            view.setChatType(message.chatType);
        }
        view.setMessage(message);
        view.setOnMultiLinkClickListener(new ChatMultiLinkMsgView.OnMultiLinkClickListener() {
            @Override
            public void onLinkClick(View v, String link, String title) {
                if (!TextUtils.isEmpty(link) && getActivity() != null) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("link_url", link);
                    startActivity(intent);
                }
            }
        });
        view.setOnMultiLinkLongClickListener(new ChatMultiLinkMsgView.OnMultiLinkLongClickListener() {
            @Override
            public void onLinkLongClick(View v, View itemView) {
                msgLongClick(imMessage, TYPE);
            }
        });
        dealMessageBase(view, isSelf);
        dealTime(view, imMessage, position, adapter);
        SessionAdapter.MultiLinkView viewHolder = new SessionAdapter.MultiLinkView();
        viewHolder.chatMultiLinkMsgView = view;
        viewHolder.imMessage = imMessage;
        viewHolder.type = TYPE;
        view.setTag(viewHolder);
        dealSenderView(view, imMessage);
        return view;
    }

    @Override
    public void onMsgLongClick(View v) {
        if (v instanceof ChatMultiLinkMsgView && v.getTag() instanceof SessionAdapter.ViewHolder) {
            msgLongClick(((SessionAdapter.ViewHolder) v.getTag()).imMessage, TYPE);
        }
    }
}
