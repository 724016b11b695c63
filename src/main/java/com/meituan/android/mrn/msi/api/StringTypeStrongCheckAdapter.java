/*
 * Gson TypeAdapter for String fields that refuses to coerce other JSON types. read accepts only a
 * JSON string or a JSON null and throws on any other token. write emits the value unchanged.
 */
package com.meituan.android.mrn.msi.api;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

public class StringTypeStrongCheckAdapter extends TypeAdapter<String> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(-2922530794799964927L);
    }

    @Override
    public String read(JsonReader reader) throws IOException {
        Object[] objArr = {reader};
        ChangeQuickRedirect changeQuickRedirect = StringTypeStrongCheckAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11373323)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11373323);
        }
        JsonToken jsonToken = reader.peek();
        // A JSON null is consumed and becomes a Java null instead of failing the check.
        if (jsonToken == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        // Any other token, including a number or a boolean, is rejected rather than turned into
        // text as Gson's default string handling would do. For {"name": 5}, the message names the
        // path $.name.
        if (jsonToken == JsonToken.STRING) {
            return reader.nextString();
        } else {
            throw new IllegalArgumentException("Json parse error, invalid key: " + reader.getPath() + ", not string value");
        }
    }

    @Override
    public void write(JsonWriter jsonWriter, String value) throws IOException {
        Object[] objArr = {jsonWriter, value};
        ChangeQuickRedirect changeQuickRedirect = StringTypeStrongCheckAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7273667)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7273667);
        } else {
            // JsonWriter.value writes a null value as JSON null.
            jsonWriter.value(value);
        }
    }
}
