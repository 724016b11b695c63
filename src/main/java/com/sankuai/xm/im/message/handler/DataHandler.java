/*
 * Decodes user-info data messages. For a non-null DataMessage of type 113 with a payload, it
 * Base64-decodes the payload, parses it as JSON and writes the instance id, instance type and
 * parsed object back onto the same message. Other messages are left untouched.
 */
package com.sankuai.xm.im.message.handler;

import android.util.Base64;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.message.MessageProcessor;
import com.sankuai.xm.im.message.bean.DataMessage;
import com.sankuai.xm.log.MLog;

import org.json.JSONException;
import org.json.JSONObject;

public class DataHandler extends AbstractMsgHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only messages of this type are decoded by handleDataMsg.
     */
    public static final int TYPE_USER_INFO = 113;

    static {
        b.a("a54c66b3241797911ea7db5d144c0c63");
    }

    public DataHandler(MessageProcessor msgProcessor) {
        super(msgProcessor);
        Object[] objArr = {msgProcessor};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a6806068203c12fef73a36b68ea9bc14", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a6806068203c12fef73a36b68ea9bc14");
        }
    }

    public void handleDataMsg(DataMessage message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d89b62215f7c669869c9d5b74c3bfc51", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d89b62215f7c669869c9d5b74c3bfc51");
            return;
        }
        try {
            if (message != null && message.getMessage() != null && message.getType() == TYPE_USER_INFO) {
                // Flag 2 is Base64.NO_WRAP; the bytes then become text with the platform default
                // charset.
                byte[] content = Base64.decode(message.getMessage(), 2);
                String msgJson = new String(content);
                JSONObject jsonObject = new JSONObject(msgJson);
                // optInt gives 0 when a key is missing or not numeric, so a payload without insId
                // or insType sets that field to 0.
                message.setInsId(jsonObject.optInt("insId"));
                message.setInsType(jsonObject.optInt("insType"));
                message.setMsg(jsonObject);
            }
        } catch (JSONException e) {
            // Invalid JSON is only logged; no setter has run yet, so the message keeps its earlier
            // insId, insType and msg.
            MLog.e("DataHandler", e.getMessage());
        }
    }
}
