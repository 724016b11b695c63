/*
 * Fetches the background source list for the current EPassport token and hands it to an
 * IdListCallback. The request runs on the RxJava io scheduler, the result is delivered on the
 * Android main thread, and the subscriber is wrapped in a SelfSafeSubscriber.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BgSourceLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5632264486700374524L);
    }

    public static void loadBgSources(@NonNull final IdListCallback idListCallback) {
        Object[] objArr = {idListCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6761454)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6761454);
        } else {
            // Because of observeOn(mainThread), both onResult and onFailure run on the main
            // thread, so callers may update views from them.
            EpassportApiService.getInstance().getBgSources(EPassportSdkManager.getToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SelfSafeSubscriber(new SimpleSubscriber<EPassportApiResponse<TokenBaseModel>>() {

                @Override
                public void onNext(EPassportApiResponse<TokenBaseModel> ePassportApiResponse) {
                    // The list is read through the response's data and then its biz account, and
                    // the callback receives whatever getBgSources returns.
                    idListCallback.onResult(ePassportApiResponse.getData().getBizAcct().getBgSources());
                }

                @Override
                public void onError(Throwable th) {
                    // The throwable from the request is passed to the callback unchanged.
                    idListCallback.onFailure(th);
                }
            }));
        }
    }
}
