/*
 * Callbacks for a group list screen: single group info results and the whole group list.
 */
package com.sankuai.xm.ui.service;

import com.sankuai.xm.ui.entity.UIInfo;

import java.util.ArrayList;

public interface IGroupListFragmentListener {
    public void onQueryGInfoRes(long uid, final UIInfo uIInfo);

    public void onGrpListGetRes(final ArrayList<UIInfo> grpInfos);

}
