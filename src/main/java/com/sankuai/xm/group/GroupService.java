package com.sankuai.xm.group;

import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.imui.controller.group.bean.GroupMember;
import com.sankuai.xm.imui.controller.group.bean.GroupPermit;

import java.util.List;

/**
 * The group data of a group chat as a service (ServiceManager): its members, the members of
 * some roles, and its permits, from the cache or, when asked or stale, from the server.
 */
public interface GroupService {

    void getGroupMemberList(SessionId sessionId, boolean needQueryFromNet, Callback<List<GroupMember>> callback);

    void getGroupMemberListByRole(SessionId sessionId, boolean needQueryFromNet, List<String> roles,
            Callback<List<GroupMember>> callback);

    void getGroupPermits(SessionId sessionId, boolean needQueryFromNet, Callback<List<GroupPermit>> callback);
}
