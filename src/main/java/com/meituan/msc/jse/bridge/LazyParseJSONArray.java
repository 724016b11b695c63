package com.meituan.msc.jse.bridge;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A JSON array that parses its text only when a value is first read. Text that is no JSON array reads as empty.
 */
public class LazyParseJSONArray extends JSONArray {
    private String json;

    public LazyParseJSONArray(String json) {
        this.json = json;
    }

    private synchronized void ensureParsed() {
        if (json == null) {
            return;
        }
        String text = json;
        json = null;
        try {
            JSONArray parsed = new JSONArray(text);
            for (int i = 0; i < parsed.length(); i++) {
                super.put(parsed.opt(i));
            }
        } catch (JSONException e) {
            // not an array: stays empty
        }
    }

    @Override
    public int length() {
        ensureParsed();
        return super.length();
    }

    @Override
    public Object opt(int index) {
        ensureParsed();
        return super.opt(index);
    }

    @Override
    public Object get(int index) throws JSONException {
        ensureParsed();
        return super.get(index);
    }

    @Override
    public boolean isNull(int index) {
        ensureParsed();
        return super.isNull(index);
    }

    @Override
    public String toString() {
        ensureParsed();
        return super.toString();
    }

    @Override
    public String toString(int indentSpaces) throws JSONException {
        ensureParsed();
        return super.toString(indentSpaces);
    }
}
