package unnamed;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.sankuai.meituan.merchant.model.Feature;
import com.sankuai.meituan.merchant.model.SelfAutoBillInfo;
import com.sankuai.meituan.merchant.network.ApiServiceFactory;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.food.network.model.Pay;
import com.sankuai.merchant.platform.net.ApiResponse;

/**
 * Loads the feature switches named ("selfdeal": self-service deal listing, asked at
 * /bizapi/isselfdeal; "next": the upcoming-payment entry, asked at /bizapi/shownext). Switches
 * not named keep the values of the given earlier Feature (off when it is null). A switch whose
 * request fails stays as it was.
 */
public class FeatureLoader extends AsyncTaskLoader<Feature> {

    private final Feature base;
    private final String[] names;
    private Feature result;

    public FeatureLoader(Context context, Feature base, String... names) {
        super(context);
        this.base = base;
        this.names = names;
    }

    @Override
    public Feature loadInBackground() {
        Feature feature = new Feature();
        if (base != null) {
            feature.setSelfdeal(base.isSelfdeal());
            feature.setNext(base.isNext());
        }
        MerchantApiService service = ApiServiceFactory.create();
        for (String name : names) {
            if ("selfdeal".equals(name)) {
                ApiResponse<SelfAutoBillInfo> response = ApiServiceFactory.execute(service.isSelfDeal());
                if (response.isSuccess() && response.getData() != null) {
                    feature.setSelfdeal(response.getData().isResult());
                }
            } else if ("next".equals(name)) {
                ApiResponse<Pay.Next> response = ApiServiceFactory.execute(service.getPayNext());
                if (response.isSuccess() && response.getData() != null) {
                    feature.setNext(response.getData().isShow());
                }
            }
        }
        return feature;
    }

    @Override
    public void deliverResult(Feature data) {
        result = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (result != null) {
            deliverResult(result);
        } else {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        result = null;
    }
}
