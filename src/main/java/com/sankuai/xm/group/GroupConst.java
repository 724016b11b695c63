/*
 * Holds the relative HTTP paths for group management and group announcements, the string and int
 * codes used for group permissions, notices, member roles, group types, permission values and
 * @-mentions, and one helper, getUrl, that turns a relative path into a full URL. Group management
 * paths sit under /ginfo and announcement paths under /mtinfo, so a caller passes one of the URL_
 * constants to getUrl and receives it prefixed with the current HTTP host.
 */
package com.sankuai.xm.group;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.network.setting.HostManager;

public class GroupConst {
    /**
     * Static hook read by PatchProxy in getUrl; when PatchProxy.isSupport reports true for a call,
     * the dispatched result is returned and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once at class initialization and hands Paladin a fixed long value; each top-level
        // class in this document has the same block.
        Paladin.c(-1656426094960236089L);
    }

    /**
     * 群创建
     */
    public static final String URL_GRP_CREATE = "/ginfo/api/v1/reg";

    /**
     * 群解散
     */
    public static final String URL_GRP_DISMISS = "/ginfo/api/v1/del";

    /**
     * 群注册信息设置
     */
    public static final String URL_GRP_INFO_SET = "/ginfo/api/v1/set";

    /**
     * 添加群成员
     */
    public static final String URL_GRP_ADD_MEMBERS = "/ginfo/api/v1/occupant/add";

    /**
     * 移除群成员
     */
    public static final String URL_GRP_REMOVE_MEMBERS = "/ginfo/api/v1/occupant/remove";

    /**
     * 群成员获取
     */
    public static final String URL_GET_GROUP_MEMBER_LIST = "/ginfo/api/v2/occupant/members";

    /**
     * 退群
     */
    public static final String URL_GRP_EXIT = "/ginfo/api/v1/occupant/exit";

    /**
     * 群管理者转移
     */
    public static final String URL_GRP_MANAGER_TRANSFER = "/ginfo/api/v1/occupant/setowner";

    /**
     * 设置群成员角色
     */
    public static final String URL_GRP_SET_ADMIN = "/ginfo/api/v1/occupant/setrole";

    /**
     * 设置群内成员权限
     */
    public static final String URL_GRP_PERMITS_SET = "/ginfo/api/v1/occupant/setperm";

    /**
     * 获取群内成员权限
     */
    public static final String URL_GRP_PERMITS_GET = "/ginfo/api/v1/occupant/getperm";

    /**
     * 群公告列表
     */
    public static final String URL_GET_GROUP_ANNOUNCEMENT = "/mtinfo/api/v1/groupAnnouncement/getIndex";

    /**
     * Base announcement path with no action segment; every other announcement constant below is
     * this path plus one more segment.
     */
    public static final String URL_GRP_ANNOUNCEMENT = "/mtinfo/api/v1/groupAnnouncement";

    public static final String URL_GRP_ANNOUNCEMENT_ADD = "/mtinfo/api/v1/groupAnnouncement/add";

    public static final String URL_GRP_ANNOUNCEMENT_READ = "/mtinfo/api/v1/groupAnnouncement/read";

    public static final String URL_GRP_ANNOUNCEMENT_REMOVE = "/mtinfo/api/v1/groupAnnouncement/remove";

    public static final String URL_GRP_ANNOUNCEMENT_PERMIT = "/mtinfo/api/v1/groupAnnouncement/canDoAuthBat";

    public static final String URL_GRP_ANNOUNCEMENT_NOTIFY = "/mtinfo/api/v1/groupAnnouncement/groupNotify";

    /**
     * Like every path here it starts with a slash, so getUrl can append it straight after the host
     * string without adding a separator.
     */
    public static final String URL_GRP_ANNOUNCEMENT_UNREAD_USER_LIST = "/mtinfo/api/v1/groupAnnouncement/getUnreadUserList";

    /**
     * 群权限默认值
     */
    public class PermitDefaultType {
        /**
         * 群二维码
         */
        public static final String ALLOW_QRCODE = "qc";

        /**
         * 修改群名
         */
        public static final String ALLOW_MODIFY_GROUP_NAME = "un";

        /**
         * 修改群描述
         */
        public static final String ALLOW_MODIFY_GROUP_DESCRIPTION = "ui";
        /**
         * 添加群成员
         */
        public static final String ALLOW_ADD_MEMBER = "am";

        /**
         * 群免打扰
         */
        public static final String ALLOW_KEEP_SILENT = "fb";

        /**
         * 群公告权限
         */
        public static final String ALLOW_ANNOUNCEMENT = "pp";

        /**
         * 设置管理员
         */
        public static final String ALLOW_SET_ADMIN = "appointAdmin";

        /**
         * 管理员转让
         */
        public static final String ALLOW_OWNER_TRANSFER = "ownerTransfer";

