/*
 * A ViewPager whose swiping can be switched off. When pagingEnabled is false, both touch overrides
 * return false without calling ViewPager, so drags never move pages. When it is true, both defer
 * to ViewPager. Each method first asks PatchProxy whether a redirect is registered for its id, and
 * if so dispatches there and skips its own body.
 */
package com.sankuai.waimai.ugc.creator.ability.preview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CustomViewPager extends ViewPager {

  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    a.c(-532550582766271272L);
  }

  //控制ViewPager是否可以滑动
  public boolean pagingEnabled;

  public CustomViewPager(Context context) {
    super(context);
    Object[] args = {context};
    ChangeQuickRedirect redirect = CustomViewPager.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 2609766)) {
      PatchProxy.accessDispatch(args, this, redirect, 2609766);
      return;
    }
    // Paging starts enabled, so the view behaves like a plain ViewPager until
    // setPagingEnabled(false) is called.
    this.pagingEnabled = true;

  }

  public CustomViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    Object[] args = {context, attrs};
    ChangeQuickRedirect redirect = CustomViewPager.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 16348485)) {
      PatchProxy.accessDispatch(args, this, redirect, 16348485);
      return;
    }

    this.pagingEnabled = true;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    Object[] args = {event};
    ChangeQuickRedirect redirect = CustomViewPager.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 8739910)) {
      return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 8739910);
    }
    // Returning false means the pager never claims the gesture, so touches go on to the child
    // views.
    if (this.pagingEnabled) {
      return super.onInterceptTouchEvent(event);
    }
    return false;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    Object[] args = {event};
    ChangeQuickRedirect redirect = CustomViewPager.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 8004182)) {
      return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 8004182);
    }
    // Not consuming the event blocks swipe paging only; setCurrentItem is not overridden and still
    // changes pages.
    if (this.pagingEnabled) {
      return super.onTouchEvent(event);
    }
    return false;
  }

  /**
   * Both overrides read the flag on every event, so a change takes effect from the next touch.
   */
  public void setPagingEnabled(boolean enabled) {
    this.pagingEnabled = enabled;
  }
}
