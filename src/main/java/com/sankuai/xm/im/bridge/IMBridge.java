/*
 * Shared holder for two replaceable hooks, a Message-to-Message BridgeMessageCallback and an
 * IMClient.SendMessagePreProcessableCallback, plus a static helper that serializes a Message to
 * JSON text through ProtoUtil. The hooks are public fields set without synchronization, and they
 * stay null until a setter runs.
 */
package com.sankuai.xm.im.bridge;

import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.bridge.base.util.BridgeLog;
import com.sankuai.xm.im.bridge.business.proto.im.ProtoUtil;
import com.sankuai.xm.im.message.bean.Message;

import org.json.JSONObject;

/**
 * the bridge of dx native
 */
public class IMBridge {

    /**
     * The constructor is public, so instances other than the shared one can exist, each starting
     * with both hooks null.
     */
    public IMBridge (){
        mBridgeMessageCallback = null;
        mSendMessagePreProcessCallback = null;
    }

    /**
     * The JVM initializes BridgeHolder once, on the first getInstance call, so sInstance is
     * created lazily.
     */
    private static class BridgeHolder{
        public final static IMBridge sInstance = new IMBridge();
    }

    public static IMBridge getInstance(){
        return BridgeHolder.sInstance;
    }

    public interface BridgeMessageCallback{
        Message process(Message message);
    }

    public BridgeMessageCallback mBridgeMessageCallback;

    public BridgeMessageCallback getBridgeMessageProcessCallback() {
        return mBridgeMessageCallback;
    }

    public void setBridgeMessageProcessCallback(BridgeMessageCallback callback) {
        mBridgeMessageCallback = callback;
    }

    /**
     * Returns "" instead of null when ProtoUtil yields null or anything is thrown; failures are
     * only logged.
     */
    public static String messageToProtoString(final Message msg) {
        String protoStr = "";
        try {
            JSONObject inputJsonObj = ProtoUtil.messageToProto(msg, null);
            if(inputJsonObj != null) {
                protoStr = inputJsonObj.toString();
            }
        } catch (Throwable t) {
            BridgeLog.e("IMBridge::messageToProtoString exception: " + t);
        }
        return protoStr;
    }

    public IMClient.SendMessagePreProcessableCallback mSendMessagePreProcessCallback;

    public IMClient.SendMessagePreProcessableCallback getSendMessagePreProcessCallback(){
        return mSendMessagePreProcessCallback;
    }

    public void setSendMessagePreProcessCallback( final IMClient.SendMessagePreProcessableCallback callback){
        mSendMessagePreProcessCallback = callback;
    }


}
