/*
 * Serializes a value to a UTF-8 JSON request body by writing it through the Gson TypeAdapter into
 * an in-memory okio buffer, then copying the buffer's bytes into a RequestBody labelled
 * application/json.
 */
package com.meituan.doraemon.api.net.retrofit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.RequestBody;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okio.Buffer;

import unnamed.RequestBodyFactory;

public class DoraemonGsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    static {
        Paladin.record(8712427589838307915L);
    }

    public static final String CONTENT_TYPE = "application/json; charset=UTF-8";
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public Gson gson;
    public TypeAdapter<T> adapter;

    public DoraemonGsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing the JsonWriter also closes the OutputStreamWriter beneath it, flushing its
        // pending characters into the buffer; reading the buffer before this could miss the tail
        // of the JSON.
        jsonWriter.close();
        return RequestBodyFactory.create(buffer.readByteString().toByteArray(), CONTENT_TYPE);
    }
}
