/*
 * Callbacks for a group member screen: user, member and group info lookups, plus the results of
 * adding or removing members.
 */
package com.sankuai.xm.ui.service;

import com.sankuai.xm.ui.entity.UIGMemberInfo;
import com.sankuai.xm.ui.entity.UIInfo;

import java.util.ArrayList;

public interface IGMemberFragmentListener {
    public void onQueryUInfoRes(long uid, final UIInfo uIInfo);

    public void onQueryGrpMembersRes(long groupId, final ArrayList<UIGMemberInfo> uIGMemberInfos);

    public void onQueryGInfoRes(long groupId, final UIInfo groupInfo);

    /**
     * Add and remove results each carry an int code, the group id and the member ids as Long
     * values.
     */
    public void onGroupMembersAddRes(int code, long groupId, ArrayList<Long> members);

    public void onGroupMembersRemoveRes(int code, long groupId, ArrayList<Long> members);
}
