package com.sankuai.xm.ui.session.list;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sankuai.xm.chatkit.util.PicLoadUtils;
import com.sankuai.xm.chatkit.util.UiUtils;
import com.sankuai.xm.chatkit.widget.RoundImageView;
import com.sankuai.xm.im.Callback;
import com.sankuai.xm.im.IMConstant;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.activity.BaseFragment;
import com.sankuai.xm.ui.adapter.SessionListAdapter;
import com.sankuai.xm.ui.entity.UIChatlistInfo;
import com.sankuai.xm.ui.entity.UIInfo;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.ui.session.SessionSetting;
import com.sankuai.xm.ui.util.PhoneHelper;

/**
 * Builds the rows of the session list (SessionListAdapter adds it without a container): the
 * chat's portrait and name from its card, the last message's summary and time, the unread count,
 * and the marks for a pinned or muted chat and for a last message still sending or failed.
 */
public class SessionItemFragment extends BaseFragment {

    public View getContentView(View convertView, final UIChatlistInfo item) {
        SessionListAdapter.ViewHolder holder = convertView == null ? null : (SessionListAdapter.ViewHolder) convertView.getTag();
        if (holder == null) {
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.view_chat_list_item, null);
            holder = new SessionListAdapter.ViewHolder();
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

        // The session list screen reads the row's chat back from the name view's tag.
        holder.tvNick.setTag(item);
        holder.tvNick.setText(String.valueOf(item.chatId));
        if (SessionSetting.getInstance().isUseRoundPortrait(item.channel)) {
            holder.imgPortrait.setRectAdius(UiUtils.dp2px(getActivity(), 45));
        } else {
            holder.imgPortrait.setRectAdius(UiUtils.dp2px(getActivity(), 10));
        }
        final int defaultResId = item.chatFormat == 2 ? R.drawable.default_group_portrait
                : item.chatFormat == 3 ? R.drawable.ic_launcher : R.drawable.xmui_default_portrait;
        holder.imgPortrait.setImageResource(defaultResId);

        // The card comes back asynchronously; it is shown only if the row still holds this chat.
        final SessionListAdapter.ViewHolder boundHolder = holder;
        MessageTransferManager.getInstance().getVCard(item.chatId, (short) item.chatFormat, item.channel, new Callback<UIInfo>() {
            @Override
            public void onSuccess(final UIInfo info) {
                if (info == null || getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (boundHolder.tvNick.getTag() != item || getActivity() == null) {
                            return;
                        }
                        if (!TextUtils.isEmpty(info.name)) {
                            boundHolder.tvNick.setText(info.name);
                        }
                        if (!TextUtils.isEmpty(info.avatarUrl)) {
                            PicLoadUtils.loadPicWithPlaceHolderAndError(getActivity(), Uri.parse(info.avatarUrl), defaultResId, defaultResId, boundHolder.imgPortrait);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String reason) {
            }
        });

        // In group chats, others' messages show who sent them.
        String summary = item.contentSummary == null ? "" : item.contentSummary;
        if (item.chatFormat == 2 && item.sender != MessageTransferManager.getInstance().getCurrentUid() && !TextUtils.isEmpty(item.fromNick)) {
            summary = item.fromNick + ":" + summary;
        }
        holder.tvMsg.setText(summary);
        holder.tvTime.setText(PhoneHelper.getDateFormatForChatList(item.stamp));

        boolean sending = item.msgStatus == IMConstant.Message.STATE_SENDING;
        boolean failed = item.msgStatus == IMConstant.Message.STATE_SEND_FAILED
                || item.msgStatus > IMConstant.Message.STATE_SEND_FAIL_BEGIN;
        holder.progressBar.setVisibility(sending ? View.VISIBLE : View.GONE);
        holder.imgSendFail.setVisibility(failed ? View.VISIBLE : View.GONE);
        holder.imgMsgType.setVisibility(View.GONE);
        holder.topDialog.setVisibility(item.topDialog ? View.VISIBLE : View.GONE);
        holder.notify.setVisibility(item.notify ? View.GONE : View.VISIBLE);
        if (item.unread > 0 && item.notify) {
            // Counts above 99 show as "99+".
            holder.tvUnreadNum.setText(item.unread > 99 ? "99+" : String.valueOf(item.unread));
            holder.tvUnreadNum.setVisibility(View.VISIBLE);
            holder.unreadIcon.setVisibility(View.GONE);
        } else {
            // A muted chat shows a dot for unread messages instead of the count.
            holder.tvUnreadNum.setVisibility(View.GONE);
            holder.unreadIcon.setVisibility(item.unread > 0 ? View.VISIBLE : View.GONE);
        }
        return convertView;
    }
}
