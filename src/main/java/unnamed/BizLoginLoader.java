package unnamed;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.google.gson.Gson;
import com.sankuai.meituan.merchant.model.Bizlogin;
import com.sankuai.meituan.merchant.network.ApiServiceFactory;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;
import com.sankuai.merchant.platform.net.ApiResponse;

/**
 * The account's shops by city, fetched after sign-in. A list that loads is kept (as JSON, with the
 * shop count) where the shop picker reads it; a failed load gives null.
 */
public class BizLoginLoader extends AsyncTaskLoader<Bizlogin> {
    private Bizlogin result;

    public BizLoginLoader(Context context) {
        super(context);
    }

    @Override
    public Bizlogin loadInBackground() {
        ApiResponse<Bizlogin> response = ApiServiceFactory.execute(ApiServiceFactory.create().getPoiList());
        if (!response.isSuccess() || response.getData() == null) {
            return null;
        }
        Bizlogin bizlogin = response.getData();
        KeyboardUtils.savePoiList(new Gson().toJson(bizlogin.getList()), bizlogin.getPoiCount());
        return bizlogin;
    }

    @Override
    public void deliverResult(Bizlogin data) {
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
