/*
 * Lets callers plug in how the size of a stored file is measured for a given storage type, with
 * DEFAULT as the shared instance.
 */
package com.meituan.android.cipstorage;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public interface FileSizeCalculator {

  FileSizeCalculator DEFAULT = new FileSizeCalculator() {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public long computeSize(StorageType type, File file) {
      if (PatchProxy.isSupport(new Object[]{type, file}, this, changeQuickRedirect, false, "ac14fb57c70b8075eda0e7be23239567", 4611686018427387904L)) {
        return ((Long) PatchProxy.accessDispatch(new Object[]{type, file}, this, changeQuickRedirect, false, "ac14fb57c70b8075eda0e7be23239567")).longValue();
      }
      // The body ignores type and returns MMKV.a(file).b() for any storage type.
      return MMKV.a(file).b();
    }
  };

  long computeSize(final StorageType type, final File file);

}
