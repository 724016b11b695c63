package unnamed;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.sankuai.meituan.merchant.network.ApiServiceFactory;
import com.sankuai.merchant.home.data.TabNotify;
import com.sankuai.merchant.platform.net.ApiResponse;

/**
 * The unread counts of the merchant's messages for one filter ("all" for every type), from the
 * merchant API.
 */
public class MsgCountLoader extends AsyncTaskLoader<ApiResponse<TabNotify>> {
    private final String filter;
    private ApiResponse<TabNotify> result;

    public MsgCountLoader(Context context, String filter) {
        super(context);
        this.filter = filter;
    }

    @Override
    public ApiResponse<TabNotify> loadInBackground() {
        return ApiServiceFactory.execute(ApiServiceFactory.create().getMsgCount(filter));
    }

    @Override
    public void deliverResult(ApiResponse<TabNotify> data) {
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
