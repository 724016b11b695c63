/*
 * Startup task that initializes the merchant network manager with the Application. It runs only
 * when a network app config exists and the initialized flag equals the debug flag; the name passed
 * to the superclass labels the task.
 */
package unnamed;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.base.net.MerchantNVNetworkManager;

public class MerchantNetworkInitTask extends AbstractStartupTask {

  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.a.c(-7085343682183113700L);
  }

  public MerchantNetworkInitTask() {
    super("MerchantNVNetworkInitTask");
    Object[] args = new Object[0];
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 992861)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 992861);
    }
  }

  @Override
  public boolean isEnabled() {
    Object[] args = new Object[0];
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10817826)) {
      return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10817826);
    }
    // This is true when a config is present and both flags agree, for example debug on with
    // network initialized, or debug off with it not initialized. A null config disables the task
    // whatever the flags are.
    return NetworkGlobals.getAppConfig() != null
        && NetworkGlobals.isInitialized() == AppEnvironment2.isDebugEnabled();
  }

  @Override
  public void onInit(Application application) {
    Object[] args = new Object[]{application};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5730411)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5730411);
      return;
    }
    MerchantNVNetworkManager.init(application);
  }
}
