package com.sankuai.xm.group;

import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.imui.controller.group.GroupController;
import com.sankuai.xm.imui.controller.group.bean.GroupMember;
import com.sankuai.xm.imui.controller.group.bean.GroupPermit;

import java.util.List;

/**
 * GroupService of the kit: hands each call to the kit's GroupController.
 */
public class GroupServiceImpl implements GroupService {

    @Override
    public void getGroupMemberList(SessionId sessionId, boolean needQueryFromNet, Callback<List<GroupMember>> callback) {
        GroupController.getInstance().getGroupMemberList(sessionId, needQueryFromNet, callback);
    }

    @Override
    public void getGroupMemberListByRole(SessionId sessionId, boolean needQueryFromNet, List<String> roles,
            Callback<List<GroupMember>> callback) {
        GroupController.getInstance().getGroupMemberListByRole(sessionId, needQueryFromNet, roles, callback);
    }

    @Override
    public void getGroupPermits(SessionId sessionId, boolean needQueryFromNet, Callback<List<GroupPermit>> callback) {
        GroupController.getInstance().getGroupPermits(sessionId, needQueryFromNet, callback);
    }
}
