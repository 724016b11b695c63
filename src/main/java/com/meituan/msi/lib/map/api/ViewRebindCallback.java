/*
 * Completion handler for an embedded map view rebind started by MapUpdateTask. On success it
 * re-applies that task's parameters to its map view as an update and reports success through the
 * task's context. On failure it reports a fixed message and drops msg and e.
 */
package com.meituan.msi.lib.map.api;

import com.google.gson.JsonObject;
import com.meituan.msi.lib.map.view.map.MsiMapView;

import unnamed.MapContext;
import unnamed.ResultCallback38;

class ViewRebindCallback implements ResultCallback38 {
    final MapUpdateTask task;
    final MapContext mapContext;
    final JsonObject params;

    ViewRebindCallback(MapUpdateTask mapUpdateTask, MapContext mapContext, JsonObject jsonObject) {
        task = mapUpdateTask;
        this.mapContext = mapContext;
        params = jsonObject;
    }

    @Override
    public void onSuccess() {
        MsiMapView msiMapView = task.mapView;
        msiMapView.updateMapParams(msiMapView, mapContext, params, task.viewId, true, task.pageId);
        task.msiContext.onSuccess(null);
    }

    @Override
    public void onFailure(String msg, Exception e) {
        task.msiContext.notifyFailure("updateCoverView rebind client failed");
    }
}
