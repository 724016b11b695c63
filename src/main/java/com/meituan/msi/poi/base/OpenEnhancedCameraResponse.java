/*
 * Result of openEnhancedCamera: a list of local image entries, each holding a localId, plus
 * untyped detection and extra info objects.
 */
package com.meituan.msi.poi.base;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@MsiSupport
public class OpenEnhancedCameraResponse {
  public static ChangeQuickRedirect changeQuickRedirect;
  public List<Images> images; //本地图片地址
  public Object detectInfo;
  public Object extraInfo; //额外信息

  static {
      a.c(8837012166347088735L);
  }

  @MsiSupport
  public static class Images {
      public static ChangeQuickRedirect changeQuickRedirect;
      public String localId;
  }
}
