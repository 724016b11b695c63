package com.sankuai.merchant.home.message;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.message.data.MessageCategory;
import com.sankuai.xm.im.message.bean.EmotionMessage;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.ui.entity.UIChatlistInfo;
import com.sankuai.xm.ui.processors.SmileyParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.ParseUtils;

public class MessageUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static CharSequence getMessageSummary(Context context, IMMessage info) {
        if (PatchProxy.isSupport(new Object[]{context, info}, null, changeQuickRedirect, true, 6787, new Class[]{Context.class, IMMessage.class}, CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{context, info}, null, changeQuickRedirect, true, 6787, new Class[]{Context.class, IMMessage.class}, CharSequence.class);
        }
        CharSequence pre = "";

        if (info != null) {

            // message type codes of the chat SDK
            switch (info.getMsgType()) {
                case 1:
                    if (!(info instanceof TextMessage)) {
                        break;
                    }
                    TextMessage textInfo = (TextMessage) info;
                    String showPreview = textInfo.getText();
                    pre = SmileyParser.getInstance(context).addSmileySpans(showPreview);
                    break;

                case 2:
                    pre = "[语音]";
                    break;

                case 4:
                    pre = "[图片]";
                    break;
                case 5:
                    pre = "[日历事件]";
                    break;
                case 6:
                    pre = "[网页链接]";
                    break;
                case 8:
                    pre = "[文件]";
                    break;
                case 9:
                    pre = "[位置]";
                    break;
                case 10:
                    pre = "[名片]";
                    break;
                case 11:
                    if (!(info instanceof EmotionMessage)) {
                        break;
                    }
                    EmotionMessage emotion = (EmotionMessage) info;
                    String emotionName = emotion.getName();
                    pre = "[" + emotionName + "]";
                    break;
                default:
                    pre = "";
                    break;
            }

            // status 4: sending failed
            if (info.getMsgStatus() == 4) {
                pre = "[发送失败]";
            }

        }
        return pre;
    }

    public static CharSequence getTimeText(MessageCategory category) {
        if (PatchProxy.isSupport(new Object[]{category}, null, changeQuickRedirect, true, 6788, new Class[]{MessageCategory.class}, CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{category}, null, changeQuickRedirect, true, 6788, new Class[]{MessageCategory.class}, CharSequence.class);
        }
        String date = "";
        UIChatlistInfo info = category.getAmInfo() == null ? null : category.getAmInfo().getUiChatlistInfo();
        if (info != null) {
            date = formatTime(info.stamp);
        }

        return date;
    }

    public static String formatTime(long milliseconds) {
        if (PatchProxy.isSupport(new Object[]{new Long(milliseconds)}, null, changeQuickRedirect, true, 6789, new Class[]{Long.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(milliseconds)}, null, changeQuickRedirect, true, 6789, new Class[]{Long.TYPE}, String.class);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        Date messageDate = new Date(milliseconds);
        Date now = new Date(System.currentTimeMillis());
        String dateStr = sdf.format(messageDate);
        String result;
        if (messageDate.getYear() != now.getYear()) {
            result = dateStr.substring(0, 4) + "-";
        } else if (messageDate.getMonth() == now.getMonth() && messageDate.getDate() == now.getDate()) {
            result = dateStr.substring(11);
        } else {
            String month = dateStr.substring(5, 7);
            String date = dateStr.substring(8, 10);
            result = month + "-" + date;
        }
        return result;
    }

    public static int getUnreadCount(MessageCategory category) {
        if (PatchProxy.isSupport(new Object[]{category}, null, changeQuickRedirect, true, 6790, new Class[]{MessageCategory.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{category}, null, changeQuickRedirect, true, 6790, new Class[]{MessageCategory.class}, Integer.TYPE)).intValue();
        }
        if (category.getAmInfo() != null && category.getAmInfo().getUiChatlistInfo() != null) {
            return category.getAmInfo().getUiChatlistInfo().unread;
        } else {
            return 0;
        }
    }

    public static int getTotalUnread(List<MessageCategory> data) {
        if (PatchProxy.isSupport(new Object[]{data}, null, changeQuickRedirect, true, 6791, new Class[]{List.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{data}, null, changeQuickRedirect, true, 6791, new Class[]{List.class}, Integer.TYPE)).intValue();
        }
        int result = 0;
        for (int i = 0; i < data.size(); i++) {
            MessageCategory cate = data.get(i);
            if (cate.isAM()) {
                result += getUnreadCount(cate);
            } else {
                int cnt = ParseUtils.parseIntOrDefault(cate.getUnreadCnt(), 0);
                result += cnt;
            }
        }
        return result;

    }

    public enum Category {
        FEEDBACK("badfeedback", R.mipmap.biz_ic_badfeedback),
        NOTICE("notice", R.mipmap.biz_ic_msg_gonggao),
        PAYMENT("payment", R.mipmap.biz_ic_msg_bills),
        DEAL("dealstatus", R.mipmap.biz_ic_msg_deal),
        CHATAM("am", R.mipmap.biz_ic_message_chat_am_icon);
        public static ChangeQuickRedirect changeQuickRedirect;
        public String type;
        public int did;

        Category(String type, int did) {
            this.type = type;
            this.did = did;
        }

        public static Category valueOfType(String type) {
            if (PatchProxy.isSupport(new Object[]{type}, null, changeQuickRedirect, true, 6795, new Class[]{String.class}, Category.class)) {
                return (Category) PatchProxy.accessDispatch(new Object[]{type}, null, changeQuickRedirect, true, 6795, new Class[]{String.class}, Category.class);
            }
            Category[] categories = Category.values();
            for (Category category : categories) {
                if (category.type.equalsIgnoreCase(type)) {
                    return category;
                }
            }
            return NOTICE;
        }
    }
}
