package com.meituan.android.turbo.exceptions;

/**
 * Thrown when JSON cannot be read as (or written from) the type asked for.
 */
public class JsonParseException extends RuntimeException {

    public JsonParseException(String message) {
        super(message);
    }
}
