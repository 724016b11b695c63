package unnamed;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.sankuai.meituan.merchant.network.ApiServiceFactory;
import com.sankuai.merchant.home.message.data.MessageWithAM;
import com.sankuai.merchant.platform.net.ApiResponse;

/**
 * The message tab's categories with the account managers (the merchant API's message list); a
 * failed load gives null.
 */
public class MessageWithAMLoader extends AsyncTaskLoader<MessageWithAM> {
    private MessageWithAM result;

    public MessageWithAMLoader(Context context) {
        super(context);
    }

    @Override
    public MessageWithAM loadInBackground() {
        ApiResponse<MessageWithAM> response = ApiServiceFactory.execute(ApiServiceFactory.create().getMessageWithAm());
        return response != null && response.isSuccess() ? response.getData() : null;
    }

    @Override
    public void deliverResult(MessageWithAM data) {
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
