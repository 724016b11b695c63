package com.dianping.apache.http.message;

import com.dianping.apache.http.NameValuePair;

/**
 * A name and value as given; two pairs are equal when both parts are.
 */
public class BasicNameValuePair implements NameValuePair, unnamed.Header3 {
    private final String name;
    private final String value;

    public BasicNameValuePair(String name, String value) {
        if (name == null) {
            throw new IllegalArgumentException("Name may not be null");
        }
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value == null ? name : name + "=" + value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BasicNameValuePair)) {
            return false;
        }
        BasicNameValuePair that = (BasicNameValuePair) o;
        return name.equals(that.name) && (value == null ? that.value == null : value.equals(that.value));
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + (value == null ? 0 : value.hashCode());
    }
}
