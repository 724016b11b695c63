/*
 * Sets or clears one navigation-bar item from an async bridge call. asyncInvoke checks the
 * argument type and whether the host has a navigation, builds a ShareInfo2, posts the update to
 * AsyncExecutor and reports success at once. Subclasses supply getMethodName and
 * updateNavigationItem. A tap on the item dispatches a page event named by getClickEventName, and
 * onStop posts a clear of the item.
 */
package unnamed;

import android.view.View;

import com.meituan.android.knb.bridge.api.window_api.NavigationItemParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 导航item
 */
public abstract class NavigationItemHandler extends ApiMethod implements AsyncAction {

  /**
   * Passed to PatchProxy.isSupport at the top of each method; when that returns true, the body is
   * skipped and accessDispatch handles the call.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  public NavigationItemHandler(KnbHost host, SessionIdProvider sessionIdProvider) {
    super(host, sessionIdProvider);
    if (PatchProxy.isSupport(
        new Object[]{host, sessionIdProvider}, this, changeQuickRedirect, 16423270)) {
      PatchProxy.accessDispatch(
          new Object[]{host, sessionIdProvider}, this, changeQuickRedirect, 16423270);
      return;
    }
  }

  /**
   * 点击事件
   *
   * @param view View
   */
  private void notifyViewClick(View view) {
    if (PatchProxy.isSupport(
        new Object[]{view}, this, changeQuickRedirect, 3221250)) {
      PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 3221250);
      return;
    }
    // With no host the click is dropped silently.
    if (this.host != null) {
      KnbBridgeHelper.dispatchEvent(this.host, getClickEventName());
    }
  }

  @Override
  public void asyncInvoke(MsiContext msiContext, Object o) throws Exception {
    if (PatchProxy.isSupport(
        new Object[]{msiContext, o}, this, changeQuickRedirect, 10954052)) {
      PatchProxy.accessDispatch(new Object[]{msiContext, o}, this, changeQuickRedirect, 10954052);
      return;
    }

    // Any other argument type, null included, is answered with a 400 error.
    if (!(o instanceof NavigationItemParam)) {
      msiContext.onError(400, "参数格式错误", com.meituan.msi.api.e.d(29999));
      return;
    }
    if (!this.canIUse()) {
      msiContext.onError(500, "当前页面不支持该操作", com.meituan.msi.api.e.d(57998));
      return;
    }

    try {
      NavigationItemParam param = (NavigationItemParam) o;
      // Only a disable value of exactly 1 clears the item; any other value sets it.
      boolean disable = (param.disable == 1);
      if (disable) {
        ShareInfo2 shareInfo2 = new ShareInfo2();
        // The disable path posts the clear with an empty ShareInfo2, so it runs after any set
        // posted before it, and then reports success.
        AsyncExecutor.post(() -> updateNavigationItem(shareInfo2, true));
        msiContext.onSuccess("");
        return;
      }

      ShareInfo2 shareInfo2 = new ShareInfo2();
      // Maps text to subtitle, icon to url and type to title.
      shareInfo2.subtitle = param.text;
      shareInfo2.url = param.icon;
      shareInfo2.title = param.type;
      shareInfo2.setOnClickListener(view -> notifyViewClick(view));
      AsyncExecutor.post(() -> applyNavigationItem(shareInfo2));
      // Success is reported before the posted update runs, so a failure inside
      // updateNavigationItem never reaches this caller.
      msiContext.onSuccess("");
    } catch (Exception e) {
      // Covers only exceptions thrown while building and posting the update, not those thrown
      // later when the update runs.
      msiContext.onError(500, "设置失败", com.meituan.msi.api.e.d(57998));
    }
  }

  /**
   * 设置元素
   *
   * @param shareInfo2 ShareInfo
   */
  private void applyNavigationItem(ShareInfo2 shareInfo2) {
    if (PatchProxy.isSupport(
        new Object[]{shareInfo2}, this, changeQuickRedirect, 644631)) {
      PatchProxy.accessDispatch(new Object[]{shareInfo2}, this, changeQuickRedirect, 644631);
      return;
    }
    updateNavigationItem(shareInfo2, false);
  }


  /**
   * 移除元素
   */
  private void removeNavigationItem() {
    if (PatchProxy.isSupport(
        new Object[]{}, this, changeQuickRedirect, 14818433)) {
      PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 14818433);
      return;
    }
    ShareInfo2 shareInfo2 = new ShareInfo2();
    updateNavigationItem(shareInfo2, true);
  }

  @Override
  public void onStop() {
    if (PatchProxy.isSupport(
        new Object[]{}, this, changeQuickRedirect, 4099300)) {
      PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 4099300);
      return;
    }
    super.onStop();
    // Clears the item through the same empty-ShareInfo2 path that a disable request uses, posted
    // after the parent's onStop.
    AsyncExecutor.post(() -> removeNavigationItem());
  }

  @Override
  public boolean canIUse() {
    if (PatchProxy.isSupport(
        new Object[]{}, this, changeQuickRedirect, 2422317)) {
      return ((Boolean) PatchProxy.accessDispatch(
          new Object[]{}, this, changeQuickRedirect, 2422317)).booleanValue();
    }
    // Operations are allowed only while the host exposes a non-null navigation.
    return this.host.getNavigation() != null;
  }

  /** The bridge method that sets this item (setLLButton, setLRButton, ...). */
  public abstract String getMethodName();

  /** The event the page hears when the item is clicked: the name of the method that set it. */
  public String getClickEventName() {
    return getMethodName();
  }

  /**
   * Runs on whatever AsyncExecutor.post schedules; disable true comes with an empty ShareInfo2 and
   * means remove the item.
   */
  public abstract void updateNavigationItem(ShareInfo2 shareInfo2, boolean disable);
}
