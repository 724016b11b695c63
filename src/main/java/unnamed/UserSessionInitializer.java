/*
 * Sets up per-user state after login. It fills the account from city info and passes the user id
 * to location; when the id is present it also becomes the hotfix patch id. It then logs in the
 * messaging SDK and starts token refresh.
 */
package unnamed;

import com.sankuai.merchant.home.message.xmsdk.XmSdkManager;

import android.text.TextUtils;

import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.user.UserManager;

/**
 * 用户会话信息初始化
 */
public class UserSessionInitializer {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8746169607685059619L);
    }

    public static void initUserSession() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 14756375)) {
            PatchProxy.accessDispatch(args, null, redirect, 14756375);
            return;
        }
        DttAccount.getInstance().fillFrom(new CityInfoProvider());

        // Read once and reused; the location module receives it even when it is empty.
        String userId = UserManager.getInstance().getUserId();
        // 设置用户的id信息
        LocationUtils.setUserid(userId);

        // A non-empty id must be decimal digits within long range, because Long.parseLong throws
        // NumberFormatException otherwise.
        if (!TextUtils.isEmpty(userId)) {
            // 用户id不为空时传给热修复模块
            com.sankuai.meituan.ditto.base.platform.hotfix.RobustHotfix.RobustHotfixBuilder.create().setPatchId(Long.parseLong(userId));
        }

        XmSdkManager.getInstance().login();

        UserManager.getInstance().startTokenRefresh(30L);
    }

}
