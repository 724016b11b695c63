/*
 * Shows a list of MessageInfo records in a RecyclerView, one row per record, and colours each row
 * by whether it has been read. onCreateViewHolder builds a MessageViewHolder that finds its views
 * once. onBindViewHolder takes the record at the position, lets bindData fill in text and colour,
 * and attaches a click listener. A click may open the detail screen, and for an unread record it
 * changes the record's status to read and greys the row at once. Each method first calls
 * PatchProxy.isSupport; when that returns true, the call goes to PatchProxy.accessDispatch and the
 * method's own body is skipped.
 */
package com.dianping.horai.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.horai.common.R;
import com.dianping.horai.constants.CommonConstants;
import com.dianping.horai.model.MessageInfo;
import com.dianping.horai.utils.CommonUtilsKt;
import com.dianping.horai.utils.DateUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Date;
import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared static hook passed to every PatchProxy check in this adapter, including the ones in
     * the holder and in the anonymous click listener.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept as the caller's own list, so the records whose status a click changes are the caller's
     * records; it may be null, in which case getItemCount reports zero rows.
     */
    private List<MessageInfo> messageInfoList;
    /**
     * Used only to start the detail screen from a row click.
     */
    private Context context;

    public MessageListAdapter(Context context, List<MessageInfo> messageInfos) {
        if (PatchProxy.isSupport(new Object[]{context, messageInfos}, this, changeQuickRedirect, false, "b36be0de8cfc2b3b0ae25f15875141ab", 4611686018427387904L, new Class[]{Context.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, messageInfos}, this, changeQuickRedirect, false, "b36be0de8cfc2b3b0ae25f15875141ab", new Class[]{Context.class, List.class}, Void.TYPE);
            return;
        }
        this.messageInfoList = messageInfos;
        this.context = context;
    }

    /**
     * Row holder that looks up the title, time and content views once at construction, so that
     * binding and recolouring do no repeated lookups.
     */
    private class MessageViewHolder extends RecyclerView.ViewHolder {

        public MessageViewHolder(View itemView) {
            super(itemView);
            if (PatchProxy.isSupport(new Object[]{MessageListAdapter.this, itemView}, this, changeQuickRedirect, false, "85fe473bed05198a586571b66522092a", 4611686018427387904L, new Class[]{MessageListAdapter.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{MessageListAdapter.this, itemView}, this, changeQuickRedirect, false, "85fe473bed05198a586571b66522092a", new Class[]{MessageListAdapter.class, View.class}, Void.TYPE);
                return;
            }
            titleTV = (TextView) itemView.findViewById(R.id.titleTV);
            dayTimeTV = (TextView) itemView.findViewById(R.id.dayTimeTV);
            contentTV = (TextView) itemView.findViewById(R.id.contentTV);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.messageLinearLayout);
        }

        public TextView titleTV, dayTimeTV, contentTV;
        public LinearLayout linearLayout;

        public void bindData(MessageInfo messageInfo) {
            if (PatchProxy.isSupport(new Object[]{messageInfo}, this, changeQuickRedirect, false, "75c9389b3690247817ba300d67860e09", 4611686018427387904L, new Class[]{MessageInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{messageInfo}, this, changeQuickRedirect, false, "75c9389b3690247817ba300d67860e09", new Class[]{MessageInfo.class}, Void.TYPE);
                return;
            }
            // Both colour branches are applied on every bind because holders are recycled: a
            // holder that last showed an unread record would otherwise keep its dark text for a
            // read one.
            if (messageInfo.getStatus() == CommonConstants.Companion.getMESSAGE_UNREAD()) {
                unreadMessage();
            } else {
                readMessage();
            }
            titleTV.setText(messageInfo.getTitle());
            // The display text for the time comes from DateUtils.dateFormatToString applied to the
            // record's creation time.
            dayTimeTV.setText(DateUtils.dateFormatToString(messageInfo.getCreateTime()));
            contentTV.setText(messageInfo.getContent());
        }

        //未读信息设置颜色
        public void unreadMessage() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "581e6fc489a8c49dca389c19c9086aa7", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "581e6fc489a8c49dca389c19c9086aa7", new Class[0], Void.TYPE);
                return;
            }
            titleTV.setTextColor(itemView.getResources().getColor(R.color.deep_gray));
            dayTimeTV.setTextColor(itemView.getResources().getColor(R.color.deep_gray));
            contentTV.setTextColor(itemView.getResources().getColor(R.color.deep_gray));
        }

        //已读状态设置颜色
        public void readMessage() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cb0c4e662317575f705081fe20b9f190", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cb0c4e662317575f705081fe20b9f190", new Class[0], Void.TYPE);
                return;
            }
            // This is also called directly from the click listener, so a row can switch to read
            // colours without being rebound.
            titleTV.setTextColor(itemView.getResources().getColor(R.color.light_gray));
            dayTimeTV.setTextColor(itemView.getResources().getColor(R.color.light_gray));
            contentTV.setTextColor(itemView.getResources().getColor(R.color.light_gray));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "d42ef448050d3c357eb10a99ad8d5a89", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "d42ef448050d3c357eb10a99ad8d5a89", new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        } else {
            // Inflating with the parent but attachToRoot false gives the row the parent's layout
            // params and leaves attaching to RecyclerView; viewType is ignored because every row
            // uses the same layout.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_list_layout, parent, false);
            return new MessageViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "8a75ad77a3a20da1ee5980543c79cc67", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "8a75ad77a3a20da1ee5980543c79cc67", new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The cast holds because onCreateViewHolder only ever returns a MessageViewHolder.
        final MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
        final MessageInfo messageInfo = messageInfoList.get(position);
        messageViewHolder.bindData(messageInfo);
        // A new listener is set on every bind and replaces the one left from the holder's previous
        // record; it captures this bind's position and holder.
        messageViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "75c98f6a3a1f48e43b62d3e39120041f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "75c98f6a3a1f48e43b62d3e39120041f", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Returns quietly if the list holds no entries at click time; the caller still
                // owns the list and may have cleared it after the row was bound.
                if (messageInfoList == null || messageInfoList.size() == 0) {
                    return;
                }

                MessageInfo messageInfo = messageInfoList.get(position);

                if (messageInfo != null) {
                    // The detail screen opens when either the URL or the content is non-empty. For
                    // example, a record that has a title but an empty URL and empty content opens
                    // nothing, yet it is still marked read below.
                    if (!TextUtils.isEmpty(messageInfo.getUrl()) || !TextUtils.isEmpty(messageInfo.getContent())) {
                        Intent intent = new Intent();
                        intent.putExtra("messageInfo", messageInfo);
                        CommonUtilsKt.startActivity(context, intent, "messagedetail");
                    }

                    // The record itself is changed to read, so a later rebind of this position
                    // picks readMessage; the row is recoloured directly instead of through a
                    // notify call.
                    if (messageInfo.getStatus() == CommonConstants.Companion.getMESSAGE_UNREAD()) {
                        messageViewHolder.readMessage();
                        messageInfo.setStatus(CommonConstants.Companion.getMESSAGE_READ());
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "37bdad6f13448e3e12cf64ee9a0d2a99", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "37bdad6f13448e3e12cf64ee9a0d2a99", new Class[0], Integer.TYPE);
        } else {
            // A null list gives zero rows instead of an exception.
            return messageInfoList == null ? 0 : messageInfoList.size();
        }
    }
}
