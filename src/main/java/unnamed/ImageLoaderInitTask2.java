/*
 * Registers a hidden, asynchronous launcher task named ImageLoaderInitTask. When executed, it sets
 * up the image loader with a Picasso-backed implementation bound to the application.
 */
package unnamed;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.ditto.base.platform.launcher.check.MultiProcessCheck;

@MultiProcessCheck("MrnGlide")
public class ImageLoaderInitTask2 extends BaseLoader {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.Paladin.record(6707668121782305360L);
  }

  public ImageLoaderInitTask2() {
    // Java requires the super call first, so the task name is set even when a hot patch then
    // replaces the rest of the constructor.
    super("ImageLoaderInitTask");
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12742704)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12742704);
      return;
    }
  }

  @Override
  public boolean isHidden() {
    return true;
  }

  @Override
  public boolean isAsync() {
    return true;
  }

  @Override
  public void execute(Application application) {
    if (PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, 488238)) {
      PatchProxy.accessDispatch(
          new Object[]{application}, this, changeQuickRedirect, 488238);
      return;
    }
    ImageLoader5.init(null, new PicassoImageLoader(application));
  }

}
