/*
 * Reports the outcome of a share action. It keeps the share type and bean, and subclasses supply
 * the event name. buildParams puts the content id, share type, page name, main title and a
 * combined error text into one map. Cancel and fail reports send that map under the inherited
 * action name with a "_cancel" or "_fail" suffix. The success report sends "_success" with no
 * params or event name.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.IShareBase;

import java.util.HashMap;
import java.util.Map;

public abstract class ShareEventReporter extends BaseShare {
    public static ChangeQuickRedirect changeQuickRedirect;
    public IShareBase.ShareType shareType;
    public ShareBaseBean shareBean;

    /**
     * Both values are stored as given and read on every report, so one reporter instance describes
     * one share.
     */
    public ShareEventReporter(IShareBase.ShareType shareType, ShareBaseBean shareBean) {
        if (!PatchProxy.isSupport(new Object[]{shareType, shareBean}, this, changeQuickRedirect, 9614989)) {
            this.shareType = shareType;
            this.shareBean = shareBean;
        } else {
            PatchProxy.accessDispatch(new Object[]{shareType, shareBean}, this, changeQuickRedirect, 9614989);
        }
    }

    public abstract String getEventName();

    /**
     * A new HashMap is built on each call, so callers may change the returned map without
     * affecting later reports.
     */
    public Map<String, Object> buildParams(String pageName, int error, String errorMessage) {
        if (PatchProxy.isSupport(new Object[]{pageName, new Integer(error), errorMessage}, this, changeQuickRedirect, 15794399)) {
            return (Map) PatchProxy.accessDispatch(new Object[]{pageName, new Integer(error), errorMessage}, this, changeQuickRedirect, 15794399);
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("cid", ShareBeanHelper.getCid(this.shareBean));
            // The reported share type is derived from both the share type and the bean, not from
            // the type alone.
            params.put("shareType", ShareReporter.getShareType(this.shareType, this.shareBean));
            params.put("pageName", pageName);
            params.put("mainTitle", ShareBeanHelper.getMainTitle(this.shareBean));
            // Error code and message are merged into one string; for example, error 3 with message
            // "timeout" gives "error code: 3, errorMsg:timeout".
            params.put("error", "error code: " + error + ", errorMsg:" + errorMessage);
            return params;
        }
    }

    public void reportCancel(String pageName, int error, String errorMessage) {
        if (!PatchProxy.isSupport(new Object[]{pageName, new Integer(error), errorMessage}, this, changeQuickRedirect, 14408615)) {
            Map<String, Object> params = this.buildParams(pageName, error, errorMessage);
            // If getActionName returns "share", the third argument here is "share_cancel".
            com.sankuai.meituan.skyeye.library.core.e.g(this.getBizName(), this.getActionName(), this.getActionName() + "_cancel", this.getEventName(), params);
        } else {
            PatchProxy.accessDispatch(new Object[]{pageName, new Integer(error), errorMessage}, this, changeQuickRedirect, 14408615);
        }
    }

    public void reportFail(String pageName, int error, String errorMessage) {
        if (!PatchProxy.isSupport(new Object[]{pageName, new Integer(error), errorMessage}, this, changeQuickRedirect, 9412194)) {
            Map<String, Object> params = this.buildParams(pageName, error, errorMessage);
            // Same call as reportCancel except for the "_fail" suffix, so both outcomes share one
            // params layout.
            com.sankuai.meituan.skyeye.library.core.e.g(this.getBizName(), this.getActionName(), this.getActionName() + "_fail", this.getEventName(), params);
        } else {
            PatchProxy.accessDispatch(new Object[]{pageName, new Integer(error), errorMessage}, this, changeQuickRedirect, 9412194);
        }
    }

    public void reportSuccess() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4331113)) {
            // The success report carries null in place of params and has no event name argument.
            com.sankuai.meituan.skyeye.library.core.e.h(this.getBizName(), this.getActionName(), this.getActionName() + "_success", null);
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4331113);
        }
    }
}
