/*
 * Loader mapping a DioFile model to a call that yields its InputStream; width and height are
 * ignored and each load returns a new DioFileStreamCall over the model.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.dio.easy.DioFile;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.InputStream;

/**
 * DioFile 的输入流加载器
 */
public class DioFileStreamFactory implements Loader<DioFile, InputStream> {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    Paladin.record(8165427480400005603L);
  }

  @Override
  public ResultCall<InputStream> load(DioFile model, int width, int height) {
    Object[] args = {model, Integer.valueOf(width), Integer.valueOf(height)};
    // When PatchProxy reports a patch for this method, the patch's result replaces the body below.
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5092253)) {
      return (ResultCall<InputStream>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5092253);
    }
    return new DioFileStreamCall(model);
  }
}
