/*
 * Hosts the user chat list. It inflates the container layout and, on a fresh start, adds a
 * BellUserChatListFragment into bell_chatlist_container under a fixed tag.
 */
package com.dianping.communication.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dianping.communication.ui.fragment.BellUserChatListFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.ChatListContainer;

public class BellUserChatListActivity extends FragmentActivity implements ChatListContainer {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.a.c(6420671337388677643L);
  }

  @Override
  public void onCreate(
    Bundle savedInstanceState) {
    ChangeQuickRedirect changeQuickRedirect = com.dianping.communication.ui.BellUserChatListActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 13701773)) {
      PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 13701773);
      return;
    }

    super.onCreate(savedInstanceState);
    setContentView(com.meituan.android.paladin.a.d(R.layout.activity_userchat_list));

    // The fragment is added only on first creation. After recreation the fragment manager restores
    // the existing one, and adding again would stack a duplicate.
    if (savedInstanceState == null) {
      // commitAllowingStateLoss lets the add go through even after state has been saved, accepting
      // that the add may be lost in that case.
      getSupportFragmentManager()
        .beginTransaction()
        .add(
          R.id.bell_chatlist_container,
          new BellUserChatListFragment(),
          "bell_user_chat_list_fragment")
        .commitAllowingStateLoss();
    }
  }
}
