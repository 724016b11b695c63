/*
 * Serves API responses from a wrapped EntryStore2, filing each request under its URL followed by
 * "_new". fetch reads that key lazily inside an Observable and maps the entry, null included,
 * through the subclass's buildResponse. When a stored entry builds into an unsuccessful response,
 * fetch removes it. isValid builds a fresh CacheEntry2 from the response result, the current time
 * and the headers as lower-cased JSON, and passes it to indexOf. get, indexOf and remove all
 * forward to the one storage field that every path shares.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public abstract class AbstractResponseCache implements ApiClient, EntryStore2 {
    /**
     * Checked at the top of each guarded method: when PatchProxy.isSupport accepts the arguments,
     * accessDispatch handles the call and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once by the constructor. fetch reads it through getStorage, while isValid and evict
     * reach it through indexOf and remove.
     */
    public EntryStore2 storage;

    public AbstractResponseCache(EntryStore2 storage) {
        Object[] objArr = {storage};
        ChangeQuickRedirect changeQuickRedirect = AbstractResponseCache.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8056726)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8056726);
            return;
        }
        this.storage = storage;
    }

    /**
     * fetch passes the lookup result in unchanged, including null, and then calls isSuccess on
     * what this returns. Implementations must accept a null entry and must not return null.
     */
    public abstract ApiResponse3 buildResponse(CachedResponse cache, CacheEntry2 entry);

    @Override
    public Observable<ApiResponse3> fetch(final CachedResponse request) {
        Object[] objArr = {request};
        ChangeQuickRedirect changeQuickRedirect = AbstractResponseCache.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8809767)) {
            return (Observable<ApiResponse3>) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8809767);
        }
        // The storage read happens on each subscription, not when fetch is called, and emits
        // exactly one value before completing.
        return Observable.create(new Observable.OnSubscribe<CacheEntry2>() {

            @Override
            public void call(Subscriber<? super CacheEntry2> subscriber) {
                // A URL of "/user/info" is read from "/user/info_new". isValid and evict build the
                // same key, so all three must change together.
                subscriber.onNext(getStorage(AbstractResponseCache.this)
                        .get(request.url() + "_new"));
                subscriber.onCompleted();
            }
        })
                .map(new Func1<CacheEntry2, ApiResponse3>() {

                    @Override
                    public ApiResponse3 call(CacheEntry2 entry) {
                        ApiResponse3 response = buildResponse(request, entry);
                        // Eviction needs both a stored entry and a failed response, so later
                        // fetches stop returning an entry that builds into a failure. A null entry
                        // leaves the store untouched.
                        if (entry != null && !response.isSuccess()) {
                            evict(request);
                        }
                        return response;
                    }
                });
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean isValid(CachedResponse request, ApiResponse3 response) {
        Object[] objArr = {request, response};
        ChangeQuickRedirect changeQuickRedirect = AbstractResponseCache.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4734716)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4734716);
        }
        // A null request, response or result returns false without touching storage. Otherwise the
        // entry carries the time of this check, and only a positive indexOf result counts as
        // valid, so 0 and negative results both give false.
        return request != null
                && response != null
                && response.result() != null
                && indexOf(new CacheEntry2(request.url() + "_new", response.result(), System.currentTimeMillis(), toJsonString(response.getHeaders()))) > 0;
    }

    public String toJsonString(HashMap<String, String> headers) {
        Object[] objArr = {headers};
        ChangeQuickRedirect changeQuickRedirect = AbstractResponseCache.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 404258)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 404258);
        }
        // Null headers give a null string rather than "{}". parseHeaders maps null back to null,
        // so the round trip keeps that difference.
        if (headers == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Because of lower-casing, "Content-Type" and "content-type" share one key, and
            // whichever the map iterates last wins. A JSONException from put is swallowed, which
            // keeps the keys added before it.
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // please note that we need all keys to be lower case
                jsonObject.put(entry.getKey().toLowerCase(), entry.getValue());
            }
        } catch (JSONException ignored) {
        }
        return jsonObject.toString();
    }

    @SuppressWarnings("unchecked")
    public HashMap<String, String> parseHeaders(String headersString) {
        Object[] objArr = {headersString};
        ChangeQuickRedirect changeQuickRedirect = AbstractResponseCache.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 89561)) {
            return (HashMap<String, String>) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 89561);
        }
        if (headersString == null) {
            return null;
        }
        // Unlike toJsonString, this does not ignore bad input: a malformed string throws a
        // RuntimeException wrapping the JSONException. Keys come back exactly as stored, which is
        // lower case when toJsonString wrote them.
        HashMap<String, String> result = new HashMap<>();
        try {
            JSONObject jsonData = new JSONObject(headersString);
            Iterator<String> iterator = jsonData.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                result.put(key, jsonData.getString(key));
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return result;
    }

    public static EntryStore2 getStorage(AbstractResponseCache instance) {
        return instance.storage;
    }

    @Override
    public int indexOf(CacheEntry2 entry) {
        Object[] objArr = {entry};
        ChangeQuickRedirect changeQuickRedirect = AbstractResponseCache.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2625107)) {
            return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2625107);
        }
        return storage.indexOf(entry);
    }

    @Override
    public CacheEntry2 get(String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect = AbstractResponseCache.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4411453)) {
            return (CacheEntry2) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4411453);
        }
        return storage.get(key);
    }

    /**
     * Removes the entry under the same URL plus "_new" key that fetch reads.
     */
    public void evict(CachedResponse request) {
        Object[] objArr = {request};
        ChangeQuickRedirect changeQuickRedirect = AbstractResponseCache.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9824432)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9824432);
            return;
        }
        remove(request.url() + "_new");
    }

    @Override
    public void remove(String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect = AbstractResponseCache.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2559290)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2559290);
            return;
        }
        storage.remove(key);
    }

}
