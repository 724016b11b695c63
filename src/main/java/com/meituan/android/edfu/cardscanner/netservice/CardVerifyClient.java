/*
 * Sends image verification requests through Retrofit and returns each response as an RxJava
 * Observable. A client is made through the nested Builder, which only carries an online URL, a
 * debug URL and a debug flag. init must run before verify, because init creates the Retrofit
 * instance and the service proxy that verify calls. init picks the base URL from the debug flag
 * and attaches a Gson converter, the shared call factory from CallFactoryProvider, a
 * RequestInterceptor and an RxJava call adapter.
 */
package com.meituan.android.edfu.cardscanner.netservice;

import android.content.Context;

import com.meituan.android.edfu.cardscanner.netservice.entity.BaseResult;
import com.meituan.android.edfu.cardscanner.netservice.entity.ImageVerifyRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CardVerifyClient {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Retrofit retrofit;
    private Context appContext;
    private CardVerifyService cardVerifyService;

    /**
     * init overwrites this with debugUrl or onlineUrl, so this starting value does not survive a
     * call to init.
     */
    private String baseUrl = "http://ar.vision.test.example/";
    /**
     * The constructor replaces this with the builder's value, which is null if setOnlineUrl was
     * never called.
     */
    private String onlineUrl = "https://ar.example";
    private String debugUrl;
    private boolean debug = false;

    static {
        com.meituan.android.paladin.b.a("820cbbd13074ec85819dedbecb7bdfe7");
    }

    public void init(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "20bb109899dc23ae714fa8e86988022d",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "20bb109899dc23ae714fa8e86988022d");
            return;
        }
        appContext = context;

        // With setDebug(true), debugUrl is chosen even if setDebugUrl was never called, so a null
        // URL can reach the builder here.
        baseUrl = debug ? debugUrl : onlineUrl;
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callFactory(CallFactoryProvider.createCallFactory(context))
                .addInterceptor(new RequestInterceptor())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // verify calls through this proxy, so verify requires init to have run first.
        cardVerifyService = retrofit.create(CardVerifyService.class);
    }

    public Observable<Response<BaseResult<Object>>> verify(ImageVerifyRequest param) {
        Object[] args = {param};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d07ed76602e95e5a6341a491db4a58e2",
                4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(args, this, redirect, false,
                    "d07ed76602e95e5a6341a491db4a58e2");
        }
        // The request work is subscribed on the io scheduler, while results and errors arrive on
        // the Android main thread, where subscribers can touch the UI directly.
        return cardVerifyService.verifyImage(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Holds the three settings until build; unset fields stay null or false and are copied as they
     * are.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String onlineUrl;
        private String debugUrl;
        private boolean debug;

        /**
         * These static readers are how the CardVerifyClient constructor copies the builder's
         * private fields.
         */
        public static String getOnlineUrl(Builder builder) {
            return builder.onlineUrl;
        }

        public static String getDebugUrl(Builder builder) {
            return builder.debugUrl;
        }

        public static boolean isDebug(Builder builder) {
            return builder.debug;
        }

        public CardVerifyClient build() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "20972602e727653bb94eddc11b318d04",
                    4611686018427387904L)) {
                return (CardVerifyClient) PatchProxy.accessDispatch(args, this, redirect, false,
                        "20972602e727653bb94eddc11b318d04");
            }
            return new CardVerifyClient(this);
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setDebugUrl(String debugUrl) {
            this.debugUrl = debugUrl;
            return this;
        }

        public Builder setOnlineUrl(String onlineUrl) {
            this.onlineUrl = onlineUrl;
            return this;
        }
    }

    /**
     * Copies the settings without checking them; the choice between the two URLs waits until init.
     */
    public CardVerifyClient(Builder builder) {
        Object[] args = {builder};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "562cc2efe826ee9462e2c2d1db2e42c0",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "562cc2efe826ee9462e2c2d1db2e42c0");
            return;
        }
        onlineUrl = Builder.getOnlineUrl(builder);
        debugUrl = Builder.getDebugUrl(builder);
        debug = Builder.isDebug(builder);
    }
}
