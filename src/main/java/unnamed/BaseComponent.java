/*
 * Presents one wrapped IComponent and a list of IViewBuilders as a single object that implements
 * both interfaces. Lifecycle, result, order, view-creation and init calls go to the component.
 * Open and close transitions and buildView go to each builder in list order. Every method except
 * the two setters and getComponent first asks PatchProxy.isSupport whether a patch covers the
 * call. If one does, the method returns what accessDispatch gives instead of running its own body.
 * The component and the builder list are public shared state, set through setComponent and
 * setViewBuilders after construction.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.eh.component.service.spi.IComponent;
import com.sankuai.eh.component.service.spi.IViewBuilder;

import java.util.List;

public abstract class BaseComponent implements IComponent, IViewBuilder {
  /**
   * Static hook read by every patch-routed method. Each method passes it with its own constant and
   * argument array to PatchProxy, which decides whether that call is redirected.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Delegate for lifecycle, result, order, creation and init calls. It is public and also set
   * through setComponent, so it can change between calls.
   */
  public IComponent component;
  /**
   * Builders that receive each transition and buildView call, in list order. setViewBuilders
   * stores the caller's list itself, so later changes to that list show up here.
   */
  public List<IViewBuilder> viewBuilders;
  /**
   * Only written by the constructor in this class, and only when no patch handles construction.
   */
  public Activity activity;

  public BaseComponent(Activity activity) {
    Object[] objArr = {activity};
    ChangeQuickRedirect changeQuickRedirect = BaseComponent.changeQuickRedirect;
    // When a patch handles construction, its dispatch runs instead and the activity field is left
    // for it to set.
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4631241)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4631241);
    } else {
      this.activity = activity;
    }
  }

  public void setViewBuilders(List<IViewBuilder> list) {
    viewBuilders = list;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Arguments are boxed into an array for the patch check, so the int codes become Integer
    // objects.
    Object[] objArr = {Integer.valueOf(requestCode), Integer.valueOf(resultCode), data};
    ChangeQuickRedirect changeQuickRedirect = BaseComponent.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7335185)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7335185);
      return;
    }
    // onActivityResult, onRequestPermissionsResult, onBackPressed and destroy do nothing while no
    // component is set. onBackPressed then returns false.
    if (component != null) {
      component.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    Object[] objArr = {Integer.valueOf(requestCode), permissions, grantResults};
    ChangeQuickRedirect changeQuickRedirect = BaseComponent.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2036708)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2036708);
      return;
    }
    if (component != null) {
      component.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  public IComponent getComponent() {
    return component;
  }

  @Override
  public boolean onBackPressed() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = BaseComponent.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10216255)) {
      return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10216255)).booleanValue();
    }
    return component != null ? component.onBackPressed() : false;
  }

  @Override
  public void destroy() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = BaseComponent.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4265998)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4265998);
      return;
    }
    if (component != null) {
      component.destroy();
    }
  }

  @Override
  public void applyOpenTransition(Activity activity) {
    Object[] objArr = {activity};
    ChangeQuickRedirect changeQuickRedirect = BaseComponent.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11183980)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11183980);
      return;
    }
    // viewBuilders must be set before either transition or buildView is called. A null list throws
    // NullPointerException, and an empty list does nothing.
    for (IViewBuilder iViewBuilder : viewBuilders) {
      iViewBuilder.applyOpenTransition(activity);
    }
  }

  @Override
  public void applyCloseTransition(Activity activity) {
    Object[] objArr = {activity};
    ChangeQuickRedirect changeQuickRedirect = BaseComponent.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7061207)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7061207);
      return;
    }
    for (IViewBuilder iViewBuilder : viewBuilders) {
      iViewBuilder.applyCloseTransition(activity);
    }
  }

  @Override
  public void buildView(ViewGroup container) {
    Object[] objArr = {container};
    ChangeQuickRedirect changeQuickRedirect = BaseComponent.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11167253)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11167253);
      return;
    }
    // Every builder gets the same container, in list order.
    for (IViewBuilder iViewBuilder : viewBuilders) {
      iViewBuilder.buildView(container);
    }
  }

  @Override
  public int getOrder() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = BaseComponent.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14826325)) {
      return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14826325)).intValue();
    }
    // Unlike the callbacks above, getOrder, createView and init have no null check, so setComponent must be called
    // before any of them.
    return this.component.getOrder();
  }

  @Override
  public <T> T createView(Context context) {
    Object[] objArr = {context};
    ChangeQuickRedirect changeQuickRedirect = BaseComponent.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1279452)) {
      // The cast to T is unchecked because of erasure, so a type mismatch fails with
      // ClassCastException where the caller assigns the result, not here.
      return (T) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1279452);
    }
    return component.createView(context);
  }

  @Override
  public void init(Activity activity, Bundle savedInstanceState) {
    Object[] objArr = {activity, savedInstanceState};
    ChangeQuickRedirect changeQuickRedirect = BaseComponent.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8768932)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8768932);
    } else {
      // Forwards the activity given to init, not the one stored by the constructor.
      this.component.init(activity, savedInstanceState);
    }
  }

  public void setComponent(IComponent iComponent) {
    component = iComponent;
  }
}
