/*
 * Runnable that applies one property update to an existing MsiMapView. It rejects a missing or
 * destroyed view and lets BaseMapApi prepare the parameters. It then copies token, business name,
 * location and oversea settings onto the view, applies the parameters as an update and reports
 * success. An embedded view whose widget client is not ready is also rebound, and
 * ViewRebindCallback applies the same parameters again once that rebind succeeds.
 */
package com.meituan.msi.lib.map.api;

import com.google.gson.JsonObject;
import com.meituan.msi.lib.map.view.map.MsiMapView;

import unnamed.MapContext;
import unnamed.MsiContext;

class MapUpdateTask implements Runnable {
    final BaseMapApi api;
    final MsiContext msiContext;
    final MsiMapView mapView;

    final int pageId;
    final int viewId;
    final JsonObject params;

    MapUpdateTask(BaseMapApi bMapApi, MsiContext msiContext, MsiMapView msiMapView, int pageId, int viewId, JsonObject jsonObject) {
        api = bMapApi;
        this.msiContext = msiContext;
        mapView = msiMapView;
        this.pageId = pageId;
        this.viewId = viewId;
        params = jsonObject;
    }

    @Override
    public void run() {
        final MapContext mapContext = new MapContext(msiContext);
        if (mapView == null) {
            msiContext.notifyFailure("map is null!");
            return;
        }
        if (mapView.isDestroy()) {
            msiContext.onError(1201, "map has been destroyed!");
            return;
        }
        // The view is configured from what getUpdateParams returns for this msiContext after
        // preparation, not from the raw params field.
        api.prepareUpdateParams(msiContext, pageId, viewId, params);

        JsonObject jsonObject = api.getUpdateParams(msiContext);
        mapView.setToken(BaseMapApi.getToken(jsonObject));
        mapView.setBusinessName(BaseMapApi.getBusinessName(jsonObject));
        mapView.setLocationKey(BaseMapApi.getLocationKey(jsonObject));
        mapView.setLocationStrategy(BaseMapApi.getLocationStrategy(jsonObject));
        mapView.setOversea(BaseMapApi.isOversea(jsonObject));
        if (mapView.isEmbed() && !api.isWidgetClientReady(mapView)) {
            api.reBindEmbedView(mapView, new ViewRebindCallback(this, mapContext, jsonObject));
        }
        mapView.updateMapParams(mapView, mapContext, jsonObject, viewId, true, pageId);
        msiContext.onSuccess(null);
    }
}
