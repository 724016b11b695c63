/*
 * Dispatches incoming public-account protocol packets to the PubMgr supplied at construction.
 * onProto picks a handler by uri, and each handler unmarshalls the raw bytes into its matching
 * proto type, then passes the decoded fields to a PubMgr callback. The three message-carrying
 * kinds (plain, KF and broadcast) are first turned into a PubMsgInfo by PubMsgHelper, given the
 * current user's uid, and all reach the same onRcvMsg. Send results, TT requests and results,
 * broadcast notices and read-sync packets go straight to their own PubMgr methods.
 */
package com.sankuai.xm.pub;

import com.sankuai.xm.base.proto.PPubBoardcastMsgReq;
import com.sankuai.xm.base.proto.PPubBroadcastNotify;
import com.sankuai.xm.proto.pub.PPubSendMsgKFReq;
import com.sankuai.xm.proto.pub.PPubSendMsgKFRes;
import com.sankuai.xm.proto.pub.PPubSendMsgReq;
import com.sankuai.xm.proto.pub.PPubSendMsgRes;
import com.sankuai.xm.proto.pub.PPubSendTTReq;
import com.sankuai.xm.proto.pub.PPubSendTTRes;
import com.sankuai.xm.proto.pub.PPubSyncRead;
import com.sankuai.xm.pub.data.PubMsgInfo;

public class PubProtoHandler {
    private PubMgr mPubMgr;

    public PubProtoHandler(PubMgr pubMgr) {
        mPubMgr = pubMgr;
    }

    /**
     * A uri outside these nine cases falls through the switch and is ignored, and the body bytes
     * are never read.
     */
    public void onProto(int uri, byte[] body) {
        switch (uri) {
            case 26869761: {
                onSend(body);
                break;
            }
            case 26869777: {
                onKFSend(body);
                break;
            }
            case 26869762: {
                onSendMsgRes(body);
                break;
            }
            case 26869778: {
                onSendMsgKFRes(body);
                break;
            }
            case 26869773: {
                onBCSend(body);
                break;
            }
            case 26869775: {
                onBCNotifySend(body);
                break;
            }
            case 26869769: {
                onSendTTReq(body);
                break;
            }
            case 26869770: {
                onSendTTRes(body);
                break;
            }
            case 26869803: {
                onPubSyncRead(body);
                break;
            }
        }
        return;
    }

    private void onKFSend(byte[] body) {
        PPubSendMsgKFReq proto = new PPubSendMsgKFReq();
        proto.unmarshall(body);
        // KF requests take the app id from getAppid, while plain sends use getToAppId; both are
        // built against the local uid taken from mPubMgr.
        PubMsgInfo msg = PubMsgHelper.protoKFMsgInfo(proto, proto.getAppid(), mPubMgr.getMyUid());
        mPubMgr.onRcvMsg(msg);
    }

    private void onSend(byte[] body) {
        PPubSendMsgReq proto = new PPubSendMsgReq();
        proto.unmarshall(body);
        PubMsgInfo msg = PubMsgHelper.protoMsgInfo(proto, proto.getToAppId(), mPubMgr.getMyUid());
        // Only this path logs the decoded message, so msg must be non-null here because toString
        // is called on it.
        PubLog.log("onS2USend msg : " + msg.toString());
        mPubMgr.onRcvMsg(msg);
    }

    private void onBCSend(byte[] body) {
        PPubBoardcastMsgReq proto = new PPubBoardcastMsgReq();
        proto.unmarshall(body);
        PubMsgInfo msg = PubMsgHelper.protoBC2MsgInfo(proto, proto.getAppid(), mPubMgr.getMyUid());
        mPubMgr.onRcvMsg(msg);
    }

    private void onBCNotifySend(byte[] body) {
        PPubBroadcastNotify proto = new PPubBroadcastNotify();
        proto.unmarshall(body);
        // A broadcast notice carries only ids and no message body, so no PubMsgInfo is built;
        // PubMgr gets the target app id, message id and sender uid.
        mPubMgr.onRecvBCNotify(proto.getToAppId(), proto.getMsgId(), proto.getFromUid());
    }

    private void onSendMsgRes(byte[] body) {
        PPubSendMsgRes proto = new PPubSendMsgRes();
        proto.unmarshall(body);
        // Results for plain and KF sends carry the same fields, namely uuid, server message id,
        // cts, result code and device type, but go to separate PubMgr callbacks.
        mPubMgr.onSendMsgRes(proto.getMsgUuid(), proto.getMsgId(), proto.getCts(), proto.getRescode(), proto.getDeviceType());
    }

    private void onSendMsgKFRes(byte[] body) {
        PPubSendMsgKFRes proto = new PPubSendMsgKFRes();
        proto.unmarshall(body);
        mPubMgr.onSendMsgKFRes(proto.getMsgUuid(), proto.getMsgId(), proto.getCts(), proto.getRescode(), proto.getDeviceType());
    }

    private void onSendTTReq(byte[] body) {
        PPubSendTTReq proto = new PPubSendTTReq();
        proto.unmarshall(body);
        mPubMgr.onSendTTReq(proto.getMsgId(), proto.getFromUid(), proto.getToUid(), proto.getCts(), proto.getAppid(), proto.getToAppId(), proto.getMsgUuid(), proto.getMessage());
    }

    private void onSendTTRes(byte[] body) {
        PPubSendTTRes proto = new PPubSendTTRes();
        proto.unmarshall(body);
        mPubMgr.onSendTTRes(proto.getRescode(), proto.getMsgId(), proto.getMsgUuid(), proto.getCts());
    }

    private void onPubSyncRead (byte[] body) {
        PPubSyncRead proto = new PPubSyncRead();
        proto.unmarshall(body);
        mPubMgr.onPPubSyncRead(proto, false);
    }
}
