/*
 * Deletes a file or a whole directory tree and returns how many bytes of regular-file content were
 * actually removed. The one-argument form passes deleteDir true to the two-argument form. The
 * two-argument form recurses through directory listings and adds up each child's result. Each
 * entry point first offers its arguments to the hot-patch proxy, which can handle the call
 * instead.
 */
package com.sankuai.android.evmonitor.screen;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class FileUtils2 {
  // Robust hot-patch redirect
  public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.b.a("6b2fbdc1b49a71fb4aaf9060449dce4f");
  }

  public static long deleteFiles(final File file) {
    Object[] objArr = {file};
    com.meituan.robust.ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "64761fd17f3dcbaf56a9c34daf4cc561",
            4611686018427387904L)) {
      return (Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "64761fd17f3dcbaf56a9c34daf4cc561");
    } else {
      return deleteFiles(file, true);
    }
  }

  public static long deleteFiles(final File file, boolean deleteDir) {
    Object[] objArr = {file, Byte.valueOf(deleteDir?(byte) 1:(byte) 0)};
    com.meituan.robust.ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "1cf154af23c38291c69d5f670c19d838",
            4611686018427387904L)) {
      return (Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "1cf154af23c38291c69d5f670c19d838");
    }
    long size = 0;
    // A null or missing path counts as nothing deleted and returns 0 instead of failing.
    if (file == null || !file.exists()) {
      return 0;
    }
    if (file.isFile()) {
      // The length is read before the delete, because it cannot be read afterwards. A failed
      // delete reports 0, so a 100-byte file that stays on disk adds nothing to the total.
      size = file.length();
      if (file.delete()) {
        return size;
      } else {
        return 0;
      }
    } else {
      final File[] files = file.listFiles();
      if (files != null && files.length > 0) {
        for (File temp : files) {
          size = size + deleteFiles(temp, deleteDir);
        }
      }

      // When deleteDir is false, only files go and every directory, nested ones included, stays in
      // place. A directory's own removal never adds to the size.
      if (deleteDir) {
        file.delete();
      }
      return size;
    }
  }
}
