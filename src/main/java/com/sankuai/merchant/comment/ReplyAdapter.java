package com.sankuai.merchant.comment;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sankuai.merchant.comment.data.ReplyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The reply floor of a comment: one line a reply, "name: text", or "name 回复 name: text" when it
 * answers someone, the names in bold. A tap on a line goes to the {@link ReplyItemListener}. The
 * adapter keeps the list it is given, so adds and removes through {@link #getReplyList} show after
 * a notify.
 */
public class ReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private List<ReplyInfo> replyList;
    private ReplyItemListener replyItemListener;

    public interface ReplyItemListener {
        void onReplyItemClick(View view, ReplyInfo item);
    }

    public ReplyAdapter(Context context, List<ReplyInfo> replyList) {
        this.context = context;
        this.replyList = replyList != null ? replyList : new ArrayList<ReplyInfo>();
    }

    public void setReplyItemListener(ReplyItemListener listener) {
        this.replyItemListener = listener;
    }

    public List<ReplyInfo> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<ReplyInfo> replyList) {
        this.replyList = replyList != null ? replyList : new ArrayList<ReplyInfo>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
        text.setPadding(0, padding, 0, padding);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setTextColor(0xFF333333);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ReplyInfo item = replyList.get(position);
        ((TextView) holder.itemView).setText(buildLine(item));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replyItemListener != null) {
                    replyItemListener.onReplyItemClick(v, item);
                }
            }
        });
    }

    private static CharSequence buildLine(ReplyInfo item) {
        SpannableStringBuilder line = new SpannableStringBuilder();
        if (item == null) {
            return line;
        }
        appendBold(line, item.getUserName());
        if (!TextUtils.isEmpty(item.getFollowUserName())) {
            line.append(" 回复 ");
            appendBold(line, item.getFollowUserName());
        }
        line.append(": ");
        if (item.getContent() != null) {
            line.append(item.getContent());
        }
        return line;
    }

    private static void appendBold(SpannableStringBuilder line, String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        int start = line.length();
        line.append(name);
        line.setSpan(new StyleSpan(Typeface.BOLD), start, line.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public int getItemCount() {
        return replyList.size();
    }
}
