/*
 * Sends click statistics events on the statistics channel named "oa"; createParams supplies an
 * empty map that a caller can fill before passing it with a target and bid to sendModelClick.
 */
package com.meituan.ssologin.utils;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class ClickStatsUtil {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.b.a("910dc0fa6cabfece93e2851c3abc091f");
  }

  public static Map createParams() {
    if(PatchProxy.isSupport(new Object[0],null, changeQuickRedirect,true,"08e75d26faf194da54f399c5b68d31fa",4611686018427387904L)){
      return (Map)PatchProxy.accessDispatch(new Object[0],null, changeQuickRedirect,true,"08e75d26faf194da54f399c5b68d31fa");
    }
    // A new mutable HashMap on each call, so one call's map is not shared with another's.
    return new HashMap<>();
  }

  public static void sendModelClick(Object target, String bid,Map<String, Object> params){
    if(PatchProxy.isSupport(new Object[]{target,bid,params},null, changeQuickRedirect,true,"22415dda0bdd1e203eaa6473f0e440c3",4611686018427387904L)){
      PatchProxy.accessDispatch(new Object[]{target,bid,params},null, changeQuickRedirect,true,"22415dda0bdd1e203eaa6473f0e440c3");
      return;
    }
    // The page key comes from the target object through AppUtil.generatePageInfoKey and is sent
    // with the bid, the params and a fixed string constant as the model click.
    String pageName = AppUtil.generatePageInfoKey(target);
    Statistics.getChannel("oa").writeModelClick(pageName,bid,params,"c_oa_ionjuwce");
  }
}
