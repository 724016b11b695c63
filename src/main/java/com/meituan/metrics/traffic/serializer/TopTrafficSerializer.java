/*
 * Converts an ArrayList of TrafficData objects to and from JSON text with Gson for the storage
 * layer, whose two Serializer2 methods simply forward to the typed pair. Deserializing never
 * returns null: malformed text is logged under this class's tag and yields an empty list, as does
 * a null parse result. A null list serializes as the JSON text null, which reads back as an empty
 * list. Every method checks PatchProxy first and returns a redirected result when one is
 * supported.
 */
package com.meituan.metrics.traffic.serializer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.cipstorage.Serializer2;
import com.meituan.android.common.metricx.utils.Logger;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.metrics.traffic.TrafficData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class TopTrafficSerializer implements Serializer2 {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Gson gson;

    static {
        PaladinLoader.register("ffab57fabd8be60fb256ff57bf5034f6");
    }

    public TopTrafficSerializer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e1eeebc6cd083532626acc42082d304e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e1eeebc6cd083532626acc42082d304e");
        } else {
            gson = new Gson();
        }
    }

    @Override
    public Object deserializeFromString(String string) {
        return deserializeTopTraffic(string);
    }

    @Override
    public String serializeAsString(Object object) {
        // Only the ArrayList part of this cast is checked at run time; the element type is not.
        return serializeTopTraffic((ArrayList<TrafficData>) object);
    }

    public ArrayList<TrafficData> deserializeTopTraffic(String string) {
        if (PatchProxy.isSupport(new Object[]{string}, this, changeQuickRedirect, false, "7485a58f0adae21d900c0c44065e912f", 4611686018427387904L)) {
            return (ArrayList<TrafficData>) PatchProxy.accessDispatch(new Object[]{string}, this, changeQuickRedirect, false, "7485a58f0adae21d900c0c44065e912f");
        }
        ArrayList<TrafficData> arrayList = null;
        try {
            // The TypeToken supplies the element type, so each JSON object is built as a
            // TrafficData instead of a generic map.
            arrayList = gson.fromJson(string, new TypeToken<ArrayList<TrafficData>>() {
            }.getType());
        } catch (Throwable th) {
            Logger.getMetricsLogger().e("TopTrafficSerializer", th);
        }
        if (arrayList == null) {
            arrayList = new ArrayList<>();
        }
        return arrayList;
    }

    public String serializeTopTraffic(ArrayList<TrafficData> arrayList) {
        // The static redirect is read once into a local so the support check and the dispatch use
        // the same value.
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{arrayList}, this, changeQuickRedirect2, false, "004528e393bcca991f69d086cf32e672", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{arrayList}, this, changeQuickRedirect2, false, "004528e393bcca991f69d086cf32e672");
        }
        return this.gson.toJson(arrayList);
    }
}
