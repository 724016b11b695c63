/*
 * Callbacks for a roster screen: single user info results and the buddy list.
 */
package com.sankuai.xm.ui.service;

import com.sankuai.xm.ui.entity.UIInfo;

import java.util.ArrayList;

public interface IRosterListFragmentListener {
    public void onQueryUInfoRes(long uid, final UIInfo uIInfo);

    public void onGetBuddyList(final ArrayList<UIInfo> buddies);
}
