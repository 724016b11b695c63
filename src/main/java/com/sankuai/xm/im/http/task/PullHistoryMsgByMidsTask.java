/*
 * Queries history for an explicit list of message ids by configuring the base task and then
 * delegating to its run. pullHistory selects action 10, turns the stored ids into a JSON array
 * under the mids key, builds the body with createSendJson, and only then calls super.run. The
 * check flag is always turned on.
 */
package com.sankuai.xm.im.http.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.IMMgr;
import com.sankuai.xm.im.util.IMLog;

import java.util.ArrayList;

import org.json.JSONArray;

public class PullHistoryMsgByMidsTask extends PullHistoryMsgBaseTask {

    public static ChangeQuickRedirect changeQuickRedirect;
    private ArrayList<Long> mMsgList = null;

    /**
     * The ids are copied into a new list, so later changes to midList do not affect the query; a
     * null list leaves it empty.
     */
    public PullHistoryMsgByMidsTask(IMMgr im, long uid, short fromAppid, ArrayList<Long> midList,
                                    int order, int limit, String cookie, long peerUid, long gid, short toAppid) {
        super(im, uid, fromAppid, toAppid, order, limit, cookie, peerUid, gid);
        this.mMsgList = new ArrayList<>();
        if (midList != null) {
            mMsgList.addAll(midList);
        }

        setCheck(true);
    }


    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4502, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4502, new Class[0], Void.TYPE);
        } else {
            pullHistory();
        }
    }

    private void pullHistory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4503, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4503, new Class[0], Void.TYPE);
            return;
        }
        setUrl(10);
        // With no ids, the task returns without sending a request or making any callback.
        if (mMsgList == null || mMsgList.isEmpty()) {
            return;
        }
        try {
            JSONArray jarr = new JSONArray();
            for (int i = 0; i < mMsgList.size(); i++) {
                // Ids keep their list order; for example, the list 7, 9 becomes the array [7,9].
                jarr.put(i, mMsgList.get(i).longValue());
            }
            setExtCondAndValue(QueryType.MIDS, jarr);
            IMLog.log("PullHistoryMsgByMidsTask.pullHistory, jarr=" + jarr.toString());
        } catch (Exception e1) {
            e1.printStackTrace();
            IMLog.error("PullHistoryMsgByMidsTask.pullHistory, ex=" + e1.getMessage());
            return;
        }
        // A false return has already been reported to the helper, and mJson may be partly built,
        // so returning here keeps that body from being sent.
        if (!createSendJson())
            return;
        super.run();
    }

}
