/*
 * Decodes incoming IM protocol packets and hands their contents to the IMMgr given at
 * construction. onProto picks a handler by the integer uri; each handler creates the matching
 * proto object and unmarshalls the raw bytes into it. It then either converts that object to a
 * MsgInfo through IMMsgHelper or reads its fields, and calls one IMMgr method, or for group
 * notices the manager's GInfoHelper. The handlers are private and reached only through onProto, so
 * any exception they throw, from a malformed packet or a null manager alike, is caught and logged
 * there rather than reaching the caller.
 */
package com.sankuai.xm.im;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.data.MsgInfo;
import com.sankuai.xm.im.util.IMLog;
import com.sankuai.xm.im.util.IMMsgHelper;
import com.sankuai.xm.proto.im.PIMCancelGroupMsg;
import com.sankuai.xm.proto.im.PIMCancelGroupMsgRes;
import com.sankuai.xm.proto.im.PIMCancelMsg;
import com.sankuai.xm.proto.im.PIMCancelMsgRes;
import com.sankuai.xm.proto.im.PIMGroupNotice;
import com.sankuai.xm.proto.im.PIMSendGroupMsg;
import com.sankuai.xm.proto.im.PIMSendGroupMsgRes;
import com.sankuai.xm.proto.im.PIMSendMsg;
import com.sankuai.xm.proto.im.PIMSendMsgRes;
import com.sankuai.xm.proto.im.PIMSyncRead;

/**
 * IM协议处理类
 */
public class IMProtoHandler {

    /**
     * Robust patch hook shared by all instances; when PatchProxy.isSupport reports a redirect for
     * a method, that method hands its arguments to PatchProxy.accessDispatch and returns without
     * running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Dereferenced by every handler on every packet; passing null to the constructor makes each
     * known packet fail with an exception that onProto only logs.
     */
    private IMMgr mImMgr = null;

    public IMProtoHandler(IMMgr imMgr) {
        mImMgr = imMgr;
    }

    /**
     * Routes one packet by exact uri match; an unknown uri only logs an error and drops the bytes,
     * and nothing is returned or rethrown in either case.
     */
    public void onProto(final int uri, final byte[] bytes) {
        if (PatchProxy.isSupport(new Object[]{uri, bytes}, this, changeQuickRedirect, false, 4715, new Class[]{Integer.TYPE, byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri, bytes}, this, changeQuickRedirect, false, 4715, new Class[]{Integer.TYPE, byte[].class}, Void.TYPE);
            return;
        }
        try {
            switch (uri) {
                case 26279937:
                    onIMSendMsg(bytes);
                    break;
                case 26279938:
                    onIMSendMsgRes(bytes);
                    break;
                case 26279939:
                    onIMSendGroupMsg(bytes);
                    break;
                case 26279940:
                    onIMSendGroupMsgRes(bytes);
                    break;
                case 26279960:
                    onIMSyncRead(bytes);
                    break;
                case 26279964:
                    onIMGroupNotice(bytes);
                    break;
                case 26280237:
                    onIMRecvCancelMsg(bytes);
                    break;
                case 26280238:
                    onIMCancelMsgRes(bytes);
                    break;
                case 26280239:
                    onIMRecvCancelGroupMsg(bytes);
                    break;
                case 26280240:
                    onIMCancelGroupMsgRes(bytes);
                    break;
                default:
                    IMLog.error("IMProtoHandler.onProto, unknow uri=" + uri);
            }
        } catch (Exception ex) {
            IMLog.error("IMProtoHandler.onProto, uri=" + uri + ", ex=" + ex.getMessage());
        }
    }

