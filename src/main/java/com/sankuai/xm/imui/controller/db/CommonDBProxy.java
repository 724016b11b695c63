/*
 * Provides one shared database access point: a single lazily created instance owns a
 * SQLiteOpenHelper for imkit_db.db and a VCardDBProxy built on that helper. init must run before
 * the getters, which otherwise return null. Work passed to execute or executeOnQueue runs at once
 * on the calling thread, with any Exception logged rather than thrown.
 */
package com.sankuai.xm.imui.controller.db;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.utils.IMLog;
import com.sankuai.xm.imui.controller.vcard.db.VCardDBProxy;

/**
 * SQL操作代理 (使用TinyORM操作)
 */
public class CommonDBProxy {
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final int DB_VERSION = 1;
  private static final String DB_NAME = "imkit_db.db";

  private CommonSQLiteHelper mCommonSQLiteHelper;
  private VCardDBProxy mVCardDBProxy;

  private Context mContext;

  /**
   * The JVM loads HOLDER only on the first getInstance call, so the instance is built lazily and
   * only once, without locking.
   */
  private static class HOLDER {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static CommonDBProxy INSTANCE = new CommonDBProxy();
  }

  /**
   * When PatchProxy.isSupport reports a redirect for this method, the result of accessDispatch is
   * returned instead of the holder's instance; most methods here open with the same check.
   */
  public static CommonDBProxy getInstance() {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "bfd7772c743d7d0a476dcf7c28737e5c", 4611686018427387904L, new Class[0], CommonDBProxy.class)) {
      return (CommonDBProxy) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "bfd7772c743d7d0a476dcf7c28737e5c", new Class[0], CommonDBProxy.class);
    }
    return HOLDER.INSTANCE;
  }

  public CommonDBProxy() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b24a3ea8efab06f7c947b60ce7004435", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b24a3ea8efab06f7c947b60ce7004435", new Class[0], Void.TYPE);
    }
  }

  public void init(Context context) {
    if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "2bf987915205e068afffb3ccbd40e59b", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "2bf987915205e068afffb3ccbd40e59b", new Class[]{Context.class}, Void.TYPE);
      return;
    }
    // Each call builds a fresh helper and VCardDBProxy, dropping any earlier ones. The
    // VCardDBProxy receives both this proxy and the helper, so it must be created after the
    // helper.
    this.mContext = context;
    this.mCommonSQLiteHelper = new CommonSQLiteHelper(this.mContext, DB_NAME, 1);
    this.mVCardDBProxy = new VCardDBProxy(this, mCommonSQLiteHelper);
  }

  public Context getContext() {
    return mContext;
  }

  public CommonSQLiteHelper getSQLiteHelper() {
    return mCommonSQLiteHelper;
  }

  public VCardDBProxy getVCardDBProxy() {
    return mVCardDBProxy;
  }

  public boolean execute(final Runnable r) {
    if (PatchProxy.isSupport(new Object[]{r}, this, changeQuickRedirect, false, "8ec3fa6106f3f04bd850fc31daba8e7f", 4611686018427387904L, new Class[]{Runnable.class}, Boolean.TYPE)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[]{r}, this, changeQuickRedirect, false, "8ec3fa6106f3f04bd850fc31daba8e7f", new Class[]{Runnable.class}, Boolean.TYPE)).booleanValue();
    }
    // A null runnable returns false without running anything; otherwise the result is whatever
    // executeOnQueue reports.
    if (r != null) {
      return executeOnQueue(r);
    }
    return false;
  }

  public boolean executeOnQueue(final Runnable r) {
    if (PatchProxy.isSupport(new Object[]{r}, this, changeQuickRedirect, false, "d86f577c53c17967f5b610ebddc6490a", 4611686018427387904L, new Class[]{Runnable.class}, Boolean.TYPE)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[]{r}, this, changeQuickRedirect, false, "d86f577c53c17967f5b610ebddc6490a", new Class[]{Runnable.class}, Boolean.TYPE)).booleanValue();
    }
    // Returns true once the runnable has finished, even if it threw, because runWithCatch swallows
    // the failure.
    if (r != null) {
      runWithCatch(r);
      return true;
    }
    return false;
  }

  private void runWithCatch(Runnable r) {
    if (PatchProxy.isSupport(new Object[]{r}, this, changeQuickRedirect, false, "0fcabfbce851eaf1e1351d54705ad98c", 4611686018427387904L, new Class[]{Runnable.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{r}, this, changeQuickRedirect, false, "0fcabfbce851eaf1e1351d54705ad98c", new Class[]{Runnable.class}, Void.TYPE);
      return;
    }
    // Only Exception is caught and passed to IMLog.e; an Error still propagates to the caller.
    try {
      r.run();
    } catch (Exception e) {
      IMLog.e(e);
    }
  }
}
