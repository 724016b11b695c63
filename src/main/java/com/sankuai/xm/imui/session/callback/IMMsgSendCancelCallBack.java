/*
 * After a cancel of the current user's own text message succeeds, saves the original text and the
 * cancel's action timestamp as JSON. It is stored in IMSharedPreference under a key built from the
 * returned message's UUID.
 */
package com.sankuai.xm.imui.session.callback;

import com.meituan.android.paladin.Paladin;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.CancelMessage;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.im.utils.IMSharedPreference;
import com.sankuai.xm.imui.IMUISendMediaMessageCallBack;
import com.sankuai.xm.imui.common.util.IMUILog;

import org.json.JSONObject;

public class IMMsgSendCancelCallBack extends IMUISendMediaMessageCallBack {
    static {
        Paladin.record(7570383397141408596L);
    }

    /**
     * This is the message being cancelled; only a TextMessage leads to anything being stored.
     */
    public IMMessage originalMsg;

    public IMMsgSendCancelCallBack(IMMessage msg) {
        this.originalMsg = msg;
    }

    @Override
    public void onSuccess(IMMessage msg) {
        super.onSuccess(msg);
        // All four conditions must hold: the original is a TextMessage, the sender is the current
        // user, the status is 15, and the result is a CancelMessage.
        if (originalMsg instanceof TextMessage && IMClient.getInstance().getUid() == msg.getFromUid()
                && msg.getMsgStatus() == 15 && msg instanceof CancelMessage) {
            JSONObject cancelInfo = new JSONObject();
            try {
                String text = ((TextMessage) originalMsg).getText();
                cancelInfo.put("originalMsgInfo", text);
                cancelInfo.put("msgTimeStamp", ((CancelMessage) msg).getActionSts());
                // The key uses the UUID of the returned CancelMessage, not of the original
                // message.
                IMSharedPreference.getInstance().putString("Cancel_Re_Edit_" + msg.getMsgUuid(), cancelInfo.toString()).apply();
            } catch (Exception e) {
                // JSON or preference failures are only logged, and the send callback still
                // completes normally.
                IMUILog.e(e);
            }

        }
    }
}
