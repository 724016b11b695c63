package unnamed;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.sankuai.meituan.merchant.network.ApiServiceFactory;
import com.sankuai.merchant.deal.ui.adv.Advertise;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;

/** The ads of the consume tab (promotdeal); null when they can't be had. */
public class AdvertiseListLoader extends AsyncTaskLoader<List<Advertise>> {
    private List<Advertise> result;

    public AdvertiseListLoader(Context context) {
        super(context);
    }

    @Override
    public List<Advertise> loadInBackground() {
        ApiResponse<List<Advertise>> response = ApiServiceFactory.execute(ApiServiceFactory.create().getAdvertiseInfo());
        return response.isSuccess() ? response.getData() : null;
    }

    @Override
    public void deliverResult(List<Advertise> data) {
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
        onStopLoading();
        result = null;
    }
}
