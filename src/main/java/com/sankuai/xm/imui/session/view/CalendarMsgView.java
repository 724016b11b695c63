/*
 * Renders a calendar-event chat message. initViewExtra looks up the child views in the layout
 * named by getContentLayoutResourceId. bindView then fills those views from the CalendarMessage
 * and hides the optional participant, remark and sender rows when their data is empty. Start and
 * end times pass through milliSec2Date, and the participant JSON array passes through
 * parseMembers. The sender name is read from the message's JSON extension. createExtraAdapter
 * wraps the common adapter and a new CalendarMsgAdapter in the inner decorator, and the
 * add-to-calendar button appears only for style 1. Every method except getContentLayoutResourceId
 * first checks PatchProxy and dispatches through it when a redirect exists.
 */
package com.sankuai.xm.imui.session.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.message.bean.CalendarMessage;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.session.entity.UIMessage;
import com.sankuai.xm.imui.session.view.adapter.ICalendarMsgAdapter;
import com.sankuai.xm.imui.session.view.adapter.impl.CalendarMsgAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class CalendarMsgView extends BaseCommonView<CalendarMessage, ICalendarMsgAdapter> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView mTvTitle;              //标题
    private TextView mTvLocation;           //地点
    private TextView mTvBegin;              //开始时间
    private TextView mTvEnd;                //结束时间
    private TextView mTvRemark;             //备注
    private TextView mTvSenderName;            //创建人

    private TextView mTvParticipantTitle;   //参与者标题
    private TextView mTvParticipant;        //参与者

    private TextView mTvRemarkTitle;        //备注的标题


    /**
     * Add-to-calendar button. bindView shows it together with mViewSeparator only when the common
     * adapter reports style 1; for any other style both are GONE.
     */
    private TextView mAddCalendarView;
    private View mViewSeparator;

    public CalendarMsgView(Context context) {
        super(context);
        // The base constructor runs before the PatchProxy check because a Java constructor must
        // call super first, and no local body follows the check.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "299d9ac684cd83572180a922c6b76cff", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "299d9ac684cd83572180a922c6b76cff", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public CalendarMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "54342e6f0f55a2a1e2770eae08bfa7bb", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "54342e6f0f55a2a1e2770eae08bfa7bb", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public CalendarMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "8d459b874ef79b68f453883c01213772", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "8d459b874ef79b68f453883c01213772", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    @Override
    public int getContentLayoutResourceId() {
        // initViewExtra looks up its child ids in this layout. Each of those ids must exist here,
        // or findViewById returns null and bindView fails on the null field.
        return R.layout.xm_sdk_chatmsg_calendar_content;
    }

    @Override
    public void initViewExtra(View contentView, UIMessage<CalendarMessage> uiMessage) {
        if (PatchProxy.isSupport(new Object[]{contentView, uiMessage}, this, changeQuickRedirect, false, "82b8f6f77e1ce14863b26e0a29620d2a", 4611686018427387904L, new Class[]{View.class, UIMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{contentView, uiMessage}, this, changeQuickRedirect, false, "82b8f6f77e1ce14863b26e0a29620d2a", new Class[]{View.class, UIMessage.class}, Void.TYPE);
        } else {
            // Caches every child view in a field. bindView uses these fields without null checks,
            // so this must run on the content view before any bind.
            mTvTitle = (TextView) contentView.findViewById(R.id.xm_sdk_tv_chat_calendar_title);
            mTvLocation = (TextView) contentView.findViewById(R.id.xm_sdk_tv_chat_calendar_location);
            mTvBegin = (TextView) contentView.findViewById(R.id.xm_sdk_tv_chat_calendar_begin);
            mTvEnd = (TextView) contentView.findViewById(R.id.xm_sdk_tv_chat_calendar_end);
            mTvRemark = (TextView) contentView.findViewById(R.id.xm_sdk_tv_chat_calendar_remind);
            mTvSenderName = (TextView) contentView.findViewById(R.id.xm_sdk_tv_chat_calendar_sender);
            mTvParticipant = (TextView) contentView.findViewById(R.id.xm_sdk_tv_chat_calendar_members);
            mAddCalendarView = (TextView) contentView.findViewById(R.id.xm_sdk_tv_chat_calendar_extra);
            mTvParticipantTitle = (TextView) contentView.findViewById(R.id.xm_sdk_tv_chat_calendar_members_label);
            mTvRemarkTitle = (TextView) contentView.findViewById(R.id.xm_sdk_tv_chat_calendar_remind_label);
            mViewSeparator = contentView.findViewById(R.id.xm_sdk_view_chat_calendar_bottom_separator);
        }
    }

    @Override
    public ICalendarMsgAdapter createExtraAdapter(ICalendarMsgAdapter commonAdapter) {
        // Pairs the supplied common adapter with a CalendarMsgAdapter inside the inner decorator.
        // A new CalendarMsgAdapter is created on every call.
        return PatchProxy.isSupport(new Object[]{commonAdapter}, this, changeQuickRedirect, false, "853862d07239b9e222f7cceebba2dd07", 4611686018427387904L, new Class[]{ICalendarMsgAdapter.class}, ICalendarMsgAdapter.class) ? (ICalendarMsgAdapter) PatchProxy.accessDispatch(new Object[]{commonAdapter}, this, changeQuickRedirect, false, "853862d07239b9e222f7cceebba2dd07", new Class[]{ICalendarMsgAdapter.class}, ICalendarMsgAdapter.class) : new CalendarAdapterDecorator(commonAdapter, new CalendarMsgAdapter());
    }

    @Override
    public void bindView(final UIMessage<CalendarMessage> uiMessage) {
        if (PatchProxy.isSupport(new Object[]{uiMessage}, this, changeQuickRedirect, false, "739661cca1ace48209a71c7921443691", 4611686018427387904L, new Class[]{UIMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uiMessage}, this, changeQuickRedirect, false, "739661cca1ace48209a71c7921443691", new Class[]{UIMessage.class}, Void.TYPE);
        } else {
            super.bindView(uiMessage);
            // Style 1 is the only case that shows the add-to-calendar button, and its listener is
            // created again on every bind. Any other style hides the button and its separator.
            if (mCommonAdapter.getStyle(uiMessage) == 1) {
                mAddCalendarView.setTag(uiMessage);
                mAddCalendarView.setOnClickListener(new OnClickListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "95e24aa159a694f10de20f1acc4563e3", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "95e24aa159a694f10de20f1acc4563e3", new Class[]{View.class}, Void.TYPE);
                        } else {
                            // Passes the field mMsg as it is read at click time, not the captured
                            // uiMessage parameter. The handler therefore receives whatever message
                            // the view holds when the click fires.
                            mExtraAdapter.onAddToCalendarBtnClick(v, mMsg);
                        }
                    }
                });
                mAddCalendarView.setVisibility(VISIBLE);
                mViewSeparator.setVisibility(VISIBLE);
            } else {
                mAddCalendarView.setVisibility(GONE);
                mViewSeparator.setVisibility(GONE);
            }

            mTvTitle.setText(uiMessage.getRawMsg().getSummary());                                            //标题
            mTvLocation.setText(uiMessage.getRawMsg().getLocation());                                        //地点
            // Both times are shown as "yyyy/MM/dd HH:mm" plus a weekday name through
            // milliSec2Date, so they follow the device's default time zone.
            mTvBegin.setText(milliSec2Date(uiMessage.getRawMsg().getDateStart()));                   //开始时间
            mTvEnd.setText(milliSec2Date(uiMessage.getRawMsg().getDateEnd()));                       //结束时间

            // Participants arrive as a JSON array string. When it is present, parseMembers joins
            // it and the remark title is anchored below the member row; otherwise the title is
            // anchored below the end-time label. Both branches set the BELOW rule because the
            // layout params stay on the view across binds, and addRule replaces the earlier anchor
            // for that verb.
            if (!TextUtils.isEmpty(uiMessage.getRawMsg().getParticipant())) {                                 //参与者
                mTvParticipant.setText(parseMembers(uiMessage.getRawMsg().getParticipant()));
                mTvParticipant.setVisibility(VISIBLE);
                mTvParticipantTitle.setVisibility(VISIBLE);
                ((RelativeLayout.LayoutParams) mTvRemarkTitle.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.xm_sdk_tv_chat_calendar_members);
            } else {
                mTvParticipant.setVisibility(GONE);
                mTvParticipantTitle.setVisibility(GONE);
                ((RelativeLayout.LayoutParams) mTvRemarkTitle.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.xm_sdk_tv_chat_calendar_end_label);
            }

            // The remark text and its title are shown or hidden together, depending only on
            // whether the remark is empty.
            if (!TextUtils.isEmpty(uiMessage.getRawMsg().getRemark())) {
                mTvRemark.setText(uiMessage.getRawMsg().getRemark());
                mTvRemark.setVisibility(VISIBLE);
                mTvRemarkTitle.setVisibility(VISIBLE);
            } else {
                mTvRemarkTitle.setVisibility(GONE);
                mTvRemark.setVisibility(GONE);
            }

            // The sender name comes from the "name" key of the JSON extension. optString falls
            // back to null when the key is absent, and malformed JSON is only printed and leaves
            // name null. In both cases the sender row is hidden.
            String name = null;
            if (!TextUtils.isEmpty(uiMessage.getRawMsg().getExtension())) {
                try {
                    JSONObject infoJson = new JSONObject(uiMessage.getRawMsg().getExtension());
                    name = infoJson.optString("name", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(name)) {
                mTvSenderName.setVisibility(VISIBLE);
                mTvSenderName.setText(name);
                // The sender label is looked up on the whole view at every bind rather than cached
                // in initViewExtra.
                findViewById(R.id.xm_sdk_tv_chat_calendar_sender_label).setVisibility(VISIBLE);
            } else {
                mTvSenderName.setVisibility(GONE);
                findViewById(R.id.xm_sdk_tv_chat_calendar_sender_label).setVisibility(GONE);
            }
        }
    }

    /**
     * Formats a timestamp as "yyyy/MM/dd HH:mm" followed by the localized weekday name.
     */
    private String milliSec2Date(long milliSec) {
        String result;
        if (PatchProxy.isSupport(new Object[]{new Long(milliSec)}, this, changeQuickRedirect, false, "044d7aee5ccb1239f7552919f8e081d6", 4611686018427387904L, new Class[]{Long.TYPE}, String.class)) {
            result = (String) PatchProxy.accessDispatch(new Object[]{new Long(milliSec)}, this, changeQuickRedirect, false, "044d7aee5ccb1239f7552919f8e081d6", new Class[]{Long.TYPE}, String.class);
        } else {
            // Calendar supplies the weekday and SimpleDateFormat supplies the date text. Both use
            // the default time zone, so the same timestamp can show a different time and weekday
            // on devices set to other zones.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(milliSec);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            Date date = new Date(milliSec);
            String dateStr = simpleDateFormat.format(date);

            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so the resource array is read from
            // Sunday; for example, a Monday gives 2 and picks weekdays[1]. If the array is missing
            // or too short for that day, the result is just the date followed by a trailing space.
            int weekday = calendar.get(Calendar.DAY_OF_WEEK);
            String[] weekdays = mContext.getResources().getStringArray(R.array.xm_sdk_calendar_msg_weeks);
            if (weekdays != null && weekday <= weekdays.length && weekday > 0) {
                // Returns straight from the else branch, so the shared return below is reached
                // only on the fallback and patch paths.
                return dateStr + " " + weekdays[weekday - 1];
            }
            result = dateStr + " ";
        }
        return result;
    }

    private String parseMembers(String orgString) {
        // The result starts as an empty string and is replaced only after the whole array has been
        // read. Null, empty or invalid input therefore yields an empty string.
        String result = "";
        if (PatchProxy.isSupport(new Object[]{orgString}, this, changeQuickRedirect, false, "1f796d87ddfa79af2c23db74068a0356", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            result = (String) PatchProxy.accessDispatch(new Object[]{orgString}, this, changeQuickRedirect, false, "1f796d87ddfa79af2c23db74068a0356", new Class[]{String.class}, String.class);
        } else if (TextUtils.isEmpty(orgString)) {
            result = "";
        } else {
            try {
                // Joins the array items with single spaces and no trailing separator; for example,
                // ["a","b","c"] becomes "a b c".
                StringBuilder parseResult = new StringBuilder("");
                JSONArray array = new JSONArray(orgString);

                for (int i = 0; i < array.length(); ++i) {
                    parseResult.append(array.getString(i));
                    if (i != array.length() - 1) {
                        parseResult.append(" ");
                    }
                }
                result = parseResult.toString();
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        return result;
    }

    /**
     * Adapter that combines the common and calendar-specific adapters through
     * ExtraMsgAdapterDecorator. As a non-static inner class it holds the enclosing
     * CalendarMsgView, which is also passed to its PatchProxy check.
     */
    private final class CalendarAdapterDecorator extends ExtraMsgAdapterDecorator<ICalendarMsgAdapter> implements ICalendarMsgAdapter {

        public static ChangeQuickRedirect changeQuickRedirect;


        public CalendarAdapterDecorator(ICalendarMsgAdapter commonAdapter, ICalendarMsgAdapter extraAdapter) {
            super(commonAdapter, extraAdapter);
            if (PatchProxy.isSupport(new Object[]{CalendarMsgView.this, commonAdapter, extraAdapter}, this, changeQuickRedirect, false, "2026d19be5d0d5b795fbb5eb4a1a5b17", 4611686018427387904L, new Class[]{CalendarMsgView.class, ICalendarMsgAdapter.class, ICalendarMsgAdapter.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{CalendarMsgView.this, commonAdapter, extraAdapter}, this, changeQuickRedirect, false, "2026d19be5d0d5b795fbb5eb4a1a5b17", new Class[]{CalendarMsgView.class, ICalendarMsgAdapter.class, ICalendarMsgAdapter.class}, Void.TYPE);
            }
        }

        @Override
        public void onAddToCalendarBtnClick(View v, UIMessage<CalendarMessage> message) {
            if (PatchProxy.isSupport(new Object[]{v, message}, this, changeQuickRedirect, false, "c00e02d88b918302c1a08b78c439285e", 4611686018427387904L, new Class[]{View.class, UIMessage.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v, message}, this, changeQuickRedirect, false, "c00e02d88b918302c1a08b78c439285e", new Class[]{View.class, UIMessage.class}, Void.TYPE);
            } else {
                // Forwards the click to the adapter that the base decorator's getNonNullAdapter
                // returns.
                getNonNullAdapter().onAddToCalendarBtnClick(v, message);
            }
        }
    }
}
