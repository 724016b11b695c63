package unnamed;

import com.meituan.android.edfu.cardscanner.netservice.CardVerifyService;
import com.meituan.android.edfu.cardscanner.netservice.entity.BaseResult;
import com.meituan.android.edfu.cardscanner.netservice.entity.ImageVerifyRequest;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The card scanner's client of the remote recognition service: sends a card image to the online
 * or the test server (by environment) and answers on the main thread.
 */
public class CardScanApiService {

    private final boolean debug;
    private final String onlineUrl;
    private final String testUrl;
    private int environment = ApiEnvironment.ONLINE;
    private CardVerifyService service;

    private CardScanApiService(Builder builder) {
        this.debug = builder.debug;
        this.onlineUrl = builder.onlineUrl;
        this.testUrl = builder.testUrl;
    }

    public synchronized void setEnvironment(int environment) {
        if (this.environment != environment) {
            this.environment = environment;
            this.service = null;
        }
    }

    private synchronized CardVerifyService service() {
        if (service == null) {
            String baseUrl = environment == ApiEnvironment.TEST && testUrl != null ? testUrl : onlineUrl;
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .callFactory(CallFactoryProvider.get())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(CardVerifyService.class);
        }
        return service;
    }

    public Observable<Response<BaseResult<Object>>> verifyImage(ImageVerifyRequest request) {
        if (debug) {
            LogUtils4.logDebug("CardScanApiService", "verifyImage, environment " + environment);
        }
        return service().verifyImage(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static class Builder {
        private boolean debug;
        private String onlineUrl;
        private String testUrl;

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder onlineUrl(String onlineUrl) {
            this.onlineUrl = onlineUrl;
            return this;
        }

        public Builder testUrl(String testUrl) {
            this.testUrl = testUrl;
            return this;
        }

        public CardScanApiService build() {
            return new CardScanApiService(this);
        }
    }
}
