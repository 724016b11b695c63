package unnamed;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.sankuai.meituan.merchant.network.ApiServiceFactory;
import com.sankuai.merchant.home.message.data.MessageWithAM;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;

/**
 * The merchant's account managers (their public account chats among them), from the merchant API.
 */
public class AmMessageLoader extends AsyncTaskLoader<ApiResponse<List<MessageWithAM.AMInfo>>> {
    private ApiResponse<List<MessageWithAM.AMInfo>> result;

    public AmMessageLoader(Context context) {
        super(context);
    }

    @Override
    public ApiResponse<List<MessageWithAM.AMInfo>> loadInBackground() {
        return ApiServiceFactory.execute(ApiServiceFactory.create().getAMMessage());
    }

    @Override
    public void deliverResult(ApiResponse<List<MessageWithAM.AMInfo>> data) {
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
