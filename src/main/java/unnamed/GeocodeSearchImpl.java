/*
 * Runs geocoding and reverse geocoding queries through the inherited search client, against two
 * endpoints built from one base URL. A call either blocks for a typed result or runs
 * asynchronously and reports through listeners. A blocking call turns any failure into an
 * MTMapException, reports it with the endpoint path and the query, then rethrows it. An async call
 * sends one request per listener that is set at call time. So the listeners must be set before
 * calling, and with both set the same query goes out twice: once decoded into a result object and
 * once delivered as a String.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.search.core.MTMapException;
import com.sankuai.meituan.mapsdk.search.geocode.GeocodeQuery;
import com.sankuai.meituan.mapsdk.search.geocode.GeocodeResult;
import com.sankuai.meituan.mapsdk.search.geocode.GeocodeSearch;
import com.sankuai.meituan.mapsdk.search.geocode.ReGeocodeQuery;
import com.sankuai.meituan.mapsdk.search.geocode.ReGeocodeResult;
import com.sankuai.meituan.mapsdk.search.interfaces.IGeocodeSearch;

public final class GeocodeSearchImpl extends BaseMapSearch implements IGeocodeSearch {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both URLs are fixed at construction from LbsUtils.getBaseUrl(), so a later change to the
     * base URL does not reach an existing instance.
     */
    public String geoUrl;
    public String regeoUrl;

    /**
     * Receives typed results; if it is null when an async method runs, no typed request is sent.
     */
    public GeocodeSearch.OnSearchListener searchListener;

    /**
     * Receives results as strings; its requests are built with jsonKeyParams, which adds the
     * query's biz and platform, instead of keyParams.
     */
    public GeocodeSearch.OnSearchForJSONListener searchJsonListener;

    static {
        com.meituan.android.paladin.a.c(-5310019038088575751L);
    }

    public GeocodeSearchImpl(@NonNull Context context) {
        super(context);
        Object[] args = {context};
        // When a patch claims the constructor, the rest of the body is skipped, so geoUrl and
        // regeoUrl stay null unless the patch sets them.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6238559)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6238559);
            return;
        }
        geoUrl = LbsUtils.getBaseUrl() + "/v1/location/geo";
        regeoUrl = LbsUtils.getBaseUrl() + "/v1/location/regeo";
    }

    @Override
    public GeocodeResult getGeocode(@NonNull GeocodeQuery geocodeQuery) throws MTMapException {
        Object[] args = {geocodeQuery};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3606904)) {
            return (GeocodeResult) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3606904);
        }
        try {
            // Returns only once the response has been decoded into a GeocodeResult.
            return searchClient.request(geoUrl, keyParams(geocodeQuery.getKey()), queryParams(geocodeQuery, false), GeocodeResult.class);
        } catch (Exception e) {
            e.printStackTrace();
            MTMapException mtMapException = toMapException(e);
            MapReporter.logSearchError(MapReporter.getApiPath(geoUrl), geocodeQuery, mtMapException);
            throw mtMapException;
        }
    }

    @Override
    public void getGeocodeAsync(@NonNull final GeocodeQuery geocodeQuery) {
        Object[] args = {geocodeQuery};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 157523)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 157523);
            return;
        }
        // The typed request is sent only if a typed listener exists at call time.
        if (searchListener != null) {
            searchClient.requestAsync(geoUrl, keyParams(geocodeQuery.getKey()), queryParams(geocodeQuery, false),new SearchCallback<GeocodeResult>(geoUrl, geocodeQuery) {
                        @Override
                        protected void onResult(GeocodeResult result, int i) {
                            // Checked again on delivery because the listener can be cleared or
                            // replaced while the request is in flight; the current field value
                            // receives the result.
                            if (searchListener != null) {
                                searchListener.onGeocodeSearched(geocodeQuery, result, i);
                            }
                        }

                    });
        }
        // This branch is independent of the one above; with both listeners set, two separate
        // requests go out for the same query.
        if (searchJsonListener != null) {
            searchClient.requestAsync(geoUrl, jsonKeyParams(geocodeQuery.getKey(), geocodeQuery.getBiz(), geocodeQuery.getPlatform()),
                    queryParams(geocodeQuery, false), new SearchCallback<String>(geoUrl, geocodeQuery) {
                        @Override
                        protected void onResult(String result, int i) {
                            if (searchJsonListener != null) {
                                searchJsonListener.onGeocodeSearched(geocodeQuery, result, i);
                            }
                        }

                    });
        }
    }

    @Override
    public ReGeocodeResult getReGeocode(@NonNull ReGeocodeQuery reGeocodeQuery) throws MTMapException {
        Object[] args = {reGeocodeQuery};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1222306)) {
            return (ReGeocodeResult) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1222306);
        }
        try {
            return searchClient.request(regeoUrl, keyParams(reGeocodeQuery.getKey()), queryParams(reGeocodeQuery, false), ReGeocodeResult.class);
        } catch (Exception e) {
            e.printStackTrace();
            MTMapException mtMapException = toMapException(e);
            MapReporter.logSearchError(MapReporter.getApiPath(regeoUrl), reGeocodeQuery, mtMapException);
            throw mtMapException;
        }
    }

    @Override
    public void getReGeocodeAsync(@NonNull final ReGeocodeQuery reGeocodeQuery) {
        Object[] args = {reGeocodeQuery};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14967981)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14967981);
            return;
        }
        // Mirrors getGeocodeAsync: one request per non-null listener, and each callback checks its
        // listener again on delivery.
        if (searchListener != null) {
            searchClient.requestAsync(regeoUrl, keyParams(reGeocodeQuery.getKey()), queryParams(reGeocodeQuery, false),
                    new SearchCallback<ReGeocodeResult>(regeoUrl, reGeocodeQuery) {
                        @Override
                        protected void onResult(ReGeocodeResult result, int i) {
                            if (searchListener != null) {
                                searchListener.onReGeocodeSearched(reGeocodeQuery, result, i);
                            }
                        }

                    });
        }
        if (searchJsonListener != null) {
            searchClient.requestAsync(regeoUrl, jsonKeyParams(reGeocodeQuery.getKey(), reGeocodeQuery.getBiz(), reGeocodeQuery.getPlatform()),
                    queryParams(reGeocodeQuery, false), new SearchCallback<String>(regeoUrl, reGeocodeQuery) {
                        @Override
                        protected void onResult(String result, int i) {
                            if (searchJsonListener != null) {
                                searchJsonListener.onReGeocodeSearched(reGeocodeQuery, result, i);
                            }
                        }

                    });
        }
    }

    @Override
    public void setOnSearchForJSONListener(GeocodeSearch.OnSearchForJSONListener onSearchForJSONListener) {
        // Replacing this also redirects JSON requests already in flight, since their callbacks
        // read the field when they fire; setting it to null silences them.
        searchJsonListener = onSearchForJSONListener;
    }

    @Override
    public void setOnSearchListener(GeocodeSearch.OnSearchListener onSearchListener) {
        // Same delivery rule as the JSON listener: pending typed callbacks report to whatever
        // value this field holds when they fire.
        searchListener = onSearchListener;
    }
}
