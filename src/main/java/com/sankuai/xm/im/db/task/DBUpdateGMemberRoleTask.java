package com.sankuai.xm.im.db.task;

import com.sankuai.xm.im.db.DBService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Sets member roles of one group from a group notice: each key is a role ("moderator",
 * "participant", "employee", ...) and its value the uids that now hold it.
 */
public class DBUpdateGMemberRoleTask implements Runnable {
    private long mGid = 0;
    private HashMap<String, ArrayList<Long>> mRoleUids = null;

    public DBUpdateGMemberRoleTask(long gid, HashMap<String, ArrayList<Long>> roleUids) {
        mGid = gid;
        mRoleUids = roleUids;
    }

    @Override
    public void run() {
        if (mRoleUids == null || mRoleUids.isEmpty()) {
            return;
        }
        DBService.GMemberTable table = DBService.getInstance().getGMemberTable();
        if (null == table) {
            return;
        }
        for (Map.Entry<String, ArrayList<Long>> entry : mRoleUids.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            for (Long uid : entry.getValue()) {
                if (uid != null) {
                    table.updateMemberRole(mGid, uid, entry.getKey());
                }
            }
        }
    }
}
