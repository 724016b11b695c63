package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.model.Category;
import com.sankuai.meituan.merchant.model.JSONResult;
import com.sankuai.meituan.merchant.network.ApiServiceFactory;
import com.sankuai.meituan.merchant.network.JSONResultLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;

/** The category tree a poi is filed under (first level in the list, children below). */
public class CategoryLoader extends JSONResultLoader<Category> {

    public CategoryLoader(Context context) {
        super(context);
    }

    @Override
    protected JSONResult<Category> load(MerchantApiService service) {
        return ofList(ApiServiceFactory.execute(service.getCategory()));
    }
}
