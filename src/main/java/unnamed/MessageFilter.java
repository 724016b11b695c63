/*
 * Decides whether an incoming IM message gets an online push, and whether the current wall-clock
 * time falls inside the configured remind period. shouldShowMessage blocks null messages and
 * messages of the session currently open, then reads the TGData object from the message extension,
 * and reports each blocking or pass-through outcome with a numeric code. The period check parses
 * "H:mm" start and end strings from VoiceRemindSettings and treats any missing, malformed or
 * failing setting as inside the period. If PatchProxy reports support for a method's id, that
 * method returns the dispatched result and skips its own body.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.session.SessionId;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class MessageFilter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1050117515688152122L);
    }

    private static boolean isCurrentSession(IMMessage message) {
        if (PatchProxy.isSupport(new Object[]{message}, null, changeQuickRedirect, 3222560)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{message}, null, changeQuickRedirect, 3222560);
        }
        SessionId currSession = IMClient.getInstance().getSessionProcessor().getCurrentSession();
        // The message's session is rebuilt with SessionId.obtain and compared with whatever the
        // session processor reports as current.
        return SessionId.obtain(message).equals(currSession);
    }

    public static boolean shouldShowMessage(IMMessage message) {
        if (PatchProxy.isSupport(new Object[]{message}, null, changeQuickRedirect, 15435418)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{message}, null, changeQuickRedirect, 15435418);
        }
        // -1 stays as the reported channel only when the message is null.
        short channel = -1;
        Map<String, String> reportTags = new HashMap<>();
        if (message != null) {
            channel = message.getChannel();
            reportTags.put("msgId", String.valueOf(message.getMsgId()));
        }
        // Outcome codes reported here: 2 for null or current session, 1 for missing TGData, 5 for
        // showOnlinePush other than "1"; a message whose showOnlinePush is "1" returns true with
        // no report.
        if (message == null || isCurrentSession(message)) {
            //消息为空或属于当前会话时拦截
            LoganLogger.log("正常拦截");
            PtimMetricReporter.reportStandardOnlinePush(channel, true, 2, reportTags);
            return false;
        } else {
            JsonObject extJO = JsonUtils3.fromJsonString(message.getExtension(), JsonObject.class);
            JsonObject tgDataJO = JsonUtils3.getJsonObject(extJO, "TGData");
            boolean show = true;
            if (tgDataJO == null) {
                //老的数据中不包含TGData, 不拦截
                PtimMetricReporter.reportStandardOnlinePush(channel, true, 1, reportTags);
                LoganLogger.log("老数据中不包含TGData，不拦截");
            } else if (!TextUtils.equals("1", JsonUtils3.getString(tgDataJO, "showOnlinePush"))) {
                show = false;
                PtimMetricReporter.reportStandardOnlinePush(channel, true, 5, reportTags);
                LoganLogger.log("配置台拦截");
            }
            return show;
        }
    }

    public static boolean isSilentPeriodNow() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 3639854)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 3639854);
        }
        return isInSilentPeriod();
    }

    public static boolean isInSilentPeriod() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 12396095)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 12396095);
        }
        String periodStart = VoiceRemindSettings.getInstance().getPeriodStart();
        String periodEnd = VoiceRemindSettings.getInstance().getPeriodEnd();

        // 未配置时间段时返回true
        if (TextUtils.isEmpty(periodStart) || TextUtils.isEmpty(periodEnd)) {
            return true;
        }

        try {
            String[] startTime = periodStart.split(":");
            String[] endTime = periodEnd.split(":");

            // A value like "08:30:00" splits into three parts and counts as malformed, which
            // returns true.
            if (startTime.length != 2 || endTime.length != 2) {
                return true; // 格式错误
            }

            // A non-numeric part throws NumberFormatException, caught below, which also returns
            // true.
            int startHour = Integer.parseInt(startTime[0]);
            int startMinute = Integer.parseInt(startTime[1]);
            int endHour = Integer.parseInt(endTime[0]);
            int endMinute = Integer.parseInt(endTime[1]);

            // 验证时间范围
            if (!isValidTime(startHour, startMinute) || !isValidTime(endHour, endMinute)) {
                return true; // 时间格式错误
            }

            // 获取当前时间
            Calendar calendar = Calendar.getInstance();
            int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
            int currentMinute = calendar.get(Calendar.MINUTE);

            // 将时间转换为分钟进行比较
            int startTimeInMinutes = startHour * 60 + startMinute;
            int endTimeInMinutes = endHour * 60 + endMinute;
            int currentTimeInMinutes = currentHour * 60 + currentMinute;

            // 处理跨天的情况（比如 22:00 到 6:00）
            if (startTimeInMinutes > endTimeInMinutes) {
                return currentTimeInMinutes >= startTimeInMinutes || currentTimeInMinutes < endTimeInMinutes;
            } else {
                // When start equals end, no minute satisfies both tests, so the result is false
                // all day.
                return currentTimeInMinutes >= startTimeInMinutes && currentTimeInMinutes < endTimeInMinutes;
            }

        } catch (Exception e) {
            return true; // 发生异常
        }
    }

    /**
     * The stored period is the message-remind period (MSG_REMIND_PERIOD_*): a reminder sound plays
     * only inside it, and always when none is set.
     */
    public static boolean canPlayMessageRemind() {
        return isInSilentPeriod();
    }

    /**
     * Accepts hours 0 to 23 and minutes 0 to 59; 24:00 is rejected.
     */
    private static boolean isValidTime(int hour, int minute) {
        if (PatchProxy.isSupport(new Object[]{hour, minute}, null, changeQuickRedirect, 12948252)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{hour, minute}, null, changeQuickRedirect, 12948252);
        }
        return hour >= 0 && hour <= 23 && minute >= 0 && minute <= 59;
    }
}
