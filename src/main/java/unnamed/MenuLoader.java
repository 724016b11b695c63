package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.model.JSONResult;
import com.sankuai.meituan.merchant.model.Menu;
import com.sankuai.meituan.merchant.network.ApiServiceFactory;
import com.sankuai.meituan.merchant.network.JSONResultLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;

/** The sub menus configured under a keyword (the tabs of a SwitchActivity), as a JSONResult list. */
public class MenuLoader extends JSONResultLoader<Menu> {

    private final String keyword;

    public MenuLoader(Context context, String keyword) {
        super(context);
        this.keyword = keyword;
    }

    @Override
    protected JSONResult<Menu> load(MerchantApiService service) {
        return ofList(ApiServiceFactory.execute(service.getSubConfig(keyword)));
    }
}
