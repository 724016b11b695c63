/*
 * Overwrites the fields of a real MsiLocation with mock values taken from the JSON strings held in
 * AutomatorMockLocation, but only while the automator manager is enabled. The load strategy chosen
 * at construction picks the source: normal reads one fixed location from the "params" object of
 * mockLocationData, and both instant strategies step through the "locations" array of
 * mockLocationSequence. The wrapping loaders call isMockEnabled before applying a mock, and call
 * reset on stop so the sequence restarts. JSON parse errors are logged and leave the location
 * unchanged.
 */
package com.meituan.mmp.dev.automator.mocklocation;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.mmp.lib.devtools.automator.AutomatorManagerProvider;
import com.meituan.mmp.lib.devtools.automator.AutomatorMockLocation;
import com.meituan.mmp.lib.devtools.automator.IAutomatorManager;
import com.meituan.mmp.lib.trace.TraceLogger;
import com.meituan.msi.api.location.MsiLocation;
import com.meituan.msi.provider.LocationLoaderConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注入mock定位的上下文
 *
 */
public class BaseMockLocationLoader {
    /**
     * Cursor into the sequence array, taken modulo the array size; with 3 entries, successive
     * calls return entries 0, 1, 2, 0, and so on until reset sets it back to 0.
     */
    public int locationIndex;
    public LocationLoaderConfig.LoadStrategy loadStrategy;

    public BaseMockLocationLoader(@NonNull LocationLoaderConfig config) {
        // Read once here, so later changes to the config object do not affect this loader.
        this.loadStrategy = config.loadStrategy;
    }

    public void applyMockLocation(@NonNull MsiLocation location) {
        this.loadAndApplyMock(location);
    }

    public boolean isMockEnabled() {
        IAutomatorManager manager = AutomatorManagerProvider.getManager();
        if (manager == null) {
            return false;
        } else if (!manager.isEnabled()) {
            return false;
        } else {
            // Either string being non-empty enables mocking, even if it is not the one the current
            // strategy reads; in that case the loader gets null and applies nothing.
            return !TextUtils.isEmpty(AutomatorMockLocation.mockLocationData)
                    || !TextUtils.isEmpty(AutomatorMockLocation.mockLocationSequence);
        }
    }

    public void loadAndApplyMock(@NonNull MsiLocation location) {
        JSONObject mockData = null;
        // Any strategy other than these three leaves mockData null, so the location is passed
        // through unchanged.
        if (this.loadStrategy == LocationLoaderConfig.LoadStrategy.normal) {
            mockData = this.getMockLocationData();
        } else if (this.loadStrategy == LocationLoaderConfig.LoadStrategy.instant_forground
                || this.loadStrategy == LocationLoaderConfig.LoadStrategy.instant_background) {
            mockData = this.getNextSequenceLocation();
        }
        if (mockData == null) {
            return;
        }
        modifyLocationParams(location, mockData);
    }

    @Nullable
    public JSONObject getMockLocationData() {
        JSONObject jsonObject = null;
        try {
            String mockLocationData = AutomatorMockLocation.mockLocationData;
            if (mockLocationData != null) {
                jsonObject = new JSONObject(mockLocationData);
            }
        } catch (JSONException e) {
            TraceLogger.debug("BaseMockLocationLoader", "changeLocationData:" + e.toString());
        }
        // A null string, invalid JSON, or JSON without a "params" object all give null here.
        return jsonObject == null ? null : jsonObject.optJSONObject("params");
    }

    @Nullable
    public JSONObject getNextSequenceLocation() {
        JSONObject locationData = null;
        try {
            String mockLocationSequence = AutomatorMockLocation.mockLocationSequence;
            if (mockLocationSequence == null) {
                return null;
            }
            JSONObject mockLocationSequenceObj = new JSONObject(mockLocationSequence);
            JSONObject params = mockLocationSequenceObj.optJSONObject("params");
            if (params == null) {
                return null;
            }
            JSONArray locations = params.optJSONArray("locations");
            if (locations == null) {
                return null;
            }
            int size = locations.length();
            if (size == 0) {
                return null;
            }
            // With the index at 4 and 3 entries, this reads entry 1.
            locationData = locations.optJSONObject(locationIndex % size);
            // The index advances even when the entry is not a JSON object and optJSONObject
            // returned null, so that call applies nothing but the next call moves on.
            locationIndex++;
        } catch (JSONException e) {
            TraceLogger.debug("BaseMockLocationLoader", "sMockLocationSequence parse error:" + e.toString());
        }
        return locationData;
    }

    public void modifyLocationParams(@NonNull MsiLocation location, JSONObject params) {
        try {
            // Missing latitude or longitude becomes 0, while missing altitude, speed and accuracy
            // become NaN because optDouble has no default there.
            location.latitude = params.optDouble("latitude", 0f);
            location.longitude = params.optDouble("longitude", 0f);
            location.altitude = params.optDouble("altitude");
            location.speed = (float) params.optDouble("speed");
            location.accuracy = (float) params.optDouble("accuracy");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Only set on API 26 and above; on older devices the real value is kept.
                location.verticalAccuracy = (float) params.optDouble("verticalAccuracy");
            }
            // A missing provider becomes an empty string, and missing timestamps become 0.
            location.provider = params.optString("provider");
            location.mtGotTimestamp = params.optLong("_mtGotTimestamp", 0L);
            location.mtTimestamp = params.optLong("mtTimestamp", 0L);
        } catch (Throwable tr) {
            TraceLogger.error("BaseMockLocationLoader", "modifyLocationParams:" + tr.toString());
        }
    }

    public void reset() {
        locationIndex = 0;
    }

}
