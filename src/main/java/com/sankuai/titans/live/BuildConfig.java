package com.sankuai.titans.live;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.sankuai.titans.live";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mt";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    b.a("c40c3bafd8a7a4cbd2d779893f20a084");
  }
}
