/*
 * Carries details gathered for a web resource request: its headers, content type, body text, and
 * whether the response should get an open Access-Control-Allow-Origin header. It has public fields
 * and no behaviour.
 */
package com.sankuai.titans.debug.business.plugin.util;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;

public class WebResourceRequestAnalysisHeaderData {
  public static ChangeQuickRedirect changeQuickRedirect;
  public Map<String, String> requestHeaders;       //请求头
  public String contentType;                       //ContentType
  public boolean addAccessControlHeaderToResponse; //"Access-Control-Allow-Origin":"*"
  public String body;                              //请求body体

  static {
    a.c(5774301571907172426L);
  }
}
