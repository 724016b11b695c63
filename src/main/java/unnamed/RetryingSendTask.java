/*
 * A request call that intercepts send failures and retries them through a delegate. It counts
 * attempts on the MessageSender and hands over to the parent's failure handling once retries run
 * out.
 */
package unnamed;

import com.dianping.nvtunnelkit.exception.SendException;
import com.dianping.sdk.pike.service.RawClient;

public class RetryingSendTask<R extends BaseResponse> extends DefaultRequestCall<R> {

    static {
        com.meituan.android.paladin.a.c(-7105986111780653790L);
    }

    /**
     * 失败重试通知
     */
    public ResultListener6 retryDelegate;

    public RetryingSendTask(RawClient rawClient,
                            Class<R> responseClz,
                            ResultListener6 retryDelegate){
        this(rawClient, responseClz, "", -65, retryDelegate);
    }

    public RetryingSendTask(RawClient rawClient,
                            Class<R> responseClz,
                            String tag,
                            int configNumber,
                            ResultListener6 retryDelegate){
        super(rawClient, responseClz, tag, configNumber);
        if(retryDelegate == null){
            throw new IllegalArgumentException("retryDelegate can not be null.");
        }
        this.retryDelegate = retryDelegate;
    }

    @Override
    public void onSendFailure(MessageSender messageSender, SendException e) {
        // The counter is raised before the check. With maxRetry 2, the first and second failures
        // (attempts 1 and 2) go to the delegate and the third (attempt 3) reaches
        // super.onSendFailure; with maxRetry 0 there is never a retry.
        messageSender.attempt += 1;
        if(messageSender.attempt <= messageSender.maxRetry){
            if(retryDelegate != null){
                retryDelegate.onResult(messageSender);
            }
        }else{
            super.onSendFailure(messageSender, e);
        }
    }

}
