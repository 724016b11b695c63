/*
 * Holds shared constants for group handling: string role names for group members and integer codes
 * for GIM group notification types, kept in two nested classes.
 */
package com.sankuai.xm.ui.controller.group;

public class GroupConst {

    /**
     * A non-static nested class, but its fields are compile-time constants, so they are read as
     * GroupConst.MemberRole.EMPLOYEE without any instance.
     */
    public class MemberRole {
        public static final String EMPLOYEE      = "employee";
        public static final String ADMINISTRATOR = "administrator";
        public static final String MODERATOR     = "moderator";
        public static final String PARTICIPANT   = "participant";
    }

    /**
     * GIM的群通知类型
     */
    public class NoticeType {
        /**
         * Group Info Update
         */
        public static final int GIM_GINFO_UPDATE = 1;
        /**
         * Codes are sparse, taking only 1 to 6, 13, 14, 18 and 19, so any other received value
         * matches none of these constants.
         */
        public static final int GIM_GROUP_GEN = 2;
        /**
         * Group Delete
         */
        public static final int GIM_GROUP_DEL = 3;
        /**
         * Group Member Add
         */
        public static final int GIM_MEMBER_ADD = 4;
        /**
         * Group Member Remove
         */
        public static final int GIM_MEMBER_REMOVE = 5;
        /**
         * Group Member Role Change
         */
        public static final int GIM_MEMBER_ROLE = 6;
        /**
         * 群公告
         */
        public static final int GIM_ANNOUNCEMENT = 13;
        /**
         * 权限设置
         */
        public static final int GIM_PERMISSION_CHANGE = 14;
        /**
         * 群公告已读
         */
        public static final int GIM_ANNOUNCEMENT_READ = 18;
        /**
         * 群公告已删除
         */
        public static final int GIM_ANNOUNCEMENT_REMOVE = 19;
    }
}
