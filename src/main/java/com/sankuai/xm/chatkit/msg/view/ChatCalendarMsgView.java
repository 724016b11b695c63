/*
 * Renders a chat message whose body is a ChatKitCalendarInfo as an event card. The card shows
 * title, location, start and end times with weekday, optional participants, remark and sender, and
 * an add button on left-style cards. Construction or setStyle runs initView, which picks the
 * background from style, caches each child view found in rlContent and wires click and long-click
 * forwarding. setMessage then stores the message, and dealView fills those cached views. The style
 * field drives the branch in dealView and the padding side in setContentPaddings. Most methods
 * first ask PatchProxy.isSupport and, when it returns true, hand the call to
 * PatchProxy.accessDispatch instead of running their own body.
 */
package com.sankuai.xm.chatkit.msg.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.R;
import com.sankuai.xm.chatkit.msg.entity.ChatKitCalendarInfo;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.report.SessionClickStatisticsContext;
import com.sankuai.xm.log.MLog;
import com.sankuai.xm.monitor.elephant.ExceptionStatisticsContext;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;

public class ChatCalendarMsgView extends BaseChatMsgView<BaseChatMsgView.Customizing> {
    /**
     * Consulted by the PatchProxy.isSupport checks of this class's own methods; each anonymous
     * listener declares its own field of this name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The view fields below are looked up by initView and replaced on every rebuild from setStyle,
     * so references held elsewhere go stale after a style change.
     */
    public TextView tvTitle = null;

    public TextView tvLocation = null;

    public TextView tvBegin = null;

    public TextView tvEnd = null;

    public TextView tvRemark = null;

    public TextView tvSenderName = null;

    public TextView addCalendarView = null;

    public TextView tvParticipant = null;

    public TextView tvParticipantTitle = null;

    public TextView tvRemarkTitle = null;

    /**
     * The separator and the bottom type view are shown alternately with the add button, depending
     * on style.
     */
    public View viewSeparator = null;

    public View bottomTypeView = null;

    /**
     * Read only when the add button is tapped, so it may be set before or after setMessage.
     */
    private OnCalendarAddBtnClickListener onCalendarAddBtnClickListener;

