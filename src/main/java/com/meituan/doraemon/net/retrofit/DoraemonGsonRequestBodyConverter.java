/*
 * Serializes a value to UTF-8 JSON through a Gson TypeAdapter and wraps the bytes as a request
 * body labelled application/json. The JSON is written fully into an in-memory okio Buffer before
 * the body is built.
 */
package com.meituan.doraemon.net.retrofit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okio.Buffer;

public class DoraemonGsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

  /**
   * 何种类型，mime type
   */
  private static final String CONTENT_TYPE = "application/json; charset=UTF-8";
  private static final Charset UTF_8 = Charset.forName("UTF-8");

  private Gson gson;
  private TypeAdapter<T> adapter;

  public DoraemonGsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override
  public RequestBody convert(T value) throws IOException {
    Buffer buffer = new Buffer();
    // Encodes as UTF-8 to match the charset declared in CONTENT_TYPE.
    Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
    JsonWriter jsonWriter = gson.newJsonWriter(writer);
    adapter.write(jsonWriter, value);
    // Closing flushes the writer chain into the buffer. Reading the buffer before this could miss
    // characters still held by the writers.
    jsonWriter.close();

    return RequestBodyBuilder.build(buffer.readByteString().toByteArray(), CONTENT_TYPE);

  }
}
