/*
 * Receives data messages from the HeyTap push SDK, parses their JSON content and sorts each one as
 * expired, duplicate or new. A new message goes to PassThroughHandler when passthrough is 1, and
 * to PushTracker.dispatchMessage otherwise. Every call ends in reportResult, which sends the
 * result code with the message ids through StatisticsSender. Only passthrough messages are marked
 * as received here, so later copies of them are caught by isDuplicate.
 */
package com.dianping.oppopush;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;
import com.meituan.android.paladin.a;

import org.json.JSONObject;

import unnamed.PushTracker;
import unnamed.StatisticsSender;
import unnamed.PassThroughHandler;
import unnamed.LogUtils;
import unnamed.StatisticsBuilder;
import com.dianping.base.push.pushservice.util.TimeUtils;

public class OPPOPushService extends CompatibleDataMessageCallbackService {


    static {
        a.c(-78197532594854309L);
    }


    /**
     * 上报送达结果
     */
    private void reportResult(Context context, int result, JSONObject data) {
        // When data is null because parsing failed, the first optString throws inside this try,
        // and the report goes out with whatever ext fields were set before that.
        JSONObject extJSON = new JSONObject();
        try {
            extJSON.put("groupid", data.optString("groupid", ""));
            extJSON.put("pushmsgid", data.optString("pushmsgid", ""));
            // The channel type falls back to 8 when pushchannel is absent.
            extJSON.put("type", data.optInt("pushchannel", 8));
        } catch (Exception e) {
            LogUtils.logException(e, "sendStatisticsLog");
        }
        String uploadStr = StatisticsBuilder.build(context, result, extJSON);
        StatisticsSender.getInstance(context).send(uploadStr);
    }

    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context, dataMessage);
        // 100: 数据错误, 101: 成功, 102: 重复, 103: 已过期
        int result = 100;
        String rawData = dataMessage.getContent();
        LogUtils.log("onMessage called, getContent = " + rawData);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(rawData);
            // getString throws when pushmsgid is missing, which skips to the catch and keeps the
            // result at 100.
            String mPushMsgID = jsonObject.getString("pushmsgid");
            long expired = jsonObject.optLong("expired", 0);
            // The channel is written into the message before dispatch, so both the handlers and
            // reportResult see 8.
            jsonObject.put("pushchannel", 8);
            //过期消息不做处理
            if (expired != 0 && expired <= TimeUtils.currentTimeMillis(context)) {
                result = 103;
            } else if (PushTracker.getInstance(context).isDuplicate(mPushMsgID)) {
                result = 102;
            } else {
                int passthrough = jsonObject.optInt("passthrough", 0);
                if (passthrough == 1) {//透传
                    PassThroughHandler.handle(context, jsonObject);
                    //去重
                    PushTracker.getInstance(context).markReceived(mPushMsgID);
                } else {
                    PushTracker.getInstance(context).dispatchMessage(jsonObject);
                }
                result = 101;
            }
        } catch (Exception e) {
            LogUtils.log(e.toString());
        }

        // This runs even after an exception, so jsonObject may be null or may hold only part of
        // the fields.
        reportResult(context, result, jsonObject);
    }

}
