/*
 * Defines numeric state codes and push channel identifiers for push statistics, and turns one
 * event into a JSON string. buildStatsLog puts the state code, a timestamp taken from TimeUtils
 * for the given context, and the caller's params into one object and returns its text. The
 * constructor, the static initializer and buildStatsLog each check PatchProxy first and hand the
 * call to an installed patch when one applies.
 */
package com.dianping.base.push.pushservice;

import android.content.Context;
import android.util.Log;

import com.dianping.base.push.pushservice.util.TimeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class StatisticsProtocol {
    /* 错误码 */
    //连接异常
    public static final int STATE_CONNECTION_FAILED = 500;

    /**
     * Patch hook read by every PatchProxy.isSupport check below; while it has no patch for a call,
     * the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //相关信息错误码
    public static final int STATE_MSG_UNKNOWNERROR = 100;
    /**
     * Codes in the 100 range describe how a received message was handled; they go into the state
     * field of buildStatsLog.
     */
    public static final int STATE_MSG_SHOWED = 101;
    public static final int STATE_MSG_DUPLICATED = 102;
    public static final int STATE_MSG_EXPIRED = 103;
    public static final int STATE_MSG_ILLEGAL = 104;

    //app内显示push
    public static final int STATE_MSG_APP_SHOWED = 105;

    //用户点击push
    public static final int STATE_MSG_CLICKED = 201;

    /**
     * Codes are grouped by hundreds: 100s message handling, 200s clicks, 300s start, 400s waking.
     */
    public static final int STATE_PUSH_STARTED = 301;

    //成功唤醒
    public static final int  STATE_WAKE_FRIENDS_SUCCESS = 401;
    //没成功唤醒
    public static final int STATE_WAKE_FRIENDS_FAIL = 402;
    public static final int STATE_WAKE_FRIENDS_ERROR = 403;

    /** 第三方通道类型 **/
    public static final int PUSH_CHANNEL_DP = 1;

    // 小米
    public static final int PUSH_CHANNEL_MI = 2;

    // 华为
    public static final int PUSH_CHANNEL_HW = 4;

    // 个推
    public static final int PUSH_CHANNEL_GT = 5;

    // 魅族
    public static final int PUSH_CHANNEL_MZ = 6;

    // OPPO
    public static final int PUSH_CHANNEL_OPPO = 8;

    // VIVO
    public static final int PUSH_CHANNEL_VIVO = 9;

    /**
     * Log tag used for failures in buildStatsLog.
     */
    private static String TAG;

    static {
        // If a patch handles the initializer, the assignment below is skipped.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "bc50fd2ccaa09c3ad4479b14862c6439", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "bc50fd2ccaa09c3ad4479b14862c6439", new Class[0], void.class);
        } else {
            TAG = StatisticsProtocol.class.getSimpleName();
        }
    }

    public StatisticsProtocol() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "077875bb85831164ddbc2a787cc96cfa", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "077875bb85831164ddbc2a787cc96cfa", new Class[0], void.class);
        }
    }

    /**
     * Static and synchronized, so concurrent callers are serialized on the class. Example: state
     * 201 with params {"id":1} gives {"state":201,"time":<ms>,"params":{"id":1}}.
     */
    public static synchronized String buildStatsLog(Context context, int state, JSONObject params) {

        if (PatchProxy.isSupport(new Object[]{context, new Integer(state), params}, null, changeQuickRedirect, true, "bdc54643cfc23e5b868d23034dbbf7ba", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, JSONObject.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, new Integer(state), params}, null, changeQuickRedirect, true, "bdc54643cfc23e5b868d23034dbbf7ba", new Class[]{Context.class, Integer.TYPE, JSONObject.class}, String.class);
        }
        try {
            JSONObject json = new JSONObject();
            json.put("state", state);
            json.put("time", TimeUtils.currentTimeMillis(context));
            // With org.json, putting a null value removes the key, so null params leave no params
            // field.
            json.put("params", params);
            return json.toString();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return "";
        }
    }
}
