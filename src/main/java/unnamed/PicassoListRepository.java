/*
 * Adapts a ListRequest into a single mapi DataRequest and exposes its outcome as an rx Observable
 * of ByteHolder. request builds the request body from two named params, copies the headers across
 * except User-Agent, and defers the call until subscription. Each subscription then runs the
 * request through the shared service. toResult turns a finished response into raw content bytes
 * plus the message's JSON.
 */
package unnamed;

import com.dianping.apache.http.message.BasicNameValuePair;
import com.dianping.dataservice.mapi.CacheType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class PicassoListRepository implements Fetchable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public MApiService2 service;

    static {
        com.meituan.android.paladin.a.c(9109500234148004906L);
    }

    public PicassoListRepository(MApiService2 mApiService2) {
        Object[] objArr = {mApiService2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16124590)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16124590);
        } else {
            this.service = mApiService2;
        }
    }

    /**
     * Never returns null. A null response gives an empty byte array and an empty label, and a
     * response with no message keeps its content but gets an empty label.
     */
    private ByteHolder toResult(MsgResponse apiResponse2) {
        Object[] objArr = {apiResponse2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4075730)) {
            return (ByteHolder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4075730);
        }
        byte[] bArr = new byte[0];
        String str = "";
        if (apiResponse2 != null) {
            bArr = apiResponse2.getContent();
            if (apiResponse2.message() != null) {
                str = apiResponse2.message().toJson();
            }
        }
        ByteHolder byteHolder = new ByteHolder();
        byteHolder.payload = bArr;
        byteHolder.label = str;
        return byteHolder;
    }

    @Override
    public Observable<ByteHolder> request(ListRequest listRequest) {
        Object[] objArr = {listRequest};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8901286)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8901286);
        }
        // Only the picassolist and lastupdatetime entries are sent, and any other keys in
        // listRequest.params are dropped. An absent key passes whatever Map.get returns, which is
        // null for a missing entry.
        final DataRequest mapiRequest = new DataRequest(listRequest.url, listRequest.method, new FormBody3("picassolist", listRequest.params.get("picassolist"), "lastupdatetime", listRequest.params.get("lastupdatetime")), CacheType.NORMAL, false, null);
        List<Header3> arrayList = new ArrayList<>();
        for (String str : listRequest.headers.keySet()) {
            // User-Agent is the only header left out. Every other header is copied over with its
            // value unchanged.
            if (!"User-Agent".equals(str)) {
                arrayList.add(new BasicNameValuePair(str, listRequest.headers.get(str)));
            }
        }
        mapiRequest.addHeaders(arrayList);
        // Observable.create is lazy, so nothing is sent until someone subscribes, and each new
        // subscriber triggers its own exec call on the service.
        return Observable.create(new Observable.OnSubscribe<ByteHolder>() {
            @Override
            public void call(final Subscriber<? super ByteHolder> subscriber) {
                PicassoListRepository.this.service.exec(mapiRequest, new RequestCallback3<CacheableResource, MsgResponse>() {
                    @Override
                    public void onRequestFinish(CacheableResource cacheableResource, MsgResponse apiResponse2) {
                        // On success the subscriber receives exactly one ByteHolder and then
                        // completion.
                        subscriber.onNext(PicassoListRepository.this.toResult(apiResponse2));
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onRequestFailed(CacheableResource cacheableResource, MsgResponse apiResponse2) {
                        // On failure the subscriber gets no onNext. The error's text is the
                        // response message's JSON.
                        subscriber.onError(new Throwable(apiResponse2.message().toJson()));
                    }
                });
            }
        });
    }
}
