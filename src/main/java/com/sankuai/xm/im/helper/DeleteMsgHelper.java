/*
 * Deletes a stored chat message by uuid, locally and, when it has a server id, on the server too.
 * deleteMessage looks the message up, then answers the listener at once, goes straight to
 * onDeleteMsgRes with code 0, or posts a DeleteMsgTask on AsyncExecutor. onDeleteMsgRes either
 * posts the database deletion on ProtoWorker or reports the failure code.
 */
package com.sankuai.xm.im.helper;

import com.sankuai.xm.im.IMMgr;
import com.sankuai.xm.im.data.MsgInfo;
import com.sankuai.xm.im.db.DBService;
import com.sankuai.xm.im.db.task.DBDeleteGrpMsgTask;
import com.sankuai.xm.im.db.task.DBDeleteMsgTask;
import com.sankuai.xm.im.http.task.DeleteMsgTask;
import com.sankuai.xm.login.LoginMyInfo;
import com.sankuai.xm.protobase.ProtoWorker;
import com.sankuai.xm.protobase.utils.AsyncExecutor;

public class DeleteMsgHelper {
    private IMMgr mIMMgr = null;

    public DeleteMsgHelper(IMMgr iMgr) {
        mIMMgr = iMgr;
    }

    public void deleteMessage(String uuid, int category) {
        MsgInfo msgInfo = null;
        // Category 1 reads the single-chat table; every other value is looked up as a group
        // message.
        if (category == 1) {
            msgInfo = DBService.getInstance().getMsgTable().getMsg(uuid);
        } else {
            msgInfo = DBService.getInstance().getGrpMsgTable().getGrpMsg(uuid);
        }

        // A uuid with no stored row is reported to the listener as success, code 0, with no server
        // or database work.
        if (null == msgInfo) {
            if (category == 1) {
                mIMMgr.getSDK().getListener().onDeleteMessageRes(0, uuid);
            } else {
                mIMMgr.getSDK().getListener().onDeleteGroupMessageRes(0, uuid);
            }
        } else {
            if (msgInfo.msgId <= 0) {
                // message never reached the server, only the local copy needs removing
                onDeleteMsgRes(0, uuid, category);
            } else {
                // The user id, app id and cookie are read from the LoginMyInfo singleton at call
                // time.
                short appId = LoginMyInfo.getInstance().getAppId();
                long uid = LoginMyInfo.getInstance().getUid();
                String cookie = LoginMyInfo.getInstance().getCookie();
                DeleteMsgTask task =
                        new DeleteMsgTask(mIMMgr, uid, appId, 1, msgInfo.msgId, cookie,
                                category, uuid);
                AsyncExecutor.getInstance().post(task);
            }
        }
    }

    /**
     * Code 0 deletes the local row through a task and does not call the listener here; any other
     * code keeps the row and passes the code to the listener.
     */
    public void onDeleteMsgRes(int resCode, String uuid, int type) {
        if (resCode == 0) {
            // Only type 2 takes the group path; any other value, including 1, uses the single-chat
            // task.
            if (type == 2) {

                DBDeleteGrpMsgTask task = new DBDeleteGrpMsgTask(mIMMgr, uuid);
                ProtoWorker.getInstance().post(task);
            } else {
                DBDeleteMsgTask task = new DBDeleteMsgTask(mIMMgr, uuid);
                ProtoWorker.getInstance().post(task);
            }
        } else {
            if (type == 2) {
                mIMMgr.getSDK().getListener().onDeleteGroupMessageRes(resCode, uuid);
            } else {
                mIMMgr.getSDK().getListener().onDeleteMessageRes(resCode, uuid);
            }
        }
    }

}
