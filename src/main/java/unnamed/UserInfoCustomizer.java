/*
 * Supplies the badge engine with a provider in the userInfo category. Its urgent info holds the
 * logged-in user's name and id and the current poi id and name, and it gives no normal info.
 */
package unnamed;

import com.meituan.android.common.badge.CustomizedProvider;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class UserInfoCustomizer extends BadgeEngineTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(3424409186856926884L);
    }

    @Override
    public CustomizedProvider createCustomizedProvider() {
        if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,5234664)){
            return (CustomizedProvider) PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,5234664);
        }
        return new CustomizedProvider() {
            public String category() {
                return "userInfo";
            }

            public Map<String, String> normalInfo() {
                // Null here means no normal-level data is reported for this category.
                return null;
            }

            public Map<String, String> urgentInfo() {
                // A fresh map is built on every call, so the values follow the login and poi
                // current at that moment.
                Map<String, String> data = new HashMap<>();
                data.put("userName", DttAccount.getInstance().getLoginUserName());
                data.put("userId", DttAccount.getInstance().getLoginUserId());
                data.put("poiId",PoiUriHelper.getPoiId());
                data.put("poiName",PoiUriHelper.getPoiName());
                return data;
            }
        };
    }
}
