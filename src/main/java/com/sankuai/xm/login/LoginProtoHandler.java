/*
 * Decodes incoming packets by their numeric uri and turns each one into an action on the LoginSDK
 * given to the constructor. onProto is the single entry point: it picks one of three private
 * handlers by uri and turns any exception they throw into a log line. The detect handler replies
 * with an acknowledgement sent back through the SDK. The two corporation handlers unpack a push
 * and forward its uid, corporation id and name to the SDK's bind or unbind callback.
 */
package com.sankuai.xm.login;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protosingal.PCorpBindFinish;
import com.sankuai.xm.base.proto.protosingal.PCorpUnbindFinish;
import com.sankuai.xm.base.proto.protosingal.PDetectClient;
import com.sankuai.xm.base.proto.protosingal.PDetectClientAck;

public class LoginProtoHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receiver for every decoded packet: send for the detect reply, and onBindCorp or onUnbindCorp
     * for corporation pushes. Only the constructor sets it.
     */
    private LoginSDK mLoginMgr = null;

    public LoginProtoHandler(LoginSDK loginManager) {
        // When PatchProxy.isSupport reports a redirect for this signature, the call goes to
        // accessDispatch with the same arguments and the assignment is skipped, leaving mLoginMgr
        // null. Every method here starts with the same check.
        if (PatchProxy.isSupport(new Object[]{loginManager}, this, changeQuickRedirect, false, "44c2645f56695058c602cb0c07631717", 4611686018427387904L, new Class[]{LoginSDK.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{loginManager}, this, changeQuickRedirect, false, "44c2645f56695058c602cb0c07631717", new Class[]{LoginSDK.class}, Void.TYPE);
        } else {
            this.mLoginMgr = loginManager;
        }
    }

    public void onProto(long cookie, int uri, byte[] data) {
        if (PatchProxy.isSupport(new Object[]{new Long(cookie), new Integer(uri), data}, this, changeQuickRedirect, false, "42255120a6d02dc345647a1e16218819", 4611686018427387904L, new Class[]{Long.TYPE, Integer.TYPE, byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(cookie), new Integer(uri), data}, this, changeQuickRedirect, false, "42255120a6d02dc345647a1e16218819", new Class[]{Long.TYPE, Integer.TYPE, byte[].class}, Void.TYPE);
            return;
        }
        try {
            // cookie is not used. Any uri that matches no case reaches default and is dropped
            // without logging.
            switch (uri) {
                case 196621:
                    onDetect(data);
                    return;
                case 52494436:
                    onBindCorp(data);
                    return;
                case 52494437:
                    onUnBindCorp(data);
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            // Failures from unmarshall or from the SDK calls end here. Only the message is logged,
            // so the packet is dropped and the stack trace is lost.
            LoginLog.e("LoginProtoHandler.onProto, e=" + e.getMessage());
        }
    }

    private void onDetect(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "a188cc7318b987cede6a1187bfa443a5", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "a188cc7318b987cede6a1187bfa443a5", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        PDetectClient detect = new PDetectClient();
        detect.unmarshall(data);
        PDetectClientAck ack = new PDetectClientAck();
        // The reply copies the request's stamp unchanged and adds the uid that AccountManager
        // holds when the reply is built.
        ack.uid = AccountManager.getInstance().getUid();
        ack.stamp = detect.stamp;
        this.mLoginMgr.send(ack.marshall());
    }

    private void onBindCorp(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "1d1cca262d0c56d26619397001e82e1b", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "1d1cca262d0c56d26619397001e82e1b", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        PCorpBindFinish corpBindPush = new PCorpBindFinish();
        corpBindPush.unmarshall(data);
        // Fields are forwarded as decoded. Unlike CorpPlugin.onBindCorp, this path does not check
        // that the uid belongs to the current account.
        this.mLoginMgr.onBindCorp(corpBindPush.getUid(), corpBindPush.getCid(), corpBindPush.getCname());
    }

    private void onUnBindCorp(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "2b0351f8668dbf7feb3df767d519fd52", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "2b0351f8668dbf7feb3df767d519fd52", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        PCorpUnbindFinish corpUnbindPush = new PCorpUnbindFinish();
        corpUnbindPush.unmarshall(data);
        // Follows the same decode-then-forward shape as the bind path, but calls the SDK's unbind
        // callback.
        this.mLoginMgr.onUnbindCorp(corpUnbindPush.getUid(), corpUnbindPush.getCid(), corpUnbindPush.getCname());
    }
}
