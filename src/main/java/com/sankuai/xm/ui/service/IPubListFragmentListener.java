/*
 * Single callback delivering looked-up info for one id to a public-account list.
 */
package com.sankuai.xm.ui.service;

import com.sankuai.xm.ui.entity.UIInfo;

public interface IPubListFragmentListener {
    public void onQueryUIInfoRes(long uid, final UIInfo uIInfo);
}
