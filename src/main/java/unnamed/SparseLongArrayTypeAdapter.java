/*
 * Converts an Android SparseLongArray to and from a JSON object. The object holds "mSize", an
 * "mKeys" int array and an "mValues" long array, whose entries pair by position. JSON null maps to
 * a null result, and a null array is written as JSON null. write emits the three fields in that
 * order using keyAt and valueAt. read accepts the fields in any order, skips any unknown field,
 * and rebuilds the array from the first mSize pairs.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.util.SparseLongArray;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.meituan.android.turbo.exceptions.JsonParseException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SparseLongArrayTypeAdapter extends JsonTypeAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The adapter has no instance fields, so this one object can serve every call.
     */
    public static final JsonTypeAdapter INSTANCE = new SparseLongArrayTypeAdapter();

    @Override
    @SuppressLint({"NewApi"})
    public <T> T read(Type type, JsonReader jsonReader) throws IOException, JsonParseException {
        Object[] objArr = {type, jsonReader};
        ChangeQuickRedirect changeQuickRedirect = SparseLongArrayTypeAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16416671)) {
            return (T) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16416671);
        } else if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        } else {
            List arrayList = new ArrayList();
            List arrayList2 = new ArrayList();
            jsonReader.beginObject();
            // mSize defaults to 0, so an object without it reads back as an empty array even when
            // keys and values are present.
            int i = 0;
            while (jsonReader.hasNext()) {
                String nextName = jsonReader.nextName();
                if ("mSize".equals(nextName)) {
                    i = jsonReader.nextInt();
                } else if ("mKeys".equals(nextName)) {
                    jsonReader.beginArray();
                    while (jsonReader.hasNext()) {
                        arrayList.add(jsonReader.nextInt());
                    }
                    jsonReader.endArray();
                } else if ("mValues".equals(nextName)) {
                    jsonReader.beginArray();
                    while (jsonReader.hasNext()) {
                        arrayList2.add(jsonReader.nextLong());
                    }
                    jsonReader.endArray();
                } else {
                    // Unknown fields are skipped whole, including any nested objects or arrays.
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            // mSize sets both the initial capacity and how many pairs are copied. If either list
            // holds fewer than mSize entries, get throws IndexOutOfBoundsException. Entries beyond
            // mSize are ignored.
            SparseLongArray sparseLongArray = new SparseLongArray(i);
            for (int i2 = 0; i2 < i; i2++) {
                // put keeps keys sorted, so {"mSize":2,"mKeys":[9,3],"mValues":[90,30]} reads back
                // with keyAt(0)=3 and valueAt(0)=30. If a key repeats, the later value wins.
                sparseLongArray.put(((Integer) arrayList.get(i2)).intValue(), ((Long) arrayList2.get(i2)).longValue());
            }
            return (T) sparseLongArray;
        }
    }

    @Override
    @SuppressLint({"NewApi"})
    public <T> void write(T t, JsonWriter jsonWriter) throws IOException, JsonParseException {
        Object[] objArr = {t, jsonWriter};
        ChangeQuickRedirect changeQuickRedirect = SparseLongArrayTypeAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15893382)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15893382);
            return;
        }
        // t must be a SparseLongArray or null. Any other type fails on this cast.
        SparseLongArray sparseLongArray = (SparseLongArray) t;
        if (sparseLongArray == null) {
            jsonWriter.nullValue();
            return;
        }
        // For example, keys 3 and 9 with values 30 and 90 are written as
        // {"mSize":2,"mKeys":[3,9],"mValues":[30,90]}, in ascending key order.
        int size = sparseLongArray.size();
        jsonWriter.beginObject();
        jsonWriter.name("mSize");
        jsonWriter.value(size);
        jsonWriter.name("mKeys");
        jsonWriter.beginArray();
        for (int i = 0; i < size; i++) {
            jsonWriter.value(sparseLongArray.keyAt(i));
        }
        jsonWriter.endArray();
        jsonWriter.name("mValues");
        jsonWriter.beginArray();
        for (int i2 = 0; i2 < size; i2++) {
            jsonWriter.value(sparseLongArray.valueAt(i2));
        }
        jsonWriter.endArray();
        jsonWriter.endObject();
    }
}
