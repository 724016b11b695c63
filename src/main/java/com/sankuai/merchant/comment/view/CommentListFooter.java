/*
 * Footer for a comment list that switches between two child views inflated from one layout: a
 * FooterView and an EmptyLayout. showLoading, showError and showEmpty each set a state on both
 * views, then call setWhoVisible, which shows one view and hides the other according to the
 * refresh flag. Because both views get a state first, whichever one becomes visible is already
 * showing the matching content. setReloadListener gives both views the same click listener.
 */
package com.sankuai.merchant.comment.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.ui.EmptyLayout;

public class CommentListFooter extends FrameLayout {

  /**
   * Each method starts with a PatchProxy guard that reads this field. When a replacement is
   * reported, the call is forwarded with its arguments (booleans boxed as a Byte of 1 or 0) and
   * the method body is skipped.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Both views are looked up in initViews, so they stay null unless initViews runs.
   */
  public FooterView footerView;
  public EmptyLayout emptyView;
  static {
    com.meituan.android.paladin.b.a("da9d9bbef689b9ec78b5112898033bdd");
  }

  public CommentListFooter(@NonNull Context context) {
    super(context);

    if(PatchProxy.isSupport(new Object[]{context},this,changeQuickRedirect,false,"9ed12cb30af09882769a349f1e6f74a4",4611686018427387904L)){
      PatchProxy.accessDispatch(new Object[]{context},this,changeQuickRedirect,false,"9ed12cb30af09882769a349f1e6f74a4");
      return;
    }

    initViews(context);
  }

  private void initViews(Context context) {

    if(PatchProxy.isSupport(new Object[]{context},this,changeQuickRedirect,false,"1234116ce349031fef5f8104c0bfc04f",4611686018427387904L)){
      PatchProxy.accessDispatch(new Object[]{context},this,changeQuickRedirect,false,"1234116ce349031fef5f8104c0bfc04f");
      return;
    }


    // 添加layout
    LayoutInflater.from(context).inflate(com.meituan.android.paladin.b.a(R.layout.comment_footer_comment_list_old), this);
    // 得到view
    footerView = (FooterView) findViewById(R.id.comment_footer_view);
    emptyView = (EmptyLayout) findViewById(R.id.comment_footer_emptyview);

  }

  /**
   * 显示加载中
   *
   * @param refresh 是否刷新
   */
  public void showLoading(boolean refresh) {
    if(PatchProxy.isSupport(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,"f7017f1d853c2792ad12bd69c2421245",4611686018427387904L)){
      PatchProxy.accessDispatch(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,"f7017f1d853c2792ad12bd69c2421245");
      return;
    }

    // Both views are given a state even though only one will be visible, so either one is
    // consistent if a later call flips the refresh flag.
    emptyView.setShowType(7);
    footerView.setFooterState(1);
    setWhoVisible(refresh);
  }

  /**
   * 显示加载失败
   *
   * @param refresh 是否刷新
   */
  public void showError(boolean refresh) {
    if(PatchProxy.isSupport(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,"a4be1946f68c5886ba5e0c0d01e984db",4611686018427387904L)){
      PatchProxy.accessDispatch(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,"a4be1946f68c5886ba5e0c0d01e984db");
      return;
    }

    footerView.setFooterState(2);
    emptyView.setShowType(3);
    setWhoVisible(refresh);
  }

  /**
   * 显示空页面
   *
   * @param refresh 是否刷新
   */
  public void showEmpty(boolean refresh) {
    if(PatchProxy.isSupport(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,"c8b5615ad0daa5459583faf036d167f3",4611686018427387904L)){
      PatchProxy.accessDispatch(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,"c8b5615ad0daa5459583faf036d167f3");
      return;
    }

    footerView.setFooterState(0);
    emptyView.setShowType(2);

    setWhoVisible(refresh);
  }

  /**
   * 设置重载监听
   *
   * @param reloadListener 监听
   */
  public void setReloadListener(View.OnClickListener reloadListener) {
    if(PatchProxy.isSupport(new Object[]{reloadListener},this,changeQuickRedirect,false,"9fb6b10c9f7a3a2e6b0931181af7cd87",4611686018427387904L)){
      PatchProxy.accessDispatch(new Object[]{reloadListener},this,changeQuickRedirect,false,"9fb6b10c9f7a3a2e6b0931181af7cd87");
      return;
    }

    // Both children receive the same listener, so a reload click works from whichever one
    // setWhoVisible currently shows.
    footerView.setReloadListener(reloadListener);
    emptyView.a(reloadListener);
  }

  /**
   * 设置emptyLayout和footView的显示
   *
   * @param refresh 是否刷新
   */
  private void setWhoVisible(boolean refresh) {
    if(PatchProxy.isSupport(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,"3523a671c8a1ed1b55729e7e56dd8192",4611686018427387904L)){
      PatchProxy.accessDispatch(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,"3523a671c8a1ed1b55729e7e56dd8192");
      return;
    }

    // When refresh is true, the empty view is shown and the footer is GONE, so it takes no space.
    // When refresh is false, the reverse applies.
    if (refresh) {
      emptyView.setVisibility(View.VISIBLE);
      footerView.setVisibility(View.GONE);
    } else {
      emptyView.setVisibility(View.GONE);
      footerView.setVisibility(View.VISIBLE);
    }
  }
}
