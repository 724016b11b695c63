/*
 * Converts a Gson JsonElement into T and may throw IOException.
 */
package com.meituan.doraemon.api.net.retrofit;

import com.google.gson.JsonElement;

import java.io.IOException;

public interface DoraemonConvertData<T> {

    T convert(JsonElement json) throws IOException;
}
