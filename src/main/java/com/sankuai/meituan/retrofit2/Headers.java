package com.sankuai.meituan.retrofit2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * An ordered, immutable list of header lines. Lookups by name ignore case; a name may occur
 * more than once.
 */
public final class Headers {
    private final List<Header> headers;

    private Headers(List<Header> headers) {
        this.headers = Collections.unmodifiableList(headers);
    }

    public static Headers of(List<Header> headers) {
        List<Header> list = new ArrayList<>();
        if (headers != null) {
            for (Header header : headers) {
                if (header != null) {
                    list.add(header);
                }
            }
        }
        return new Headers(list);
    }

    public static Headers of(Map<String, String> headers) {
        List<Header> list = new ArrayList<>();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    list.add(new Header(entry.getKey().trim(), entry.getValue().trim()));
                }
            }
        }
        return new Headers(list);
    }

    /** The header lines in order. */
    public List<Header> get() {
        return headers;
    }

    /** A mutable copy of the header lines. */
    public List<Header> toList() {
        return new ArrayList<>(headers);
    }

    /** The last value given for the name, or null. */
    public String get(String name) {
        for (int i = headers.size() - 1; i >= 0; i--) {
            Header header = headers.get(i);
            if (header.getName() != null && header.getName().equalsIgnoreCase(name)) {
                return header.getValue();
            }
        }
        return null;
    }

    public List<String> values(String name) {
        List<String> result = new ArrayList<>();
        for (Header header : headers) {
            if (header.getName() != null && header.getName().equalsIgnoreCase(name)) {
                result.add(header.getValue());
            }
        }
        return result;
    }

    public int size() {
        return headers.size();
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.headers.addAll(headers);
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Header header : headers) {
            sb.append(header.getName()).append(": ").append(header.getValue()).append('\n');
        }
        return sb.toString();
    }

    public static final class Builder {
        final List<Header> headers = new ArrayList<>();

        public Builder add(String name, String value) {
            if (name == null) {
                throw new NullPointerException("name == null");
            }
            if (value == null) {
                throw new NullPointerException("value for name " + name + " == null");
            }
            headers.add(new Header(name, value));
            return this;
        }

        /** Adds a line given as "Name: value". */
        public Builder add(String line) {
            int index = line.indexOf(':');
            if (index == -1) {
                throw new IllegalArgumentException("Unexpected header: " + line);
            }
            return add(line.substring(0, index).trim(), line.substring(index + 1).trim());
        }

        public Builder set(String name, String value) {
            removeAll(name);
            return add(name, value);
        }

        public Builder removeAll(String name) {
            for (int i = headers.size() - 1; i >= 0; i--) {
                String headerName = headers.get(i).getName();
                if (headerName != null && headerName.equalsIgnoreCase(name)) {
                    headers.remove(i);
                }
            }
            return this;
        }

        public Headers build() {
            return new Headers(new ArrayList<>(headers));
        }
    }
}