    /**
     * Sets style before initView because initView reads it to choose the background; when
     * PatchProxy redirects, neither step runs.
     */
    public ChatCalendarMsgView(Context context, int style) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(style)}, this, changeQuickRedirect, false, "9bae920c202fa31cb5e2668a9cfb7cac", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(style)}, this, changeQuickRedirect, false, "9bae920c202fa31cb5e2668a9cfb7cac", new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.style = style;
        initView();
    }

    /**
     * Delegates to the AttributeSet constructor with null attributes, which reaches initView
     * through the three-argument constructor; the PatchProxy check here runs only after that chain
     * has finished.
     */
    public ChatCalendarMsgView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "9407b4df94b4eee2fdff6ea1d77f48cd", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "9407b4df94b4eee2fdff6ea1d77f48cd", new Class[]{Context.class}, Void.TYPE);
        }
    }

    /**
     * Passes 0 as the default style attribute; initView has already run by the time the PatchProxy
     * check below is reached.
     */
    public ChatCalendarMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "91f7501134407494b7108e1783f57182", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "91f7501134407494b7108e1783f57182", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    /**
     * Does not assign style, so initView works with whatever value the field already holds.
     */
    public ChatCalendarMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "d6f861a47658a4e609776fc7c3c27330", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "d6f861a47658a4e609776fc7c3c27330", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        initView();
    }

    /**
     * The inherited dealTime, dealVCard and dealMessageStatues run first for any body type. The
     * calendar fields are filled only when the message exists and its body is a
     * ChatKitCalendarInfo; otherwise those views keep their previous contents.
     */
    private void dealView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "454b9098af333f3aeff6bb233e6c6f28", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "454b9098af333f3aeff6bb233e6c6f28", new Class[0], Void.TYPE);
            return;
        }
        dealTime();
        dealVCard();
        dealMessageStatues();
        if (this.message != null && (this.message.body instanceof ChatKitCalendarInfo)) {
            ChatKitCalendarInfo info = (ChatKitCalendarInfo) this.message.body;
            // Only the left style shows the add-to-calendar button
            if (this.style == 0) {
                // The tag lets code holding only the button read the event info.
                this.addCalendarView.setTag(info);
                this.addCalendarView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "e566e9a8ae334b2ba1b0e4cdc852a7af", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "e566e9a8ae334b2ba1b0e4cdc852a7af", new Class[]{View.class}, Void.TYPE);
                            return;
                        }
                        if (onCalendarAddBtnClickListener != null) {
                            // Passes the whole message view, not the tapped button; with no
                            // listener set, the tap does nothing.
                            onCalendarAddBtnClickListener.onAddBtnClick(ChatCalendarMsgView.this);
                        }
                    }
                });
                this.addCalendarView.setVisibility(View.VISIBLE);
                this.viewSeparator.setVisibility(View.VISIBLE);
                this.bottomTypeView.setVisibility(View.GONE);
            } else {
                this.addCalendarView.setVisibility(View.GONE);
                this.viewSeparator.setVisibility(View.GONE);
                this.bottomTypeView.setVisibility(View.VISIBLE);
            }

            this.tvTitle.setText(info.summary);
            this.tvLocation.setText(info.location);
            // Both times are epoch milliseconds, rendered by millsec2date.
            this.tvBegin.setText(millsec2date(info.dtstart));
            this.tvEnd.setText(millsec2date(info.dtend));

            // participant is a JSON array string that parseMembers turns into space-separated
            // names. The remark title is re-anchored below the members text when participants
            // exist, and below the end-time label otherwise, so a hidden members row leaves no
            // gap.
            if (!TextUtils.isEmpty(info.participant)) {
                this.tvParticipant.setText(parseMembers(info.participant));
                this.tvParticipant.setVisibility(View.VISIBLE);
                this.tvParticipantTitle.setVisibility(View.VISIBLE);
                ((RelativeLayout.LayoutParams) this.tvRemarkTitle.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.xmui_tv_chat_calendar_members);
            } else {
                this.tvParticipant.setVisibility(View.GONE);
                this.tvParticipantTitle.setVisibility(View.GONE);
                ((RelativeLayout.LayoutParams) this.tvRemarkTitle.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.xmui_tv_chat_calendar_end_label);
            }
            // Title and text are shown or hidden together, so a label never appears without
            // content.
            if (!TextUtils.isEmpty(info.remark)) {
                this.tvRemark.setText(info.remark);
                this.tvRemark.setVisibility(View.VISIBLE);
                this.tvRemarkTitle.setVisibility(View.VISIBLE);
            } else {
                this.tvRemarkTitle.setVisibility(View.GONE);
                this.tvRemark.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(info.senderName)) {
                this.tvSenderName.setVisibility(View.VISIBLE);
                this.tvSenderName.setText(info.senderName);
                // The sender label is looked up on the whole view on each bind rather than cached
                // from rlContent like the other views.
                findViewById(R.id.xmui_tv_chat_calendar_sender_label).setVisibility(View.VISIBLE);
            } else {
                this.tvSenderName.setVisibility(View.GONE);
                findViewById(R.id.xmui_tv_chat_calendar_sender_label).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Formats epoch milliseconds in the default time zone as year/month/day hour:minute, then a
     * space and a weekday name. Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so
     * day 1 maps to weeks[0] and day 7 to weeks[6]. If the resource array has fewer entries than
     * the day number, the weekday part is empty and the result ends in a space.
     */
    private String millsec2date(long millsec) {
        if (PatchProxy.isSupport(new Object[]{new Long(millsec)}, this, changeQuickRedirect, false, "1f8271e8089742c39b169248c3e05d99", 4611686018427387904L, new Class[]{Long.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(millsec)}, this, changeQuickRedirect, false, "1f8271e8089742c39b169248c3e05d99", new Class[]{Long.TYPE}, String.class);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millsec);
        // HH is the 24-hour field, so two in the afternoon prints as 14:00.
        SimpleDateFormat s = new SimpleDateFormat("yyyy/MM/dd HH:mm");

        String date = s.format(new Date(millsec));
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        String weekStr = "";
        String[] weeks = getResources().getStringArray(R.array.xmui_calendar_msg_weeks);
        if (weeks != null && day <= weeks.length && day > 0) {
            weekStr = weeks[day - 1];
        }
        return date + " " + weekStr;
    }

    /**
     * Joins the entries of a JSON array string with single spaces; for example ["a","b","c"]
     * becomes "a b c", and a one-element array gets no separator. Empty input returns an empty
     * string without parsing. Malformed JSON or a failing element read is reported under the
     * chatkit category and also yields an empty string, so the participant row shows blank rather
     * than raw JSON.
     */
    private String parseMembers(String jsonStr) {
        if (PatchProxy.isSupport(new Object[]{jsonStr}, this, changeQuickRedirect, false, "d883591caf787ad43426908cc1e3961d", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{jsonStr}, this, changeQuickRedirect, false, "d883591caf787ad43426908cc1e3961d", new Class[]{String.class}, String.class);
        }
        if (TextUtils.isEmpty(jsonStr)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                sb.append(jsonArray.getString(i));
                // Skips the separator after the last element so the result has no trailing space.
                if (i != jsonArray.length() - 1) {
                    sb.append(" ");
                }
            }
        } catch (Exception e) {
            ExceptionStatisticsContext.reportDaily("chatkit", "ChatCalendarMsgView::parseMembers", e);
            return "";
        }
        return sb.toString();
    }

    @Override
    public int getContentLayoutResource() {
        return R.layout.xmui_chatmsg_calendar_content;
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ad836a18fe05303b515958650b5a0dab", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ad836a18fe05303b515958650b5a0dab", new Class[0], Void.TYPE);
            return;
        }
        // The base setup runs first; every lookup and listener below goes through rlContent.
        super.initBaseView();
        // Style 0 takes the left background and every other style the right one, matching the
        // padding split in setContentPaddings.
        switch (this.style) {
            case 0:
                this.rlContent.setBackgroundResource(R.drawable.xmui_selector_chat_calendar_msg_bg_left);
                break;
            default:
                this.rlContent.setBackgroundResource(R.drawable.xmui_selector_chat_calendar_msg_bg_right);
                break;
        }

        this.tvTitle = (TextView) this.rlContent.findViewById(R.id.xmui_tv_chat_calendar_title);
        this.tvLocation = (TextView) this.rlContent.findViewById(R.id.xmui_tv_chat_calendar_location);
        this.tvBegin = (TextView) this.rlContent.findViewById(R.id.xmui_tv_chat_calendar_begin);
        this.tvEnd = (TextView) this.rlContent.findViewById(R.id.xmui_tv_chat_calendar_end);
        this.tvRemark = (TextView) this.rlContent.findViewById(R.id.xmui_tv_chat_calendar_remind);
        this.tvSenderName = (TextView) this.rlContent.findViewById(R.id.xmui_tv_chat_calendar_sender);
        this.tvParticipant = (TextView) this.rlContent.findViewById(R.id.xmui_tv_chat_calendar_members);
        // This is the add button; its visibility and click handling are set per message in
        // dealView.
        this.addCalendarView = (TextView) this.rlContent.findViewById(R.id.xmui_tv_chat_calendar_extra);
        this.tvParticipantTitle = (TextView) this.rlContent.findViewById(R.id.xmui_tv_chat_calendar_members_label);
        this.tvRemarkTitle = (TextView) this.rlContent.findViewById(R.id.xmui_tv_chat_calendar_remind_label);

        this.viewSeparator = this.rlContent.findViewById(R.id.xmui_view_chat_calendar_bottom_separator);
        this.bottomTypeView = this.rlContent.findViewById(R.id.xmui_chat_msg_calendar_typeView);

        this.rlContent.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "feb972dcc7de859e1aacfe23bc6f0607", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "feb972dcc7de859e1aacfe23bc6f0607", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Reports and logs the tap as message type 4 before forwarding, so the statistic
                // counts taps even when no click listener is set.
                SessionClickStatisticsContext.reportMsg(4);
                MLog.i("session_click", "%s::onClick::%s %s", TAG, 4, "MSG_CALENDAR");
                if (onMsgClickListener != null) {
                    onMsgClickListener.onMsgClick(ChatCalendarMsgView.this);
                }
            }
        });

        this.rlContent.setOnLongClickListener(new View.OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onLongClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "11b9a5d41729b3c3bf6141d88247e843", 4611686018427387904L, new Class[]{View.class}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "11b9a5d41729b3c3bf6141d88247e843", new Class[]{View.class}, Boolean.TYPE)).booleanValue();
                }
                // Forwards the whole message view to the long-click listener; when none is set,
                // nothing else happens.
                if (onMsgLongClickListener != null) {
                    onMsgLongClickListener.onMsgLongClick(ChatCalendarMsgView.this);
                }
                // Returning true consumes the long press, so the regular click above does not
                // also fire on release.
                return true;
            }
        });
    }

    /**
     * Puts the corner padding on the side matching the bubble: left for style 0, right for any
     * other style. Top and the opposite side use the regular content padding, and the bottom uses
     * the full content padding. getDimensionPixelOffset truncates each dimension to whole pixels.
     */
    public void setContentPaddings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1e6d6f540bc355103f9e984ff0d178e9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1e6d6f540bc355103f9e984ff0d178e9", new Class[0], Void.TYPE);
            return;
        }
        int contentPadding = getResources().getDimensionPixelOffset(R.dimen.xmui_chat_msg_content_padding);
        int contentPaddingBottomCorner = getResources().getDimensionPixelOffset(R.dimen.xmui_chat_msg_full_content_padding);
        int contentPaddingCorner = getResources().getDimensionPixelOffset(R.dimen.xmui_chat_msg_content_padding_corner);

        switch (this.style) {
            case 0:
                this.rlContent.setPadding(contentPaddingCorner, contentPadding, contentPadding, contentPaddingBottomCorner);
                break;
            default:
                this.rlContent.setPadding(contentPadding, contentPadding, contentPaddingCorner, contentPaddingBottomCorner);
                break;
        }

    }

    /**
     * Accepts only styles 0 and 4. Any other value returns at once, keeping the current style and
     * views. An accepted value, even one equal to the current style, removes all child views and
     * rebuilds them through initView. initView binds no message data, so setMessage must be called
     * again to fill the rebuilt card.
     */
    public void setStyle(int style) {
        if (PatchProxy.isSupport(new Object[]{new Integer(style)}, this, changeQuickRedirect, false, "a7e1d73a7d8d6703bb3b0eb41f00d6f7", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(style)}, this, changeQuickRedirect, false, "a7e1d73a7d8d6703bb3b0eb41f00d6f7", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (style != 0 && style != 4) {
            return;
        }
        this.style = style;
        removeAllViewsInLayout();
        initView();
    }

    /**
     * A null message is ignored, leaving the previous message and its rendering in place;
     * otherwise the new message replaces the stored one and dealView redraws the views from it.
     */
    public void setMessage(ChatKitMessage msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "f93e05f756f89da9831d9b8e2c7654ee", 4611686018427387904L, new Class[]{ChatKitMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "f93e05f756f89da9831d9b8e2c7654ee", new Class[]{ChatKitMessage.class}, Void.TYPE);
            return;
        }
        if (msg == null) {
            return;
        }
        this.message = msg;
        this.dealView();
    }


    /**
     * Replaces any previous listener; passing null makes the add button do nothing when tapped.
     */
    public void setOnCalendarAddBtnClickListener(OnCalendarAddBtnClickListener onCalendarAddBtnClickListener) {
        this.onCalendarAddBtnClickListener = onCalendarAddBtnClickListener;
    }


    /**
     * Callback for the add button on style-0 cards. The argument is the ChatCalendarMsgView
     * itself, not the button; the ChatKitCalendarInfo is also kept as the button's tag.
     */
    public interface OnCalendarAddBtnClickListener {

        void onAddBtnClick(View clickView);

    }
}
