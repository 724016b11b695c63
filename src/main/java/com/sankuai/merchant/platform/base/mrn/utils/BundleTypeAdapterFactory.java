package com.sankuai.merchant.platform.base.mrn.utils;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Map;

/**
 * Lets Gson write a {@link Bundle} as a JSON object of its entries (each value as Gson writes it)
 * and read such an object back: strings, booleans, whole numbers (int or long), other numbers
 * (double), nested objects (Bundle) and null.
 */
public class BundleTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(final Gson gson, TypeToken<T> type) {
        if (!Bundle.class.isAssignableFrom(type.getRawType())) {
            return null;
        }
        return (TypeAdapter<T>) new TypeAdapter<Bundle>() {
            @Override
            public void write(JsonWriter out, Bundle bundle) throws IOException {
                if (bundle == null) {
                    out.nullValue();
                    return;
                }
                out.beginObject();
                for (String key : bundle.keySet()) {
                    out.name(key);
                    Object value = bundle.get(key);
                    if (value == null) {
                        out.nullValue();
                    } else {
                        gson.toJson(value, value.getClass(), out);
                    }
                }
                out.endObject();
            }

            @Override
            public Bundle read(JsonReader in) throws IOException {
                JsonElement element = Streams.parse(in);
                return element.isJsonObject() ? toBundle(element.getAsJsonObject()) : null;
            }
        };
    }

    private static Bundle toBundle(JsonObject object) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            String key = entry.getKey();
            JsonElement value = entry.getValue();
            if (value == null || value.isJsonNull()) {
                bundle.putString(key, null);
            } else if (value.isJsonObject()) {
                bundle.putBundle(key, toBundle(value.getAsJsonObject()));
            } else if (value.isJsonPrimitive()) {
                JsonPrimitive primitive = value.getAsJsonPrimitive();
                if (primitive.isBoolean()) {
                    bundle.putBoolean(key, primitive.getAsBoolean());
                } else if (primitive.isNumber()) {
                    double number = primitive.getAsDouble();
                    if (number == Math.rint(number) && !primitive.getAsString().contains(".")) {
                        long whole = primitive.getAsLong();
                        if (whole >= Integer.MIN_VALUE && whole <= Integer.MAX_VALUE) {
                            bundle.putInt(key, (int) whole);
                        } else {
                            bundle.putLong(key, whole);
                        }
                    } else {
                        bundle.putDouble(key, number);
                    }
                } else {
                    bundle.putString(key, primitive.getAsString());
                }
            } else {
                bundle.putString(key, value.toString());
            }
        }
        return bundle;
    }
}
