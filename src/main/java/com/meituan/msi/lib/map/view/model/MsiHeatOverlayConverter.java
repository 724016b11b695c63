/*
 * Turns the "heatOverlay" array of a JSON payload into heat overlays on the map, replacing
 * whatever the shared sparse array was tracking. convertJsonToMap first removes and forgets every
 * tracked overlay, then builds one MsiHeatOverlay per usable entry from its weighted points and
 * optional alpha, radius and gradient settings, adds it to the map and stores it under its key.
 * removeHeatOverlays later uses those same keys to take selected overlays off the map. The caller
 * supplies the sparse array, and both methods mutate it in place.
 */
package com.meituan.msi.lib.map.view.model;

import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meituan.msi.lib.map.api.MapApiContext;
import com.meituan.msi.lib.map.utils.ColorUtils;
import com.meituan.msi.lib.map.utils.LatLngUtils;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.WeightedLatLng;

import java.util.ArrayList;
import java.util.List;

public class MsiHeatOverlayConverter implements IMapElementConverter {

    public MTMap mtMap;
    public MapApiContext msiContext;
    public JsonObject heatOverlayObj;
    public SparseArray<MsiHeatOverlay> heatOverlaySparseArray;

    public MsiHeatOverlayConverter(MTMap mtMap, MapApiContext msiContext, JsonObject heatOverlayObj, SparseArray<MsiHeatOverlay> heatOverlaySparseArray) {
        this.mtMap = mtMap;
        this.msiContext = msiContext;
        this.heatOverlayObj = heatOverlayObj;
        this.heatOverlaySparseArray = heatOverlaySparseArray;
    }

    @Override
    public void convertJsonToMap() {
        // With no "heatOverlay" key the method returns before clearing, so overlays already on the
        // map stay and no success callback fires.
        if (!heatOverlayObj.has("heatOverlay")) {
            return;
        }
        // Each tracked overlay is taken off the map before the array is emptied; clearing alone
        // would forget the references and leave the overlays drawn.
        for (int i = 0; i < heatOverlaySparseArray.size(); i++) {
            int key = heatOverlaySparseArray.keyAt(i);
            MsiHeatOverlay heatOverlay = heatOverlaySparseArray.get(key);
            if (heatOverlay != null) {
                heatOverlay.removeFromMap();
            }
        }
        heatOverlaySparseArray.clear();
        // Generated keys for entries without "id": three such successful entries get keys 0, 1 and
        // 2 in array order.
        int heatOverlayId = 0;
        JsonArray jsonArray = heatOverlayObj.get("heatOverlay").getAsJsonArray();
        for (int i = 0; i < jsonArray.size(); i++) {
            JsonObject heatOverlayJson = jsonArray.get(i).getAsJsonObject();
            JsonArray weightedDataJsonArray = null;
            if (heatOverlayJson.has("weightedData")) {
                weightedDataJsonArray = heatOverlayJson.get("weightedData").getAsJsonArray();
            }
            // Entries with a missing or empty "weightedData" are skipped before any overlay is
            // built, so they consume no generated key.
            if (weightedDataJsonArray == null || weightedDataJsonArray.size() == 0) {
                continue;
            }
            List<WeightedLatLng> weightedLatLngList = new ArrayList<>(weightedDataJsonArray.size());
            for (int j = 0; j < weightedDataJsonArray.size(); j++) {
                JsonObject weightedJsonObject = weightedDataJsonArray.get(j).getAsJsonObject();
                LatLng latLng = LatLngUtils.parseLatLng(weightedJsonObject);
                // Points whose coordinates don't parse or that lack "intensity" are dropped, so
                // the list can end up empty while the overlay is still built and added.
                if (latLng != null && weightedJsonObject.has("intensity")) {
                    double intensity = weightedJsonObject.get("intensity").getAsDouble();
                    weightedLatLngList.add(new WeightedLatLng(latLng, intensity));
                }
            }

            MsiHeatOverlay msiHeatOverlay = new MsiHeatOverlay(mtMap);

            msiHeatOverlay.weightedData(weightedLatLngList);

            if (heatOverlayJson.has("alpha")) {
                msiHeatOverlay.alpha(heatOverlayJson.get("alpha").getAsFloat());
            }
            if (heatOverlayJson.has("radius")) {
                msiHeatOverlay.radius(heatOverlayJson.get("radius").getAsInt());
            }
            if (heatOverlayJson.has("gradientColors")) {
                JsonArray jsonColors = heatOverlayJson.get("gradientColors").getAsJsonArray();
                // The colors array has the same length as the JSON array, and each string goes
                // through ColorUtils.parseColor with "gradientColors" as its field label.
                int[] colors = new int[jsonColors.size()];
                for (int j = 0; j < colors.length; j++) {
                    colors[j] = ColorUtils.parseColor(jsonColors.get(j).getAsString(), "gradientColors");
                }
                msiHeatOverlay.colors(colors);
            }
            if (heatOverlayJson.has("gradientStartPoints")) {
                JsonArray jsonStartPoints = heatOverlayJson.get("gradientStartPoints").getAsJsonArray();
                float[] startPoints = new float[jsonStartPoints.size()];
                for (int j = 0; j < startPoints.length; j++) {
                    startPoints[j] = jsonStartPoints.get(j).getAsFloat();
                }
                msiHeatOverlay.startPoints(startPoints);
            }

            // Success is judged by whether the SDK produced an overlay after addToMap; a failed
            // entry reports an error but the loop goes on, and the final onSuccess still runs.
            msiHeatOverlay.addToMap();
            if (msiHeatOverlay.getHeatOverlay() == null) {
                msiContext.onError("HeatOverlay is null, MapSDK Error");
            } else {
                int heatOverlayKey;
                if (heatOverlayJson.has("id")) {
                    heatOverlayKey = heatOverlayJson.get("id").getAsInt();
                } else {
                    heatOverlayKey = heatOverlayId++;
                }

                heatOverlaySparseArray.put(heatOverlayKey, msiHeatOverlay);
            }
        }
        msiContext.onSuccess(null);
    }

    /**
     * Takes a JSON object with an "ids" array; a missing array makes this a no-op, and ids not
     * present in the sparse array are ignored.
     */
    public void removeHeatOverlays(JsonObject supplementAreaObj) {
        JsonArray ids = null;
        if (supplementAreaObj.has("ids")) {
            ids = supplementAreaObj.get("ids").getAsJsonArray();
        }
        if (ids == null) {
            return;
        }
        for (int i = 0; i < ids.size(); i++) {
            int id = ids.get(i).getAsInt();
            MsiHeatOverlay msiHeatOverlay = heatOverlaySparseArray.get(id);
            if (msiHeatOverlay != null) {
                msiHeatOverlay.removeFromMap();
                // The entry is dropped from the array only after the overlay leaves the map, so a
                // later convertJsonToMap won't try to remove it again.
                heatOverlaySparseArray.remove(id);
            }
        }
    }

}
