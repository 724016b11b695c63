/*
 * Serves pages to a pager from a fragment list supplied by the caller: the page count is the list
 * size and position n yields the list's nth fragment. The list is kept by reference and not
 * changed here, so changes the caller makes to it show up in later calls.
 */
package com.dianping.communication.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class FmPagerAdapter
  extends FragmentPagerAdapter
{
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * May be null or empty, in which case getCount reports 0 pages.
   */
  private List<Fragment> fragments;

  static {
    b.a("f88717961265b2913ea13bce89ce5c83");
  }
  
  public FmPagerAdapter(List<Fragment> fragments, FragmentManager fm) {
    // Java requires the superclass call first, so the patch check can only come after it.
    super(fm);
    Object[] args = { fragments, fm };
    ChangeQuickRedirect changeQuickRedirect = FmPagerAdapter.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "f2fa00c34241ac92caffda9c7ca35a53", 4611686018427387904L)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "f2fa00c34241ac92caffda9c7ca35a53");
      return;
    }
    this.fragments = fragments;
  }
  
  @Override
  public int getCount() {
    Object[] args = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = FmPagerAdapter.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "b3a3eb376479ff88d8eca97ec8b54e96", 4611686018427387904L))
      return (Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "b3a3eb376479ff88d8eca97ec8b54e96");
    if ((this.fragments != null) && (!this.fragments.isEmpty())) {
      return this.fragments.size();
    }
    return 0;
  }
  
  @Override
  public Fragment getItem(int position) {
    Object[] args = { new Integer(position) };
    ChangeQuickRedirect changeQuickRedirect = FmPagerAdapter.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "3a67d04372c3cfe3f96336747aecdb20", 4611686018427387904L))
      return (Fragment) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "3a67d04372c3cfe3f96336747aecdb20");
    // The position indexes the list directly and must be below its size.
    return this.fragments.get(position);
  }
}
