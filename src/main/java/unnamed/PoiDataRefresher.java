package unnamed;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.sankuai.merchant.enviroment.MerchantEnv;
import com.sankuai.merchant.home.model.OperateTabList;
import com.sankuai.merchant.home.model.PoiList;
import com.sankuai.merchant.home.util.PlatformViewModel;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.util.List;

/**
 * Reloads the data that depends on the current POI: the sub-tabs of the operate tab. The last
 * tabs received are kept, so a tab shown again can build its bar at once; each answer also goes
 * to the activity's PlatformViewModel, whose observers rebuild the bar.
 */
public final class PoiDataRefresher {
    private static final PoiDataRefresher INSTANCE = new PoiDataRefresher();

    private volatile List<OperateTabList.OperateTab> operateTabs;

    private PoiDataRefresher() {
    }

    public static PoiDataRefresher getInstance() {
        return INSTANCE;
    }

    /**
     * @return the operate tabs of the last answer, or null before the first one
     */
    public List<OperateTabList.OperateTab> getOperateTabs() {
        return operateTabs;
    }

    /**
     * Asks the server for the operate tabs of the saved POI; nothing is asked without one.
     */
    public void refresh(final Context context) {
        PoiList.CityPoiList.Poi poi = PoiStorage.getInstance().getSavedPoi();
        if (poi == null) {
            return;
        }
        UserAccount account = AppEnvironment.getUserService();
        int accountId = account == null ? 0 : (int) ValueUtils.parseLongOrZero(account.getAccountId());
        int initialized = operateTabs == null ? 0 : 1;
        new MerchantRequest<OperateTabList>(context)
                .setCall(HomepageApiHolder.getService().getOperatorTabs(poi.getPoiId(), initialized,
                        MerchantEnv.versionName, accountId))
                .setSuccessListener(tabList -> onTabsLoaded(context, tabList))
                .execute();
    }

    private void onTabsLoaded(Context context, OperateTabList tabList) {
        operateTabs = tabList.getTabs();
        if (context instanceof FragmentActivity && !((FragmentActivity) context).isFinishing()) {
            ViewModelProviders.of((FragmentActivity) context).get(PlatformViewModel.class).updateOperateTabList(tabList);
        }
    }
}
