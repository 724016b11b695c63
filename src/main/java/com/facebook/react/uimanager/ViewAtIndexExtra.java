/*
 * A ViewAtIndex that takes its tag from the given view's id and keeps the view only through a weak
 * reference.
 */
package com.facebook.react.uimanager;

import android.view.View;

import com.meituan.android.paladin.a;

import java.lang.ref.WeakReference;

/**
 * MList新增ViewAtIndex扩展类，持有View对象的弱引用。
 *
 */
public class ViewAtIndexExtra extends ViewAtIndex {
  static {
    a.c(-8297932491964822289L);
  }
  /**
   * Returns null once the view has been garbage collected, so readers must check it.
   */
  public final WeakReference<View> mViewWeakReference;

  public ViewAtIndexExtra(View view, int index) {
    super(view.getId(), index);
    mViewWeakReference = new WeakReference<View>(view);
  }
}
