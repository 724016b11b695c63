/*
 * Sends driving route queries to the route-plan path under the configured base URL, either
 * blocking or through a callback. Both paths build the request alike: headers tied to the query's
 * key, only that key as a URL parameter, and the whole query as a JSON body. The blocking path
 * turns any failure into an MTMapException, reports it and rethrows it; the asynchronous path
 * hands results to whichever listener is set when the callback runs.
 */
package com.sankuai.meituan.mapsdk.internal;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sankuai.meituan.mapsdk.search.core.MTMapException;
import com.sankuai.meituan.mapsdk.search.interfaces.IDrivingRouteSearch;
import com.sankuai.meituan.mapsdk.search.routeplan.DrivingRouteQuery;
import com.sankuai.meituan.mapsdk.search.routeplan.DrivingRouteResult;
import com.sankuai.meituan.mapsdk.search.routeplan.DrivingRouteSearch;

public final class DrivingRouteSearchImpl extends BaseMapSearch implements IDrivingRouteSearch {


    public String drivingRouteUrl;

    public DrivingRouteSearch.OnSearchListener onSearchListener;

    public DrivingRouteSearchImpl(@NonNull Context context) {
        super(context);
        // The base URL is read once here, so later changes to SearchConfig do not affect this
        // instance.
        drivingRouteUrl = SearchConfig.getBaseUrl() + "/v1/routeplan/driving";
    }

    @Override
    public DrivingRouteResult searchRoute(@NonNull DrivingRouteQuery query)
            throws MTMapException {
        try {
            DrivingRouteResult resp = starshipClient.execute(
                    drivingRouteUrl,
                    buildHeaders(query.getKey()),
                    toParamMap(query, true),
                    toRequestBody(query),
                    DrivingRouteResult.class);
            return resp;
        } catch (Exception e) {
            e.printStackTrace();
            // The converted exception is reported with the parsed path and the failing query
            // before being rethrown, so callers receive the same MTMapException that was reported.
            MTMapException ex = toMTMapException(e);
            SearchErrorReporter.report(SearchErrorReporter.parseApiPath(drivingRouteUrl), query, ex);
            throw ex;
        }
    }

    @Override
    public void searchRouteAsync(@NonNull DrivingRouteQuery query) {
        starshipClient.enqueue(
                drivingRouteUrl,
                buildHeaders(query.getKey()),
                toParamMap(query, true),
                toRequestBody(query),
                new SearchCallback<DrivingRouteResult>(drivingRouteUrl, query) {
                    @Override
                    protected void onResult(DrivingRouteResult object, int code) {
                        // The listener field is read when the callback fires, so one set after
                        // enqueue still receives the result; with none set, the result is dropped.
                        if(onSearchListener != null){
                            onSearchListener.onRouteSearched(query, object, code);
                        }
                    }
                });
    }

    @Override
    public void setOnSearchListener(DrivingRouteSearch.OnSearchListener searchListener) {
        this.onSearchListener = searchListener;
    }
}
