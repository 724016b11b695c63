package com.sankuai.meituan.retrofit2;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * An application/x-www-form-urlencoded body, as made for @FormUrlEncoded service methods.
 */
public final class FormBody extends RequestBody {
    private final List<String> encodedNames;
    private final List<String> encodedValues;
    private byte[] bytes;

    FormBody(List<String> encodedNames, List<String> encodedValues) {
        this.encodedNames = new ArrayList<>(encodedNames);
        this.encodedValues = new ArrayList<>(encodedValues);
    }

    public int size() {
        return encodedNames.size();
    }

    public String encodedName(int index) {
        return encodedNames.get(index);
    }

    public String encodedValue(int index) {
        return encodedValues.get(index);
    }

    /** The field's name as given, decoded. */
    public String name(int index) {
        return decode(encodedName(index));
    }

    /** The field's value as given, decoded. */
    public String value(int index) {
        return decode(encodedValue(index));
    }

    private static String decode(String value) {
        try {
            return java.net.URLDecoder.decode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }

    private byte[] bytes() {
        if (bytes == null) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < encodedNames.size(); i++) {
                if (i > 0) {
                    sb.append('&');
                }
                sb.append(encodedNames.get(i)).append('=').append(encodedValues.get(i));
            }
            bytes = sb.toString().getBytes(StandardCharsets.UTF_8);
        }
        return bytes;
    }

    @Override
    public String contentType() {
        return "application/x-www-form-urlencoded";
    }

    @Override
    public long contentLength() {
        return bytes().length;
    }

    @Override
    public void writeTo(OutputStream sink) throws IOException {
        sink.write(bytes());
    }

    static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    public static final class Builder {
        private final List<String> names = new ArrayList<>();
        private final List<String> values = new ArrayList<>();

        public Builder add(String name, String value) {
            names.add(encode(name));
            values.add(encode(value));
            return this;
        }

        public Builder addEncoded(String name, String value) {
            names.add(name);
            values.add(value);
            return this;
        }

        public FormBody build() {
            return new FormBody(names, values);
        }
    }
}
