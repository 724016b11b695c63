package com.sankuai.xm.im.message.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A chat message as the IM layer and the UI see it; the subclasses hold each type's body.
 */
public class IMMessage extends Message {

    private MsgAddition msgAddition;

    public MsgAddition getMsgAddition() {
        return msgAddition;
    }

    public void setMsgAddition(MsgAddition msgAddition) {
        this.msgAddition = msgAddition;
    }

    /**
     * The body of this message as the server takes it: its type and extension; each type adds its
     * own fields.
     */
    public JSONObject toServerJson() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("type", getMsgType());
        if (getExtension() != null) {
            object.put("extension", getExtension());
        }
        return object;
    }
}