        /**
         * 群成员踢人
         */
        public static final String ALLOW_REMOVE_MEMBER = "removeMember";

        /**
         * 已读回执
         */
        public static final String ALLOW_READ_RECEIPT = "readReceipt";

        /**
         * @所有人
         */
        public static final String ALLOW_AT_ALL = "atAll";

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 通知类型
     */
    public class NoticeType {
        /**
         * 群信息变更
         */
        public static final int GIM_GINFO_UPDATE = 1;

        /**
         * 建群
         */
        public static final int GIM_GROUP_GEN = 2;

        /**
         * 解散群
         */
        public static final int GIM_GROUP_DEL = 3;

        /**
         * 加群
         */
        public static final int GIM_MEMBER_ADD = 4;

        /**
         * 退群、踢人移除
         */
        public static final int GIM_MEMBER_REMOVE = 5;

        /**
         * 群成员角色变化
         */
        public static final int GIM_MEMBER_ROLE = 6;

        /**
         * 公告未读变更
         */
        public static final int GIM_ANNOUNCEMENT_UNREAD_CHANGE = 20;

        /**
         * 公告通知
         */
        public static final int GIM_ANNOUNCEMENT = 13;

        /**
         * 公告已读回执通知
         */
        public static final int GIM_ANNOUNCEMENT_READ = 18;

        /**
         * 公告删除
         */
        public static final int GIM_ANNOUNCEMENT_REMOVE = 19;

        /**
         * 群成员权限变更通知
         */
        public static final int GIM_PERMISSION_CHANGE = 14;

        /**
         * The notice codes above are not contiguous and not listed in numeric order: 1 to 6 cover
         * group and member events, then 13, 14, 18, 19 and 20, so no single range test covers the
         * whole set.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 成员角色定义
     */
    public class MemberRole {
        /**
         * 管理员
         */
        public static final String ADMINISTRATOR = "administrator";

        /**
         * 管理者
         */
        public static final String MODERATOR = "moderator";

        /**
         * 成员
         */
        public static final String PARTICIPANT = "participant";

        /**
         * Fourth role value, the only one without a description; like the other three it is a
         * lowercase word.
         */
        public static final String EMPLOYEE = "employee";

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 范围
     */
    public class GroupType {
        /**
         * 单企业群
         */
        public static final int SING_ENTERPRISE = 1;

        /**
         * 多企业群
         */
        public static final int MULTI_ENTERPRISE = 2;

        /**
         * 服务群
         */
        public static final int SERVER = 3;

        /**
         * 全部
         */
        public static final int ALL = 4;
        /**
         * Because ALL is 4 and MULTI_APP is 5, ALL is not the largest code, and a test such as
         * type <= ALL would leave MULTI_APP out.
         */
        public static final int MULTI_APP = 5;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 权限
     */
    public class PermitValue {
        /**
         * 权限不允许
         */
        public static final int DISABLE = 0;

        /**
         * 权限允许
         */
        public static final int EBABLE = 1;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * AT_ME, AT_ALL and AT_MY_GROUP are the distinct bits 1, 2 and 4, so they can be combined with
     * |; for example AT_ME | AT_ALL gives 3, and since AT_MASK is -1 with every bit set, ANDing
     * any value with it returns that value unchanged.
     */
    public class AtType {
        public static final int AT_NONE = 0;
        public static final int AT_ME = 1;
        public static final int AT_ALL = 2;

        public static final int AT_MY_GROUP = 4;

        public static final int AT_MASK = -1;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public class AtMeMsg {
        // 发送消息时的AT Key
        public static final String EXT_KEY_AT = "at";

        /**
         * Second extension key kept beside EXT_KEY_AT, so the @-data can appear under either "at"
         * or "xm_at".
         */
        public static final String EXT_KEY_AT_2 = "xm_at";

        /**
         * The two info types separate an @ of a single user (1) from an @ of a group (2).
         */
        public static final int AT_INFO_TYPE_USER = 1;
        public static final int AT_INFO_TYPE_GROUP = 2;

        /**
         * Same value as AtType.AT_MASK, but a separate constant in a separate class.
         */
        public static final int MSG_AT_ALL = -1;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Reads the host from HostManager's current setting on every call, calling getHttpHost with
     * false, so a changed setting applies from the next call on; for URL_GRP_EXIT the result is
     * that host followed by "/ginfo/api/v1/occupant/exit", and a null url gives the host followed
     * by the text "null", as Java string concatenation does.
     */
    public static String getUrl(String url) {
        // If PatchProxy supports this call, its dispatched string is returned in place of the
        // host-plus-path result.
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, 13279204)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, 13279204);
        }
        return HostManager.getInstance().getSetting().getHttpHost(false) + url;
    }

}
