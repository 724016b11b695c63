/*
 * Share-result event reporter that names its action and event by share type. The QQ type gets the
 * friend-channel names, and every other type falls back to the QQ Zone names.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.IShareBase;

public class QqShareResult extends ShareEventReporter {

  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.a.c(5786706542067176047L);
  }

  public QqShareResult(
      IShareBase.ShareType shareType,
      ShareBaseBean shareBaseBean
  ) {
    super(shareType, shareBaseBean);
    Object[] args = new Object[]{shareType, shareBaseBean};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5035431)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5035431);
    }
  }

  @Override
  public String getActionName() {
    // Any type other than QQ, including null, yields the zone action name here and the zone event
    // name below.
    if (shareType == IShareBase.ShareType.QQ) {
      return "share_qq_response";
    }
    return "share_qqzone_response";
  }

  @Override
  public String getEventName() {
    if (shareType == IShareBase.ShareType.QQ) {
      return "QQ好友渠道分享结果";
    }
    return "QQ空间渠道分享结果";
  }
}
