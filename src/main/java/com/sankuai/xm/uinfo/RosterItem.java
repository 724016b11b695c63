/*
 * Holds one roster entry for a user id, with nickname, remark, star value, a RosterStatus and a
 * JSON extension string. toString renders these fields as text, or hands the call to PatchProxy
 * when it reports support for that method.
 */
package com.sankuai.xm.uinfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RosterItem {
    /**
     * Update masks are distinct single bits (1, 2, 4, 8), so they can be ORed together; for
     * example UPDATE_NICK | UPDATE_STAR gives 0x05.
     */
    public static final int UPDATE_NICK = 0x01;
    public static final int UPDATE_REMARK = 0x02;
    public static final int UPDATE_STAR = 0x04;


    public static final int UPDATE_STATUS = 0x08;


    /**
     * 0xfff sets the low twelve bits, so it contains every single-bit mask above.
     */
    public static final int UPDATE_ALL = 0xfff;

    /**
     * These numeric codes are the values behind the RosterStatus constants below.
     */
    public static final int STATUS_NORMAL = 1;//正常好友
    public static final int STATUS_DELETED = 3;//已删除好友
    public static final int STATUS_BLACK_LIST = 9;//好友已加入黑名单

    public static ChangeQuickRedirect changeQuickRedirect;

    public int flag = 0;
    public long uid = 0;
    //用户昵称
    public String nick = null;
    //用户备注
    public String remark = null;
    //用户是否被星标
    public int star = 0;

    /**
     * Left null until assigned, in which case toString prints "null".
     */
    public RosterStatus status;

    public String jsonExt = null;


    public enum RosterStatus {
        NORMAL(STATUS_NORMAL),
        DELETED(STATUS_DELETED),
        BLACKLIST(STATUS_BLACK_LIST);

        public static ChangeQuickRedirect changeQuickRedirect;

        private int mStaus;

        RosterStatus(int status) {
            mStaus = status;
        }

        /**
         * Returns the code the constant was built with; for example BLACKLIST gives 9.
         */
        public int getStatus() {
            return mStaus;
        }
    }

    @Override
    public String toString() {
        // If PatchProxy supports this method id, its dispatched result is returned and the string
        // below is never built. The flag field is not part of that string.
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 5729, new Class[]{}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 5729, new Class[]{}, String.class);
        }

        return "RosterItem{" +
                "uid=" + uid +
                ", nick='" + nick + '\'' +
                ", remark='" + remark + '\'' +
                ", star=" + star +
                ", status=" + status +
                ", jsonExt='" + jsonExt + '\'' +
                '}';
    }
}
