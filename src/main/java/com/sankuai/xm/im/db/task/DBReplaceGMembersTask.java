package com.sankuai.xm.im.db.task;

import com.sankuai.xm.im.GMemberInfo;
import com.sankuai.xm.im.db.DBService;

import java.util.ArrayList;

/**
 * Replaces the member rows of one group with a full member list from the server.
 */
public class DBReplaceGMembersTask implements Runnable {
    private long mGid = 0;
    private ArrayList<GMemberInfo> mMembers = null;

    public DBReplaceGMembersTask(long gid, ArrayList<GMemberInfo> members) {
        mGid = gid;
        mMembers = members;
    }

    @Override
    public void run() {
        DBService.GMemberTable table = DBService.getInstance().getGMemberTable();
        if (null != table && null != mMembers) {
            table.replaceMembers(mGid, mMembers);
        }
    }
}
