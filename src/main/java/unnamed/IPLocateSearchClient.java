/*
 * Runs IP-based location lookups against the iplocate endpoint under LbsUtils' base URL, both
 * synchronously and asynchronously. getIPLocate returns the parsed IPLocateResult, or reports the
 * failure and throws it as an MTMapException. getIPLocateAsync sends the same request and delivers
 * the result to the listener set through setOnSearchListener, so that listener must be set before
 * the call.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.search.core.MTMapException;
import com.sankuai.meituan.mapsdk.search.interfaces.IIPLocateSearch;
import com.sankuai.meituan.mapsdk.search.locate.IPLocateQuery;
import com.sankuai.meituan.mapsdk.search.locate.IPLocateResult;
import com.sankuai.meituan.mapsdk.search.locate.IPLocateSearch;

public final class IPLocateSearchClient extends BaseMapSearch implements IIPLocateSearch {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7864334724332548291L);
    }

    public IPLocateSearch.OnSearchListener searchListener;

    public String baseUrl;

    public IPLocateSearchClient(@NonNull Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 2562688)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 2562688);
            return;
        }
        // The endpoint is built once at construction; a later change to the base URL does not
        // affect an existing instance.
        this.baseUrl = LbsUtils.getBaseUrl() + "/v1/iplocate";
    }

    @Override
    public IPLocateResult getIPLocate(@NonNull IPLocateQuery query) throws MTMapException {
        if (PatchProxy.isSupport(new Object[]{query}, this, changeQuickRedirect, 14882908)) {
            return (IPLocateResult) PatchProxy.accessDispatch(new Object[]{query}, this, changeQuickRedirect, 14882908);
        }
        try {
            // The query key is encoded, the params are built with false, and the response is
            // deserialized into IPLocateResult.
            return httpClient.e(baseUrl, encodeKey(query.getKey()), buildParams(query, false), IPLocateResult.class);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including runtime ones, is converted, reported under the API path
            // derived from baseUrl, and rethrown, so callers only ever see MTMapException.
            MTMapException ex = toMapException(e);
            MapReporter.logSearchError(MapReporter.getApiPath(baseUrl), query, ex);
            throw ex;
        }
    }

    @Override
    public void getIPLocateAsync(@NonNull IPLocateQuery query) {
        if (PatchProxy.isSupport(new Object[]{query}, this, changeQuickRedirect, 15034086)) {
            PatchProxy.accessDispatch(new Object[]{query}, this, changeQuickRedirect, 15034086);
            return;
        }
        // With no listener, the call returns without sending a request.
        if (this.searchListener != null) {
            httpClient.f(baseUrl, encodeKey(query.getKey()), buildParams(query, false),
                    new SearchCallback<IPLocateResult>(baseUrl, query) {
                        @Override
                        protected void onSearchResult(IPLocateResult result, int rCode) {
                            // The listener is read when the result arrives, not when the request
                            // was sent, so one replaced in the meantime receives the result.
                            getSearchListener(IPLocateSearchClient.this).onIPLocateSearched(query, result, rCode);
                        }
                    });
        }
    }

    public static IPLocateSearch.OnSearchListener getSearchListener(IPLocateSearchClient client) {
        return client.searchListener;
    }

    @Override
    public void setOnSearchListener(IPLocateSearch.OnSearchListener listener) {
        this.searchListener = listener;
    }
}
