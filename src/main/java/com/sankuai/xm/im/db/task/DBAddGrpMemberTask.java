/*
 * Records a list of user ids as members of one group with a single addMembers call. Each uid
 * becomes a GMemberInfo with role "participant" and the current time as jts. A zero gid, a null or
 * empty list, or a missing member table writes nothing.
 */
package com.sankuai.xm.im.db.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.GMemberInfo;
import com.sankuai.xm.im.db.DBService;

import java.util.ArrayList;

public class DBAddGrpMemberTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long mGid = 0;
    private ArrayList<Long> mUids = null;
    public DBAddGrpMemberTask(long gid, ArrayList<Long> uids) {
        mGid = gid;
        // The list is held by reference, so uids added or removed before run() are what get
        // written.
        mUids = uids;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4122, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4122, new Class[0], void.class);
            return;
        }
        if (mGid != 0 && mUids != null && !mUids.isEmpty()) {
            if (DBService.getInstance().getGMemberTable() != null) {
                ArrayList<GMemberInfo> infos = new ArrayList<>();
                for (int i = 0; i < mUids.size(); i++) {
                    long uid = mUids.get(i);
                    GMemberInfo itemInfo = new GMemberInfo();
                    itemInfo.gid = mGid;
                    itemInfo.uid = uid;
                    // The clock is read per member, so members in one batch can get jts values a
                    // few milliseconds apart.
                    itemInfo.jts = System.currentTimeMillis();
                    itemInfo.role = "participant";
                    infos.add(itemInfo);
                }
                DBService.getInstance().getGMemberTable().addMembers(infos);
            }
        }
    }
}