    /**
     * Despite its name, parses a one-to-one message pushed to this client and delivers it through
     * onRecvMsg; the conversion is given the packet's own appid and the current user's uid.
     */
    private void onIMSendMsg(final byte[] bytes) {
        if (PatchProxy.isSupport(new Object[]{bytes}, this, changeQuickRedirect, false, 4716, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bytes}, this, changeQuickRedirect, false, 4716, new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        PIMSendMsg req = new PIMSendMsg();
        // unmarshall fills the request from the raw bytes, so every getter below must be read
        // after it.
        req.unmarshall(bytes);
        final MsgInfo msg = IMMsgHelper.proto2MsgInfo(req, req.getAppid(), mImMgr.getMyUid());
        mImMgr.onRecvMsg(msg);
    }

    /**
     * Group counterpart of onIMSendMsg: the same decode-and-convert steps, using grpMsg2MsgInfo
     * and delivering through onRecvGrpMsg.
     */
    private void onIMSendGroupMsg(final byte[] bytes) {
        if (PatchProxy.isSupport(new Object[]{bytes}, this, changeQuickRedirect, false, 4717, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bytes}, this, changeQuickRedirect, false, 4717, new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        PIMSendGroupMsg req = new PIMSendGroupMsg();
        req.unmarshall(bytes);
        final MsgInfo msg = IMMsgHelper.grpMsg2MsgInfo(req, req.getAppid(), mImMgr.getMyUid());
        mImMgr.onRecvGrpMsg(msg);
    }

    /**
     * Acknowledgement of a one-to-one send; forwards the uuid, the server message id, cts, the
     * result code and the device type without converting to MsgInfo.
     */
    private void onIMSendMsgRes(final byte[] bytes) {
        if (PatchProxy.isSupport(new Object[]{bytes}, this, changeQuickRedirect, false, 4718, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bytes}, this, changeQuickRedirect, false, 4718, new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        PIMSendMsgRes res = new PIMSendMsgRes();
        res.unmarshall(bytes);
        mImMgr.onIMSendMsgRes(res.getMsgUuid(), res.getMsgId(), res.getCts(), res.getRescode(), res.getDeviceType());
    }

    private void onIMSendGroupMsgRes(final byte[] bytes) {
        if (PatchProxy.isSupport(new Object[]{bytes}, this, changeQuickRedirect, false, 4719, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bytes}, this, changeQuickRedirect, false, 4719, new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        PIMSendGroupMsgRes res = new PIMSendGroupMsgRes();
        res.unmarshall(bytes);
        mImMgr.onIMSendGroupMsgRes(res.getMsgUuid(), res.getMsgId(), res.getCts(), res.getRescode(), res.getDeviceType());
    }

    /**
     * Read-state sync is passed through whole, with false as the second argument.
     */
    private void onIMSyncRead(final byte[] bytes) {
        if (PatchProxy.isSupport(new Object[]{bytes}, this, changeQuickRedirect, false, 4720, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bytes}, this, changeQuickRedirect, false, 4720, new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        PIMSyncRead sync = new PIMSyncRead();
        sync.unmarshall(bytes);
        mImMgr.onPIMSyncRead(sync, false);
    }

    /**
     * Group notices go to the manager's GInfoHelper rather than to IMMgr itself.
     */
    private void onIMGroupNotice(final byte[] bytes) {
        if (PatchProxy.isSupport(new Object[]{bytes}, this, changeQuickRedirect, false, 4721, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bytes}, this, changeQuickRedirect, false, 4721, new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        PIMGroupNotice notice = new PIMGroupNotice();
        notice.unmarshall(bytes);
        mImMgr.getGInfoHelper().onGroupNotice(notice);
    }

    /**
     * Shares onCancelMsgRes with the group variant below; only the final argument differs.
     */
    private void onIMCancelMsgRes(final byte[] bytes) {
        if (PatchProxy.isSupport(new Object[]{bytes}, this, changeQuickRedirect, false, 4722, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bytes}, this, changeQuickRedirect, false, 4722, new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        PIMCancelMsgRes res = new PIMCancelMsgRes();
        res.unmarshall(bytes);
        mImMgr.onCancelMsgRes(res.getResCode(), res.getMsgUuid(), 1); // 单聊
    }

    private void onIMCancelGroupMsgRes(final byte[] bytes) {
        if (PatchProxy.isSupport(new Object[]{bytes}, this, changeQuickRedirect, false, 4723, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bytes}, this, changeQuickRedirect, false, 4723, new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        PIMCancelGroupMsgRes res = new PIMCancelGroupMsgRes();
        res.unmarshall(bytes);
        mImMgr.onCancelMsgRes(res.getResCode(), res.getMsgUuid(), 2); // 群聊
    }

    /**
     * Both recall paths convert their packet to a MsgInfo and end in the same recvCancelMsg call.
     */
    private void onIMRecvCancelMsg(final byte[] bytes) {
        if (PatchProxy.isSupport(new Object[]{bytes}, this, changeQuickRedirect, false, 4724, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bytes}, this, changeQuickRedirect, false, 4724, new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        PIMCancelMsg req = new PIMCancelMsg();
        req.unmarshall(bytes);
        MsgInfo msg = IMMsgHelper.cancelMsg2MsgInfo(req);
        mImMgr.recvCancelMsg(msg);
    }

    private void onIMRecvCancelGroupMsg(final byte[] bytes) {
        if (PatchProxy.isSupport(new Object[]{bytes}, this, changeQuickRedirect, false, 4725, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bytes}, this, changeQuickRedirect, false, 4725, new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        PIMCancelGroupMsg req = new PIMCancelGroupMsg();
        req.unmarshall(bytes);
        MsgInfo msg = IMMsgHelper.cancelGrpMsg2MsgInfo(req);
        mImMgr.recvCancelMsg(msg);
    }

}
