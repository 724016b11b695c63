package com.sankuai.xm.imui.sessionlist.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.imui.common.util.MessageUtils;
import com.sankuai.xm.imui.session.entity.UISession;

/**
 * One session of the session list: avatar, name (the card's, else the chat id), the last
 * message, its time and the unread count.
 */
public class SessionItemView extends LinearLayout {

    private final ImageView mAvatar;
    private final TextView mName;
    private final TextView mSummary;
    private final TextView mTime;
    private final TextView mUnread;

    public SessionItemView(Context context) {
        this(context, null);
    }

    public SessionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.xm_sdk_session_list_item, this, true);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mAvatar = (ImageView) findViewById(R.id.iv_session_item_avatar);
        mName = (TextView) findViewById(R.id.tv_session_item_name);
        mSummary = (TextView) findViewById(R.id.tv_session_item_summary);
        mTime = (TextView) findViewById(R.id.tv_session_item_time);
        mUnread = (TextView) findViewById(R.id.tv_session_item_unread);
    }

    public void bindSession(UISession session) {
        if (session == null) {
            return;
        }
        String name = session.getVCardInfo() != null ? session.getVCardInfo().name : null;
        mName.setText(TextUtils.isEmpty(name) ? String.valueOf(session.getSessionId() == null ? 0 : session.getSessionId().getChatId()) : name);
        String summary = session.getSummary();
        if (TextUtils.isEmpty(summary) && session.getIMMessage() != null) {
            summary = MessageUtils.getMsgSummary(session.getIMMessage(), getContext());
        }
        mSummary.setText(summary);
        long time = session.getTimeStamp();
        if (time > 0) {
            mTime.setText(DateUtils.isToday(time) ? DateFormat.format("HH:mm", time) : DateFormat.format("MM-dd", time));
        } else {
            mTime.setText("");
        }
        int unread = session.getUnRead();
        mUnread.setVisibility(unread > 0 ? VISIBLE : GONE);
        mUnread.setText(unread > 99 ? "99+" : String.valueOf(unread));
        mAvatar.setImageResource(R.drawable.xmui_default_portrait);
    }
}
