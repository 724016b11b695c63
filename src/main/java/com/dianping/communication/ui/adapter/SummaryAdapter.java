/*
 * Turns a caller-supplied list of ready-made Views into pager pages: instantiateItem attaches the
 * View at a position to the container and returns that same View as the page key, isViewFromObject
 * matches keys by identity, and destroyItem detaches the View again. No View is created or
 * inflated here, so each list entry is reused whenever its page is shown again.
 */
package com.dianping.communication.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class SummaryAdapter
  extends PagerAdapter
{
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * An Android View can have only one parent, so a View must be detached by destroyItem before
   * instantiateItem can add it again.
   */
  private ArrayList<View> views;

  static {
    b.a("9eca3e6c959d97bc6ed2bf593cbcd4e5");
  }
  
  public SummaryAdapter() {}
  
  public SummaryAdapter(ArrayList<View> views) {
    Object[] args = { views };
    ChangeQuickRedirect changeQuickRedirect = SummaryAdapter.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "6da543ee662b438782d13ce0ee610ef2", 4611686018427387904L)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "6da543ee662b438782d13ce0ee610ef2");
      return;
    }
    this.views = views;
  }
  
  @Override
  public int getCount() {
    Object[] args = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = SummaryAdapter.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "24e71cb9d57a7ca6ce1fbc97cb747c0c", 4611686018427387904L))
      return (Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "24e71cb9d57a7ca6ce1fbc97cb747c0c");
    // The page count follows the list's size at the time of the call.
    return this.views.size();
  }
  
  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    Object[] args = { container, new Integer(position) };
    ChangeQuickRedirect changeQuickRedirect = SummaryAdapter.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "01a2ff6d519aea1405ba84023288f4fe", 4611686018427387904L))
      return PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "01a2ff6d519aea1405ba84023288f4fe");
    container.addView(this.views.get(position));
    return this.views.get(position);
  }
  
  @Override
  public boolean isViewFromObject(View view, Object object) {
    // Reference comparison is enough because each page key is the page View itself.
    return view == object;
  }
  
  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    Object[] args = { container, new Integer(position), object };
    ChangeQuickRedirect changeQuickRedirect = SummaryAdapter.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "c42a88651dfbb4fe38ee8f5a4848dbc8", 4611686018427387904L))
    {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "c42a88651dfbb4fe38ee8f5a4848dbc8");
      return;
    }
    // Removes the View found at position rather than the object passed in; the two match while the
    // list is unchanged since instantiateItem.
    container.removeView(this.views.get(position));
  }
}
